/*
 * Carries a request's timestamp, priority, length, channel and MessageHandler2. All but the
 * timestamp are fixed at construction, and setTimestamp lets the holder replace the timestamp
 * later. Nothing here checks ranges or nulls, so values, including a null callback, are stored as
 * given.
 */
package app.proto;

public class RequestTicket {
    private long timestamp;
    private final int priority;
    private final int length;
    private final int channel;
    private final MessageHandler2  callback;

    public RequestTicket(long timestamp, int priority, int length, int channel, MessageHandler2 callback) {
        this.timestamp = timestamp;
        this.priority = priority;
        this.length = length;
        this.channel = channel;
        this.callback = callback;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getLength() {
        return this.length;
    }

    public int getChannel() {
        return this.channel;
    }

    public MessageHandler2 getCallback() {
        return this.callback;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
