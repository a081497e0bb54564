/*
 * Stores a millisecond offset in preferences and adds it to the device clock to give server time.
 * Without a stored offset, the result is plain local time.
 */
package app.proto

import com.quavivik.common.preference.PreferenceHelper

object ServerTimeOffset {

    fun setTimeOffset(localTimeOffset: Long) {
        PreferenceHelper.getInstance(AppConfig5.getInstance().context)
                       .putLong("local_time_offset", localTimeOffset)
    }

    // 服务器时间
    fun getServerTime(): Long {
        return System.currentTimeMillis() + PreferenceHelper.getInstance(AppConfig5.getInstance().context)
                                               .getLong("local_time_offset", 0)
    }
}
