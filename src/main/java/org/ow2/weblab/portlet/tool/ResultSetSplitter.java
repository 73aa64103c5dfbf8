package org.ow2.weblab.portlet.tool;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ow2.weblab.core.extended.factory.ResourceFactory;
import org.ow2.weblab.core.helper.PoKHelper;
import org.ow2.weblab.core.helper.RDFHelperFactory;
import org.ow2.weblab.core.helper.impl.AdvancedSelector;
import org.ow2.weblab.core.helper.impl.IPredicateValuePairs;
import org.ow2.weblab.core.helper.impl.RDFSelectorFactory;
import org.ow2.weblab.core.helper.impl.Statements;
import org.ow2.weblab.core.helper.impl.WTriple;
import org.ow2.weblab.core.model.PieceOfKnowledge;
import org.ow2.weblab.core.model.ResultSet;
import org.ow2.weblab.portlet.bean.AnnotationsDescBean;
import org.ow2.weblab.portlet.bean.HitDescriptionBean;

/**
 * This class deals with result displaying in the portlet.
 * It splits a ResultSet into a set of subResourcess; each subResources contains a limited 
 * number of results.
 * 
 *
 */
public class ResultSetSplitter{
	/**
	 * Compared with "DEFAULT" and "RANK"; it must not be null, since equals is called on it.
	 */
	private String sortMethod; 
	private static final String OFFSET_PROPERTY="http://weblab.ow2.org/core/1.2/ontology/retrieval#hasExpectedOffset";
	private static final String LIMIT_PROPERTY="http://weblab.ow2.org/core/1.2/ontology/retrieval#hasExpectedLimit";

	//Splitter options
	private int splitSize;  

	//ResultSet Properties
	private int totalNumberOfResults;			
	/**
	 * Number of splits, numbered from 1.
	 */
	private int totalSplitterPartNumber;
	private String queryURI;

	//Current position in splitter
	private int currentPosition;		
	
	//Annotations to read from the result sets
	private AnnotationsDescBean descBean;
	
	//All the hit descriptions of the result set, keyed by rank.
	private HitDescriptionBean allRSMap;
	

	private AdvancedSelector rdfSelector;

	private Log logger = LogFactory.getLog(this.getClass());

	/**
	 * Default Constructor
	 */
	public ResultSetSplitter(){
	}


	public ResultSetSplitter(ResultSet rs, int splitSize, AnnotationsDescBean annotDesc, String sortMethod){
		this.sortMethod=sortMethod;
		this.descBean=annotDesc;
		this.splitSize=splitSize;

		rdfSelector = RDFSelectorFactory.getSelector(true, new String[0]);
		allRSMap = new  HitDescriptionBean(new HashMap<String, HashMap<String,String>>());

		//Read the RS map and fill the allRSMap List with Full HitDescription
		//Hit URI,PropertyName,PropertyValue
		Statements fullResutSetDecMap=rdfSelector.searchFor(rs,annotDesc.getDisctinctAnnotationsNS());

		//Set total number of results & other properties
		totalNumberOfResults=Integer.parseInt(rdfSelector.searchFor(rs,new String[]{"http://weblab.ow2.org/core/1.2/ontology/retrieval#hasNumberOfResults"}).get(rs.getUri()).getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasNumberOfResults").toString());

		// Rounds up so a partial last split counts: 23 results with splitSize 10 give 3 splits.
		totalSplitterPartNumber=(int)Math.ceil((float)totalNumberOfResults/splitSize);
		// Must be set before fillMapDefault runs, since it numbers hits from the first rank of the
		// current split.
		currentPosition=1;

		queryURI=(String)rdfSelector.searchFor(rs,new String[]{"http://weblab.ow2.org/core/1.2/ontology/retrieval#isResultOf"}).get(rs.getUri()).getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#isResultOf");

		//Fill the map according to sort method
		if (sortMethod.equals("DEFAULT")){
			fillMapDefault(fullResutSetDecMap);
		}else{ //RANK
			// Any value other than DEFAULT is treated as RANK here.
			fillMapByRank(fullResutSetDecMap);
		}
	}



	/**
	 * Allow to take a specific subset of results in the resultSet.
	 * Randomly accessible wrt splitNumber 
	 * @param splitNumber index of the split, starting at 1
	 * @return the hit descriptions of the split, or null if it is not in memory
	 */
	public HitDescriptionBean getWTripleMap(int splitNumber){

		// The returned map keeps rank order because the default constructor uses a LinkedHashMap.
		HitDescriptionBean res = new HitDescriptionBean();
		int startOffset;
		int endOffset;

		logger.debug("Asking for index:" + splitNumber);


		if (isInMemory(splitNumber)) {
			//Get boundaries according to index.
			if (splitNumber==1){
				startOffset=1;
			} else {
				// Ranks are one-based: split 3 with splitSize 10 starts at 21.
				startOffset= (splitNumber-1)*splitSize+1;
			}

			if (splitNumber==totalSplitterPartNumber) {
				// The last split ends at the total, e.g. 23 rather than 30.
				endOffset=totalNumberOfResults;
			} else	{
				endOffset =  startOffset + splitSize - 1;
			}

			//Fill result list.
			for (int i = startOffset;i<=endOffset;i++){
				res.getDescriptionMap().put(Integer.toString(i),
						this.allRSMap.getDescriptionMap().get(Integer.toString(i)));
			}

			return res;

		}

		return null;
	}

	public HitDescriptionBean getCurrentWTripleMap(){
		return this.getWTripleMap(currentPosition);
	}

	public int nextPosition(){
		// Stays within 1..totalSplitterPartNumber; at the last split the position does not move.
		if (currentPosition<totalSplitterPartNumber) currentPosition++;
		return currentPosition;
	}

	public int prevPostion() {
		if (currentPosition>1) currentPosition--;
		return currentPosition;
	}

	public int getAvaibleSubResourcesNumber() {
		return totalSplitterPartNumber;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Out-of-range values are ignored, and the position in effect is returned.
	 */
	public int setCurrentPageIndex(int currentPosition) {
		if (currentPosition > 0 && currentPosition<=totalSplitterPartNumber)
			this.currentPosition = currentPosition;
		return this.currentPosition;
	}

	/**
	 * Returns the number of splits, the same value as getAvaibleSubResourcesNumber.
	 */
	public int getTotalNumberOfResources(){
		return totalSplitterPartNumber;
	}

	/**
	 * A split counts as loaded when its rank keys are present in allRSMap.
	 */
	public boolean isInMemory(int splitNumber){
		//Get boundaries according to index.
		int startOffset;
		int endOffset;
		if (splitNumber==1){
			startOffset=1;
		} else {
			startOffset= (splitNumber-1)*splitSize+1;
		}

		if (splitNumber==totalSplitterPartNumber) {
			endOffset=totalNumberOfResults;
		} else	{
			endOffset =  startOffset + splitSize - 1;
		}
		
		logger.debug(startOffset+" - "+endOffset+allRSMap);
		
		if (startOffset == endOffset){
			return allRSMap.getDescriptionMap().containsKey(Integer.toString(startOffset));
		} else {
			for (int i=startOffset;i<=endOffset;i++){
				if (!allRSMap.getDescriptionMap().containsKey(Integer.toString(i))){
					return false;
				}
			}			
			return true;
		}
	}

	public boolean currentSplitIsInMemory(){
		return isInMemory(currentPosition);
	}

	//
	// POK Methods
	//



	public void updateResultSet(ResultSet rs){
		
		//Hit URI,PropertyName,PropertyValue
		Statements fullResutSetDecMap=rdfSelector.searchFor(rs, descBean.getDisctinctAnnotationsNS());
		
		// Unlike the constructor, a sort method other than RANK or DEFAULT adds nothing here. In
		// DEFAULT mode hits are numbered from currentPosition, so the position must already point
		// at the split this result set holds.
		if (sortMethod.equals("RANK")){
			fillMapByRank(fullResutSetDecMap);
		}else if (sortMethod.equals("DEFAULT")){
			fillMapDefault(fullResutSetDecMap);
		}
		
		//Set total number of results & other properties
		int nbRes=Integer.parseInt(rdfSelector.searchFor(rs,new String[]{"http://weblab.ow2.org/core/1.2/ontology/retrieval#hasNumberOfResults"}).get(rs.getUri()).getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasNumberOfResults").toString());
		// The total, and so the split count and the last split's end, follow this result set.
		totalSplitterPartNumber=(int)Math.ceil((float)nbRes/splitSize);
		totalNumberOfResults=nbRes;
	}


	public PieceOfKnowledge getPOK(int splitNumber){

		//No search order is needed when the split is already in memory.
		if (isInMemory(splitNumber)) return null;

		int startOffset;
		
		if (splitNumber==1){
			// Offsets in the search order are zero-based, unlike the one-based rank keys: split 3
			// with splitSize 10 asks for offset 20.
			startOffset=0;
		} else {
			startOffset= (splitNumber-1)*splitSize;
		}

		//Create POK with useful data to rebuild result set.
		PieceOfKnowledge pok = ResourceFactory.createResource("resultporlet", new Date().getTime()+"", PieceOfKnowledge.class);
		PoKHelper h= RDFHelperFactory.getPoKHelper(pok);

		// Auto-commit is off so the four statements below take effect at the single commit.
		h.setAutoCommitMode(false);
		h.createLitStat(pok.getUri(), "http://www.w3.org/1999/02/22-rdf-syntax-ns#type","http://weblab.ow2.org/core/1.2/ontology/retrieval#retrieval/SearchOrder");
		h.createLitStat(pok.getUri(), "http://weblab.ow2.org/core/1.2/ontology/retrieval#hasQuery",queryURI);
		h.createLitStat(pok.getUri(), OFFSET_PROPERTY,Integer.toString(startOffset));
		h.createLitStat(pok.getUri(), LIMIT_PROPERTY,Integer.toString(splitSize));
		h.commit();
		return pok;

	}

	public PieceOfKnowledge getCurrentSplitPOK(){
		return getPOK(currentPosition); 
	}

	public String getSortMethod(){
		return this.sortMethod;
	}

	/**
	 * Keys each hit by its own hasRank value; hits without hasRank are skipped.
	 */
	private void fillMapByRank(Statements fullResutSetDecMap) {
		//for each subresource move to list

		Iterator<Map.Entry<String, IPredicateValuePairs>> hitIt=fullResutSetDecMap.entrySet().iterator();
		while (hitIt.hasNext()){
			String resURI=null;
			Map.Entry<String, IPredicateValuePairs> entry=hitIt.next();
			if (entry.getValue().getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasRank")!=null){
				String rank=(String)entry.getValue().getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasRank");
				//Get resource corresponding to the Hit
				resURI=fullResutSetDecMap.getFirstValue(entry.getKey(),"http://weblab.ow2.org/core/1.2/ontology/retrieval#isLinkedTo",null);
				HashMap<String,String> hitDescription= new HashMap<String,String>();
				for (WTriple triple : entry.getValue().getStatements()){
					hitDescription.put(triple.getPredicate(), triple.getObject());
				}

				// The linked resource's properties are added after the hit's own, so for a shared
				// predicate the resource's value wins.
				if (fullResutSetDecMap.containsKey(resURI)){
					//Add other properties
					IPredicateValuePairs resDesc = fullResutSetDecMap.get(resURI);
					for (WTriple triple : resDesc.getStatements()){
						hitDescription.put(triple.getPredicate(), triple.getObject());
					}
				}

				// A later hit with the same rank replaces an earlier one.
				allRSMap.getDescriptionMap().put(rank, hitDescription);
			}
		}
	}

	/**
	 * Numbers hits one after another from the first rank of the current split, in the statements'
	 * iteration order; the hasRank value is only checked for presence.
	 */
	private void fillMapDefault(Statements fullResutSetDecMap) {
		//for each subresource move to list
		int rank;
		if (currentPosition==1){
			rank=1;
		} else {
			rank= (currentPosition-1)*splitSize+1;
		}

		String resURI = null;
		Iterator<Map.Entry<String, IPredicateValuePairs>> hitIt = fullResutSetDecMap.entrySet().iterator();
		while (hitIt.hasNext()) {
			Map.Entry<String, IPredicateValuePairs> entry = hitIt.next();

			if (entry.getValue().getValue("http://weblab.ow2.org/core/1.2/ontology/retrieval#hasRank") != null) {

				//Get resource corresponding to the Hit
				resURI = fullResutSetDecMap.getFirstValue(entry.getKey(),
						"http://weblab.ow2.org/core/1.2/ontology/retrieval#isLinkedTo", null);

				HashMap<String, String> hitDescription = new HashMap<String, String>();
				for (WTriple triple : entry.getValue().getStatements()) {
					hitDescription.put(triple.getPredicate(), triple.getObject());
				}

				// As in fillMapByRank, the resource's value wins over the hit's for a shared
				// predicate.
				if (fullResutSetDecMap.containsKey(resURI)) {
					//Add other properties
					IPredicateValuePairs resDesc = fullResutSetDecMap.get(resURI);
					for (WTriple triple : resDesc.getStatements()) {
						hitDescription.put(triple.getPredicate(), triple.getObject());
					}
				}

				allRSMap.getDescriptionMap().put(Integer.toString(rank),hitDescription);
				rank++;
			}
		}
	}
}
