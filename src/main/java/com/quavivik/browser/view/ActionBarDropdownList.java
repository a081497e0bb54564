/*
 * Draws the rows of the action bar's popup list. Each NavigatorInfo becomes a TextView showing its
 * title, and a row handed back by the list is reused when it is already a TextView.
 */
package com.quavivik.browser.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.js.model.NavigatorInfo;

/**
 * The drop-down of the action bar's "more" button: one row per page action, showing its title.
 */
public class ActionBarDropdownList extends PopupList<NavigatorInfo> {

    public ActionBarDropdownList(Context context) {
        super(context);
    }

    @Override
    public View getItemView(int position, NavigatorInfo item, View view, ViewGroup parent) {
        TextView textView = view instanceof TextView ? (TextView) view : new TextView(getContext());
        // Converts 12 dp to pixels for the current screen density, for example 36 px at density
        // 3.0. The cast truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(item.getTitle());
        return textView;
    }
}
