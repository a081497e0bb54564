// Stand-in for haibin CalendarView's CalendarLayout: a vertical layout that shows its CalendarView as a month (expanded) or one week (shrunk).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

    private void apply() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                ((CalendarView) child).setWeekMode(!expand);
            }
        }
    }
}
