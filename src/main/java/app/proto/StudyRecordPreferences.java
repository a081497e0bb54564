package app.proto;

import android.content.Context;

import com.quavivik.common.preference.PreferenceHelper;

/**
 * Keeps the JSON of the last study record shown in the tip (StudyRecordManager).
 */
public class StudyRecordPreferences {
    private static final String KEY_CURRENT = "study_record_current";

    public static String getKeyOfCurrent(Context context) {
        return PreferenceHelper.getInstance(context).getString(KEY_CURRENT, "");
    }

    public static void setKeyOfCurrent(Context context, String value) {
        PreferenceHelper.getInstance(context).putString(KEY_CURRENT, value);
    }
}
