/*
 * Every set* method turns its arguments into one text line and hands it to record; init empties
 * the buffer and pauses recording, run resumes it, and nothing is stored while paused.
 */
package com.quavivik.mfcross;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collector of the user's behaviour for the finger (device fingerprint) SDK: touches, drags,
 * screen times, compass, location, orientation and sensor readings. It records events once run
 * has been called, keeping the latest {@link #MAX_EVENTS} in order.
 */
public class MFCross {
    static final int MAX_EVENTS = 200;

    /**
     * Shared by all callers; this list and running are touched only inside synchronized static
     * methods, so the class lock guards them.
     */
    private static final List<String> events = new ArrayList<>();
    private static boolean running;

    /**
     * The context is not used; calling init after run stops recording until run is called again.
     */
    public static synchronized void init(Context context) {
        events.clear();
        running = false;
    }

    public static synchronized void run(Context context) {
        running = true;
    }

    public static void setTouchPos(Context context, int x, int y) {
        record("touch " + x + "," + y);
    }

    public static void setDragPos(Context context, int fromX, int fromY, int toX, int toY, int duration) {
        // A drag becomes one line, e.g. "drag 10,20-30,40 150ms".
        record("drag " + fromX + "," + fromY + "-" + toX + "," + toY + " " + duration + "ms");
    }

    public static void setActivityBeginEnd(Context context, String activityName, long begin, long end) {
        record("activity " + activityName + " " + begin + "-" + end);
    }

    public static void setCompassAngle(Context context, double angle) {
        record("compass " + angle);
    }

    public static void setLocation(Context context, double lat, double lng) {
        record("location " + lat + "," + lng);
    }

    public static void setLandscape(Context context, boolean isLandscape) {
        record("landscape " + isLandscape);
    }

    public static void setSensor(Context context, float x, float y, float z) {
        record("sensor " + x + "," + y + "," + z);
    }

    private static synchronized void record(String event) {
        if (!running) {
            return;
        }
        // With 200 lines stored, a new one first drops index 0, so the size never goes above 200.
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }
}
