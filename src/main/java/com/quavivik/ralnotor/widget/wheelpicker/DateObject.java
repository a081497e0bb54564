/*
 * Wraps one wheel entry: a calendar day, or a single hour or minute, plus the label that
 * getElementStr hands to the wheel. The Calendar constructors fill year, 1-based month, day and
 * weekday and build a Chinese-style date label. The int constructor fills only an hour or a minute
 * and labels it with the bare number. The pop-up selectors build lists of these and read the
 * numbers back when an item is selected.
 */
package com.quavivik.ralnotor.widget.wheelpicker;

import android.util.Log;

import java.util.Calendar;

public class DateObject implements WheelPicker.WheelDataElement {
    private String stringValue;
    private int hour;
    private int minute;
    private int year;
    private int month;
    private int day;
    private int week;
    private boolean isShowYear;

    public DateObject(Calendar calendar) {
        this(calendar, false);
    }

    public DateObject(Calendar calendar, boolean isShowYear) {
        this.isShowYear = isShowYear;
        if (null != calendar) {
            year = calendar.get(Calendar.YEAR);
            // Calendar months are 0-based, so January is stored as 1; with a null calendar every
            // date field stays 0.
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            week = calendar.get(Calendar.DAY_OF_WEEK);
            Log.d("DateObject", "year:" + year + "month:" + month + "day:" + day + "week:" + week);
        }

        // Month and day are zero-padded, so month 3, day 7 gives 03月07日, then two spaces and the
        // weekday label; the unpadded year is prefixed only when isShowYear is set.
        if (isShowYear)
            stringValue = String.format("%d", year) + "年" + String
                    .format("%02d", month) + "月" + String.format("%02d", day) + "日  " +
                    getDayOfWeekCN(week);
        else
            stringValue = String.format("%02d", month) + "月" + String.format("%02d", day) + "日  " +
                    getDayOfWeekCN(week);
    }

    /**
     * Sets only the hour or only the minute, as hasHour chooses; the other stays 0. Values wrap,
     * so hour 25 becomes 1 and minute 65 becomes 5, which lets callers pass a start value plus an
     * offset. Passing -1 skips the assignment and leaves the label null.
     */
    public DateObject(int hour, int minute, boolean hasHour) {
        if (hasHour) {
            if (hour != - 1) {
                if (hour >= 24)
                    this.hour = hour % 24;
                else
                    this.hour = hour;
                stringValue = String.valueOf(this.hour);
            }
        } else {
            if (minute != - 1) {
                if (minute >= 60)
                    this.minute = minute % 60;
                else
                    this.minute = minute;
                stringValue = String.valueOf(this.minute);
            }
        }

    }

    @Override
    public String getElementStr() {
        return stringValue;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values 1 (Sunday) through 7 (Saturday) to Chinese labels; any
     * other value, such as the 0 left by a null calendar, returns null.
     */
    private String getDayOfWeekCN(int week) {

        String dayOfWeek = null;
        Log.d("DataObject", "day of week:" + week);
        switch (week) {
            case 1:
                dayOfWeek = "周日";
                break;
            case 2:
                dayOfWeek = "周一";
                break;
            case 3:
                dayOfWeek = "周二";
                break;
            case 4:
                dayOfWeek = "周三";
                break;
            case 5:
                dayOfWeek = "周四";
                break;
            case 6:
                dayOfWeek = "周五";
                break;
            case 7:
                dayOfWeek = "周六";
                break;
        }

        return dayOfWeek;
    }
}
