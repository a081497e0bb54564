package app.proto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the "project_dsp" preferences file of the context from DspContextProvider.
 */
public class DspPrefs {
    private static SharedPreferences.Editor editor = null;

    private static SharedPreferences getPreferences() {
        return AppConfig4.getContext().getSharedPreferences("project_dsp", Context.MODE_PRIVATE);
    }

    /**
     * One editor is created lazily and reused for every later write.
     */
    private static SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getPreferences().edit();
        }
        return editor;
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    /**
     * apply writes asynchronously, so a read right after sees the in-memory value.
     */
    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }
}
