package app.proto;

import android.content.Context;
import android.os.Vibrator;

/**
 * Small view feedback helpers of the live room.
 */
public class ViewUtils2 {

    /** A short vibration, e.g. when the user is put on the mic or starts a voice message. */
    public static void vibrate(Context context, long millis) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
