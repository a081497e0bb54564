package com.quavivik.ralnotor.lib.quiz.model;

import java.io.Serializable;

/**
 * One drawing operation on a courseware page: its type (2 brush, 3 line, 4 rect, 5 ellipse,
 * 6 text, 8 arrow), pen width and colour.
 */
public class OperationVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int type;
	private int pen;
	private int color;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getPen() {
		return pen;
	}
	public void setPen(int pen) {
		this.pen = pen;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
}
