/*
 * Process, task and device-action helpers built on Android system services. ActivityManager
 * queries identify the current process by pid and inspect the top task. Intent-based helpers start
 * a phone call or a package installer, and they catch ActivityNotFoundException so a missing
 * handler gives false or a logged trace.
 */
package app.proto;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.util.List;

public class FeatureGate {

    /**
     * True only when this process's pid and the requested name match on the same entry. A null
     * process list answers true, and a null context answers false.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        if (null == context) {
            return false;
        }
        boolean ret = false;
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am.getRunningAppProcesses()) {
            List<ActivityManager.RunningAppProcessInfo> lai = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : lai) {
                if (info.pid == pid && info.processName.equals(processName)) {
                    ret = true;
                    break;
                }
            }
        } else {
            ret = true;
        }
        return ret;
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is examined. The app counts as in the background when that
        // task's top activity belongs to another package, and no task info counts as foreground.
        List<ActivityManager.RunningTaskInfo> activeTask = am.getRunningTasks(1);
        if (null == activeTask || activeTask.isEmpty()) {
            return false;
        } else {
            ComponentName component = activeTask.get(0).topActivity;
            return component != null && !component.getPackageName().equals(context.getPackageName());
        }
    }

    @RequiresPermission("android.permission.CALL_PHONE")
    public static boolean callPhone(Context context, String numero) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.checkSelfPermission("android.permission.CALL_PHONE");
        }
        // A checkSelfPermission result of 0 is PERMISSION_GRANTED. The number is appended to a
        // tel: URI and the call starts directly, and true means the activity start was accepted.
        if (!TextUtils.isEmpty(numero) && PermissionChecker.checkSelfPermission(context, "android.permission.CALL_PHONE") == 0) {
            try {
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + numero));
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    public static void vibrate2(Context context, long duration) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(duration);
    }

    public static void installApk(Context context, String apkPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the installer start from a non-activity context. The read grant lets
            // it read the URI that FileUriUtils returns.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (VersionUtils.isAtLeastNougat()) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(FileUriUtils.getFileUri(context, apkPath),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 获取进程名
     */
    public static String getProcessName(Application application) {
        // Returns the name of the entry whose pid equals this process's. Returns null when the
        // list is null, empty or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> rapi = am.getRunningAppProcesses();
        if (!CollectionUtils.isEmpty(rapi)) {
            for (ActivityManager.RunningAppProcessInfo info : rapi) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 是否是主进程
     */
    public static boolean isMainProcess(Application application) {
        // True only when the process name equals the package name. Any differently named process,
        // or a failed lookup returning null, gives false.
        return application.getPackageName().equals(getProcessName(application));
    }

    /** The activity shows in picture-in-picture (API 24 up). */
    public static boolean isInPip(android.app.Activity activity) {
        // The SDK check runs first, so isInPictureInPictureMode is never called below API 24.
        return activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
    }
}
