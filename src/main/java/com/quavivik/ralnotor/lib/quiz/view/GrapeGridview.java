/*
 * A GridView that swallows every move event, so dragging cannot scroll the grid while taps still
 * reach it and its items.
 */
package com.quavivik.ralnotor.lib.quiz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * @desc 中断触摸事件控件
 */
public class GrapeGridview extends GridView {

    public GrapeGridview(Context context) {
        super(context);
    }

    public GrapeGridview(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public GrapeGridview(Context context, AttributeSet attr, int arg2) {
        super(context, attr, arg2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果滑动了中断事件分发
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true reports the move as handled without passing it to the grid or its
            // children.
            return true;
        } else {
            // 正常分发消息
            return super.dispatchTouchEvent(ev);
        }
    }
}
