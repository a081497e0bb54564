/*
 * Converts between date strings in a few fixed patterns and Date values or timestamps, mostly the
 * pattern yyyy-MM-dd'T'HH:mm:ssZ with a signed four-digit offset such as +0800. Every method
 * builds its own SimpleDateFormat instances per call, so no formatter state is shared between
 * calls. Most converters catch ParseException and format the current time instead, so bad input
 * yields a "now" result. The weekday and hour-minute helpers let parse errors propagate to the
 * caller.
 */
package app.proto

import com.quavivik.ralnotor.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 日期工具类
 */
class DateUtils {
    
    companion object {
        
        /**
         * 格式化时间戳
         */
        fun formatMillis(millis: Long): String {
            // The Z letter writes the device time zone's offset, e.g. +0800, after the local clock
            // time.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            return format.format(Date(millis))
        }
        
        /**
         * 转换为ISO日期时间格式
         */
        fun toIsoDateTime(sourceDate: String): String {
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd")
            val targetFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            // A date-only input parses as local midnight; on failure the current time is formatted
            // instead.
            val date = try {
                sourceFormat.parse(sourceDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
            return targetFormat.format(Date(date?.time ?: System.currentTimeMillis()))
        }
        
        /**
         * 转换为不带时区的ISO日期时间格式
         */
        fun toIsoDateTimeNoZone(sourceDate: String): String {
            // The instant is re-rendered in the device time zone with no zone suffix, so an input
            // carrying another offset comes back with a shifted clock time.
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            val targetFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val date = try {
                sourceFormat.parse(sourceDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
            return targetFormat.format(Date(date?.time ?: System.currentTimeMillis()))
        }
        
        /**
         * 标准化ISO日期时间格式
         */
        fun normalizeIsoDateTime(sourceDate: String): String {
            // Source and target share one pattern, so this only re-renders the instant in the
            // device offset: an input at +0000 returns shifted to local time, and unparseable text
            // becomes now.
            val targetFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            val date = try {
                sourceFormat.parse(sourceDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
            return targetFormat.format(Date(date?.time ?: System.currentTimeMillis()))
        }
        
        /**
         * 获取日期字符串
         */
        fun toDateString(sourceDate: String): String {
            // Keeps only the local calendar day of the instant, which can differ from the input's
            // own date when its offset differs from the device's.
            val targetFormat = SimpleDateFormat("yyyy-MM-dd")
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            val date = try {
                sourceFormat.parse(sourceDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                null
            }
            return targetFormat.format(Date(date?.time ?: System.currentTimeMillis()))
        }
        
        /**
         * 解析ISO日期时间字符串为Date对象
         */
        fun parseIsoDateTime(sourceDate: String): Date {
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            // A failed parse returns a fresh Date(), i.e. the current time; the trailing elvis
            // covers the platform-typed null result.
            return try {
                sourceFormat.parse(sourceDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                Date()
            } ?: Date()
        }
        
        /**
         * 解析日期字符串为Date对象
         */
        fun parseDate(sourceDate: String): Date {
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd")
            return try {
                sourceFormat.parse(sourceDate)
            } catch (e: ParseException) {
                e.printStackTrace()
                Date()
            } ?: Date()
        }
        
        /**
         * 格式化日期字符串
         */
        fun formatDate(year: Int, month: Int, day: Int): String {
            // Fields are not zero-padded, so month 3 and day 5 give "-3-5" rather than "-03-05".
            return String.format("%d-%d-%d", year, month, day)
        }
        
        /**
         * 获取星期名称
         */
        fun getWeekdayName(date: String): String {
            val calendar = Calendar.getInstance()
            calendar.time = SimpleDateFormat("yyyy-MM-dd").parse(date)
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the else branch only keeps
            // the when exhaustive.
            return when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> getString4(R.string.timetable_sunday)
                Calendar.MONDAY -> getString4(R.string.timetable_monday)
                Calendar.TUESDAY -> getString4(R.string.timetable_tuesday)
                Calendar.WEDNESDAY -> getString4(R.string.timetable_wednesday)
                Calendar.THURSDAY -> getString4(R.string.timetable_thursday)
                Calendar.FRIDAY -> getString4(R.string.timetable_friday)
                Calendar.SATURDAY -> getString4(R.string.timetable_saturday)
                else -> getString4(R.string.timetable_sunday)
            }
        }
        
        /**
         * 获取时间（时:分）
         */
        fun getTimeHourMinute(sourceDate: String?): String {
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            val targetFormat = SimpleDateFormat("HH:mm")
            // Null or blank input gives "00:00"; other text that does not match the pattern throws
            // ParseException.
            return if (sourceDate.isNullOrBlank()) {
                "00:00"
            } else {
                targetFormat.format(sourceFormat.parse(sourceDate))
            }
        }
        
        /**
         * 格式化日期时间（时:分）
         */
        @Throws(ParseException::class)
        fun formatDateTimeHourMinute(sourceDate: String?): String {
            val sourceFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // Null or blank input gives the epoch-based placeholder "1970-01-01 00:00"; any other
            // text is parsed and its failures reach the caller.
            return if (sourceDate.isNullOrBlank()) {
                "1970-01-01 00:00"
            } else {
                targetFormat.format(sourceFormat.parse(sourceDate))
            }
        }
        
        /**
         * 检查日期时间字符串是否有效
         */
        fun isValidDateTime(dateTime: String?): Boolean {
            if (dateTime.isNullOrEmpty()) return false
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            // parse(String) accepts a matching prefix and is lenient by default, so trailing text
            // and out-of-range fields still count as valid.
            return try {
                format.parse(dateTime)
                true
            } catch (e: ParseException) {
                false
            }
        }
        
        /**
         * 两个字符串均非空，且本地保存的值与 date2 的比较不成立时返回 true
         */
        fun isDifferentUser(date1: String?, date2: String?): Boolean {
            // The stored server time is rendered in local "yyyy-MM-dd HH:mm:ss" form before it is
            // passed with date2 to DateTimeUtils.isAfterDateTime.
            return if (date1.isNullOrEmpty() || date2.isNullOrEmpty()) false
            else !DateTimeUtils.isAfterDateTime(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(AppPreferences.getInstance().serverTime)), date2)
        }

        /**
         * ISO日期时间所在的日期（yyyy-MM-dd），空值为空串
         */
        fun toDayKey(dateTime: String?): String {
            // Empty input returns early because toDateString would otherwise format the current
            // day.
            return if (dateTime.isNullOrEmpty()) "" else toDateString(dateTime)
        }

        /**
         * ISO结束时间已过去时返回 true；无效时间为 false
         */
        fun isEnded(endDate: String?): Boolean {
            // isValidDateTime runs first and rejects null, so the !! cannot throw; an end time
            // equal to now does not count as ended.
            return isValidDateTime(endDate) && parseIsoDateTime(endDate!!).time < System.currentTimeMillis()
        }

        /**
         * 某月（从1起，越界的月份滚动到前后年）的第 day 天
         */
        fun offsetDate(year: Int, realMonth: Int, day: Int): Date {
            val calendar = Calendar.getInstance()
            // clear() zeroes hour, minute, second and millisecond, giving local midnight; leniency
            // turns realMonth 13 into January of year + 1 and realMonth 0 into December of year -
            // 1.
            calendar.clear()
            calendar.set(year, realMonth - 1, day)
            return calendar.time
        }
    }
    
}
