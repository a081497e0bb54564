/*
 * Holds a single shared BI backend, and its report methods forward messages to that backend. When
 * no backend has been set, the report methods log a warning or do nothing, and getBiHandler falls
 * back to a default backend.
 */
package app.proto;

public class ListenerRegistry5 {
    public static final ListenerRegistry5 INSTANCE = new ListenerRegistry5();
    private BiBackend biHandler;

    public void setBiHandler(BiBackend handler) {
        // A null handler is ignored, so the previously set backend stays in place and BiTracker is
        // not updated.
        if (null != handler) {
            biHandler = handler;
            BiTracker.getInstance().setBackend(handler);
        }
    }

    public BiBackend getBiHandler() {
        BiBackend handler = biHandler;
        if (handler == null) {
            Logger4.w("biHandler == null in BIReport");
            // The fallback is returned but not stored, so the warning is logged on every call
            // until a handler is set.
            handler = BiBackend.DEFAULT_BACKEND;
        }
        return handler;
    }

    public void report(String prop) {
        if (biHandler != null) {
            biHandler.trackActivityEnd(prop);
        } else {
            Logger4.w("biHandler == null in BIReport");
        }
    }

    public void reportExtra(String msg) {
        if (biHandler == null) {
            return;
        }
        // Only backends of the extended type receive extra messages. Others drop them without
        // logging anything.
        if (biHandler instanceof ExtendedBiHandler) {
            ((ExtendedBiHandler) biHandler).trackExtra(msg);
        }
    }

    public void reportAlt(String log) {
        if (biHandler != null) {
            biHandler.trackActivityEvent(log);
        } else {
            Logger4.w("biHandler == null in BIReport");
        }
    }
}
