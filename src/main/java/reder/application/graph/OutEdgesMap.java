package reder.application.graph;

// This is a mini hastable for nodes -> int to store only NONUNIQUE links. It will keep a new information: how many duplicates if there are

public class OutEdgesMap {

	/**
	 * The pair is fixed at construction; there are no setters.
	 */
	protected int parceiroA;
	protected int parceiroB;
	private int numOutEdges;
	private double edgeWeight;
	
	public OutEdgesMap(int parA, int parB){
		this.parceiroA=parA;
		this.parceiroB=parB;
		// The count includes the first link, so a pair seen three times reports 3.
		this.numOutEdges=1;//starts from 1
		this.edgeWeight = 0;
	}
	
	public int getA(){
		return this.parceiroA;
	}
	
	public int getB(){
		return this.parceiroB;
	}
	
	//Here it will keep a new information: how many duplicates if there are
	public void addOneEdge(){
		this.numOutEdges++;
	}
	
	public void setEdgeWeight(double weight){
		this.edgeWeight=weight;
	}
	
	public double getEdgeWeight(){
		return this.edgeWeight;
	}
	
	//Here it will keep a new information: how many duplicates if there are
	public int getNumOutEdges(){
		return this.numOutEdges;
	}
	
	
}
