/*
 * Stand-in for the core RDFSelectorFactory, which can't be had here: a small working replacement
 * written from this project's callers, not the real library.
 */
package org.ow2.weblab.core.helper.impl;

public class RDFSelectorFactory {

	private RDFSelectorFactory() {
		// Do nothing
	}

	/**
	 * The stand-in's selector takes no options: both arguments are not read.
	 */
	public static AdvancedSelector getSelector(boolean resolve, String[] restrictions) {
		return new AdvancedSelector();
	}
}
