/*
 * Stand-in for the core IPredicateValuePairs, which can't be had here: a small working replacement
 * written from this project's callers, not the real library.
 */
package org.ow2.weblab.core.helper.impl;

import java.util.List;

/**
 * The statements of one subject.
 */
public interface IPredicateValuePairs {

	/**
	 * @return the first object stated for the predicate, or null
	 */
	String getValue(String predicate);

	List<WTriple> getStatements();
}
