/*
 * String keys for tracking params: time, changed, duration.
 */
package app.proto;

/**
 * 统计使用的字段常量
 */
public class TrackingKeys2 {

    public static final String KEY_TIME = "time";
    public static final String KEY_CHANGED = "changed";
    public static final String KEY_DURATION = "duration";
}
