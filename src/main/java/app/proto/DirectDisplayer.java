/*
 * Puts the loaded bitmap into the target view no matter where it came from; TagCheckedDisplayer is
 * the variant that checks the view first.
 */
package app.proto;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class DirectDisplayer implements ImageDisplayer2 {
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
    }
}
