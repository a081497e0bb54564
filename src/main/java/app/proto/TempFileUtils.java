package app.proto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Temporary image files: compression output, and the file the camera writes a new photo to (its
 * path is kept until the next capture).
 */
public class TempFileUtils {

    private static String cameraImagePath;

    /**
     * A new empty file in the system temp dir; null when it cannot be created.
     */
    public static Uri createTempFile() {
        try {
            return Uri.fromFile(File.createTempFile("img_", ".jpg"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new file in the image cache dir for the camera to write to, shared through the photo
     * selector's FileProvider from Android N on; null when it cannot be created.
     */
    public static Uri createCameraImageUri(Context context) {
        File file = ImageFileUtils.ensureFile(ImageFileUtils.getImageDir(context).getPath() + File.separator
                + "IMG_" + System.currentTimeMillis() + ".jpg");
        if (file == null) {
            return null;
        }
        cameraImagePath = file.getPath();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, ProviderAuthority.getAuthority(context), file);
    }

    public static Intent createCameraIntent(Uri imageUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * The path of the last file made for the camera, or null.
     */
    public static String getCameraImagePath() {
        return cameraImagePath;
    }
}
