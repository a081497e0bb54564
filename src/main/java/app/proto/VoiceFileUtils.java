/*
 * Static helpers that map a URL to a file in the app's private "voice" directory and check, delete
 * or rename files by path.
 */
package app.proto;

import android.content.Context;

import java.io.File;

public class VoiceFileUtils
{
    public static boolean fileExists(String fileName)
    {
        File file = new File(fileName);
        return file.exists();
    }

    public static String getVoiceFilePath(String url, Context context)
    {
        // The file name is the URL's String.hashCode, which can be negative: a hash of -42 gives
        // "<voice dir>/-42".
        return getVoiceDir(context) + "/" + url.hashCode();
    }

    public static String getVoiceDir(Context context)
    {
        // getDir creates the directory if it does not exist yet.
        final File dir = context.getDir("voice", Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }

    public static void deleteFile(String fileName)
    {
        File file = new File(fileName);
        // A missing file is skipped, and the boolean from delete is ignored, so a failed delete
        // goes unreported.
        if (file.exists())
        {
            file.delete();
        }
    }

    public static void renameFile(String oldName, String newName)
    {
        File file = new File(oldName);
        // Same pattern for rename: a missing source is skipped and the result of renameTo is
        // ignored.
        if (file.exists())
        {
            file.renameTo(new File(newName));
        }
    }
}
