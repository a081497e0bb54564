package app.proto;

import android.graphics.Bitmap;

import com.quavivik.dsp.views.banner.DSPAdMutexBannerView;

/**
 * Immutable pairing of a load listener and a bitmap, created only through its builder.
 */
public class MutexBannerData {
    private DSPAdMutexBannerView.AdsLoadListener callback;
    private Bitmap bitmap;

    public static class MutexBannerDataBuilder {
        private DSPAdMutexBannerView.AdsLoadListener callback;
        private Bitmap bitmap;

        public MutexBannerDataBuilder setCallback(DSPAdMutexBannerView.AdsLoadListener cb) {
            this.callback = cb;
            return this;
        }

        public MutexBannerDataBuilder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * Each build call returns a new object, so later builder changes do not affect objects
         * already built.
         */
        public MutexBannerData build() {
            return new MutexBannerData(this);
        }
    }

    /**
     * Copies the builder's current fields; either may be null if its setter was never called.
     */
    public MutexBannerData(MutexBannerDataBuilder builder) {
        this.callback = builder.callback;
        this.bitmap = builder.bitmap;
    }

    public DSPAdMutexBannerView.AdsLoadListener getCallback() {
        return this.callback;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
