package app.proto;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Intents and files of the photo selector: picking from the gallery, capturing with the camera,
 * and the files a picked or cropped image is written to (all under the image cache dir).
 */
public class PhotoIntentUtils {

    private static final String OUTPUT_NAME = "pick_tmp_pic.jpg";

    /**
     * Picks one image from any gallery app; the quality hint is passed on to pickers that honour it.
     */
    public static Intent createGalleryIntent(Context context, int quality) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("outputQuality", quality);
        return intent;
    }

    /**
     * Asks the camera to write the photo to the given uri, with write access granted.
     */
    public static Intent createCaptureIntent(Context context, Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * The file uri a picked image is written to; null when the cache dir cannot be made.
     */
    public static Uri getOutputUri(Context context) {
        File dir = ImageFileUtils.getImageDir(context);
        return dir == null ? null : Uri.fromFile(new File(dir, OUTPUT_NAME));
    }

    /**
     * The file path behind a file or media store uri; null when the uri names no file.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The file behind the uri; a content uri that names no file is copied into the image cache
     * dir first. Null when nothing can be read.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        String path = getPathFromUri(context, uri);
        if (path != null) {
            return new File(path);
        }
        if (uri == null) {
            return null;
        }
        File out = new File(ImageFileUtils.getImageDir(context), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new empty file for a cropped image; null when it cannot be created.
     */
    public static File createCropFile(Context context) {
        return ImageFileUtils.ensureFile(ImageFileUtils.getImageDir(context).getPath() + File.separator
                + "crop_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Writes the bitmap as a JPEG to the path and returns the path, or null when writing fails.
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        try (OutputStream os = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
