package app.proto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.quavivik.ralnotor.resource.R;

import java.util.Locale;

/**
 * Sorts a file name into a type by its extension (word, excel, ppt, pdf, txt, image, media,
 * archive) and gives that type's icon. The index is the position in the type table below.
 */
public class FileTypeChecker {

    private static final String[][] EXTENSIONS = {
            {"doc", "docx"},
            {"xls", "xlsx"},
            {"ppt", "pptx"},
            {"pdf"},
            {"txt"},
            {"jpg", "jpeg", "png", "gif", "bmp", "webp"},
            {"mp3", "wav", "aac", "m4a", "amr", "wma", "mp4", "avi", "mov", "mkv", "flv", "rmvb"},
            {"rar", "zip", "7z"},
    };

    private static final int[] ICONS = {
            R.drawable.cc_pubres_file_type_word,
            R.drawable.cc_pubres_file_type_excel,
            R.drawable.cc_pubres_file_type_ppt,
            R.drawable.cc_pubres_file_type_pdf,
            R.drawable.cc_pubres_file_type_txt,
            R.drawable.cc_pubres_file_type_img,
            R.drawable.cc_pubres_file_type_media,
            R.drawable.cc_pubres_file_type_rar,
    };

    /**
     * Returns the type index of the file's extension (case ignored), or -1 for a name without
     * a known extension.
     */
    public static int getFileTypeIndex(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf('.') < 0) {
            return -1;
        }
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        for (int i = 0; i < EXTENSIONS.length; i++) {
            for (String candidate : EXTENSIONS[i]) {
                if (candidate.equals(extension)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static Drawable getFileTypeIcon(Context context, int index) {
        return context.getResources().getDrawable(ICONS[index]);
    }

    /**
     * The part after the last dot, lower-cased; empty for a name without one.
     */
    public static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.lastIndexOf('.') < 0) {
            return "";
        }
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    public static boolean isImage(String fileName) {
        return getFileTypeIndex(fileName) == 5;
    }

    /**
     * Word, excel, ppt, pdf and txt files.
     */
    public static boolean isDocument(String fileName) {
        int index = getFileTypeIndex(fileName);
        return index >= 0 && index <= 4;
    }

    /**
     * The MIME type Android knows for an extension (as getExtension gives it), or null.
     */
    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
