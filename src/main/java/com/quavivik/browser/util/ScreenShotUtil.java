/*
 * Saves an activity's current window as a JPEG file. The decor view is drawn onto a bitmap of the
 * same size, missing parent folders are created, and the image is compressed at quality 90
 * straight into the file.
 */
package com.quavivik.browser.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏：把当前窗口的内容画进位图，再以 JPEG 写入文件
 */
public class ScreenShotUtil {

    /**
     * @return false when the window has not been laid out yet or the file can't be written
     */
    public static boolean takeScreenShotToMemory(Activity activity, File file) {
        View view = activity.getWindow().getDecorView();
        // Before the first layout the decor view is 0×0, and createBitmap would throw for a zero
        // size, so the method returns false instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The mkdirs result is not checked; if the folder can't be made, opening the stream throws
        // an IOException and the method returns false.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The bitmap is recycled in every outcome, because a full-window ARGB_8888 bitmap
            // takes 4 bytes per pixel.
            bitmap.recycle();
        }
    }
}
