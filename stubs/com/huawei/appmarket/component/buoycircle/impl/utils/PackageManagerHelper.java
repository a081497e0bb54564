// Stand-in for Huawei game-buoy SDK's PackageManagerHelper: package facts read from the platform.
package com.huawei.appmarket.component.buoycircle.impl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageManagerHelper {
    private final Context context;

    public PackageManagerHelper(Context context) {
        this.context = context;
    }

    public int getPackageVersionCode(String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isAppInBackground(Context context, String packageName) {
        ActivityManager.RunningAppProcessInfo process = findProcess(context, packageName);
        return process == null || process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static int getPid(Context context, String packageName) {
        ActivityManager.RunningAppProcessInfo process = findProcess(context, packageName);
        return process == null ? 0 : process.pid;
    }

    private static ActivityManager.RunningAppProcessInfo findProcess(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName)) {
                    return process;
                }
            }
        }
        return null;
    }
}
