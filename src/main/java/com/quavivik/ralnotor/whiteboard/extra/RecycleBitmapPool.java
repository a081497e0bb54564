/*
 * Keeps at most one spare bitmap between calls. createBitmap hands over the spare when it is at
 * least as large on both axes, and otherwise creates a new ARGB_4444 bitmap at the exact size;
 * releaseBitmap keeps the larger of the spare and the returned bitmap and recycles the other.
 */
package com.quavivik.ralnotor.whiteboard.extra;

import android.graphics.Bitmap;
import android.util.Log;

public class RecycleBitmapPool implements BitmapPool {
    private BitmapWrapper wrapper = null;

    public BitmapWrapper createBitmap(int w, int h) {

        BitmapWrapper wrapper = null;

        synchronized (this) {
            if (this.wrapper != null &&
                    this.wrapper.w >= w &&
                    this.wrapper.h >= h) {

                Log.d("cc_wb", "=====>hit reuse bitmap!!!" + this.wrapper.toString());
                wrapper = this.wrapper;
                // Clearing the slot stops a second request from receiving the same bitmap.
                this.wrapper = null;
            }

            if (wrapper == null) {
                wrapper = new BitmapWrapper(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444), w, h);
                Log.d("cc_wb_bitmap", "RecycleBitmapPool create bitmap w:" + w + " h:" + h);
            }
        }

        return wrapper;
    }

    public void releaseBitmap(BitmapWrapper wrapper) {

        synchronized (this) {
            if (this.wrapper != null) {
                // Swaps when the held spare is smaller on either axis; e.g. holding 800x600 and
                // receiving 1000x700 keeps 1000x700 and recycles 800x600.
                if (this.wrapper.w < wrapper.w || this.wrapper.h < wrapper.h) {
                    BitmapWrapper tmp = wrapper;
                    wrapper = this.wrapper;
                    this.wrapper = tmp;
                }

                recycleBitmap(wrapper);
            } else {
                this.wrapper = wrapper;
            }
        }
    }

    public void clear() {
        synchronized (this) {
            recycleBitmap(wrapper);
            wrapper = null;
        }
    }

    private void recycleBitmap(BitmapWrapper wrapper) {
        if (wrapper != null) {
            if (wrapper.bitmap != null && !wrapper.bitmap.isRecycled()) {
                wrapper.bitmap.recycle();
                Log.d("cc_wb_bitmap", "RecycleBitmapPool bitmap recycle!!!" + wrapper.toString());
            }

            // The bitmap field is nulled even when already recycled, so holders of this wrapper
            // can see it is gone.
            wrapper.bitmap = null;
        }
    }
}
