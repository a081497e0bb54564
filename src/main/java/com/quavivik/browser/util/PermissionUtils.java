/*
 * Checks a group of runtime permissions through ContextCompat and reports true as soon as any one
 * of them is denied.
 */
package com.quavivik.browser.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限工具类
 *
 */
public class PermissionUtils {

    /**
     * 检测是否缺少执行该操作所需的全部权限
     * @param permissions 权限组
     * @return 当所需权限全部授予时返回false，否则返回true
     */
    public static boolean lacksPermissions(Context context, String[] permissions) {
        // An empty array returns false, because the loop never runs.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
