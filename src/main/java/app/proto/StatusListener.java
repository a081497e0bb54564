package app.proto;

/**
 * Receives string messages and status, and reports readiness.
 */
public interface StatusListener {
    void notifyMessage(String str);

    void notifyStatus(String str);

    boolean isReady();
}
