/*
 * Looks up facts about the running app process through ActivityManager and Context. getProcessName
 * finds this process's name by matching its pid against the running process list. isPackageName
 * compares a given name with the app's package name.
 */
package app.proto;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils3 {

    /**
     * 通过pid获取进程名字
     */
    public static String getProcessName(Context context) {
        // 获取进程pid
        int pid = android.os.Process.myPid();
        // 获取进程名
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // "" is returned both when the service is missing and when no entry matches the pid.
        if (null == mActivityManager) {
            return "";
        }

        // 根据进程pid查找到进程
        for (ActivityManager.RunningAppProcessInfo info : mActivityManager
                .getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    /**
     * 判断传入的进程名是否是包名，是返回true，否返回false
     *
     * @param packageName
     */
    public static boolean isPackageName(Context context, String packageName) {
        boolean isPackName = false;
        // The comparison ignores case, so "COM.X" matches a package named "com.x".
        if (packageName.equalsIgnoreCase(context.getPackageName())) {
            return isPackName = true;
        }
        return isPackName;
    }

}
