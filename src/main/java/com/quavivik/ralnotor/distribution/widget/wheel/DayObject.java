/*
 * Wraps a calendar date as a wheel-picker entry, keeping year, one-based month and day of month,
 * and shows one of these as text, chosen by format. format must run before getElementStr, which
 * otherwise returns null. The setters change the numbers but not the stored text until format runs
 * again.
 */
package com.quavivik.ralnotor.distribution.widget.wheel;

import com.quavivik.ralnotor.widget.wheelpicker.WheelPicker;

import java.util.Calendar;

/**
 * 日期展示实体
 */
public class DayObject implements WheelPicker.WheelDataElement {
    private String displayText;
    private int year;
    private int month;
    private int day;

    public DayObject(Calendar calendar) {
        // A null calendar leaves year, month and day at 0.
        if(calendar != null) {
            year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so January is stored as 1.
            month = calendar.get(Calendar.MONTH)+1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    public void format(DayType dayType) {
        if(dayType == DayType.YEAR) {
            this.displayText = String.format("" + year);
        } else if(dayType == DayType.MONTH) {
            // Month and day are zero-padded to two digits, so 3 becomes 03; the year is shown
            // without padding.
            this.displayText = String.format("%02d", month);
        } else if(dayType == DayType.DAY) {
            this.displayText = String.format("%02d", day);
        }
    }

    @Override
    public String getElementStr() {
        return displayText;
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

    public void setDay(int day){
        this.day = day;
    }

    public enum DayType {
        YEAR,MONTH,DAY;
    }
}
