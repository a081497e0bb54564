package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image compressor.
 * <p/>
 * 图片压缩 1. 插值压缩 2. 质量压缩
 * <p/>
 * USAGE: 1. compressToDefaultSize 2. compressToSize
 */
public class ImageCompressor {

    /**
     * default size: 200k
     */
    public static int MAX_FILE_SIZE_KB = 200;

    public static int MAX_WIDTH = 480;

    public static int MAX_HEIGHT = 720;

    public static int DEFAULT_QUALITY = 100;

    /**
     * Returns the original path when the file is within the limit or no temp file can be made;
     * otherwise a new file path. Sizes use integer KB, so 1023 bytes counts as 0.
     */
    public static String compressToSize(String path, int maxFileSizeKb) {
        File file = new File(path);
        long size = file.length() / 1024;

        String compressedPath = path;

        if (size > maxFileSizeKb) {
            Uri uri = TempFileUtils.createTempFile();
            if (uri != null) {
                compressedPath = uri.getPath();
                // Write failures are only printed, so the returned path may name an empty or
                // missing file.
                saveCompressedBitmap(path, compressedPath, maxFileSizeKb);
            } else {
                Logger.i("Create temp file fail.");
            }
        }

        return compressedPath;
    }

    public static String compressToDefaultSize(String path) {
        return compressToSize(path, MAX_FILE_SIZE_KB);
    }

    /**
     * Decodes bounds only, samples down toward 720x480, then lowers JPEG quality in steps of 10
     * until under the limit.
     */
    public static void saveCompressedBitmap(String path, String newPath, int maxFileSizeKB) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateInSampleSize(options, MAX_HEIGHT, MAX_WIDTH);

            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            int quality = 100;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                // Quality runs 90, 80 and down to 10; the stream keeps the last attempt when
                // the loop ends.
                while (output.toByteArray().length / 1024 > maxFileSizeKB && quality > 10) {
                    output.reset(); //清空baos
                    quality -= 10;//每次都减少10
                    if (quality > 0) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output); //这里压缩options%，把压缩后的数据存放到baos中
                    }
                }
            }

            // If decoding gave null, the stream is empty and an empty file is written.
            FileOutputStream fileOutputStream = new FileOutputStream(newPath);
            try {
                fileOutputStream.write(output.toByteArray());
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the bitmap as a JPEG in the public pictures folder dirName and returns its path, or ""
     * when it cannot be written.
     */
    public static String saveImage(Context context, Bitmap bitmap, String dirName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        return writeJpeg(bitmap, new File(dir, System.currentTimeMillis() + ".jpg"), 100);
    }

    /**
     * Writes the bitmap as a JPEG of the given quality into the app's cache and returns its path, or
     * "" when it cannot be written.
     */
    public static String compressImage(Context context, Bitmap bitmap, int quality) {
        return writeJpeg(bitmap, new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg"), quality);
    }

    /**
     * Copies an image file into the public pictures folder dirName, named after its url, tells the
     * media scanner and returns the copy's path.
     */
    public static String saveToGallery(Context context, File image, String dirName, String url) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        dir.mkdirs();
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.contains(".")) {
            name = Integer.toHexString(url.hashCode()) + ".jpg";
        }
        File copy = new File(dir, name);
        InputStream in = new FileInputStream(image);
        try {
            FileOutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(copy)));
        return copy.getAbsolutePath();
    }

    private static String writeJpeg(Bitmap bitmap, File file, int quality) {
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                out.flush();
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns a sample factor, swapping the requested sides when needed so orientations match.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqH, int reqW) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Images narrower than 100 px, compared against DEFAULT_QUALITY, are never subsampled.
        boolean isHorizontal = width < DEFAULT_QUALITY;
        if (isHorizontal) {
            return 1;
        }

        boolean horizontal = width > height && reqH < reqW || width < height && reqH > reqW;

        int inSampleSize = 1;
        if (!horizontal) {
            int temp = reqH;
            reqH = reqW;
            reqW = temp;
        }
        if (height > reqH || width > reqW) {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqH);
            final int widthRatio = Math.round((float) width / (float) reqW);

            // Use the larger ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

}
