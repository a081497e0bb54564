package app.proto;

import android.content.Context;

/**
 * Callbacks of the privacy policy dialog.
 */
public class PolicyResultCallbacks {

    /** The user's answer to the privacy policy dialog. */
    public interface PolicyResultListener {
        void onAgreed(Context context);

        void onDisagreed(Context context);
    }
}
