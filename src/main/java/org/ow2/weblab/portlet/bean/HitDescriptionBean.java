/*
 * Holds hit descriptions as a map from a key to a map of property URI to value, with a toString
 * that sums up each key by its property count.
 */
package org.ow2.weblab.portlet.bean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class is represent the :
 * Map<key,HashMap<propertyURI,value>>
 *
 */
public class HitDescriptionBean {

	HashMap<String, HashMap<String, String>> descriptionMap;

	public HitDescriptionBean() {
		// LinkedHashMap keeps insertion order, so toString lists the keys in the order they were
		// added.
		descriptionMap = new LinkedHashMap<String, HashMap<String,String>>();
	}

	public HitDescriptionBean(HashMap<String,HashMap<String, String>> descriptionMap) {
		super();
		// The given map is stored as is, not copied, so the caller's later changes show here.
		this.descriptionMap = descriptionMap;
	}

	public HashMap<String, HashMap<String, String>> getDescriptionMap() {
		return this.descriptionMap;
	}

	public void setDescriptionMap(HashMap<String,HashMap<String, String>> descriptionMap) {
		this.descriptionMap = descriptionMap;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();

		for (Map.Entry<String, HashMap<String, String>> entry: this.descriptionMap.entrySet() ){
			stringBuilder.append("\n" + entry.getKey() +" - "+entry.getValue().size()+ " items.");
		}

		return stringBuilder.toString();
	}

}
