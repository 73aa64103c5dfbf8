package org.ow2.weblab.portlet.bean;

import java.util.List;
import java.util.Map;

/**
 * This class holds the star list of each hit:
 * Map<key,List<star>>
 *
 */
public class RankBean {

	Map<String, List<Integer>> rankMap;

	/**
	 * Keeps the given map itself, not a copy.
	 */
	public RankBean(Map<String, List<Integer>> rankMap) {
		super();
		this.rankMap = rankMap;
	}

	public Map<String, List<Integer>> getRankMap() {
		return this.rankMap;
	}

}
