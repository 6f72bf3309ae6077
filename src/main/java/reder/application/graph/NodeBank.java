/*
 * Holds one graph node's geometry, colours, highlight state and neighbour list, and lets a node
 * act as a container whose components are integer indices into the shared MainFrame.NodeList.
 * Container operations (position, size, highlight, level, copying) look components up in that list
 * and usually recurse into nested containers, so NodeList, MainFrame.keyNodeHash and
 * MainFrame.keyNodeArray must stay index-aligned. Drawn size comes from nodeSize and nodeBend
 * through one shared formula. relativeSize is a temporary multiplier that
 * makePermanentRelativeSize bakes into w, h, font and line width. Layout code stores dx and dy and
 * sums velocity samples here, and resetRelax clears them.
 */
package reder.application.graph;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import reder.application.MainFrame;

public class NodeBank {

	/**
	 * Partner node indices in insertion order. keyPartnerList mirrors this list so duplicate
	 * checks avoid a linear scan.
	 */
	protected ArrayList<Integer> partnerList;
	/**
	 * Indices into MainFrame.NodeList of the nodes directly inside this node when it acts as a
	 * container. addContainerComponent refuses duplicates.
	 */
	protected ArrayList<Integer> containerComponentsList;
	protected ArrayList<Integer> ContainerEdgeMapListUnique;
	protected ArrayList<Integer> InContainerSimpleEdgeMapList;
	protected ArrayList<Integer> OutContainerSimpleEdgeMapList;
	/**
	 * Flattened list of all descendants. Only updateTreeComponents refills it, so between calls it
	 * can be stale.
	 */
	protected ArrayList<Integer> treeComponentsList;
	/**
	 * Raw Hashtable keyed by partner index. Each value is numParceiros at insertion time, which is
	 * that partner's position in partnerList.
	 */
	protected Hashtable keyPartnerList;
	/**
	 * Base height and width, both 20, that nodeSize and nodeBend scale. makePermanentRelativeSize
	 * and getContainerSize divide by w0.
	 */
	private final float w0,h0;
	private Color nodeColor,lineColor,fontColor;
	protected float x,y,w,h;
	/**
	 * bufferX and bufferY hold a snapshot taken by loadBuffer. xToSave and yToSave change only
	 * through setNodeToSave and at reset, independent of later moves.
	 */
	private float bufferX,bufferY,xToSave,yToSave;
	private float nodeSize,nodeBend,lineWith;	
	private int numParceiros;
	private int fonteSize;
	private String aliases;
	private String nodeShape;
	private Point2D ponto;
	private Font font;
	private float fontPositionX,fontPositionY;
	/**
	 * Fixed fill and line/font colours returned in place of the stored ones while destaque is set.
	 */
	private final Color corDestaque,corDestaqueLinha;
	protected boolean destaque;	
	protected boolean containertreemark;
	/**
	 * Layout scratch values: dx and dy are set directly, veloxy sums velocity samples and nveloxy
	 * counts them until getVeloxy averages them.
	 */
	protected double dx,dy,veloxy,nveloxy;
	private double nodeWeight, normalizedWeight;
	private boolean isGrupo,displayLegend,isClusterAssigned;
	private String groupComponets,lineType;
	private int groupCompNumber,clusterID;
	private boolean isUnderPairwise;	
	/**
	 * ID of the enclosing container node, or the root sentinel string when the node is not nested.
	 * updateNodeLevel walks this chain.
	 */
	protected String nestedAssignment;
	private boolean isNestedNode,isNodeContainerAnchored,isContainer;
	private boolean destaqueTree,nodeGradient,isMockNode,isSpot,isTransformed,isContainerHided,isContainerTransparent,isDragged,isCopy;
	private int treeSize,treeLevels;
	private int nodeLevel,networkPartition,nestedPosition;
	private int nVirtualAssociations;
	/**
	 * relativeSize is a temporary scale applied to drawn size. getRelativeSize multiplies it by
	 * highlightSize, and nothing else does.
	 */
	private double spotRange, spotEffect,relativeSize,highlightSize, nestedVelox;
	private int spotDirection;
	private String strNodeID;
	/**
	 * Index passed at creation. duplicateContainer passes the current NodeList size, so for copies
	 * it equals the node's position in that list.
	 */
	private final int intNodeID;	
	/**
	 * Scratch references used by duplicateContainer while it builds copies. They keep their last
	 * values after it returns.
	 */
	protected NodeBank thisNodeAccount,newContainer,component,nodeCopyAccount;
	protected EdgeBank edgeCopyAccount,edgeOriginalAccount;

	/**
	 * Starts with no partners or components, weight 0 and aliases equal to the ID.
	 * resetNodeAccount then fills every visual and state default.
	 */
	public NodeBank(String strNodeID, int intNodeID) {	

		this.strNodeID = strNodeID;
		this.intNodeID = intNodeID;
		
		nodeWeight = 0;
		normalizedWeight = 0;
		aliases = this.strNodeID;
		numParceiros = 0;
		corDestaque = new Color(255,204,0);		
		corDestaqueLinha = new Color(200,160,0);	

		partnerList = new ArrayList<Integer>();
		ContainerEdgeMapListUnique = new ArrayList<Integer>();
		InContainerSimpleEdgeMapList = new ArrayList<Integer>();
		OutContainerSimpleEdgeMapList = new ArrayList<Integer>();
		nVirtualAssociations = 0;
		containerComponentsList = new ArrayList<Integer>();
		treeComponentsList = new ArrayList<Integer>();
		
		keyPartnerList = new Hashtable();

		h0 = 20;
		w0 = 20;
		this.resetNodeAccount();
	}

	public int getFinalID(){
		return intNodeID;
	}

	private void resetNodeAccount(){
		nodeColor = new Color(255,204,204);
		lineColor = new Color(153,153,255);
		fontColor = new Color(51,51,51);
		destaque = false;
		// The initial position is random within 0–600 by 0–400. The saved, buffered and point
		// positions all start equal to it.
		x = (float)Math.random()*600;
		y = (float)Math.random()*400;
		xToSave = x;
		yToSave = y;
		bufferX = x;
		bufferY = y;
		fontPositionX = 10;
		fontPositionY = 12;
		h = 20;
		w = 20;
		nodeBend = 50;
		nodeSize = 1;
		ponto = new Point2D.Double(x, y);
		lineWith = 1;
		fonteSize = 12;
		font = new Font("Arial",Font.PLAIN,fonteSize);
		nodeShape = "ELLIPSE";
		lineType = "SOLID";
		isGrupo = false;
		groupComponets = "";
		groupCompNumber = 0;
		displayLegend = true;
		clusterID = 0;
		isClusterAssigned = false;
		isUnderPairwise = false;
		resetRelax();
		isNestedNode = false;
		isContainer = false;
		isContainerHided = false;
		isContainerTransparent = false;
		// Sentinel marking the root. updateNodeLevel and resetNestedAssignment compare against
		// this exact string, so all three copies must match.
		nestedAssignment = "assignRoot_meaninglessCode1245ty890xyz";
		destaqueTree = false;
		containertreemark = false;
		nodeGradient = false;
		isNodeContainerAnchored = false;
		isCopy = false;
		relativeSize = 1;
		highlightSize = 1;
		treeSize = 0;
		treeLevels = 0;
		nodeLevel = 0;
		networkPartition = 0;
		nestedPosition = 0;
		nestedVelox = 1;
		isDragged = false;
		isMockNode = false;
		isTransformed = false;
		isSpot = false;
		spotRange = 100;
		spotEffect = 10;	
		spotDirection = 1;
	}

	/**
	 * Adds a partner once and returns true only when it was new. Both branches insert the same
	 * way; the first just skips the lookup when the list is empty.
	 */
	public boolean addParceiro(int parceiro) {
		
		boolean deposito = false;
		
		if (partnerList.isEmpty()) {
			partnerList.add(parceiro);
			keyPartnerList.put(parceiro, numParceiros);
			numParceiros++;
			deposito = true;
		}

		else {			
			if (!keyPartnerList.containsKey(parceiro)) {
				partnerList.add(parceiro);
				keyPartnerList.put(parceiro,numParceiros);
				numParceiros++;
				deposito = true;
			}			
		}	
		
		return deposito;
	}

	/**
	 * Returns the live list, so a caller that changes it directly leaves keyPartnerList and
	 * numParceiros out of step.
	 */
	public ArrayList<Integer> getParceiros() {
		return partnerList;
	}

	public boolean isPartner(int par){
		return keyPartnerList.containsKey(par);
	}

	public int getNumParceiros() {
		return numParceiros;
	}

	/**
	 * Clears the list, the index and the count together so that isPartner and addParceiro stay
	 * consistent.
	 */
	public void resetParceiros() {	
		partnerList.clear();
		keyPartnerList.clear();
		numParceiros = 0;	
	}

	/**
	 * Appends without a duplicate check, unlike addParceiro.
	 */
	public void addContainerEdgeUnique(int edgeID) {
		ContainerEdgeMapListUnique.add(edgeID);
	}

	public ArrayList<Integer> getContainerEdgeMapUnique() {
		return ContainerEdgeMapListUnique;
	}

	public void resetContainerEdgeMap() {
		ContainerEdgeMapListUnique.clear();
	}

	public void addInContainerSimpleEdge(int edgeID) {
		InContainerSimpleEdgeMapList.add(edgeID);
	}

	public ArrayList<Integer> getInContainerSimpleEdges() {
		return InContainerSimpleEdgeMapList;
	}

	public void resetInContainerSimpleEdges() {
		InContainerSimpleEdgeMapList.clear();
	}

	public void addOutContainerSimpleEdge(int edgeID) {
		OutContainerSimpleEdgeMapList.add(edgeID);
	}

	public ArrayList<Integer> getOutContainerSimpleEdges() {
		return OutContainerSimpleEdgeMapList;
	}

	public void resetOutContainerSimpleEdges() {
		OutContainerSimpleEdgeMapList.clear();
	}

	public void setAsGroup(boolean status) {
		isGrupo = status;
	}

	/**
	 * The first call stores the string. Each later call prepends it with a semicolon, and every
	 * call bumps groupCompNumber, so "A" then "B" yields "B;A" with a count of 2.
	 */
	public void setGroupComponents(String comp) {
		if (groupCompNumber == 0) {
			groupComponets = comp;
		}
		else {
			groupComponets = comp + ";" + groupComponets;
		}	
		groupCompNumber++;
	}

	public void setGroupCompNumber(int number) {
		groupCompNumber = number;
	}

	/**
	 * Taking the square root makes area, not width, follow the group size: a size of 9 gives
	 * nodeSize 3.
	 */
	public void setGroupSize(float size) {
		setNodeSize((float)Math.sqrt(size));	
	}

	public boolean isGroup() {
		return isGrupo;
	}

	public String getGroupComponets() {
		return groupComponets;
	}

	public int getGroupCompNumber() {
		return groupCompNumber;
	}

	/**
	 * Maps (assignID+1)/numClusters onto a colour ramp shared by fill and line. Below one half it
	 * runs from green toward blue; from one half up it runs from green to red. With 4 clusters, ID
	 * 0 gives 0.25 and Color(0,128,127), ID 1 gives 0.5 and pure green, and ID 3 gives 1.0 and
	 * pure red. assignID must be below numClusters, because a ratio above 1 produces channel
	 * values over 255, which Color rejects.
	 */
	public void assignClusterID(int assignID, int numClusters) {
		isClusterAssigned = true;
		clusterID = assignID;

		double a = clusterID+1;
		double b = numClusters;
		// Comparing a/b×255³ with half of 255³ is the same as testing a/b ≥ 0.5.
		double fIn = a/b*Math.pow(255,3);

		if (fIn >= Math.pow(255,3)/2) {		
			int fOut = (int)((a/b-0.5)/0.5*255);
			nodeColor = new Color(fOut,255-fOut,0);
			lineColor =  new Color(fOut,255-fOut,0);
		}
		else {
			int fOut = (int)(a/b/0.5*255);
			nodeColor = new Color(0,255-fOut,fOut);
			lineColor =  new Color(0,255-fOut,fOut);
		}
	}

	public int getClusterID() {
		return clusterID;
	}

	public boolean isClusterAssigned() {
		return isClusterAssigned;
	}

	public void setNodeNested(String nestID) {
		nestedAssignment = nestID;
		isNestedNode = true;
	}

	public String getNestedAssignment() {
		return nestedAssignment;
	}

	/**
	 * Returns -1 when the node is not nested. Otherwise it returns the position of the container's
	 * ID in MainFrame.keyNodeArray.
	 */
	public int getNestedAssignmentIndx(){
		if(!isNestedNode) return -1;
		return MainFrame.keyNodeArray.indexOf(nestedAssignment);
	}

	public void resetNestedAssignment(){
		isNestedNode = false;
		nestedAssignment = "assignRoot_meaninglessCode1245ty890xyz";
	}

	public boolean isNodeNested() {
		return isNestedNode;
	}

	public void setNestedPosition(int position){
		nestedPosition = position;
	}

	public int getNestedPosition(){
		return nestedPosition;
	}

	public void setNestedVelox(double velox){
		nestedVelox = velox;
	}

	public double getNestedVelox(){
		return nestedVelox;
	}

	public void setContainer(boolean status){
		isContainer = status;
	}

	public void setTransformed(boolean bb){
		isTransformed = bb;
	}

	public boolean isTransformed(){
		return isTransformed;
	}	

	/**
	 * Does nothing if the node is already flagged as a container. Otherwise it takes its position
	 * and size from its components through updateContainer and switches on gradient drawing.
	 */
	public void nodeTransform(){
		if (isContainer) return;
		setContainer(true);		
		updateContainer();		
		setNodeGradient(true);		
	}

	/**
	 * Rescales this node, and recursively every component, by the same ratio sz/relativeSize, so
	 * proportions inside a container are kept: going from 1 to 2 turns a component at 1.5 into 3.
	 * A component's stored multiplier is scaled, leaving its highlightSize out.
	 */
	public void setRelativeSize(double sz){
		double inSz = sz/relativeSize;
		if (isContainer) {
			for (int i=0; i<containerComponentsList.size(); i++) {
				NodeBank updateTree = MainFrame.NodeList.get(containerComponentsList.get(i));
				double outSz = updateTree.relativeSize*inSz;
				updateTree.setRelativeSize(outSz);
			}

		}
		relativeSize *= inSz;		
	}

	/**
	 * Multiplies each component's relative size by this node's full relativeSize, not by a ratio,
	 * so every call compounds the factor again.
	 */
	public void updateRelativeSize(){
		if (isContainer) {
			for (int i=0; i<containerComponentsList.size(); i++) {
				NodeBank updateTree = MainFrame.NodeList.get(containerComponentsList.get(i));
				double outSz = updateTree.relativeSize*relativeSize;
				updateTree.setRelativeSize(outSz);
			}

		}
	}

	/**
	 * Folds relativeSize into font size, line width, w and h, and recomputes nodeSize from the new
	 * w+h. Under setNodeSize, w+h is always 2·w0·nodeSize. It then resets the multiplier to 1 and
	 * repeats for each component. With relativeSize 2 and w=h=20, w and h become 40 and nodeSize
	 * becomes 2.
	 */
	public void makePermanentRelativeSize(){
		setFontSize((int)(getFontSize()*relativeSize));
		setNodeLineWidth((float)(getNodeLineWidth()*relativeSize));
		w = (float)(w*relativeSize);
		h = (float)(h*relativeSize);
		nodeSize = (h+w)/2 / w0;
		relativeSize = 1;
		if (isContainer) {
			for (int i=0; i<containerComponentsList.size(); i++) {
				NodeBank updateTree = MainFrame.NodeList.get(containerComponentsList.get(i));
				updateTree.makePermanentRelativeSize();
			}

		}				
	}

	/**
	 * Drawn scale is the stored multiplier times highlightSize.
	 */
	public double getRelativeSize(){
		return relativeSize * highlightSize;
	}

	public void setHighlightSize(double sz){
		highlightSize = sz;
	}

	public double getHighlightSize(){
		return highlightSize;
	}

	/**
	 * Ignores an index already present, found by a linear scan of the list.
	 */
	public void addContainerComponent(int component) {
		if (containerComponentsList.isEmpty()) {
			containerComponentsList.add(component);
		}
		else {
			if (!containerComponentsList.contains(component)) {
				containerComponentsList.add(component);
			}		
		}
	}

	public ArrayList<Integer> getContainerComponents() {
		return containerComponentsList;
	}

	public int getNumComponents() {
		return containerComponentsList.size();
	}

	public void resetContainerComponents() {
		containerComponentsList.clear();
	}	

	/**
	 * Also reports true for transformed nodes. Most methods here test the isContainer field
	 * directly, so they do not recurse into a node that is only transformed.
	 */
	public boolean isContainer() {
		return isContainer || isTransformed;
	}	

	/**
	 * A hidden container is reported as shown while destaque is set.
	 */
	public boolean isContainerHided() {
		return isContainerHided && ! destaque;
	}

	public boolean isContainerTransparent() {
		return isContainerTransparent;
	}	

	public boolean isNodeContainerAnchored() {
		return isNodeContainerAnchored;
	}	

	public void setContainerHided(boolean status) {
		isContainerHided = status;
	}

	public void setContainerTransparent(boolean status) {
		isContainerTransparent = status;
	}

	public void setNodeContainerAnchored(boolean status) {
		isNodeContainerAnchored = status;
	}

	/**
	 * Recentres the node on its components, then sets nodeSize from their combined extent through
	 * getContainerSize.
	 */
	public void updateContainer(){	
		updateContainerCoord();
		double estimatedSize = getContainerSize(containerComponentsList);  
		setNodeSize((float)estimatedSize); 
	}

	/**
	 * With one component the container sits exactly on it. With none, nothing changes.
	 */
	private void updateContainerCoord(){	

		if(containerComponentsList.isEmpty()) return;

		if(containerComponentsList.size()==1)
		{	
			int nestedNode = containerComponentsList.get(0);				
			NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);
			x = nodeAccount.getX();
			y = nodeAccount.getY();		
			return;
		}

		// Extreme starting values, so the first component always replaces them.
		float maxX = -999999999;
		float maxY = -999999999;
		float minX = 999999999;
		float minY = 999999999;

		for (int k=0; k<containerComponentsList.size(); k++) {
			int nestedNode = containerComponentsList.get(k);			
			NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);
			// A nested container is widened by half of its own rectangle, its w and h scaled by
			// zoom and relativeSize, instead of being treated as a point.
			if(nodeAccount.isContainer()){
				float raioW = (float)nodeAccount.getRectangle().width/2;
				float raioH = (float)nodeAccount.getRectangle().height/2;				
				float Mx = nodeAccount.getX()+raioW;
				float mx = nodeAccount.getX()-raioW;
				float My = nodeAccount.getY()+raioH;
				float my = nodeAccount.getY()-raioH;
				if (maxX < Mx) maxX = Mx;				
				if (minX > mx) minX = mx;			
				if (maxY < My) maxY = My;			
				if (minY > my) minY = my;	
			}
			else{
				if (maxX < nodeAccount.getX()) maxX = nodeAccount.getX();				
				if (minX > nodeAccount.getX()) minX = nodeAccount.getX();			
				if (maxY < nodeAccount.getY()) maxY = nodeAccount.getY();			
				if (minY > nodeAccount.getY()) minY = nodeAccount.getY();	
			}
		}

		// The container goes to the centre of the bounding box: components spanning x 100–300 put
		// it at x 200.
		float dcx = maxX-minX;
		float dcy = maxY-minY;
		float containerX = minX + dcx/2;
		float containerY = minY + dcy/2;
		setX(containerX);
		setY(containerY);	


	}

	/**
	 * Moves the components to fit inside this container, the reverse of updateContainerCoord. A
	 * single component is placed at the container's centre. Otherwise the components' bounding box
	 * is scaled uniformly into a square of side min(w,h)·zoom/√2, centred on the container.
	 */
	public void updateContent(){

		if(containerComponentsList.size()==1){
			int nestedNode = containerComponentsList.get(0);				
			NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);
			nodeAccount.setX(x);
			nodeAccount.setY(y);
			return;
		}

		// A square whose side is d/√2 has diagonal d, so it fits within the shorter side d of the
		// container.
		double escala = 1/Math.sqrt(2);
		double zoom = MainFrame.getZoom() ;	
		double xMax = -100000000;
		double yMax = -100000000;
		double xMin = 100000000;
		double yMin = 100000000;

		for (int i=0; i<containerComponentsList.size(); i++) {			
			int nestedNode = containerComponentsList.get(i);				
			NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);
			double xx = nodeAccount.getX();
			double yy = nodeAccount.getY();
			if (xx>xMax) xMax=xx;
			if (yy>yMax) yMax=yy;
			if (xx<xMin) xMin=xx;
			if (yy<yMin) yMin=yy;
		}

		double length = Math.min(w*zoom, h*zoom)*escala;
		double dxx = xMax-xMin;
		double dyy = yMax-yMin;
		// One factor for both axes keeps the layout's aspect ratio. Example: w=h=40 at zoom 1
		// gives length ≈28.3, and a 100×50 spread rescales by ≈0.283 to about 28.3×14.1.
		double rescale = length/Math.max(dxx, dyy);
		// Offsets that centre the scaled box on the container; in the example above, addx = x −
		// 14.1 and addy = y − 7.1.
		double addx = ( (double)getX()*2 - dxx*rescale )/2  ;
		double addy = ( (double)getY()*2 - dyy*rescale )/2  ;
		for (int i=0; i<containerComponentsList.size(); i++) {
			int nestedNode = containerComponentsList.get(i);				
			NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);
			double xx = (nodeAccount.getX()-xMin)*rescale+addx;
			double yy = (nodeAccount.getY()-yMin)*rescale+addy;
			// Nested containers move through moveTree so their own contents travel with them.
			// Leaves are simply placed.
			if(nodeAccount.isContainer()){
				nodeAccount.moveTree((float)xx, (float)yy);
			} 
			else {
				nodeAccount.setNode((float)xx, (float)yy);
			}			
		}
	}

	/**
	 * When the isContainer field is set, pushes the same flag to every component and, through
	 * nested containers, to the whole subtree.
	 */
	public void setDestaqueTree(boolean destaque){
		destaqueTree = destaque;
		if (isContainer) {
			if (destaque == true){
				for (int i=0; i<containerComponentsList.size(); i++) {
					NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));
					destacarComponentes.setDestaqueTree(true);
				}
			}
			else {
				for (int i=0; i<containerComponentsList.size(); i++) {
					NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));
					destacarComponentes.setDestaqueTree(false);
				}
			}
		}
	}

	public boolean getDestaqueTree(){
		return destaqueTree;
	}

	/**
	 * Only nodes flagged as containers store the mark. When the recursion reaches a leaf it
	 * returns without change, so leaves keep their previous containertreemark.
	 */
	public void setContainerTreeMark(boolean marcar){
		if (isContainer) {	
			containertreemark = marcar;
			if (marcar == true){
				for (int i=0; i<containerComponentsList.size(); i++) {
					NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));
					destacarComponentes.setContainerTreeMark(true);
				}
			}
			else {
				for (int i=0; i<containerComponentsList.size(); i++) {
					NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));
					destacarComponentes.setContainerTreeMark(false);
				}
			}
		}
	}

	public boolean getContainerTreeMark(){
		return containertreemark;
	}

	/**
	 * Rebuilds the flattened descendant list: direct components first, then each nested
	 * container's refreshed list appended, so descendants' cached lists are refreshed too. Returns
	 * the field itself, not a copy.
	 */
	public ArrayList<Integer> updateTreeComponents() {
		treeComponentsList.clear();
		treeComponentsList.addAll(containerComponentsList);
		for (int i=0; i<containerComponentsList.size(); i++) {
			NodeBank updateTree = MainFrame.NodeList.get(containerComponentsList.get(i));
			if(updateTree.isContainer()) treeComponentsList.addAll(updateTree.updateTreeComponents());
		}			
		return treeComponentsList;			
	}

	public ArrayList<Integer> getTreeComponents() {	
		return treeComponentsList;
	}

	/**
	 * Counts all descendants and stores each nested container's own count on the way. Three
	 * components, one of them a container holding two, give 5.
	 */
	public int updateTreeSize(){
		treeSize = containerComponentsList.size();
		for (int i=0; i<containerComponentsList.size(); i++) {
			NodeBank updateTree = MainFrame.NodeList.get(containerComponentsList.get(i));
			if(updateTree.isContainer()) treeSize = treeSize + updateTree.updateTreeSize();
		}			
		return treeSize;			
	}

	public int getTreeSize(){
		return treeSize; 
	}

	/**
	 * Starts at 1 when there are components; with none it keeps its previous value. Each nested
	 * container can raise it to one more than its own level count, so the deepest branch decides:
	 * a single child container with one level raises the total from 1 to 2.
	 */
	public int updateTreeLevels(){

		if(containerComponentsList.size()>0) treeLevels = 1;
		for (int i=0; i<containerComponentsList.size(); i++) {
			NodeBank updateTree = MainFrame.NodeList.get(containerComponentsList.get(i));
			if(updateTree.isContainer()) {				
				int tl = updateTree.updateTreeLevels();
				if(tl >= treeLevels) treeLevels = tl + 1;
			}
		}		
		return treeLevels;
	}

	public int getTreeLevels(){
		return treeLevels; 
	}

	/**
	 * Counts hops from this node up to the root sentinel, resolving each container ID through
	 * MainFrame.keyNodeArray to its NodeList entry. Every ancestor ID must sit in keyNodeArray at
	 * its node's NodeList index. A cycle in the chain would loop forever.
	 */
	public void updateNodeLevel(){
		String root = "assignRoot_meaninglessCode1245ty890xyz";
		String level = nestedAssignment;
		nodeLevel = 0;
		while(!level.equals(root)){
			nodeLevel = nodeLevel+1;
			int r = MainFrame.keyNodeArray.indexOf(level);
			level = MainFrame.NodeList.get(r).getNestedAssignment();
		}
	}

	public int getNodeLevel(){
		return nodeLevel; 
	}

	/**
	 * Walks the subtree and has every leaf rename itself with its container's ID. Containers keep
	 * their own IDs.
	 */
	public void assignTree(){
		if (isContainer) {
			for (int i=0; i<containerComponentsList.size(); i++) {
				NodeBank cc = MainFrame.NodeList.get(containerComponentsList.get(i));
				if (cc.isContainer()) {
					cc.assignTree();
				}
				else cc.assinarArvore();
			}		
		}
	}



	/**
	 * Replaces a trailing ".$N<digits>" suffix, or appends one, so the ID ends in ".$" plus
	 * nestedAssignment. With nestedAssignment N5, "A.$N2" becomes "A.$N5" and "A" becomes "A.$N5".
	 * Only strNodeID changes; the keys in MainFrame.keyNodeHash and keyNodeArray are not touched
	 * here. The renamed node is then highlighted.
	 */
	private void assinarArvore() {
		if (isNestedNode && !isContainer) {
			Pattern pt = Pattern.compile("(.*)\\.\\$N[\\d]+");
			Matcher mt = pt.matcher(strNodeID);
			if (mt.matches()) {				
				strNodeID = mt.group(1) + ".$" + nestedAssignment;
			}
			else {
				strNodeID = strNodeID + ".$" + nestedAssignment;
			}
			this.setDestaque(true);
		}	
	}

	/**
	 * Moves the container to the new point and shifts every descendant by the same offset, so the
	 * arrangement inside is kept. Does nothing unless the isContainer field is set.
	 */
	public void moveTree(float newX, float newY){
		if (isContainer) {
			float dtx = newX-x;
			float dty = newY-y;
			x = newX;
			y = newY;
			for(int i=0; i<containerComponentsList.size(); i++){
				NodeBank cc = MainFrame.NodeList.get(containerComponentsList.get(i));
				float locx = cc.getX() + dtx;
				float locy = cc.getY() + dty;
				cc.setNode(locx, locy);
				if (cc.isContainer()) cc.moveUpTree(dtx, dty);				
			}		
		}
	}

	/**
	 * Applies an offset the parent already computed to this subtree without moving this node,
	 * which the parent has placed itself.
	 */
	private void moveUpTree(float dtx, float dty){
		for(int i=0; i<containerComponentsList.size(); i++){
			NodeBank cc = MainFrame.NodeList.get(containerComponentsList.get(i));
			float locx = cc.getX() + dtx;
			float locy = cc.getY() + dty;
			cc.setNode(locx, locy);
			if (cc.isContainer()) cc.moveUpTree(dtx, dty);				
		}		
	}

	public void setAsCopy() {
		isCopy = true;
	}

	public boolean isCopy() {
		return isCopy;
	}

		/**
		 * Deep-copies this container and its subtree into MainFrame. Each copy is appended to
		 * NodeList with its index as ID and registered in keyNodeHash and keyNodeArray in the same
		 * order. Originals' indices go to originalMarcados and copies' indices to newMarcados. The
		 * new container is nested under the given name, and each copied component under the new
		 * container's name. Returns the new container's index, or -1 for non-containers and for
		 * copies when isToCopyCopies is false. This node's ID must be a key in keyNodeHash.
		 */
		public int duplicateContainer(String nestedAssignment, boolean isToCopyCopies) {
			
			if (!isContainer ) return -1;
			if (!isToCopyCopies && isCopy) return -1;
			
			// Looks itself up by ID, so thisNodeAccount is the registered node with this ID.
			int c = (Integer) MainFrame.keyNodeHash.get(this.getNodeID());
			thisNodeAccount = MainFrame.NodeList.get(c);
			MainFrame.originalMarcados.add(c);
			String newNestName = getUniqueNameContainer();
			MainFrame.NodeList.add(new NodeBank(newNestName, MainFrame.NodeList.size()));
			// The new container was just appended, so its index is the last one.
			int refNewNest = MainFrame.NodeList.size()-1;
			MainFrame.keyNodeHash.put(newNestName, refNewNest);
			MainFrame.keyNodeArray.add(newNestName);
			MainFrame.newMarcados.add(refNewNest);
			newContainer = MainFrame.NodeList.get(refNewNest);
			transferNodeAttribs(thisNodeAccount, newContainer, nestedAssignment);

			for (int i = 0; i < this.getContainerComponents().size(); i++) {
				component = MainFrame.NodeList.get(this.getContainerComponents().get(i));
				if(component.isContainer()){
					// Nested containers copy their own subtrees. Their return value is not used
					// here.
					component.duplicateContainer(newNestName, isToCopyCopies);
				}
				else{
					int cc = (Integer) MainFrame.keyNodeHash.get(component.getNodeID());					
					MainFrame.originalMarcados.add(cc);
					// The copy's name comes from the original's, with its container suffix
					// replaced by the new container's name.
					String copynode = this.getAssignedName(component.getNodeID(), newNestName);
					MainFrame.NodeList.add(new NodeBank(copynode, MainFrame.NodeList.size()));
					MainFrame.keyNodeHash.put(copynode, MainFrame.NodeList.size()-1);
					MainFrame.keyNodeArray.add(copynode);
					MainFrame.newMarcados.add(MainFrame.NodeList.size()-1);
					nodeCopyAccount = MainFrame.NodeList.get(MainFrame.NodeList.size()-1);
					transferNodeAttribs(component, nodeCopyAccount, newNestName);
				}
			}
			
			return refNewNest;
		}
	
	/**
	 * Copies appearance, weight and position, then marks the target as a copy nested under
	 * nestAssigment. Aliases are copied only for leaves and container flags only for containers.
	 * Using getTrueNodeColor means a highlighted original passes on its stored colour, not the
	 * highlight colour.
	 */
	private void transferNodeAttribs(NodeBank originalAccount, NodeBank copyAccount, String nestAssigment){
		if(!originalAccount.isContainer()) copyAccount.setAliases(originalAccount.getAliases());
		copyAccount.setFont(originalAccount.getFont());
		copyAccount.setFontColor(originalAccount.getNodeFontColor());
		copyAccount.setFontSize(originalAccount.getFontSize());
		copyAccount.setFontX(originalAccount.getFontX());
		copyAccount.setFontY(originalAccount.getFontY());
		if(originalAccount.isContainer()){
			copyAccount.setContainer(true);
			copyAccount.setNodeContainerAnchored(originalAccount.isNodeContainerAnchored());
			copyAccount.setContainerHided(originalAccount.isContainerHided);
			copyAccount.setContainerTransparent(originalAccount.isContainerTransparent());
		}
		copyAccount.setNodeNested(nestAssigment);
		if(originalAccount.isGroup()) {
			copyAccount.setAsGroup(true);
			copyAccount.setGroupComponents(originalAccount.getGroupComponets());
			copyAccount.setGroupCompNumber(originalAccount.getGroupCompNumber());
			copyAccount.setAsGroup(originalAccount.isGroup());
		}
		copyAccount.setNodeBend(originalAccount.getNodeBend());
		copyAccount.setNodeColor(originalAccount.getTrueNodeColor());
		copyAccount.setNodeGradient(originalAccount.isNodeGradient());
		copyAccount.setNodeLineColor(originalAccount.getNodeLineColor());
		copyAccount.setNodeLineWidth(originalAccount.getNodeLineWidth());
		copyAccount.setNodeShape(originalAccount.getNodeShape());
		copyAccount.setNodeLineType(originalAccount.getNodeLineType());
		copyAccount.setNodeSize(originalAccount.getNodeSize());
		copyAccount.setWeight(originalAccount.getNodeWeight());
		copyAccount.setNode(originalAccount.getX(), originalAccount.getY());
		copyAccount.setAsCopy();
	}
	
		/**
		 * Picks the next free container name "N<k>". k starts one above the largest number parsed
		 * from container IDs after their first character, then rises until no node has that key
		 * and no node ID contains ".$N<k>". Containers N0 and N3 give a first try of N4.
		 */
		public String getUniqueNameContainer(){
			
			int gn = 0;

			int tn = 0;
			for (int i = 0; i < MainFrame.NodeList.size(); i++) {
				NodeBank nodeAccount = MainFrame.NodeList.get(i);
				if (nodeAccount.isContainer()) {
					String testNumber = nodeAccount.getNodeID();
					testNumber = (String) testNumber.subSequence(1,
							testNumber.length());		
					try {
						tn = Integer.parseInt(testNumber);
					} catch (NumberFormatException nfe) {}
					if (tn >= gn) gn = tn+1;
				}
			}

			String containerName = "N"+gn;		
			boolean existe = false;

			while (! existe) {

				if (MainFrame.keyNodeHash.containsKey(containerName)) {			
					gn++;
					containerName = "N"+gn;
				}
				else {				
					boolean b = false;
					int flag = 0;
					for (int i = 0; i < MainFrame.NodeList.size(); i++) {
						NodeBank nodeAccount = MainFrame.NodeList.get(i);
						b = nodeAccount.getNodeID().contains(".$"+containerName);
						if(b) flag = 1;
					}				
					if (flag == 0) existe = true;
					else
					{			
						gn++;
						containerName = "N"+gn;
					}
				}
			}	
			
			return containerName;
		}

			private String getAssignedName(String node, String newNestName){		
				Pattern pt = Pattern.compile("(.*)\\.\\$N[\\d]+");
				Matcher mt = pt.matcher(node);
				if (mt.matches()) 
					node = mt.group(1) + ".$" + newNestName;				
				else 
					node = node + ".$" + newNestName;				
				return node;
			}



	/**
	 * Unlike setWeight, this also highlights the node.
	 */
	public void setNodeWeight(double att) {
		nodeWeight = att;
		this.setDestaque(true);
	}

	public void setWeight(double att) {
		nodeWeight = att;
	}

	public double getNodeWeight() {
		return nodeWeight; 
	}

	public void setNormWeight(double weight) {
		normalizedWeight = weight;	
	}

	/**
	 * Containers report the mean of their components' values, recursively, and an empty container
	 * gives 0. Components at 0.2 and 0.6 give 0.4.
	 */
	public double getNormWeight() {
		if(isContainer){
			double ww=0;
			int nc = containerComponentsList.size();
			if(nc==0) return 0;
			for(int i=0; i<nc; i++){
				NodeBank cc = MainFrame.NodeList.get(containerComponentsList.get(i));			
				ww = ww + cc.getNormWeight();
			}		
			ww = ww/containerComponentsList.size();
			return ww;
		}
		else 
			return normalizedWeight;
	}

	/**
	 * range is the percentage of target that varies with the weight. Target 4 and range 50 give
	 * base 2, so sizes run from 2 at weight 0 to 4 at weight 1. This reads the normalizedWeight
	 * field, not the container average from getNormWeight.
	 */
	public void attToNodeSize(float target, float range){
		range = range/100;
		float base = (1-range)*target;
		target = target-base;
		float projectAtt = (float)(base + target*normalizedWeight);	
		setNodeSize(projectAtt);
	}

	/**
	 * Adds 255·(1−weight) to each channel and caps it at 255, so weight 1 gives the target colour
	 * and weight 0 gives white. Target (0,0,255) at 0.5 gives (127,127,255). The line colour is
	 * always the plain target.
	 */
	public void attToNodeColor(Color target){
		int r = (int)(target.getRed() + (255d - 255d*normalizedWeight));
		int g = (int)(target.getGreen() + (255d - 255d*normalizedWeight));
		int b = (int)(target.getBlue() + (255d - 255d*normalizedWeight));
		r = Math.min(r, 255);
		g = Math.min(g, 255);
		b = Math.min(b, 255);
		nodeColor = new Color(r,g,b);
        lineColor =  target; 
	}

	/**
	 * Moves each channel linearly from source toward target by normalizedWeight and clamps at the
	 * target, so red 0 to 200 at 0.25 gives 50. A channel equal in source and target stays at the
	 * source value.
	 */
	public void attToGradientColor(Color source, Color target){
		int sr = source.getRed();
		int sg = source.getGreen();
		int sb = source.getBlue();
		int tr = target.getRed();
		int tg = target.getGreen();
		int tb = target.getBlue();
		int r = sr;
		int g = sg;
		int b = sb;

		if (sr < tr){
			r = (int)(sr + (tr-sr)*normalizedWeight);
			r = Math.min(r, tr);
		}
		else if (sr > tr){
			r = (int)(sr - (sr-tr)*normalizedWeight);
			r = Math.max(r, tr);
		}
		if (sg < tg){
			g = (int)(sg + (tg-sg)*normalizedWeight);	
			g = Math.min(g, tg);		
		}
		else if (sg > tg){
			g = (int)(sg - (sg-tg)*normalizedWeight);	
			g = Math.max(g, tg);		
		}
		if (sb < tb){
			b = (int)(sb + (tb-sb)*normalizedWeight);
			b = Math.min(b, tb);			
		}
		else if (sb > tb){
			b = (int)(sb - (sb-tb)*normalizedWeight);	
			b = Math.max(b, tb);		
		}

		nodeColor = new Color(r,g,b);
		lineColor =  new Color(r,g,b);
	}

	/**
	 * Keeps fonteSize in step with the new font's size.
	 */
	public void setFont(Font font) {
		this.font = font;
		fonteSize = font.getSize();
	}

	/**
	 * Negative sizes are ignored. Otherwise the font is rebuilt with the same name and style.
	 */
	public void setFontSize(int size) {
		if (size<0) return;
		fonteSize = size;
		font = new Font(font.getName(), font.getStyle(), fonteSize);
	}

	public void setAliases(String aliases) {
		this.aliases = aliases;
	}

	public void setFontX(float fontPositionX) {
		this.fontPositionX = fontPositionX;
	}

	public void setFontY(float fontPositionY) {
		this.fontPositionY = fontPositionY;
	}

	public void setLegendOn() {
		displayLegend = true;
	}

	public void setLegendOff() {
		displayLegend = false;
	}

	public boolean legendIsOn() {
		return displayLegend;
	}

	public void setNode(float x, float y) {	
		this.x = x;
		this.y = y;
	}

	public void setX(float x){	
		this.x = x;
	}

	public void setY(float y){	
		this.y = y;
	}

	public void setNodeToSave(float x, float y) {	
		xToSave = x;
		yToSave = y;
	}

	/**
	 * nodeSize is derived from h and the current nodeBend, and nodeBend recomputed from that size
	 * comes back to its current value. w is stored as given and used in neither step. h=40 at bend
	 * 50 gives nodeSize 2 and bend (40−20)·100/40 = 50.
	 */
	public void setNode(float x, float y, float h, float w) {
		this.x = x;
		this.y = y;
		this.h = h;
		this.w = w;
		nodeSize	 = h/(h0*(0.5f + nodeBend/100));
		nodeBend	 = (h - 0.5f*h0*nodeSize)*100/(h0*nodeSize);	
	}

	/**
	 * Height grows and width shrinks as nodeBend rises, while h+w stays 2·w0·nodeSize. Size 1
	 * gives 20×20 at bend 50, and h 30 with w 10 at bend 100. Negative sizes are ignored.
	 */
	public void setNodeSize(float size){
		if(size<0) return;
		nodeSize = size;
		h = h0*nodeSize*(0.5f + nodeBend/100);
		w = w0*nodeSize*(1 + (0.5f - nodeBend/100));
	}

	/**
	 * Same formula as setNodeSize, but with no sign check on the factor.
	 */
	public void setNodeSizeScale(float sizeFraction){	
		nodeSize	 = nodeSize*sizeFraction;
		h = h0*nodeSize*(0.5f + nodeBend/100);
		w = w0*nodeSize*(1 + (0.5f - nodeBend/100));
	}

	/**
	 * Values outside 0–100 are ignored. setNodeBendScale below has no such check.
	 */
	public void setNodeBend(float bendPercentage){
		if(bendPercentage<0 || bendPercentage>100) return;
		nodeBend = bendPercentage;
		h = h0*nodeSize*(0.5f + nodeBend/100);
		w = w0*nodeSize*(1 + (0.5f - nodeBend/100));
	}

	public void setNodeBendScale(float bendFraction){
		nodeBend = nodeBend*bendFraction;
		h = h0*nodeSize*(0.5f + nodeBend/100);
		w = w0*nodeSize*(1 + (0.5f - nodeBend/100));
	}

	
	public void setNodeColor(Color nodeColor) {
		this.nodeColor = nodeColor;
	}
	
	public void setNodeGradient(boolean gradient){
		nodeGradient = gradient;
	}

	public void setFontColor(Color fontColor){
		this.fontColor = fontColor;
	}

	public void setNodeShape(String type){
		nodeShape = type;
	}

	public void setNodeLineType(String type){
		// Pattern.matches requires the whole string to equal one of the four names. Anything else
		// leaves lineType unchanged.
		boolean b = Pattern.matches("SOLID|DOTTED_SHORT|LONG_DASH|DOTTED",type);
		if(b) lineType = type;
	}

	/**
	 * Sets the flag on this node and, when the isContainer field is set, on every descendant.
	 * Switching it off also clears this container's tree mark.
	 */
	public void setDestaque(boolean destaque){
		this.destaque = destaque;

		if (isContainer) {
			if (destaque == true){
				for (int i=0; i<containerComponentsList.size(); i++) {
					NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));		
					destacarComponentes.setDestaque(true);
				}
			}
			else {
				for (int i=0; i<containerComponentsList.size(); i++) {
					NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));		
					destacarComponentes.setDestaque(false);
				}
			}
		}		
		
		if( !destaque && isContainer ){
			containertreemark = destaque;
		}
		
	}

	/**
	 * Sets or clears this node and each partner, except the partner whose ID equals
	 * nestedAssignment, which is this node's container. Partners that are containers pass the flag
	 * on to their contents.
	 */
	public void setDestaqueNeighbours(boolean destaque){
		this.destaque = destaque;
		if(destaque){
			for (int i=0; i<partnerList.size(); i++) {
				NodeBank destacarPartner = MainFrame.NodeList.get(partnerList.get(i));
				if(!destacarPartner.getNodeID().equals(nestedAssignment))
					destacarPartner.setDestaque(true);
			}
		}
		else {
			for (int i=0; i<partnerList.size(); i++) {
				NodeBank destacarPartner = MainFrame.NodeList.get(partnerList.get(i));		
				if(!destacarPartner.getNodeID().equals(nestedAssignment))
					destacarPartner.setDestaque(false);
			}
		}							
	}

	/**
	 * On a container, this sets its tree mark and passes the mark to nested containers. Leaf
	 * components are highlighted only when destacarNest is true.
	 */
	public void setDestaqueSimples(boolean destaque, boolean destacarNest){
		this.destaque = destaque;

		if (isContainer) {
			containertreemark = destaque;
			for (int i=0; i<containerComponentsList.size(); i++) {
				NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));		
				if (destacarComponentes.isContainer()){
					destacarComponentes.setContainerTreeMark(destaque);
				}
				else {
					if (destacarNest)
						destacarComponentes.setDestaque(destaque);
				}
			}
		}				
	}

	public void setDragged(boolean b){
		isDragged = b;
	}

	public boolean isDragged(){
		return isDragged;
	}

	/**
	 * Toggles the flag and pushes the new value to components, as setDestaque(boolean) does.
	 */
	public void setDestaque(){
		if (destaque){
			destaque = false;
			if (isContainer) {
				for (int i=0; i<containerComponentsList.size(); i++) {
					NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));		
					destacarComponentes.setDestaque(false);
				}
			}
		}
		else {	
			destaque = true;
			if (isContainer) {
				for (int i=0; i<containerComponentsList.size(); i++) {
					NodeBank destacarComponentes = MainFrame.NodeList.get(containerComponentsList.get(i));		
					destacarComponentes.setDestaque(true);
				}	
			}
		}	
		if( !destaque && isContainer ){
			containertreemark = destaque;
		}

	}

	public void setNodeLineWidth(float lineWith){
		this.lineWith = lineWith;	
	}

	public void setLineWithScale(float withFraction){
		lineWith = lineWith*withFraction;	
	}

	public void setNodeLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * Flood-fills the partition number across partner links. It skips partners that already have a
	 * positive partition, partners nested inside this node, and this node's own container.
	 * partition must be positive: with 0 or less, visited partners still pass the test and the
	 * recursion does not end.
	 */
	public void assignNetworkPartition(int partition) {
		setPartition(partition);
		for(int i=0; i<partnerList.size(); i++){
			NodeBank assignedPartner = MainFrame.NodeList.get(partnerList.get(i));
			if(	assignedPartner.getPartition()<=0 
					&& !assignedPartner.getNestedAssignment().equals(strNodeID)
					&& !assignedPartner.getNodeID().equals(nestedAssignment)
					){	
				assignedPartner.assignNetworkPartition(partition);
			}
		}
	}

	private void setPartition(int partition) {
		networkPartition = partition;
	}

	public int getPartition(){
		return networkPartition;
	}

	public void resetPartition(){
		networkPartition = 0;
	}

	/**
	 * While destaque is set, the fixed highlight colour replaces the stored one. getTrueNodeColor
	 * returns the stored colour regardless.
	 */
	public Color getNodeColor() {
		Color cor;
		if (destaque)
			cor = corDestaque;
		else
			cor = nodeColor;

		return cor;
	}
	public Color getLineColor() {
		Color cor;
		if (destaque)
			cor = corDestaqueLinha;
		else
			cor = lineColor;

		return cor;
	}	

	
	public boolean isNodeGradient() {
		return nodeGradient;
	}	

	/**
	 * A highlighted label uses the same colour as a highlighted outline.
	 */
	public Color getFontColor() {
		Color cor;
		if (destaque)
			cor = corDestaqueLinha;
		else
			cor = fontColor;

			return cor;
	}	


	public float getFontX() {
		return fontPositionX;
	}	

	public float getFontY() {
		return fontPositionY;
	}

	public Color getTrueNodeColor(){
		return nodeColor;

	}

	public Color getNodeLineColor(){
		return lineColor;
	}
	
	public Color getNodeFontColor(){
		return fontColor;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getXtoSave() {
		return xToSave;
	}

		public float getYtoSave() {
			return yToSave;
		}

	public float getW() {
		return w;
	}

	public float getH() {
		return h;
	}

	public String getNodeShape() {
		return nodeShape;
	}

	public String getNodeLineType() {
		return lineType;
	}

	public float getNodeSize() {
		return nodeSize;
	}	

	public float getNodeBend() {
		return nodeBend;
	}	

		public String getNodeID() {
			return strNodeID;
		}	

	public String getAliases() {
		return aliases;
	}	

		/**
		 * Reuses one Point2D, so a point kept by a caller changes on the next call.
		 */
		public Point2D getPoint() {
			ponto.setLocation(x,y);
			return ponto;
		}	

		public float getNodeLineWidth() {
			return lineWith;
		}

		public int getFontSize() {
			return fonteSize;
		}	

		public Font getFont() {
			return font;
		}	

		/**
		 * Mock nodes never report as highlighted, whatever the flag holds.
		 */
		public boolean getDestaque() {
			if (isMockNode) return false;
			return destaque;			
		}


		public void setDX(double dx){
			this.dx = dx;	
		}

		public double getDX() {	
			return dx;
		}

		public void setDY(double dy){	
			this.dy=dy;	
		}

		public double getDY() {	
			return dy;
		}
		
		/**
		 * Turns the running sum into an average with a floor of 1 and stores it back, so a second
		 * call divides again. Samples 6 and 4 give 5, then 2.5 on the next call. A count of zero
		 * is treated as 1.
		 */
		public double getVeloxy() {	
			nveloxy = Math.max(1,nveloxy);
			veloxy = Math.max(1,veloxy/nveloxy);
			return veloxy;
		}
		
		public void addVeloxy(double vlx) {	
			veloxy = veloxy + vlx;
			nveloxy = nveloxy+1;
		}
		
		public void resetVeloxy() {
			veloxy = 0;
			nveloxy = 0;
		}	
		
		/**
		 * Clears both velocity accumulators and the per-node offsets before a new layout pass.
		 */
		public void resetRelax() {
			veloxy = 0;
			nveloxy = 0;
			dy = 0;
			dx = 0;
		}
		
		public void countVirtualEdge() {
			nVirtualAssociations++;
		}
		
		public int getVirtualEdgeCount() {
			return nVirtualAssociations;
		}
		
		public void resetVirtualEdgeCount() {
			nVirtualAssociations = 0;
		}
		
		
		/**
		 * Snapshot of the current position, read later through getBufferX and getBufferY.
		 */
		public void loadBuffer() {
			bufferX = x;	
			bufferY = y;
		}
	
		public float getBufferX() {		
			return bufferX;
		}

		public float getBufferY() {		
			return bufferY;
		}

		public void setPairwiseOn() {		
			isUnderPairwise = true;
		}

		public void setPairwiseOff() {		
			isUnderPairwise = false;
		}

		public boolean isUnderPairwise() {
			return isUnderPairwise;
		}




/**
 * Estimates nodeSize for a container. One component gives twice its nodeSize, and none gives 1.2
 * times this node's own. Several components use the union of their rectangles:
 * (height+width)/2·√2, divided by w0·zoom·relativeSize to convert pixels back to size units. A
 * 40×20 union at zoom 1 and relativeSize 1 gives 30·1.414/20 ≈ 2.12.
 */
private double getContainerSize(ArrayList<Integer> components){
	
	int ncc = components.size();
	if(ncc==1){
		int nestedNode = components.get(0);				
		NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);
		return nodeAccount.getNodeSize()*2;					
	}
	else if(ncc==0) return this.getNodeSize()*1.2;

	Rectangle2D.Double rec = new Rectangle2D.Double();

	int flagMove = 0;
	for (int i = 0; i < components.size(); i++) {
		int nestedNode = components.get(i);			
		NodeBank nodeAccount = MainFrame.NodeList.get(nestedNode);
		if(flagMove == 0){
			flagMove = 1; 
			// The first rectangle seeds the union, and later ones are added into it.
			rec = nodeAccount.getRectangle();
		}
		else{
			rec.add(nodeAccount.getRectangle());
		}
	}	

	double estimatedContainerSize = (rec.getHeight() + rec.getWidth())/2 * Math.sqrt(2);
	double escalaNodo = w0*(MainFrame.getZoom()*relativeSize); 
	return estimatedContainerSize/escalaNodo;
}

/**
 * The rectangle has (x, y) as its corner, with w and h scaled by the current zoom and
 * relativeSize. getContainerSize measures component unions with it.
 */
public Rectangle2D.Double getRectangle(){
	double ww = w*MainFrame.getZoom()*relativeSize;	
	double hh = h*MainFrame.getZoom()*relativeSize;

	return new Rectangle2D.Double(x, y, ww, hh);
}

public void setAsMock() {
	isMockNode = true;
}

public boolean isMock() {
	return isMockNode;
}

public void setAsSpot() {
	isSpot = true;
}

public boolean isSpot() {
	return isSpot;
}

public void setSpotRange(double spt) {
	spotRange = spt;
}

public void setSpotEffect(double spt) {
	spotEffect = spt;
}

public double getSpotRange() {
	return spotRange;
}

public double getSpotEffect() {
	return spotEffect;
}

public void setSpotDirection(int dir) {spotDirection = dir;}

public int getSpotDirection() {
	return spotDirection;
}

}
