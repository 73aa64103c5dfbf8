/*
 * Stand-in for the core AdvancedSelector, which can't be had here: a small working replacement
 * written from this project's callers, not the real library.
 */
package org.ow2.weblab.core.helper.impl;

import java.util.ArrayList;
import java.util.List;

import org.ow2.weblab.core.model.PieceOfKnowledge;

public class AdvancedSelector {

	/**
	 * Returns the statements of the resource whose predicate starts with one of the given strings,
	 * grouped by subject.
	 */
	public Statements searchFor(PieceOfKnowledge resource, String[] namespaces) {
		Statements statements = new Statements();
		for (String[] triple : resource.getData()) {
			for (String namespace : namespaces) {
				if (triple[1].startsWith(namespace)) {
					statements.computeIfAbsent(triple[0], subject -> new PredicateValuePairs()).getStatements()
							.add(new WTriple(triple[1], triple[2]));
					break;
				}
			}
		}
		return statements;
	}

	private static class PredicateValuePairs implements IPredicateValuePairs {

		private final List<WTriple> statements = new ArrayList<>();

		@Override
		public String getValue(String predicate) {
			for (WTriple triple : this.statements) {
				if (triple.getPredicate().equals(predicate)) {
					return triple.getObject();
				}
			}
			return null;
		}

		@Override
		public List<WTriple> getStatements() {
			return this.statements;
		}
	}
}
