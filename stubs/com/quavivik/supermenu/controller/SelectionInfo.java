package com.quavivik.supermenu.controller;

/**
 * Stand-in for the word-lookup SDK's selection record: the selected range of a text view.
 */
public class SelectionInfo {

    public int start;
    public int end;
    public boolean selected;

    public void set(int start, int end) {
        this.start = start;
        this.end = end;
        this.selected = false;
    }

    /**
     * Marks the range as chosen for a lookup.
     */
    public void select() {
        selected = true;
    }
}
