/*
 * Stand-in for the core RDFHelperFactory, which can't be had here: a small working replacement
 * written from this project's callers, not the real library.
 */
package org.ow2.weblab.core.helper;

import org.ow2.weblab.core.model.PieceOfKnowledge;

public class RDFHelperFactory {

	private RDFHelperFactory() {
		// Do nothing
	}

	public static PoKHelper getPoKHelper(PieceOfKnowledge pok) {
		return new PoKHelper(pok);
	}
}
