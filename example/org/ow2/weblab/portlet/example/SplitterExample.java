/*
 * Builds a result set that reports five results but holds only the first four hits, and pages it
 * in twos with a ResultSetSplitter. Each loaded page is printed. For the missing page it prints
 * the offset and limit of the search order the splitter builds, merges a second result set holding
 * the fifth hit and prints that page.
 */
package org.ow2.weblab.portlet.example;

import java.util.HashMap;
import java.util.Map;

import org.ow2.weblab.core.extended.factory.ResourceFactory;
import org.ow2.weblab.core.helper.PoKHelper;
import org.ow2.weblab.core.helper.RDFHelperFactory;
import org.ow2.weblab.core.helper.impl.IPredicateValuePairs;
import org.ow2.weblab.core.helper.impl.RDFSelectorFactory;
import org.ow2.weblab.core.model.PieceOfKnowledge;
import org.ow2.weblab.core.model.ResultSet;
import org.ow2.weblab.portlet.bean.AnnotationsDescBean;
import org.ow2.weblab.portlet.bean.HitDescriptionBean;
import org.ow2.weblab.portlet.tool.ResourceRankFactory;
import org.ow2.weblab.portlet.tool.ResultSetSplitter;

/**
 * Splits a result set of 5 results, of which 4 are fetched, into pages of 2, asks for the missing
 * page and merges it.
 */
public class SplitterExample {

	private static final String RETRIEVAL = "http://weblab.ow2.org/core/1.2/ontology/retrieval#";

	private static final String DC = "http://purl.org/dc/elements/1.1/";

	public static void main(String[] args) {
		String[] titles = { "Rivers of Europe", "Alpine lakes", "Delta wetlands", "Coastal dunes", "Glaciers" };
		double[] scores = { 0.95, 0.75, 0.6, 0.42, 0.2 };

		ResultSet first = ResourceFactory.createResource("example", "rs1", ResultSet.class);
		PoKHelper helper = RDFHelperFactory.getPoKHelper(first);
		// The stated total, not the four hits below, sets the page count: five results in pages of
		// two give three pages, so page 3 lacks its hit.
		helper.createLitStat(first.getUri(), RETRIEVAL + "hasNumberOfResults", "5");
		helper.createLitStat(first.getUri(), RETRIEVAL + "isResultOf", "weblab://example/query1");
		for (int rank = 1; rank <= 4; rank++) {
			addHit(helper, rank, scores[rank - 1], titles[rank - 1]);
		}

		// Both namespaces are passed so that descriptions hold the hits' rank and score as well as
		// their documents' titles.
		ResultSetSplitter splitter = new ResultSetSplitter(first, 2, new AnnotationsDescBean(RETRIEVAL, DC), "RANK");
		for (int page = 1; page <= splitter.getAvaibleSubResourcesNumber(); page++) {
			if (splitter.isInMemory(page)) {
				printPage(page, splitter.getWTripleMap(page));
				continue;
			}
			// For page 3 the order asks for offset 4, the number of hits before it, and limit 2,
			// the page size.
			PieceOfKnowledge order = splitter.getPOK(page);
			IPredicateValuePairs orderValues = RDFSelectorFactory.getSelector(true, new String[0])
					.searchFor(order, new String[] { RETRIEVAL }).get(order.getUri());
			System.out.println("Page " + page + " is not loaded; search order offset "
					+ orderValues.getValue(RETRIEVAL + "hasExpectedOffset") + ", limit "
					+ orderValues.getValue(RETRIEVAL + "hasExpectedLimit"));

			ResultSet second = ResourceFactory.createResource("example", "rs2", ResultSet.class);
			PoKHelper secondHelper = RDFHelperFactory.getPoKHelper(second);
			// Repeats the total of five; a larger total would add a page, and the loop above,
			// which rereads the page count on each pass, would reach it.
			secondHelper.createLitStat(second.getUri(), RETRIEVAL + "hasNumberOfResults", "5");
			addHit(secondHelper, 5, scores[4], titles[4]);
			splitter.updateResultSet(second);
			printPage(page, splitter.getWTripleMap(page));
		}
	}

	/**
	 * States one hit under its rank, with its score and the document it links to; the title goes
	 * on that document, not on the hit.
	 */
	private static void addHit(PoKHelper helper, int rank, double score, String title) {
		String hit = "weblab://example/hit" + rank;
		String document = "weblab://example/doc" + rank;
		helper.createLitStat(hit, RETRIEVAL + "hasRank", Integer.toString(rank));
		helper.createLitStat(hit, RETRIEVAL + "isLinkedTo", document);
		helper.createLitStat(hit, RETRIEVAL + "hasScore", Double.toString(score));
		helper.createLitStat(document, DC + "title", title);
	}

	private static void printPage(int page, HitDescriptionBean hits) {
		// Star lists of at most five per hit key; a hit without a score gets no entry, so it
		// prints as null.
		Map<String, ?> stars = ResourceRankFactory.getResourceRankBean(hits.getDescriptionMap(), 5).getRankMap();
		System.out.println("Page " + page + ":");
		for (Map.Entry<String, HashMap<String, String>> hit : hits.getDescriptionMap().entrySet()) {
			System.out.println("  " + hit.getKey() + ". " + hit.getValue().get(DC + "title") + " " + stars.get(hit.getKey()));
		}
	}
}
