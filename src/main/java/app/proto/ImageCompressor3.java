/*
 * Shrinks large photos into a temporary JPEG. compressImage checks the file size; compressToFile
 * downsamples using calculateSampleSize and then lowers JPEG quality until the bytes fit. The
 * limits are public static fields, so changing them affects every later call.
 */
package app.proto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Android 图片压缩
 */
public class ImageCompressor3 {
    // 允许最大尺寸
    public static int MAX_WIDTH = 480;
    public static int MAX_HEIGHT = 720;
    public static int MIN_WIDTH = 100;
    public static int MAX_SIZE_KB = 500;

    /**
     * 返回压缩后的图片路径
     *
     * @param sourcePath 原始图片，可能是相机拍摄获得的原始大图
     * @return 平常就用这个返回值作为文件路径就好啦
     */
    public static String compressImage(String sourcePath) {
        long size = new File(sourcePath).length();
        // Because of integer division, a file must reach 501 KiB (513,024 bytes) before it is
        // compressed; a missing file has length 0 and is returned as is.
        if (size / 1024 > MAX_SIZE_KB) {
            Uri uri = TempFileUtils.createTempFile();
            if (uri != null) {
                String targetPath = uri.getPath();
                compressToFile(sourcePath, targetPath);
                // compressToFile swallows its errors, so the target path is returned only if
                // something was written to it.
                if (new File(targetPath).length() > 0) {
                    return targetPath;
                }
            } else {
                Logger.i("Create temp file fail.");
            }
        }
        return sourcePath;
    }

    public static void compressToFile(String sourcePath, String targetPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills outWidth and outHeight, so the sample size is chosen
            // without loading any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);
            options.inSampleSize = calculateSampleSize(options, MAX_HEIGHT, MAX_WIDTH);
            options.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, options);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps down by 10 from 100 and stops at 0, so at most eleven encodings are
            // tried; the last one is written even if it is still over the limit.
            while (out.toByteArray().length / 1024 > MAX_SIZE_KB && quality > 0) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            FileOutputStream foStream = new FileOutputStream(targetPath);
            try {
                foStream.write(out.toByteArray());
                foStream.flush();
            } finally {
                foStream.close();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算压缩比例
     *
     * @return 小于等于 1 时，表示保持当前尺寸
     */
    private static int calculateSampleSize(BitmapFactory.Options opts, int maxHeight, int maxWidth) {
        int height = opts.outHeight;
        int width = opts.outWidth;

        int sampleSize = 1;
        if (width < MIN_WIDTH) { // 宽太小，不压
            return sampleSize;
        }
        /**
         * 如果图片是横图，又是竖屏使用的话，调换一下最大值的高宽(针对竖屏)
         */
        if (!((width > height && maxHeight < maxWidth) || (width < height && maxHeight > maxWidth))) {
            int c = maxHeight;
            maxHeight = maxWidth;
            maxWidth = c;
        }

        if (height > maxHeight || width > maxWidth) {
            // Example: an image 4000 wide by 3000 high swaps the limits, giving round(3000/480 =
            // 6.25) = 6 and round(4000/720 ≈ 5.56) = 6, so the sample size is 6. The larger ratio
            // wins, and BitmapFactory may round it to a power of two.
            int heightRatio = Math.round((float) height / (float) maxHeight);
            int widthRatio = Math.round((float) width / (float) maxWidth);

            sampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return sampleSize;
    }
}
