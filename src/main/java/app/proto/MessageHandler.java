package app.proto;

/**
 * Receives messages and a ready signal.
 */
public interface MessageHandler {
    void onMessage(DspMessage dspMessage);

    void onReady();
}
