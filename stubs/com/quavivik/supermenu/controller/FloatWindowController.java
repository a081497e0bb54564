package com.quavivik.supermenu.controller;

import android.content.Context;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.proto.AbsFloatWindow;
import app.proto.FloatWindow;
import app.proto.MenuView;
import app.proto.SelectableTextView;

/**
 * Stand-in for the word-lookup SDK's popup controller (the SDK and its dictionary service are not
 * in this build): the context menu over a text view, and the lookup window, which shows the
 * selected word only.
 */
public class FloatWindowController {

    private final SelectableTextView selectable;
    private final MenuView menuView = new MenuView();
    private final AbsFloatWindow loadingView = new AbsFloatWindow() {
        @Override
        public PopupWindow createPopupWindow(Context context, PopupWindow predecessor) {
            TextView word = new TextView(context);
            return new PopupWindow(word, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    };
    private boolean inited;

    public FloatWindowController(SelectableTextView selectable) {
        this.selectable = selectable;
    }

    public FloatWindow getMenuView() {
        return menuView;
    }

    public FloatWindow getLoadingView() {
        return loadingView;
    }

    public boolean isInited() {
        return inited;
    }

    public void init(SelectableTextView selectable) {
        menuView.attach(selectable);
        loadingView.attach(selectable);
        inited = true;
    }

    public boolean isShowing() {
        return inited && (menuView.isVisible() || loadingView.isVisible());
    }

    public void hideCursor() {
        menuView.dismiss();
        loadingView.dismiss();
    }

    /**
     * Shows the lookup window with the selected word under the text view.
     */
    public void onSearchEvent(String language) {
        CharSequence selected = selectable.getSelectedText();
        ((TextView) loadingView.getPopupWindow().getContentView()).setText(selected == null ? "" : selected);
        loadingView.showAsDropDown(selectable, 0, 0, Gravity.START);
    }

    public void showContextMenu() {
        menuView.showAsDropDown(selectable, 0, 0, Gravity.START);
    }
}
