/*
 * Pairs an element id with its content string; the no-argument constructor leaves the id at 0 and
 * the content null, while the other constructor sets both.
 */
package com.quavivik.ralnotor.business.tgroup.whiteboard.object;

import android.support.annotation.Keep;


@Keep
public class WBElementVo {
    private int elementId;
    private String elementContent;

    public WBElementVo() {}

    public WBElementVo(int id, String content) {
        elementId = id;
        elementContent = content;
    }

    public int getElementId() {
        return elementId;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public String getElementContent() {
        return elementContent;
    }

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }
}
