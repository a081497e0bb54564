/*
 * Adapts a Glide Transformation of Bitmap so it can run on Drawable resources. transform gets the
 * bitmap pool from Glide and turns the drawable into a bitmap resource with BitmapUtils2.convert.
 * It then runs the wrapped transformation on that bitmap and wraps the result back as a drawable
 * resource through BitmapDrawableFactory.obtain. When conversion yields null, isRequired decides
 * between throwing and returning the input untouched. Equality, hash and the disk cache key all
 * come from the wrapped transformation alone.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;
import com.bumptech.glide.load.Transformation;

public class DrawableTransformation implements Transformation<Drawable> {

    private final Transformation<Bitmap> bitmapTransformation;
    /**
     * Only transform reads this flag; equals, hashCode and updateDiskCacheKey leave it out, so
     * wrappers around equal bitmap transformations match even when this flag differs.
     */
    private final boolean isRequired;

    /**
     * Constructor for {@link DrawableTransformation}.
     *
     * @param bitmapTransformation The wrapped {@link Transformation} of {@link Bitmap}.
     * @param isRequired           If {@code true} if the {@link Drawable} to be transformed is required
     *                             or {@code false} if not.
     */
    public DrawableTransformation(Transformation<Bitmap> bitmapTransformation, boolean isRequired) {
        this.bitmapTransformation = bitmapTransformation;
        this.isRequired = isRequired;
    }

    @Override
    @NonNull
    public Resource<Drawable> transform(@NonNull Context context, @NonNull Resource<Drawable> resource, int outWidth, int outHeight) {
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Drawable drawable = resource.get();
        Resource<Bitmap> bitmapResource =
                BitmapUtils2.convert(bitmapPool, drawable, outWidth, outHeight);
        // Null means the drawable could not be turned into a bitmap; a non-required wrapper then
        // passes the input resource through unchanged.
        if (bitmapResource == null) {
            if (isRequired) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return resource;
            }
        }

        Resource<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // An equal result means the wrapped transformation changed nothing, so the intermediate
        // bitmap resource is recycled and the original drawable resource is returned in its place.
        if (transformed.equals(bitmapResource)) {
            transformed.recycle();
            return resource;
        }
        return toDrawableResource(context, transformed);
    }

    @SuppressWarnings("unchecked")
    private Resource<Drawable> toDrawableResource(Context context, Resource<Bitmap> bitmapResource) {
        // The cast passes through the raw Resource type because Java allows no direct cast between
        // the two parameterizations; with erasure nothing is checked at run time.
        return (Resource<Drawable>) (Resource) BitmapDrawableFactory.obtain(context.getResources(), bitmapResource);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @SuppressWarnings("unchecked")
    public Transformation<BitmapDrawable> asBitmapDrawableTransformation() {
        // Same wildcard double cast: this very object is returned under another type parameter.
        return (Transformation<BitmapDrawable>) (Transformation<?>) this;
    }
}
