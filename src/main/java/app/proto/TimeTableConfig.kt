/*
 * Maps weekday and month numbers to localized names from string-array resources and sorts the
 * current clock time into a day period. The period boundaries are fixed minute-of-day values held
 * in the companion.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.module.timetable.calendar.TimeQuantum
import java.util.Calendar

/**
 * 时间表配置
 */
class TimeTableConfig {
    
    /**
     * Boundaries count minutes since midnight: 420 is 07:00, 660 is 11:00, 900 is 15:00 and 1140
     * is 19:00.
     */
    companion object {
        
        /** 早晨开始时间 */
        private var morningStart = 420
        
        /** 中午开始时间 */
        private var noonStart = 660
        
        /** 下午开始时间 */
        private var afternoonStart = 900
        
        /** 晚上开始时间 */
        private var eveningStart = 1140
        
        /**
         * 获取星期名称
         */
        fun getWeekName(dayOfWeek: Int, context: Context?): String? {
            val weekDayList = context?.resources?.getStringArray(R.array.week_array)
            if (weekDayList != null && weekDayList.size == 7 && dayOfWeek >= 1) {
                // dayOfWeek is used directly as the array index, with no offset applied.
                return weekDayList[dayOfWeek]
            }
            // A null context yields null; an array that is not seven entries long or a number
            // below 1 falls back to the first entry.
            return weekDayList?.get(0)
        }
        
        /**
         * 获取月份名称
         */
        fun getMonthName(month: Int, context: Context?): String? {
            val monthList = context?.resources?.getStringArray(R.array.month_array)
            if (monthList != null && monthList.size == 12 && month >= 1) {
                // Months are 1-based here, so month 1 reads index 0.
                return monthList[month - 1]
            }
            return monthList?.get(0)
        }
        
        /**
         * 获取当前时间段
         */
        fun getCurrentTimeQuantum(): TimeQuantum {
            val calendar = Calendar.getInstance()
            // Current local time in minutes since midnight; for example, 14:30 gives 870, which
            // lies in the NOON range 660..899.
            val time = calendar[Calendar.HOUR_OF_DAY] * 60 + calendar[Calendar.MINUTE]
            // Times before 07:00 (minutes 0..419) fall through to EVENING, as do times from 19:00
            // onward.
            return if (morningStart <= time && noonStart - 1 >= time) {
                TimeQuantum.MORNING
            } else if (noonStart <= time && afternoonStart - 1 >= time) {
                TimeQuantum.NOON
            } else if (afternoonStart <= time && eveningStart - 1 >= time) {
                TimeQuantum.AFTERNOON
            } else TimeQuantum.EVENING
        }
    }
}
