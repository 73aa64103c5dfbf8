/*
 * Stand-in for the core ResourceFactory, which can't be had here: a small working replacement
 * written from this project's callers, not the real library.
 */
package org.ow2.weblab.core.extended.factory;

import org.ow2.weblab.core.model.PieceOfKnowledge;

public class ResourceFactory {

	private ResourceFactory() {
		// Do nothing
	}

	/**
	 * Creates a resource of the given class whose URI is made from the two ids.
	 */
	public static <T extends PieceOfKnowledge> T createResource(String idRef, String idRes, Class<T> resourceClass) {
		try {
			T resource = resourceClass.getDeclaredConstructor().newInstance();
			resource.setUri("weblab://" + idRef + "/" + idRes);
			return resource;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot create " + resourceClass, e);
		}
	}
}
