// Stand-in for haibin CalendarView's com.haibin.calendarview.CalendarView: a month grid (or one week) with selection,
// scheme marks and month/select listeners; the month and week view classes come from the app:month_view / app:week_view attributes.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class CalendarView extends FrameLayout {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    Map<String, Calendar> mSchemeDates;
    Calendar mSelected;
    private final MonthView monthView;
    private final WeekView weekView;
    private boolean weekMode;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthView = (MonthView) create(context, attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "month_view"), true);
        weekView = (WeekView) create(context, attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "week_view"), false);
        monthView.mParent = this;
        weekView.mParent = this;
        addView(monthView);
        addView(weekView);
        weekView.setVisibility(GONE);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mSelected = new Calendar();
        mSelected.setYear(now.get(java.util.Calendar.YEAR));
        mSelected.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mSelected.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        monthView.setMonth(mSelected.getYear(), mSelected.getMonth());
        weekView.setWeek(mSelected);
    }

    private static BaseView create(Context context, String className, boolean month) {
        if (className != null) {
            try {
                return (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + className, e);
            }
        }
        return month ? new DefaultMonthView(context) : new DefaultWeekView(context);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            // the first selection (today) comes once the calendar is laid out, as the library's
            // month pager reports it: after its owner has finished setting itself up
            post(new Runnable() {
                @Override
                public void run() {
                    if (selectListener != null) {
                        selectListener.onCalendarSelect(mSelected, false);
                    }
                }
            });
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
        if (listener != null) {
            // and the month first shown, as the library's month pager reports its first page
            post(new Runnable() {
                @Override
                public void run() {
                    if (monthChangeListener != null) {
                        monthChangeListener.onMonthChange(mSelected.getYear(), mSelected.getMonth());
                    }
                }
            });
        }
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemeDates = schemes;
        monthView.invalidate();
        weekView.invalidate();
    }

    public int getSelectedYear() {
        return mSelected.getYear();
    }

    public int getSelectedMonth() {
        return mSelected.getMonth();
    }

    public int getSelectedDay() {
        return mSelected.getDay();
    }

    /** The next month (the next week when shrunk to one); its first day is selected, or today in today's month. */
    public void scrollToNext(boolean smoothScroll) {
        // smoothScroll is ignored: the change is immediate, with none of the library's page
        // animation.
        scrollBy(1);
    }

    public void scrollToPre(boolean smoothScroll) {
        scrollBy(-1);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        scrollToCurrent();
    }

    private void scrollBy(int pages) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.util.Calendar now = (java.util.Calendar) c.clone();
        c.clear();
        if (weekMode) {
            c.set(mSelected.getYear(), mSelected.getMonth() - 1, mSelected.getDay() + 7 * pages);
        } else {
            c.set(mSelected.getYear(), mSelected.getMonth() - 1 + pages, 1);
            if (c.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR) && c.get(java.util.Calendar.MONTH) == now.get(java.util.Calendar.MONTH)) {
                c = now;
            }
        }
        Calendar day = new Calendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        select(day, false);
    }

    public void hideLoading() {
    }

    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        select(today, false);
    }

    /**
     * Dates are not checked against a range, so onCalendarOutOfRange is never called; the library
     * calls it, instead of selecting, for a day outside its min/max range.
     */
    void select(Calendar calendar, boolean isClick) {
        boolean monthChanged = calendar.getYear() != mSelected.getYear() || calendar.getMonth() != mSelected.getMonth();
        mSelected = calendar;
        if (monthChanged) {
            monthView.setMonth(calendar.getYear(), calendar.getMonth());
        }
        weekView.setWeek(calendar);
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(calendar.getYear(), calendar.getMonth());
        }
    }

    void setWeekMode(boolean week) {
        if (weekMode == week) {
            return;
        }
        weekMode = week;
        monthView.setVisibility(week ? GONE : VISIBLE);
        weekView.setVisibility(week ? VISIBLE : GONE);
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(!week);
        }
    }

    static class DefaultMonthView extends MonthView {
        DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(android.graphics.Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, 4, mSchemePaint);
        }

        @Override
        protected void onDrawText(android.graphics.Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    static class DefaultWeekView extends WeekView {
        DefaultWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(android.graphics.Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(android.graphics.Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight * 0.85f, 4, mSchemePaint);
        }

        @Override
        protected void onDrawText(android.graphics.Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                    isSelected ? mSelectTextPaint : mCurMonthTextPaint);
        }
    }
}
