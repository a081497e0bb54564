/*
 * Caches up to limit returned bitmaps in a list ordered from oldest to newest. createBitmap takes
 * the first cached wrapper that accept allows, exact width and height by default, and otherwise
 * creates a new ARGB_4444 bitmap; releaseBitmap appends the wrapper after recycling the oldest
 * entries to make room. All public methods lock on the pool, so cache changes from different
 * threads do not interleave.
 */
package com.quavivik.ralnotor.whiteboard.extra;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;

public class ReuseBitmapPool implements BitmapPool {
    private LinkedList<BitmapWrapper> mCache = new LinkedList<BitmapWrapper>();
    /**
     * A non-positive constructor argument leaves this at 1.
     */
    protected int limit = 1;

    public ReuseBitmapPool(int limit) {
        if (limit > 0) {
            this.limit = limit;
        }
    }

    public BitmapWrapper createBitmap(int w, int h) {
        BitmapWrapper wrapper = null;
        synchronized (this) {
            wrapper = popData(w, h);
            if (wrapper == null) {
                wrapper = makeBitmapWrapper(w, h);
                Log.d("cc_wb_bitmap", "create bitmap w:" + w + " h:" + h);
            }
        }

        return wrapper;
    }

    public void releaseBitmap(BitmapWrapper wrapper) {
        synchronized (this) {
            pushData(wrapper);
        }
    }

    public void clear() {
        synchronized (this) {
            Iterator<BitmapWrapper> iterator = mCache.iterator();
            while (iterator.hasNext()) {
                BitmapWrapper wrapper = iterator.next();
                recycleBitmap(wrapper);
                iterator.remove();
            }
        }
    }

    private BitmapWrapper popData(int w, int h) {
        Iterator<BitmapWrapper> iterator = mCache.iterator();
        while (iterator.hasNext()) {
            final BitmapWrapper wrapper = iterator.next();
            if (accept(wrapper, w, h)) {
                iterator.remove();
                Log.d("cc_wb", "=====>hit reuse bitmap!!!");
                return wrapper;
            }
        }

        return null;
    }

    private void pushData(BitmapWrapper wrapper) {
        // Evicts oldest first until one slot is free; e.g. limit 2 with [A, B] and C released
        // recycles A, leaving [B, C].
        while (mCache.size() >= limit) {
            BitmapWrapper reuseWrapper = mCache.pollFirst();
            recycleBitmap(reuseWrapper);
        }

        mCache.add(wrapper);
    }

    /**
     * Subclasses may override this to accept looser matches, such as larger bitmaps.
     */
    protected boolean accept(BitmapWrapper wrapper, int w, int h) {
        return (wrapper.w == w && wrapper.h == h);
    }

    protected void recycleBitmap(BitmapWrapper wrapper) {
        if (wrapper != null) {
            if (wrapper.bitmap != null && !wrapper.bitmap.isRecycled()) {
                wrapper.bitmap.recycle();
                Log.d("cc_wb_bitmap", "ReuseBitmapPool bitmap recycle!!!" + wrapper.toString());
            }

            // Nulled even if already recycled, so the wrapper no longer exposes a dead bitmap.
            wrapper.bitmap = null;
        }
    }

    protected BitmapWrapper makeBitmapWrapper(int w, int h) {
        return new BitmapWrapper(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444), w, h);
    }
}
