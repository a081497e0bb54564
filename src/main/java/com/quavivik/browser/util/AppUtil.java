/*
 * Package helpers that check whether an app is installed, launch it through its launch intent, or
 * open its market details page. Depending on the method, failures are reported as a false return
 * value, as a toast, or passed on to the caller.
 */
package com.quavivik.browser.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * App工具类
 */
public class AppUtil {

    /**
     * 检查应用是否安装
     *
     * @param mContext    上下文
     * @param packageName 安装应用的包名
     * @return true:已安装  false:未安装
     */
    public static boolean isAppInstalled(Context mContext, String packageName) {
        // A null or empty name returns false without querying PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }

        try {
            PackageManager manager = mContext.getPackageManager();
            if (manager != null) {
                // Packages that were removed but kept their data are not matched. A missing
                // package throws NameNotFoundException.
                manager.getApplicationInfo(packageName, 0);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 启动app
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否成功启动app
     */
    public static boolean sendStartApp(Context context, String packageName) {
        // Any exception from the lookup or from startActivity is printed and gives false; result
        // becomes true only after startActivity returns.
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                Intent intent = packageManager
                        .getLaunchIntentForPackage(packageName);
                context.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 启动app
     */
    public static void startApp(Context context, String appPackageName) {
        // Unlike sendStartApp, this method catches nothing, so a failure to start the app reaches
        // the caller.
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            Intent intent = packageManager.getLaunchIntentForPackage(appPackageName);
            context.startActivity(intent);
        }
    }

    /**
     * 安装app
     */
    public static void installApp(Context context, String appPackageName) {
        try {
            // The market: scheme needs an app that can open it; when none exists, startActivity
            // throws and the toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "对不起，您可能没有安装任何应用市场！", Toast.LENGTH_SHORT)
                    .show();

        }
    }

}
