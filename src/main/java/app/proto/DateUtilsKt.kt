/*
 * Calendar and time-display helpers: building a calendar from millis, checking for today or the
 * current year, picking a greeting by hour and labelling a duration in minutes and seconds.
 */
package app.proto

import com.quavivik.hsutils.R
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 工具类
 */

fun getCalendar(time: Long): Calendar {
    // The calendar starts in the default time zone and locale, then its millis are replaced.
    return Calendar.getInstance().apply {
        this.timeInMillis = time
    }
}

fun isToday(timeStamp: Long): Boolean = CalendarUtils.isToday(getCalendar(timeStamp))


fun isThisYear(timeStr: String?): Boolean {
	val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
	val time = timeStr?.let {
		// Only the first 19 characters are kept, the length of the pattern's output, so any
		// trailing fraction or zone suffix is dropped before parsing.
		if (it.length >= 19) {
			it.substring(0, 19)
		} else {
			it
		}
	}
	// A null or unparsable string throws inside the try and yields false.
	return try {
		val date = sdf.parse(time)
		val calendar = Calendar.getInstance().apply {
			timeInMillis = date.time
		}
		return calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
	} catch (e: Exception) {
		false
	}
}

fun getGreeting(): String {
    val c = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    // Branches are checked in order, so hour 21 gives evening and only hours 22 and 23 reach
    // night.
    return when(c) {
        in 0..12 -> getString4(R.string.activity_splash_greet_morning)
        in 13..16 -> getString4(R.string.activity_splash_greet_afternooon)
        in 17..21 -> getString4(R.string.activity_splash_greet_evening)
        in 21..23 -> getString4(R.string.activity_splash_greet_night)
        else -> getString4(R.string.activity_splash_greet_morning)
    }
}

/**
 * Takes seconds: 125 gives 2‘5“, because seconds are not zero-padded; a negative value gives 0“.
 */
fun formatDuration(duration: Int) : String{
	if (duration < 0) return "0“"
	if (duration > 60 * 60) return "59‘59“"
	
	val minute = duration / 60
	val second = duration - minute * 60
	val formatTime = if (minute == 0) {
		"$second“"
	}else {
		"$minute‘$second“"
	}
	
	return formatTime
}
