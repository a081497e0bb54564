/*
 * Extends ListView with a switch that stops the list from intercepting touch events meant for its
 * children, and a way to end a running fling from outside.
 */
package com.quavivik.ralnotor.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InterceptTouchListView extends ListView {
    private boolean scrollEnabled = true;

    public InterceptTouchListView(Context context) {
        super(context);
    }

    public InterceptTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置滚动状态
     *
     * @param enabled 是否可用
     */
    public void setEnabledScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false hands every gesture to the children instead of letting the list take it
        // over as a scroll.
        if (!scrollEnabled) return false;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 强制停止当前ListView的快速滚动
     */
    public void stopFling() {
        Field f;
        try {
            // Reaches the private fling runnable of AbsListView by reflection and calls its
            // endFling; any failure, such as a missing field or a null runnable, is swallowed and
            // the call does nothing.
            f = AbsListView.class.getDeclaredField("mFlingRunnable");
            f.setAccessible(true);
            Method m = f.getType().getDeclaredMethod("endFling");
            m.setAccessible(true);
            m.invoke(f.get(this));
        } catch (Exception ignored) {
        }
    }
}
