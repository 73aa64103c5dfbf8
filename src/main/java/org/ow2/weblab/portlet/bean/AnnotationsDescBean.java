package org.ow2.weblab.portlet.bean;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * This class holds the namespaces whose properties are read from a result set.
 *
 */
public class AnnotationsDescBean {

	String[] annotationsNS;

	public AnnotationsDescBean(String... annotationsNS) {
		super();
		this.annotationsNS = annotationsNS;
	}

	/**
	 * Returns the namespaces in the order given, with repeats left out.
	 */
	public String[] getDisctinctAnnotationsNS() {
		return new LinkedHashSet<String>(Arrays.asList(this.annotationsNS)).toArray(new String[0]);
	}

}
