package com.quavivik.ralnotor.lib.quiz.model;

/**
 * A line between the start and stop points (type 3).
 */
public class LineOperationVO extends ShapeOperationVO {
	private static final long serialVersionUID = 1L;
}
