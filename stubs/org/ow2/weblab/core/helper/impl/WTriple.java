/*
 * Stand-in for the core WTriple, which can't be had here: a small working replacement written from
 * this project's callers, not the real library.
 */
package org.ow2.weblab.core.helper.impl;

/**
 * A statement's predicate and object.
 */
public class WTriple {

	private final String predicate;

	private final String object;

	public WTriple(String predicate, String object) {
		this.predicate = predicate;
		this.object = object;
	}

	public String getPredicate() {
		return this.predicate;
	}

	public String getObject() {
		return this.object;
	}
}
