/*
 * Turns each resource's retrieval score into a star list held by a RankBean. The score is scaled
 * to digitNumber stars, and each star is coded 2 for full, 1 for half and 0 for empty, always in
 * that order.
 */
package org.ow2.weblab.portlet.tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ow2.weblab.portlet.bean.RankBean;

public class ResourceRankFactory {

	/**
	 * Hidden constructor.
	 */
	private ResourceRankFactory() {
		// Do nothing
	}

	public static RankBean getResourceRankBean(HashMap<String, HashMap<String, String>> rankMap, int digitNumber){
		
		//Map<resID,star list>
		Map<String, List<Integer>> rankList = new HashMap<>();
		
		for (Map.Entry<String, HashMap<String, String>> entry : rankMap.entrySet()) {
			
			// Resources with a null map or no score get no entry, so the bean covers only scored
			// resources.
			if ((entry.getValue() != null) && entry.getValue().containsKey("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasScore")) {
				Double rank = Double.parseDouble(entry.getValue().get("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasScore"));
				rankList.put(entry.getKey(), getRankList(rank, digitNumber));
			}
		}
		return new RankBean(rankList);
	}

	private static List<Integer> getRankList(Double rank, int digitNumber) {
		// For example, rank 0.73 with 5 stars gives 365, which is 3 full stars, a remainder of 65
		// (at least 50, so one half star) and 1 empty star: [2,2,2,1,0].
		Double rankValue=rank*digitNumber*100;
		
		List<Integer> ranks = new ArrayList<>();
		int half_star=0;

		int full_star = rankValue.intValue()/100;
		if (rankValue.intValue() % 100 >= 50) {
			half_star = 1;
		} 

		int no_star = digitNumber - (full_star + half_star);

		for (int i = 0; i < full_star; i++) {
			ranks.add(2);//Full Star
		}

		for (int i = 0; i < half_star; i++) {
			ranks.add(1);//Half Star
		}

		for (int i = 0; i < no_star; i++) {
			ranks.add(0);//No Star
		}
		return ranks;
	}
}
