/*
 * Holds one edge's endpoints and drawing values. The constructor gives every value a default, and
 * a loader can then override each one through its setter.
 */
package reder.application.graph;

import java.awt.Color;

/**
 * Holds one edge between two nodes, given by their indices in MainFrame.NodeList, with the line,
 * arrow and weight values that LoadData reads for it.
 */
public class EdgeBank {

	/**
	 * These are positions in MainFrame.NodeList, not node ids; GraphTask reads them through getA
	 * and getB.
	 */
	protected int nodeA;
	protected int nodeB;
	/**
	 * Fixed at construction and never changed afterwards.
	 */
	private final int edgeID;
	private float lineWidth,arrowLength,arrowAngle;
	private String lineType;
	private int arrowDirection;
	private Color edgeColor;
	private double edgeWeight;
	private boolean isDefaultContainerEdge;

	public EdgeBank(int nodeA, int nodeB, int edgeID) {
		this.nodeA = nodeA;
		this.nodeB = nodeB;
		this.edgeID = edgeID;
		lineWidth = 1;
		lineType = "SOLID";
		arrowDirection = 0;
		edgeColor = new Color(153,153,255);
		edgeWeight = 0;
		arrowLength = 10;
		arrowAngle = 45;
		// This stays true until setDefaultContainerEdge is called.
		isDefaultContainerEdge = true;
	}

	public int getA() {
		return nodeA;
	}

	public int getB() {
		return nodeB;
	}

	/**
	 * Width and line type are always set together.
	 */
	public void setLine(float width, String lineType) {
		lineWidth = width;
		this.lineType = lineType;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setArrowDirection(int direction) {
		arrowDirection = direction;
	}

	public void setColor(Color edgeColor) {
		this.edgeColor = edgeColor;
	}

	public Color getColor() {
		return edgeColor;
	}

	public void setWeight(double weight) {
		edgeWeight = weight;
	}

	public void setArrowLength(float length) {
		arrowLength = length;
	}

	public void setArrowAngle(float angle) {
		arrowAngle = angle;
	}

	public void setDefaultContainerEdge(boolean status) {
		isDefaultContainerEdge = status;
	}

}
