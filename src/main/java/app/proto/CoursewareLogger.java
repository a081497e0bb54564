/*
 * Builds a single info-level log line from the event name followed by space-separated key=value
 * pairs.
 */
package app.proto;

import android.util.Log;

/**
 * Logs a courseware event with its named parameters, e.g. "ocs_courseware_api_duration lessonId=1 duration=20".
 */
public final class CoursewareLogger {

    private static final String TAG = "CoursewareLogger";

    private CoursewareLogger() {
    }

    public static void logEventWithParams(String event, String[] keys, String[] values) {
        StringBuilder builder = new StringBuilder(event);
        // The loop stops at the shorter array, so 3 keys with 2 values log two pairs; a null array
        // logs the event name alone.
        for (int i = 0; keys != null && values != null && i < keys.length && i < values.length; i++) {
            builder.append(' ').append(keys[i]).append('=').append(values[i]);
        }
        Log.i(TAG, builder.toString());
    }
}
