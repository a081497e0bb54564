/*
 * Sets the bitmap only when HJImageLoader.isViewShowingUri reports true for the url given at
 * construction and the wrapped view. Otherwise the loaded bitmap is dropped and the view is left
 * untouched.
 */
package app.proto;

import android.graphics.Bitmap;

import com.quavivik.imagerequest.HJImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class TagCheckedDisplayer implements ImageDisplayer2 {

    private final String imageUrl;

    public TagCheckedDisplayer(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        boolean tagMatched = HJImageLoader.isViewShowingUri(imageUrl, imageAware.getWrappedView());
        if (tagMatched) {
            imageAware.setImageBitmap(bitmap);
        }
    }
}
