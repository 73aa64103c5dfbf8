/*
 * Tests ResultSetSplitter on result sets built by resultSet() and split into pages of two by
 * split(). They cover ordering by rank or by stated order, moving between pages, telling loaded
 * pages from missing ones, the search order built for a missing page, and merging a later result
 * set into the pages.
 */
package org.ow2.weblab.portlet.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;
import org.ow2.weblab.core.extended.factory.ResourceFactory;
import org.ow2.weblab.core.helper.PoKHelper;
import org.ow2.weblab.core.helper.RDFHelperFactory;
import org.ow2.weblab.core.helper.impl.IPredicateValuePairs;
import org.ow2.weblab.core.helper.impl.RDFSelectorFactory;
import org.ow2.weblab.core.model.PieceOfKnowledge;
import org.ow2.weblab.core.model.ResultSet;
import org.ow2.weblab.portlet.bean.AnnotationsDescBean;

public class ResultSetSplitterTest {

	private static final String R = "http://weblab.ow2.org/core/1.2/ontology/retrieval#";

	private static final String TITLE = "http://purl.org/dc/elements/1.1/title";

	/**
	 * A result set of the given total holding one hit per rank, stated in the order given.
	 */
	private static ResultSet resultSet(int total, int... ranks) {
		ResultSet rs = ResourceFactory.createResource("test", "rs", ResultSet.class);
		PoKHelper h = RDFHelperFactory.getPoKHelper(rs);
		h.createLitStat(rs.getUri(), R + "hasNumberOfResults", Integer.toString(total));
		h.createLitStat(rs.getUri(), R + "isResultOf", "weblab://test/query");
		for (int rank : ranks) {
			// Subjects are hitN and docN for rank N, and every hit gets the same score.
			h.createLitStat("hit" + rank, R + "hasRank", Integer.toString(rank));
			h.createLitStat("hit" + rank, R + "isLinkedTo", "doc" + rank);
			h.createLitStat("hit" + rank, R + "hasScore", "0.5");
			h.createLitStat("doc" + rank, TITLE, "Title " + rank);
		}
		return rs;
	}

	private static ResultSetSplitter split(ResultSet rs, String sortMethod) {
		// Only properties in these two namespaces reach the hit descriptions, which splitsByRank
		// checks with a property from a third namespace.
		return new ResultSetSplitter(rs, 2, new AnnotationsDescBean(R, "http://purl.org/dc/elements/1.1/"), sortMethod);
	}

	@Test
	public void splitsByRank() {
		// Hits are stated as 3, 1, 2, and five results in pages of two make three pages even
		// though only three hits exist.
		ResultSet rs = resultSet(5, 3, 1, 2);
		RDFHelperFactory.getPoKHelper(rs).createLitStat("doc1", "http://example.org/other#note", "unread");
		ResultSetSplitter splitter = split(rs, "RANK");

		assertEquals(3, splitter.getAvaibleSubResourcesNumber());
		// In RANK order the keys are the ranks, so page 1 holds ranks 1 and 2 whatever the stated
		// order.
		assertEquals("[1, 2]", splitter.getWTripleMap(1).getDescriptionMap().keySet().toString());
		HashMap<String, String> hit = splitter.getWTripleMap(1).getDescriptionMap().get("1");
		assertEquals("0.5", hit.get(R + "hasScore"));
		// The description joins the hit's own properties with its linked document's title.
		assertEquals("Title 1", hit.get(TITLE));
		assertFalse(hit.containsKey("http://example.org/other#note"));
	}

	@Test
	public void splitsInStatedOrderByDefault() {
		ResultSetSplitter splitter = split(resultSet(3, 3, 1, 2), "DEFAULT");

		// In DEFAULT order the keys count the hits as stated: key 1 is hit3, and key 3, on page 2,
		// is hit2.
		assertEquals("Title 3", splitter.getWTripleMap(1).getDescriptionMap().get("1").get(TITLE));
		assertEquals("Title 2", splitter.getWTripleMap(2).getDescriptionMap().get("3").get(TITLE));
	}

	@Test
	public void navigatesWithinPages() {
		ResultSetSplitter splitter = split(resultSet(5, 1, 2, 3, 4, 5), "RANK");

		// Going back from page 1 stays on 1. Going forward stops at 3. Indices 4 and 0 are
		// refused, while 2 is taken.
		assertEquals(1, splitter.prevPostion());
		splitter.nextPosition();
		assertEquals(3, splitter.nextPosition());
		assertEquals(3, splitter.nextPosition());
		assertEquals(3, splitter.setCurrentPageIndex(4));
		assertEquals(3, splitter.setCurrentPageIndex(0));
		assertEquals(2, splitter.setCurrentPageIndex(2));
		// Page 2 holds ranks (2-1)*2+1 = 3 and 4.
		assertEquals("[3, 4]", splitter.getCurrentWTripleMap().getDescriptionMap().keySet().toString());
	}

	@Test
	public void tellsWhetherAPageIsLoaded() {
		ResultSetSplitter splitter = split(resultSet(5, 1, 2, 3), "RANK");

		assertTrue(splitter.isInMemory(1));
		// Page 2 holds rank 3 but not rank 4, so it counts as not loaded.
		assertFalse("a page lacking its last hit", splitter.isInMemory(2));
		assertFalse(splitter.isInMemory(3));
		assertNull(splitter.getWTripleMap(3));
	}

	@Test
	public void buildsTheSearchOrderOfAMissingPage() {
		ResultSetSplitter splitter = split(resultSet(5, 1, 2, 3, 4), "RANK");

		// Page 1 is loaded, so no order is built for it.
		assertNull(splitter.getPOK(1));
		PieceOfKnowledge pok = splitter.getPOK(3);
		IPredicateValuePairs order = RDFSelectorFactory.getSelector(true, new String[0])
				.searchFor(pok, new String[] { R }).get(pok.getUri());
		assertEquals("weblab://test/query", order.getValue(R + "hasQuery"));
		// Offset 4 is (3-1)*2, the hits before page 3, and the limit is the page size; the query
		// comes from the result set's isResultOf.
		assertEquals("4", order.getValue(R + "hasExpectedOffset"));
		assertEquals("2", order.getValue(R + "hasExpectedLimit"));
	}

	@Test
	public void mergesAMissingPage() {
		ResultSetSplitter splitter = split(resultSet(5, 1, 2, 3, 4), "RANK");
		splitter.updateResultSet(resultSet(7, 5, 6));
		assertEquals("Title 5", splitter.getWTripleMap(3).getDescriptionMap().get("5").get(TITLE));
		// A larger reported total adds a last page that is not loaded yet and is asked for.
		assertEquals(4, splitter.getAvaibleSubResourcesNumber());
		assertFalse(splitter.isInMemory(4));
		PieceOfKnowledge pok = splitter.getPOK(4);
		// Offset 6 is (4-1)*2 for the added page 4.
		assertEquals("6", RDFSelectorFactory.getSelector(true, new String[0])
				.searchFor(pok, new String[] { R }).get(pok.getUri()).getValue(R + "hasExpectedOffset"));

		// In DEFAULT order the merged hits are numbered from the current page's first rank.
		ResultSetSplitter byDefault = split(resultSet(5, 1, 2, 3, 4), "DEFAULT");
		byDefault.setCurrentPageIndex(3);
		byDefault.updateResultSet(resultSet(5, 9));
		// Page 3 starts at rank (3-1)*2+1 = 5, so the single merged hit takes key 5.
		assertEquals("Title 9", byDefault.getWTripleMap(3).getDescriptionMap().get("5").get(TITLE));
	}
}
