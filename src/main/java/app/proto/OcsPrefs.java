/*
 * Static wrappers around one SharedPreferences file named by PREFS_NAME: typed get and put
 * methods, removal and clearing, storage of Serializable objects as Base64 text, and per-key
 * first-run-for-this-app-version flags. getPrefs resolves the Context lazily, taking the one given
 * to setContext or else AppConfig5's, so calling setContext is optional but decides the Context
 * when it comes first. Every write goes through Editor.apply(), which updates the in-memory values
 * at once and writes to disk in the background. isFirstRunForVersion and initKey open the same
 * file through the Context they are passed rather than through getPrefs.
 */
package app.proto;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

public class OcsPrefs {

    public static final String GUIDE_FIRST = "guide_first";
    public static final String GUIDE_SECOND = "guide_second";
    public static final String GUIDE_EXPAND_CLOSE = "guide_expand_close";
    //play speed recorder
    public static final String PLAY_SPEED_KEY_FORMAT = "ocs_play_speed_%s";
    protected static final String PREFS_NAME = "OCSPlayer";
    private static Context appContext;

    private OcsPrefs() {
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    private static SharedPreferences getPrefs() {
        if (appContext == null) {
            // Falls back only when setContext was never called or was given null; the result is
            // kept in appContext for later calls.
            appContext = AppConfig5.getInstance().getContext();
        }
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static int getInt2(String key, int defVaue) {
        return getPrefs().getInt(key, defVaue);
    }

    public static float getFloat2(String key, float defVaue) {
        return getPrefs().getFloat(key, defVaue);
    }

    public static long getLong2(String key, long defVaue) {
        return getPrefs().getLong(key, defVaue);
    }

    public static String getString5(String key, String defVaue) {
        return getPrefs().getString(key, defVaue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSet2(String key, Set<String> defVaue) {
        return getPrefs().getStringSet(key, defVaue);
    }

    @SuppressWarnings("unchecked")
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static <C extends Serializable> C getObject(String key) {
        C object = null;
        SharedPreferences prefs = getPrefs();

        // A missing key gives null here, so the method returns null without opening any stream.
        String base64String = prefs.getString(key, null);
        if (base64String != null) {
            // base64 decode to byte[]
            ByteArrayInputStream byteArrayInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                // Reverses putObject: the Base64 text becomes bytes, then those bytes are read
                // back by Java deserialization.
                byte[] byteArray = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
                byteArrayInputStream = new ByteArrayInputStream(byteArray);
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // The cast is unchecked because of erasure, so a stored object of another type is
                // not caught here but fails with ClassCastException where the caller assigns it.
                object = (C) objectInputStream.readObject();
            } catch (Exception e) {
                Logger.e(e.toString());
            } finally {
                try {
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (IOException e) {
                    Logger.e(e.toString());
                }
                try {
                    if (byteArrayInputStream != null) {
                        byteArrayInputStream.close();
                    }
                } catch (IOException e) {
                    Logger.e(e.toString());
                }
            }
        }
        return object;
    }


    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void putFloat2(String key, float value) {
        getPrefs().edit().putFloat(key, value).apply();
    }

    public static void putLong2(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putString3(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void putStringSet2(String key, Set<String> values) {
        getPrefs().edit().putStringSet(key, values).apply();
    }

    /**
     * @param <C> the type of the object, which implements Serializable
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static <C extends Serializable> void putObject(String key, C value) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // writeObject throws NotSerializableException, which is an IOException, when the
            // object graph holds a non-serializable member; that is logged and rethrown below as a
            // RuntimeException.
            objectOutputStream.writeObject(value);
            byte[] objectByteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT output can contain line breaks; getObject decodes with the same flag.
            String base64String = new String(Base64.encode(objectByteArray, Base64.DEFAULT));
            getPrefs().edit().putString(key, base64String).apply();
        } catch (IOException e) {
            Logger.e(e.toString());
            throw new RuntimeException(e);
        } finally {
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                Logger.e(e.toString());
            }

            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                Logger.e(e.toString());
            }
        }
    }

    public static void remove3(String key) {
        getPrefs().edit().remove(key).apply();
    }

    /**
     * Removes every key in the file, including the version and first-run flags written by
     * isFirstRunForVersion.
     */
    public static void clear2() {
        getPrefs().edit().clear().apply();
    }

    /**
     * check the version is same,if the new version ,return true,and save it in preferences
     */
    public static boolean isFirstRunForVersion(Context context, String key) {
        boolean isFirstRun;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The global version defaults to -1 when absent, which reaches the final else branch and
        // counts as a first run.
        int oldVersion = sharedPreferences.getInt("version", -1);
        //check the key is preside
        Boolean isRun = sharedPreferences.getBoolean(key, false);
        int keyVersion = sharedPreferences.getInt(key + "_version", -1);

        PackageInfo packageInfo = null;
        try {
            // Looks up this app's own package; if that fails, packageInfo stays null and the
            // method returns false without writing anything.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            isFirstRun = false;
        } else if (oldVersion > 0) {
            if (oldVersion == packageInfo.versionCode) {
                // Same version: fire only if this key has not been marked for this version yet, then mark it.
                if (!isRun || keyVersion != packageInfo.versionCode) {
                    editor.putBoolean(key, true);
                    editor.putInt(key + "_version", packageInfo.versionCode);
                    editor.apply();
                    isFirstRun = true;
                } else {
                    isFirstRun = false;
                }
            } else if (oldVersion < packageInfo.versionCode) {
                isFirstRun = true;
                editor.putInt("version", packageInfo.versionCode);
                editor.putInt(key + "_version", packageInfo.versionCode);
                editor.putBoolean(key, true);
                editor.apply();
            } else {
                isFirstRun = false;
            }
        } else {
            //no version stored yet, so treat it as a first run
            isFirstRun = true;
            editor.putInt("version", packageInfo.versionCode);
            editor.putInt(key + "_version", packageInfo.versionCode);
            editor.putBoolean(key, true);
            editor.apply();
        }
        return isFirstRun;
    }

    /**
     * Puts the key into the preferences as not yet shown (false) unless it is already there.
     */
    public static void initKey(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Checks presence, not value, so a key already set to true is left alone.
        if (!sharedPreferences.contains(key)) {
            sharedPreferences.edit().putBoolean(key, false).apply();
        }
    }
}
