package com.quavivik.ralnotor.widget.popwindow;

/**
 * A text-only row, shown by ListTextPopWindowAdapter.
 */
public class PopWindowTextItem extends PopWindowItem {

    public PopWindowTextItem() {
    }

    public PopWindowTextItem(String text) {
        super(text);
    }
}
