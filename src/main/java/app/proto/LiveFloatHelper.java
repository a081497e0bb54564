package app.proto;

import android.view.View;

/**
 * The live room's floating view: hidden while the room is not active, stopped and let go with the
 * room.
 */
public class LiveFloatHelper {

    private View floatView;

    public LiveFloatHelper(View floatView) {
        this.floatView = floatView;
    }

    public void setHidden(boolean hidden) {
        if (floatView != null) {
            floatView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    /** Stops what the view is running (its animation). */
    public void stop() {
        if (floatView != null) {
            floatView.clearAnimation();
        }
    }

    public void release() {
        floatView = null;
    }
}
