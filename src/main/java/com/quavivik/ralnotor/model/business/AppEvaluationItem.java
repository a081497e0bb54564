/*
 * One link of the rating prompt: the text to show and its URL, both read-only.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class AppEvaluationItem implements Serializable {
    private String linkTitle;
    private String linkUrl;

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
