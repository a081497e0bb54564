package com.quavivik.supermenu.controller;

import android.text.Layout;

import app.proto.FloatWindow;
import app.proto.SelectableTextView;

/**
 * Stand-in for the word-lookup SDK's selection controller (the SDK is not in this build): finds
 * the word under the tap and keeps it as the view's selection; no handles are drawn.
 */
public class SelectionCursorController {

    private final SelectableTextView selectable;
    private final FloatWindow menuView;

    public SelectionCursorController(SelectableTextView selectable, FloatWindow menuView) {
        this.selectable = selectable;
        this.menuView = menuView;
    }

    public void showSelection(int start, int end) {
        selectable.getSelectionInfo().set(start, end);
    }

    public void showCursor(int start, int end) {
        selectable.getSelectionInfo().set(start, end);
    }

    /**
     * Selects the word under the tap; false when the tap is on no word.
     */
    public boolean showSelection() {
        int offset = offsetAtCursor();
        CharSequence text = selectable.getText();
        if (offset < 0 || text == null || offset >= text.length() || SplitController.isSplitChar(text.charAt(offset))) {
            return false;
        }
        int start = offset;
        while (start > 0 && !SplitController.isSplitChar(text.charAt(start - 1))) {
            start--;
        }
        int end = offset;
        while (end < text.length() && !SplitController.isSplitChar(text.charAt(end))) {
            end++;
        }
        showSelection(start, end);
        return true;
    }

    /**
     * Puts the cursor at the tap; false when the view has no text laid out there.
     */
    public boolean showSelectionCursor() {
        int offset = offsetAtCursor();
        if (offset < 0) {
            return false;
        }
        showCursor(offset, offset);
        return true;
    }

    private int offsetAtCursor() {
        Layout layout = selectable.getLayout();
        if (layout == null) {
            return -1;
        }
        int line = layout.getLineForVertical((int) selectable.getCursorY());
        return layout.getOffsetForHorizontal(line, selectable.getCursorX());
    }
}
