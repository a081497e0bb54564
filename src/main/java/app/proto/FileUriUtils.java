package app.proto;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

public class FileUriUtils {

    public static Uri getFileUri(Context context, String filePath) {
        // A null or empty path gives null rather than a Uri.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (VersionUtils.isAtLeastNougat()) {
            File file = new File(filePath);
            // The authority is the package name plus ".fileProvider"; it must match a provider
            // declared for the app, or getUriForFile throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            return Uri.parse("file://" + filePath);
        }
    }
}
