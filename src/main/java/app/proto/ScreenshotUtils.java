package app.proto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Reads back and removes a screen capture that another screen saved to a file (ViewScreenshot
 * saves them), as the group programme page does with the capture it blurs behind its cards.
 */
public class ScreenshotUtils {

    /** The decoded capture, or null when the file is missing or not an image. */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
