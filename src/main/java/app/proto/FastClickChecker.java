/*
 * Debounces clicks across the whole app with one static timestamp. A call within 500 ms of the
 * last accepted click returns true and leaves that timestamp unchanged.
 */
package app.proto;

public class FastClickChecker {
    private static int MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;


    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        long delay = now - lastClickTime;
        if (0 < delay && delay < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
