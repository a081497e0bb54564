/*
 * Reads environment data and configuration rows from a content provider at three content URIs.
 * loadAppInfo looks up the environment and sub-environment codes for this package and stores them,
 * with a found flag, in the AppConfig2 singleton; it may also overwrite the static appName.
 * queryAppConfigs and queryEnvName filter rows by appName plus the codes passed in, so they depend
 * on loadAppInfo having run when appName can change. Each query logs and swallows exceptions and
 * closes its cursor in finally, so callers get empty results rather than errors.
 */
package app.proto;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.quavivik.ralnotor.environment.AppConfigInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 取App配置
 */
public class AppConfigProvider2 {
    private static final String appInfoUri = "content://com.quavivik.appmanager/app_info";
    private static final String appEnvUri = "content://com.quavivik.appmanager/app_env";
    private static final String appConfigUri = "content://com.quavivik.appmanager/app_config";
    /**
     * Not final: loadAppInfo overwrites it for one package prefix, and both query methods use its
     * current value in their selection.
     */
    public static String appName = "ralnotor";
    public static final String appNameColumn = "app_name";
    public static final String envCodeColumn = "env_code";
    public static final String subEnvCodeColumn = "sub_env_code";
    public static final String envNameColumn = "env_name";
    public static final String keyColumn = "key";
    public static final String valueColumn = "value";
    public static final String descriptionColumn = "description";
    /**
     * codeZero is the fallback written for both codes when no matching app_info row exists.
     */
    public static final int codeZero = 0;
    public static final int codeOne = 1;
    public static final int codeTwo = 2;

    /**
     * 取App环境信息（环境编码，子环境编码，App名称）
     *
     * @param context 上下文
     */
    public static void loadAppInfo(Context context) {
        Cursor cursor = null;
        try {
            String packageName = context.getPackageName();
            // Packages matching these prefixes, or containing demo anywhere, are all looked up
            // under one fixed package name, so they read the same app_info row.
            if (packageName.startsWith("com.quavivik.") || packageName.contains("demo") || packageName.startsWith("com.hjwordgames")) {
                packageName = "com.quavivik.ralnotor";
            }
            // Columns are read by index below (0 env code, 1 sub env code, 2 app name), so the
            // projection order must not change.
            cursor = context.getContentResolver().query(Uri.parse(appInfoUri),
                    new String[]{envCodeColumn, subEnvCodeColumn, appNameColumn},
                    "package_name=?",
                    new String[]{packageName},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int envCode = cursor.getInt(0);
                int subEnvCode = cursor.getInt(1);
                String app_name = cursor.getString(2);
                // Tests context.getPackageName() again rather than the possibly rewritten local
                // value.
                if (context.getPackageName().startsWith("com.valrolia")) {
                    appName = app_name;
                }
                AppConfig2.getInstance().setEnvCode(envCode);
                AppConfig2.getInstance().setSubEnvCode(subEnvCode);
                AppConfig2.getInstance().setEnvFound(true);
            } else {
                // A null cursor or no matching row resets both codes to zero and marks the
                // environment as not found.
                AppConfig2.getInstance().setEnvCode(codeZero);
                AppConfig2.getInstance().setSubEnvCode(codeZero);
                AppConfig2.getInstance().setEnvFound(false);
            }
        } catch (Exception e) {
            // On an exception AppConfig2 is left untouched and keeps whatever codes it held
            // before.
            Logger.e(e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 查询App配置信息集合
     *
     * @param context    上下文
     * @param envCode    环境编号
     * @param subEnvCode 子环境编号
     * @return <code>List<AppConfigInfo></code>
     */
    public static List<AppConfigInfo> queryAppConfigs(Context context, int envCode, int subEnvCode) {
        List<AppConfigInfo> exConfigs = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(appConfigUri),
                    new String[]{keyColumn, valueColumn, descriptionColumn},
                    appNameColumn + "=? and " + envCodeColumn + "=? and " + subEnvCodeColumn + "=? ",
                    new String[]{appName, String.valueOf(envCode), String.valueOf(subEnvCode)},
                    null);
            // The first row is read after moveToFirst and the loop reads each later row, so
            // entries come back in cursor order.
            if (null != cursor && cursor.moveToFirst()) {
                AppConfigInfo info = readConfig(cursor);
                if (null != info) {
                    exConfigs.add(info);
                }
                while (cursor.moveToNext() && !cursor.isAfterLast()) {
                    info = readConfig(cursor);
                    if (null != info) {
                        exConfigs.add(info);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Never null: an empty list means no matching rows or a failed query.
        return exConfigs;
    }

    /**
     * 取环境名
     *
     * @param context    上下文
     * @param envCode    环境编号
     * @param subEnvCode 子环境编号
     * @return <code>String</code>
     */
    public static String queryEnvName(Context context, int envCode, int subEnvCode) {
        // Returned unchanged when no row matches or the query fails; otherwise only the first
        // row's name is used.
        String envName = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(appEnvUri),
                    new String[]{envNameColumn},
                    appNameColumn + "=? and " + envCodeColumn + "=? and " + subEnvCodeColumn + "=? ",
                    new String[]{appName, String.valueOf(envCode), String.valueOf(subEnvCode)},
                    null);
            if (null != cursor && cursor.moveToFirst()) {
                envName = cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return envName;
    }

    /**
     * 读取配置项
     *
     * @param cursor 游标
     * @return AppConfigInfo app配置表数据
     */
    private static AppConfigInfo readConfig(Cursor cursor) {
        // Reads by index in the key, value, description order of the queryAppConfigs projection;
        // returns null only for a null cursor, which the callers never pass.
        AppConfigInfo info = null;
        if (null != cursor) {
            info = new AppConfigInfo();
            info.setKey(cursor.getString(0));
            info.setValue(cursor.getString(1));
            info.setDescription(cursor.getString(2));
        }
        return info;
    }
}
