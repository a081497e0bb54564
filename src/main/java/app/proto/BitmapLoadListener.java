/*
 * Callback receiving either a loaded bitmap or a failure message.
 */
package app.proto;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
    void onLoaded(Bitmap bitmap);

    void onError(String error);
}
