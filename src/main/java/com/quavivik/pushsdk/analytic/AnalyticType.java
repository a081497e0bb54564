package com.quavivik.pushsdk.analytic;

/**
 * The push events reported to analytics, with their event ids.
 */
public enum AnalyticType {
    ARRIVED(1),
    SHOWED(2),
    OPENED(3),
    MESSAGE_JPUSH(4);

    private final int eventId;

    AnalyticType(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
