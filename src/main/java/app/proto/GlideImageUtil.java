package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Holds the image loader the discover module sets at start; image views of the set class load
 * their urls through it.
 */
public final class GlideImageUtil {

    private static ImageLoaderCallback<? extends ImageView> loader;
    private static Class<? extends ImageView> imageClass;

    private GlideImageUtil() {
    }

    public static <T extends ImageView> void init(@NonNull Context context, @NonNull ImageLoaderCallback<T> callback,
                                                  @NonNull Class<T> imageType) {
        loader = callback;
        imageClass = imageType;
    }

    /** Loads the url into the view with the set loader; a view of another class is left as it is. */
    @SuppressWarnings("unchecked")
    public static void loadImage(@NonNull ImageView view, @Nullable String url) {
        if (loader == null || imageClass == null || !imageClass.isInstance(view)) {
            return;
        }
        ((ImageLoaderCallback<ImageView>) loader).loadImage(view, url);
    }
}
