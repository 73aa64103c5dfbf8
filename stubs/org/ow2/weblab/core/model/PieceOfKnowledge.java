/*
 * Stand-in for the core model's PieceOfKnowledge, which can't be had here: a small working
 * replacement written from this project's callers, not the real library.
 */
package org.ow2.weblab.core.model;

import java.util.ArrayList;
import java.util.List;

public class PieceOfKnowledge {

	private String uri;

	/**
	 * Statements as {subject, predicate, object}, in the order they were stated.
	 */
	private final List<String[]> data = new ArrayList<>();

	public String getUri() {
		return this.uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public List<String[]> getData() {
		return this.data;
	}
}
