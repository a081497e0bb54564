package app.proto;

import android.support.annotation.Nullable;

/**
 * Gathers the values a pane needs before it can set itself up (its view, the media info and the
 * activity info, in any order): each submitted value goes to onValue, and apply runs once isReady
 * no longer reports a value still awaited. The implementations answer isReady with "still
 * waiting".
 */
public abstract class PendingInitListener {

    public void submit(@Nullable Object value) {
        onValue(value);
        if (!isReady()) {
            apply();
        }
    }

    public abstract void onValue(@Nullable Object value);

    public abstract boolean isReady();

    public abstract void apply();
}
