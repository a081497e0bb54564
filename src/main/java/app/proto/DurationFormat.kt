/*
 * Turns a duration in milliseconds into a zero-padded "MM:SS" string, dropping any leftover
 * milliseconds.
 */
package app.proto

class DurationFormat {

    companion object {
        fun formatDuration(duration: Long): String {
            var dur = duration
            dur = dur / 1000
            // Negative values and values under one second all end here and give "00:00".
            if (dur < 1) {
                return "00:00"
            } else {
                if (dur < 10) {
                    return "00:0$dur"
                } else {
                    if (dur < 60) {
                        return "00:$dur"
                    } else {
                        // Minutes have no upper limit: 125000 ms becomes 125 s, so "02:05", while
                        // 6000000 ms becomes 6000 s, so "100:00".
                        val min = dur / 60
                        val sec = dur % 60

                        val prefixMin = if (min < 1) "00" else if (min < 10) "0$min" else "$min"
                        val prefixSec = if (sec < 1) "00" else if (sec < 10) "0$sec" else "$sec"

                        return "$prefixMin:$prefixSec"
                    }
                }
            }
        }
    }

}
