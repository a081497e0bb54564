package com.quavivik.ralnotor.widget.popwindow;

/**
 * One row of a ListPopWindow: the text it shows.
 */
public class PopWindowItem {

    private String text;

    public PopWindowItem() {
    }

    public PopWindowItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
