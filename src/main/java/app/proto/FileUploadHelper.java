/*
 * Static file helpers for voice recordings kept in the app-private "voice" directory, each file
 * named by the hash code of a udid.
 */
package app.proto;

import android.content.Context;

import java.io.File;

public class FileUploadHelper {

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static String getVoiceFilePath(String udid, Context context) {
        // A negative hash code gives a file name starting with '-', for example "-12345".
        return getVoiceDir(context) + "/" + udid.hashCode();
    }

    public static String getVoiceDir(Context context) {
        return context.getDir("voice", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void renameFile(String from, String to) {
        File file = new File(from);
        if (file.exists()) {
            file.renameTo(new File(to));
        }
    }
}
