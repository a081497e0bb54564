/*
 * One hot search word with its link and position; only position can be set, so a list can renumber
 * its entries after loading.
 */
package com.quavivik.ralnotor.model.search;

import java.io.Serializable;

public class HotWordInfo implements Serializable {
    private int position;
    private String hotWord;
    private String link;

    public String getHotWord() {
        return hotWord;
    }

    public String getLink() {
        return link;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
