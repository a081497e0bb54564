package app.proto;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.List;

/**
 * The end of one image pick (ImagePicker.pick): the picked images (isOri: send the originals), a
 * cancel, or a pick that returned no image.
 */
public interface ImagePickCallback {
    void onImagesPicked(boolean isOri, List<ImageItem> result);

    void onCancel();

    void onEmpty();
}
