/*
 * A RelativeLayout that only inflates the view-all footer layout into itself; all three
 * constructors end in that same inflation.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.group.R;

/**
 * @description: 查看全部按钮
 */

public class GroupContentAllProgrammeFooterView extends RelativeLayout {

    public GroupContentAllProgrammeFooterView(Context context) {
        this(context, null);
    }

    public GroupContentAllProgrammeFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupContentAllProgrammeFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // With attachToRoot set to true, the layout's views become direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.cc_group_content_all_programme_footer, this, true);
    }
}
