/*
 * Checks through reflection whether this app's post-notification app-op is allowed, and opens a
 * settings screen chosen by device brand. isNotificationEnabled gets AppOpsManager reflectively,
 * reads the hidden OP_POST_NOTIFICATION constant and calls checkOpNoThrow with the app's uid and
 * package. It compares the result with MODE_ALLOWED and stores it in a public static flag. Any
 * reflection failure propagates to the caller as an exception.
 */
package com.quavivik.pushsdk.utils;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 检测是否开启通知权限
 */
public class PushNotificationPermissionUtils {
    /**
     * False until isNotificationEnabled first finishes. A successful call rewrites it each time,
     * and a call that throws leaves it unchanged.
     */
    public static boolean IS_NOTIFICATION_ENABLED;

    /**
     * 跳转到指定应用的通知页面
     *
     * @param context
     * @throws Exception
     */
    public static void startNotificationActivity(Context context) throws Exception {
        ComponentName componentName = getComponentFromROM();
        // Every branch of getComponentFromROM assigns a component, so this early return is never
        // taken. startActivity receives a component whatever the brand.
        if (componentName == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(componentName);
        context.startActivity(intent);
    }


    /**
     * 判断通知权限是否打开
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static boolean isNotificationEnabled(Context context) throws Exception {
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        Object mAppOps = getAppOpsManager(context);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class<?> appOpsClass = null;

        appOpsClass = Class.forName("android.app.AppOpsManager");
        Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                String.class);
        // The op and method are hidden from the public API. A missing field or method raises
        // NoSuchFieldException or NoSuchMethodException out of this method.
        Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

        // The field is static, so the argument to get is ignored and the constant's value is read.
        int value = (int) opPostNotificationValue.get(Integer.class);
        int ret = (int) checkOpNoThrowMethod.invoke(mAppOps, Integer.valueOf(value), Integer.valueOf(uid), pkg);
        // Any mode other than MODE_ALLOWED, such as ignored or errored, counts as not enabled.
        if (ret == AppOpsManager.MODE_ALLOWED) {
            IS_NOTIFICATION_ENABLED = true;
            return true;
        }
        IS_NOTIFICATION_ENABLED = false;
        return false;
    }

    /**
     * 获取AppOpsManager
     *
     * @param context
     * @return
     * @throws Exception
     */
    private static Object getAppOpsManager(Context context) throws Exception {
        // Both the getSystemService method and the APP_OPS_SERVICE name are looked up by
        // reflection and then used to fetch the service.
        Method method = Context.class.getMethod("getSystemService", String.class);
        Field field = Context.class.getField("APP_OPS_SERVICE");
        return method.invoke(context, field.get(null));
    }

    /**
     * 根据不同ROM获取不同的跳转界面
     * @return
     */
    private static ComponentName getComponentFromROM() {
        ComponentName componentName = null;
        // The brand is lowercased first. The first test matches by substring and the rest by exact
        // equality. Unmatched brands, and two of the matched ones, get the generic settings
        // component.
        String brand = Build.BRAND.toLowerCase();
        if(brand.contains("xiaomi")){
            componentName = new ComponentName("com.android.settings","com.android.settings.MiuiSettings");
        }else if(brand.equals("oppo")){
            componentName = new ComponentName("com.oppo.notification.center","com.oppo.notification.center.NotificationCenterActivity");
        }else if(brand.equals("huawei")){
            componentName = new ComponentName("com.huawei.systemmanager","com.huawei.notificationmanager.ui.NotificationManagmentActivity");
        }else if(brand.equals("lenovo")){
            componentName = new ComponentName("com.android.systemui","com.android.systemui.lenovo.settings.AppNotificationManager");
        }else if(brand.equals("meizu")){
            componentName = new ComponentName("com.android.settings","com.android.settings.Settings");
        }else if(brand.equals("samsung")){
            componentName = new ComponentName("com.android.settings","com.android.settings.Settings");
        }else if(brand.equals("vivo")){
            componentName = new ComponentName("com.android.systemui","com.android.systemui.vivo.common.notification.StatusbarSettingActivity");
        }else{
            componentName = new ComponentName("com.android.settings","com.android.settings.Settings");
        }
        return componentName;
    }

}
