/*
 * Shows a fixed tip layout in a stateless popup with a transparent background that closes on
 * outside touches, while callers position and show it.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.quavivik.ralnotor.weike.R;

/**
 * 发布微课的提示气泡窗口
 */

public class ReleaseLessonTipPopupWindow extends PopupWindow {

    public ReleaseLessonTipPopupWindow(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.cc_weike_pop_release_tip, null));
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
