package app.proto;

import android.content.Context;

import java.io.File;

/**
 * Output files for the rich text editor's compressed images (MediaPicker.compressImage).
 */
public class ImageCompressor2 {

    private ImageCompressor2() {
    }

    /**
     * A new, unique path in the image cache dir with the given suffix (e.g. ".jpg").
     */
    public static String createTempFilePath(Context context, String suffix) {
        File dir = ImageFileUtils.getImageDir(context);
        return new File(dir, "compress_" + System.currentTimeMillis() + "_" + System.nanoTime() + suffix).getAbsolutePath();
    }
}
