/*
 * Callback handed a finished bitmap, or null when none was produced.
 */
package app.proto;

import android.graphics.Bitmap;

public interface BitmapReadyListener {
    void onBitmapReady(Bitmap bitmap);
}
