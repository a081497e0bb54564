package com.quavivik.ralnotor.lib.quiz.model;

/**
 * An operation drawn between two corner points (line, rect, ellipse, arrow).
 */
public class ShapeOperationVO extends OperationVO {
	private static final long serialVersionUID = 1L;
	private int[] startPoint;
	private int[] stopPoint;

	public int[] getStartPoint() {
		return startPoint;
	}
	public void setStartPoint(int[] startPoint) {
		this.startPoint = startPoint;
	}
	public int[] getStopPoint() {
		return stopPoint;
	}
	public void setStopPoint(int[] stopPoint) {
		this.stopPoint = stopPoint;
	}
}
