/*
 * Mutable holder for a single long timestamp, which stays 0 until set.
 */
package app.proto;

public class TimestampHolder {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
