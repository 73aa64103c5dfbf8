/*
 * Checks the star lists built from hit descriptions with at most five stars.
 */
package org.ow2.weblab.portlet.tool;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

public class ResourceRankFactoryTest {

	@Test
	public void givesStarListsOfScoredHits() {
		HashMap<String, HashMap<String, String>> hits = new HashMap<>();
		hits.put("1", new HashMap<>(Collections.singletonMap("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasScore", "0.75")));
		hits.put("2", new HashMap<>(Collections.singletonMap("http://purl.org/dc/elements/1.1/title", "Unscored")));
		hits.put("3", null);

		// Only hit 1 has a score, so the unscored hit 2 and the null hit 3 get no entry.
		assertEquals(Collections.singletonMap("1", Arrays.asList(2, 2, 2, 1, 0)),
				ResourceRankFactory.getResourceRankBean(hits, 5).getRankMap());
	}
}
