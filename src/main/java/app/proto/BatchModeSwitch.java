/*
 * Global on/off flag for batched ad fetching; turning it off fires the pending queue's flush
 * listeners so a registered flusher can send what was queued.
 */
package app.proto;

public class BatchModeSwitch {

    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
        PendingRequestQueue.getInstance().notifyListeners();
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
