/*
 * Holds one text element: its content, its font size, and two int-array points for its box. The
 * class stores the arrays as given and does not check their length or that one point lies before
 * the other.
 */
package com.quavivik.ralnotor.business.tgroup.ppt.object;

import android.support.annotation.Keep;


@Keep
public class TextElementVo extends ElementVo {

    private static final long serialVersionUID = -6853579424856436180L;

    /** 文字内容 */
    private String text; /* 内容 */

    /** 字号 */
    private int font;

    /** 左上角，右下角点坐标 */
    private int[] startPoint;
    private int[] stopPoint;

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    /**
     * Arrays are returned and stored by reference, so a caller that changes an element changes
     * this object's point too.
     */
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
