package com.quavivik.ralnotor.lib.quiz.model;

/**
 * A ellipse between the start and stop points (type 5).
 */
public class EllipseOperationVO extends ShapeOperationVO {
	private static final long serialVersionUID = 1L;
}
