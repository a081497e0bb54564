/*
 * Date helpers that put epoch milliseconds into a Calendar in the default time zone and test
 * whether a moment falls on the current day or in the current year.
 */
package app.proto

import java.text.SimpleDateFormat
import java.util.Calendar

fun toCalendar(time: Long): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = time
    return calendar
}

fun isToday(time: Long): Boolean {
    // Compares the year and the day of the year, so only the current calendar day counts as
    // today.
    val calendar = toCalendar(time)
    val now = Calendar.getInstance()
    val day = calendar.get(Calendar.DAY_OF_YEAR)
    val currentDay = now.get(Calendar.DAY_OF_YEAR)
    return day == currentDay && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
}

fun isThisYear(time: String?): Boolean {
    // Only the first 19 characters, up to the seconds, are read, and parsing uses the device time
    // zone.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    val dateStr = if (time?.length ?: 0 < 19) time else time?.substring(0, 19)
    try {
        return format.parse(dateStr).let {
            val currentYear = toCalendar(it.time).get(Calendar.YEAR)
            val year = Calendar.getInstance().get(Calendar.YEAR)

            currentYear == year
        }
    } catch (e: Exception) {
        // Null or unparseable input ends up here, so such values never count as this year.
        return false
    }
}
