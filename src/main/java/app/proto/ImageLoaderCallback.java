package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Loads a url into an image view of the kind it was set up for (the discover module's Glide loader).
 */
public interface ImageLoaderCallback<T extends ImageView> {

    <IMAGE extends T> void loadImage(@NonNull IMAGE view, @Nullable String url);
}
