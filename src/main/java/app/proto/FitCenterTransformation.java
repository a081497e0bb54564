/*
 * A Glide BitmapTransformation that scales a bitmap to fit inside the requested size, keeping its
 * aspect ratio, through TransformationUtils.fitCenter. It has no state, so equality, hash and
 * cache key all come from one constant id.
 */
package app.proto;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class FitCenterTransformation extends BitmapTransformation {
    private static final String FIT_CENTER_ID = "com.bumptech.glide.load.resource.bitmap.FitCenter";
    /**
     * Encoded once with the CHARSET constant inherited from Glide's Key interface.
     */
    private static final byte[] ID_BYTES = FIT_CENTER_ID.getBytes(CHARSET);

    public FitCenterTransformation()
    {
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight)
    {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o)
    {
        // Any two instances are equal, and hashCode and updateDiskCacheKey use the same id, so
        // Glide treats every instance as one transformation in its caches.
        return o instanceof FitCenterTransformation;
    }

    @Override
    public int hashCode()
    {
        return FIT_CENTER_ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        messageDigest.update(ID_BYTES);
    }
}
