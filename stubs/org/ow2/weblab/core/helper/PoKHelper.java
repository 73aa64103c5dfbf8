/*
 * Stand-in for the core PoKHelper, which can't be had here: a small working replacement written
 * from this project's callers, not the real library.
 */
package org.ow2.weblab.core.helper;

import java.util.ArrayList;
import java.util.List;

import org.ow2.weblab.core.model.PieceOfKnowledge;

/**
 * Writes statements into a piece of knowledge: at once with auto-commit on (the default), else at
 * commit().
 */
public class PoKHelper {

	private final PieceOfKnowledge pok;

	private final List<String[]> pending = new ArrayList<>();

	private boolean autoCommit = true;

	PoKHelper(PieceOfKnowledge pok) {
		this.pok = pok;
	}

	public void setAutoCommitMode(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public void createLitStat(String subject, String predicate, String literal) {
		this.pending.add(new String[] { subject, predicate, literal });
		if (this.autoCommit) {
			commit();
		}
	}

	public void commit() {
		this.pok.getData().addAll(this.pending);
		this.pending.clear();
	}
}
