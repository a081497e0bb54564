package app.proto;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drops the taps on a view that start within the interval after the last tap it let through.
 */
public class ClickThrottle implements View.OnTouchListener {

    private final long interval;

    private long lastTap;

    private boolean blocked;

    private ClickThrottle(long interval) {
        this.interval = interval;
    }

    public static ClickThrottle create(long interval) {
        return new ClickThrottle(interval);
    }

    public void touch(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return blocked;
        }
        long now = SystemClock.uptimeMillis();
        // A tap too soon after the last one is taken whole here, so the view never sees it.
        blocked = now - lastTap < interval;
        if (!blocked) {
            lastTap = now;
        }
        return blocked;
    }

    private static long sharedInterval;

    /**
     * Interval for the throttle that register puts on views.
     */
    public static void setInterval(long interval) {
        sharedInterval = interval;
    }

    /**
     * One throttle for all the given views: a tap on any of them blocks taps on the others too.
     */
    public static void register(View... views) {
        ClickThrottle throttle = create(sharedInterval);
        for (View view : views) {
            throttle.touch(view);
        }
    }
}
