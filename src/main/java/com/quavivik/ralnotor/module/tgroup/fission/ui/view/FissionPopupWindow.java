/*
 * Wraps a PopupWindow around one layout. The layout is inflated with no parent, so its root layout
 * parameters are not applied, and sizing and showing are left to the caller.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.quavivik.ralnotor.R;

public class FissionPopupWindow extends PopupWindow {

    public FissionPopupWindow(Context context) {
        super();
        View contentView = LayoutInflater.from(context).inflate(R.layout.cc_uikit_single_pop_layout, null);
        setContentView(contentView);
    }
}
