package com.quavivik.ralnotor.lib.quiz.model;

/**
 * A rectangle between the start and stop points (type 4).
 */
public class RectOperationVO extends ShapeOperationVO {
	private static final long serialVersionUID = 1L;
}
