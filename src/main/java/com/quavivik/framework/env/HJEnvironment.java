/*
 * Maps integer codes to the release, beta and alpha environments and to a developer-mode flag, and
 * reads both for the current app from an external app-manager content provider. getEnvCode and
 * getMode each query the provider row whose package_name matches this app, read its first column
 * and convert it with valueOf. When the query throws or finds no row, they fall back to
 * ENV_RELEASE and MODE_NON_DEV.
 */
package com.quavivik.framework.env;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public enum HJEnvironment {
    ENV_RELEASE(0),
    ENV_BETA(1),
    ENV_ALPHA(2),
    ;
    
    public enum Mode {
        MODE_NON_DEV(0),
        MODE_DEV(1),
        ;
        
        private int mMode = 0;
        
        Mode(int mode) {
            mMode = mode;
        }
        
        public int getCode() {
            return mMode;
        }
        
        /**
         * Any code other than 1 maps to MODE_NON_DEV, e.g. 0, 2 and -1 all give non-dev.
         */
        public static Mode valueOf(int mode) {
            switch (mode) {
            case 1:
                return MODE_DEV;
            default:
                return MODE_NON_DEV;
            }
        }
    }

    // env
    private static final int CODE_RELEASE = 0;
    private static final int CODE_BETA = 1;
    private static final int CODE_ALPHA = 2;

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "app_name";

    public static final String EXTRA_PACKAGE_NAME = "package_name";

    public static final String EXTRA_ENV_CODE = "env_code";

    public static final String EXTRA_MODE = "mode";

    private static final String COLUMN_PACKAGE_NAME = "package_name";

    private static final String COLUMN_MODE = "mode";

    private static final String COLUMN_ENV_CODE = "env_code";

    private static final Uri ENV_URI = Uri.parse("content://com.quavivik.appmanager/app_info");

    public static final String ACTION_ENV_CHANGED = "com.quavivik.appmanager.env_changed";

    private int mCode = CODE_RELEASE;

    HJEnvironment(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Unknown codes fall back to release, e.g. 5 gives ENV_RELEASE; this overload takes an int,
     * unlike the enum's built-in valueOf(String).
     */
    public static HJEnvironment valueOf(int code) {
        switch (code) {
            case CODE_BETA:
                return ENV_BETA;
            case CODE_ALPHA:
                return ENV_ALPHA;

            case CODE_RELEASE:
            default:
                return ENV_RELEASE;
        }
    }

    /**
     * 获取环境变量
     * 
     * @param context 上下文
     * 
     * @return 当前app的环境变量
     */
    public static HJEnvironment getEnvCode(Context context) {
        HJEnvironment env = ENV_RELEASE;
        Cursor cursor = null;

        try {
            // Only the env_code column is requested, so index 0 below is that column; the
            // selection argument limits rows to this app's package.
            cursor = context.getContentResolver().query(ENV_URI, new String[] {
                COLUMN_ENV_CODE
            }, COLUMN_PACKAGE_NAME + "=?", new String[] {
                context.getPackageName()
            }, null);

            // Only the first matching row is read; a null cursor or an empty result keeps the
            // release default.
            if (null != cursor && cursor.moveToFirst()) {
                int code = cursor.getInt(0);

                env = valueOf(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when reading it throws.
            if (null != cursor) {
                cursor.close();
            }
        }

        return env;
    }

    /**
     * 获取当前是否为开发模式
     * 
     * @param context 上下文
     * 
     * @return 当前app是否开发模式
     */
    public static Mode getMode(Context context) {
        Mode mode = Mode.MODE_NON_DEV;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(ENV_URI, new String[] {
                COLUMN_MODE
            }, COLUMN_PACKAGE_NAME + "=?", new String[] {
                context.getPackageName()
            }, null);

            if (null != cursor && cursor.moveToFirst()) {
                int code = cursor.getInt(0);

                mode = Mode.valueOf(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return mode;
    }
}
