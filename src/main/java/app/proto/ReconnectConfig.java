package app.proto;

/** Whether the IM link reconnects by itself, and the least time between two attempts. */
public class ReconnectConfig {
    private final boolean enabled;
    private final long intervalMillis;

    public ReconnectConfig(boolean enabled, long intervalMillis) {
        this.enabled = enabled;
        this.intervalMillis = intervalMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }
}
