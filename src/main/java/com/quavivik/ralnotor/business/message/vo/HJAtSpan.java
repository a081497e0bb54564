/*
 * Colors a run of text through ForegroundColorSpan and also carries the AtElement that the run
 * stands for, plus a content string. Both can be read and replaced through getters and setters.
 */
package com.quavivik.ralnotor.business.message.vo;

import android.text.style.ForegroundColorSpan;
import android.support.annotation.Keep;


@Keep
public class HJAtSpan extends ForegroundColorSpan {


    private AtElement atElement;
    private String content;


    /**
     * Sets only the color, so atElement and content stay null until their setters are called.
     */
    public HJAtSpan(int color) {
        super(color);
    }


    public HJAtSpan(AtElement atElement, String content, int color) {
        super(color);
        this.atElement = atElement;
        this.content = content;
    }


    public AtElement getAtElement() {
        return atElement;
    }


    public void setAtElement(AtElement atElement) {
        this.atElement = atElement;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }
}
