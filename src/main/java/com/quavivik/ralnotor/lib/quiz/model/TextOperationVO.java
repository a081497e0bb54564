/*
 * Text operation bean holding a font value, start and stop coordinates as int arrays, and the text
 * itself.
 */
package com.quavivik.ralnotor.lib.quiz.model;

public class TextOperationVO extends OperationVO {

	private static final long serialVersionUID = -6853579424856436180L;
	private int  font;
	/**
	 * Both arrays are stored and returned as the same references, so a caller changing them
	 * changes this object.
	 */
	private int[] startPoint;
	private int[] stopPoint;
	private String text;
	
	
	public int getFont() {
		return font;
	}
	public void setFont(int font) {
		this.font = font;
	}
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
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
	

}
