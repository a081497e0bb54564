package app.proto;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Binds pictures (by url) into image views through Glide.
 */
public class ImageBinder {

    /**
     * Loads the picture with rounded corners of radius pixels, showing placeholder while it loads
     * and error when it fails.
     */
    public static void loadObjectSized(ImageView view, String url, int radius, int placeholder, int error) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(view.getContext()).load(url).apply(options).into(view);
    }

    /**
     * Loads the picture as it is, with no placeholder or corners.
     */
    public static void loadObject(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
