package app.proto;

import android.content.Context;

import com.lzy.imagepicker.loader.ImageLoader;

/**
 * The app's image picker: the core module sets its default options and the loader that shows the
 * pictures (CoreModuleBridge.onSyncTask).
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImagePickerConfig defaultConfig;
    private ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void init(ImagePickerConfig config, ImageLoader imageLoader) {
        this.defaultConfig = config;
        this.imageLoader = imageLoader;
    }

    /**
     * Opens the picker with config; the callback hears the end. The picker's screens (the
     * com.lzy.imagepicker library) are not in this build, so a pick ends as cancelled.
     */
    public void pick(Context context, ImagePickerConfig config, ImagePickCallback callback) {
        callback.onCancel();
    }
}
