/*
 * Receives the start, the decoded Bitmap, or the failure of one image load.
 */
package app.proto;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onStart();

    void onSuccess(Bitmap bitmap);

    void onFailure();
}
