/*
 * Carries a page number, an element id and a content string, all read-only; the ints read 0 and
 * content null until filled.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class TGroupLaserPenNotify implements Serializable {
    private int page;
    private int elementId;
    private String content;

    public String getContent() {
        return content;
    }

    public int getElementId() {
        return elementId;
    }

    public int getPage() {
        return page;
    }
}
