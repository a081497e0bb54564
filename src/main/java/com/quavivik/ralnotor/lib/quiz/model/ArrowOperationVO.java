package com.quavivik.ralnotor.lib.quiz.model;

/**
 * A arrow between the start and stop points (type 8).
 */
public class ArrowOperationVO extends ShapeOperationVO {
	private static final long serialVersionUID = 1L;
}
