/*
 * Keeps no bitmaps: each get allocates a fresh bitmap, each put recycles at once, and size, trim
 * and clear do nothing.
 */
package app.proto;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public class SimpleBitmapPool implements BitmapPool2 {
    @Override
    public void put(Bitmap bitmap) {
        // The bitmap must not be used after put, since recycle frees its pixels.
        bitmap.recycle();
    }

    @NonNull
    @Override
    public Bitmap createBitmap(int w, int h, Bitmap.Config config) {
        return Bitmap.createBitmap(w ,h ,config);
    }

    @NonNull
    @Override
    public Bitmap get(int w, int h, Bitmap.Config config) {
        return createBitmap(w ,h ,config);
    }

    @Override
    public void trim(float fraction) {

    }

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public void trimTo(int maxSize) {

    }

    @Override
    public void clear() {

    }
}
