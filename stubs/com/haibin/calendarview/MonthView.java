// Stand-in for haibin CalendarView's MonthView: draws a month as a 6 x 7 grid through the subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * Unlike the library, whose fit-month mode can show fewer rows, this stub always lays out six
 * rows.
 */
public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    int rowCount() {
        return 6;
    }

    void setMonth(int year, int month) {
        mItems.clear();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Weeks here always begin on Sunday, while the library can also start them on Monday or
        // Saturday.
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 42; i++) {
            Calendar day = new Calendar();
            day.setYear(c.get(java.util.Calendar.YEAR));
            day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getMonth() == month);
            mItems.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    @Override
    void drawItem(Canvas canvas, Calendar calendar, int x, int y) {
        boolean scheme = hasScheme(calendar);
        boolean selected = isSelected(calendar);
        if (selected) {
            boolean drawScheme = onDrawSelected(canvas, calendar, x, y, scheme);
            if (drawScheme && scheme) {
                onDrawScheme(canvas, calendar, x, y);
            }
        } else if (scheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, scheme, selected);
    }
}
