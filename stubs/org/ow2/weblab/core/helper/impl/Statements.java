/*
 * Stand-in for the core Statements, which can't be had here: a small working replacement written
 * from this project's callers, not the real library.
 */
package org.ow2.weblab.core.helper.impl;

import java.util.LinkedHashMap;

/**
 * Statements grouped by subject, iterated in the order the subjects were first stated.
 */
public class Statements extends LinkedHashMap<String, IPredicateValuePairs> {

	private static final long serialVersionUID = 1L;

	/**
	 * @return the first object stated for the subject and predicate, or null; the third argument
	 *         is not read
	 */
	public String getFirstValue(String subject, String predicate, String language) {
		IPredicateValuePairs pairs = get(subject);
		return pairs == null ? null : pairs.getValue(predicate);
	}
}
