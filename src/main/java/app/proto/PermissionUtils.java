/*
 * Static helpers for Android runtime permission checks. SYSTEM_ALERT_WINDOW and WRITE_SETTINGS are
 * special permissions. Both hasAllPermissions and getDeniedPermissions therefore check them
 * through Settings.canDrawOverlays and Settings.System.canWrite instead of checkSelfPermission,
 * and treat them as held below Android 6.0.
 */
package app.proto;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    //是否是6.0以上系统
    public static boolean isMarshmallowOrLater(){
        // Android 6.0 (API 23) is where runtime permission prompts start; below it, permissions
        // are granted at install time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    //判断是否拥有所有权限
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasAllPermissions(Context context, String... permissions) {
        // A null or empty list counts as not held, so callers never treat a request with nothing
        // to ask for as already granted.
        if (permissions == null || permissions.length == 0) {
            return false;
        }

        // Stops at the first permission not held; a null element throws NullPointerException from
        // equals.
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!hasOverlayPermission(context)) {
                    return false;
                }
            } else if (permission.equals(Manifest.permission.WRITE_SETTINGS)) {
                if (!hasWriteSettingsPermission(context)) {
                    return false;
                }
            } else if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    //获取拒绝的权限
    public static List<String> getDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        // Below Android 6.0 nothing is reported as denied, matching the install-time grant model.
        if (!isMarshmallowOrLater()) {
            return deniedPermissions;
        }

        // permissions must be non-null here, unlike in hasAllPermissions. Example: CAMERA granted
        // and WRITE_SETTINGS not writable gives [WRITE_SETTINGS], in input order.
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!hasOverlayPermission(activity)) {
                    deniedPermissions.add(permission);
                }
            } else if (permission.equals(Manifest.permission.WRITE_SETTINGS)) {
                if (!hasWriteSettingsPermission(activity)) {
                    deniedPermissions.add(permission);
                }
            } else if (PermissionChecker.checkSelfPermission(activity, permission) != PermissionChecker.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions;
    }

    //判断是否获取了SYSTEM_ALERT_WINDOW窗口权限
    public static boolean hasOverlayPermission(Context context){
        if (isMarshmallowOrLater()) {
            return Settings.canDrawOverlays(context);
        }
        // Below Android 6.0 overlay drawing needs no runtime grant, so it counts as held; the same
        // holds for writing settings below.
        return true;
    }

    //判断是否获取了写入设置权限
    public static boolean hasWriteSettingsPermission(Context context){
        if (isMarshmallowOrLater()) {
            return Settings.System.canWrite(context);
        }
        return true;
    }

    //判断权限是否包含以下权限
    public static boolean containsOverlayPermission(String[] permissions){
        return containsPermission(permissions, Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    public static boolean containsWriteSettingsPermission(String[] permissions){
        return containsPermission(permissions, Manifest.permission.WRITE_SETTINGS);
    }

    private static boolean containsPermission(String[] permissions, String permission) {
        // Null or empty inputs return false instead of throwing; a null element in the array
        // simply fails the equals check, since the target is non-null.
        if (permissions != null && permissions.length > 0 && !TextUtils.isEmpty(permission)) {
            for (String perms : permissions) {
                if (permission.equals(perms)) {
                    return true;
                }
            }
        }
        return false;
    }
    //是否需要向用户说明请求权限的理由
    public static boolean shouldShowRationale(Activity activity, String[] deniedPermissions) {
        if (deniedPermissions != null && deniedPermissions.length > 0 && activity != null) {
            for (String permission : deniedPermissions) {

                // True as soon as any one denied permission would show a rationale; false for a
                // null activity or an empty list.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    return true;
                }
            }
        }
        return false;
    }
}
