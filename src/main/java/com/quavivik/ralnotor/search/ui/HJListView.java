/*
 * Gives a ListView a height spec that lets it measure every row instead of scrolling, so the list
 * shows its full content inside a scrolling parent. It also logs when the view is detached from
 * its window.
 */
package com.quavivik.ralnotor.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.proto.Logger4;

public class HJListView extends ListView{

    public HJListView(Context context) {
        super(context);
    }

    public HJListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HJListView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //exclusive exsiting Spec flag,MeasureSpec.AT_MOST
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The width spec passes through unchanged. Integer.MAX_VALUE >> 2 keeps the size clear of
        // the two mode bits in a MeasureSpec, so ListView adds up the heights of all its rows.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Only a debug log is added to the normal detach handling.
        Logger4.d("DDDD####", "onDetachedFromWindow");
    }
}
