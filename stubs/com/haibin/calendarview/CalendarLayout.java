// Stand-in for haibin CalendarView's CalendarLayout: a vertical layout that shows its CalendarView as a month (expanded) or one week (shrunk).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    /** A content view that tells whether it is scrolled to its top. */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }

    private boolean expand = true;
    private boolean onlyWeek;
    private boolean gestureDisabledInContent;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean expand() {
        if (onlyWeek) {
            return false;
        }
        expand = true;
        apply();
        return true;
    }

    public boolean shrink() {
        expand = false;
        apply();
        return true;
    }

    public void setOnlyWeekShowMode() {
        onlyWeek = true;
        shrink();
    }

    public void setWeenMonthShowMode() {
        onlyWeek = false;
    }

    public void setGestureModeDisableInContentView(boolean disabled) {
        gestureDisabledInContent = disabled;
    }

    private float downY;

    /** A drag down shows the month, a drag up one week, as the library's layout does (not from a content view asked to keep its gestures). */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        float dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        boolean inContent = getChildCount() > 1 && downY >= getChildAt(0).getBottom();
        return event.getAction() == MotionEvent.ACTION_MOVE && !(inContent && gestureDisabledInContent)
                && (dy > slop && !expand && !onlyWeek || dy < -slop && expand);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getY() > downY) {
                expand();
            } else {
                shrink();
            }
        }
        return true;
    }

    private void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                ((CalendarView) child).setWeekMode(!expand);
            }
        }
    }
}
