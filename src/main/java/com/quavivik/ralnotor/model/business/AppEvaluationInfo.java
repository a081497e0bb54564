/*
 * Holds the app rating prompt: a title, content text and a list of link items, all read-only here.
 * linkList stays null unless it is filled from outside.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class AppEvaluationInfo implements Serializable {
    private String title;
    private String content;
    private java.util.List<AppEvaluationItem> linkList;

    public String getContent() {
        return content;
    }

    public java.util.List<AppEvaluationItem> getLinkList() {
        return linkList;
    }

    public String getTitle() {
        return title;
    }

    /** The server config switches the rating prompt off with noOpen. */
    private boolean noOpen;

    public boolean isNoOpen() {
        return noOpen;
    }
}
