package app.proto;

import android.content.Context;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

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
     * Opens the picker with config (the default options when null); the callback hears the end:
     * the picked images (never the originals: the picker has no such choice), none picked, or a
     * cancel.
     */
    public void pick(Context context, ImagePickerConfig config, final ImagePickCallback callback) {
        ImagePickerConfig options = config != null ? config : defaultConfig;
        int limit = options == null || options.isSingleMode() ? 1 : Math.max(1, options.getMaxCount());
        ImageGridActivity.start(context, limit, options != null && options.isCrop(), new ImageGridActivity.OnPickListener() {
            @Override
            public void onPicked(ArrayList<ImageItem> items) {
                if (items.isEmpty()) {
                    callback.onEmpty();
                } else {
                    callback.onImagesPicked(false, items);
                }
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
