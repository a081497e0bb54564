/*
 * Detects whether the device has a notched display by first checking the Android version and then
 * choosing one of three vendor-specific probes based on Build.BRAND. The OPPO probe asks the
 * package manager about a system feature. The vivo and Huawei probes load a vendor class through
 * the context's class loader and invoke a method found by name via reflection. Any other brand, or
 * any SDK below Android 6, yields false without probing. The reflective probes catch every
 * exception and return false, so a missing vendor class simply reads as "no notch".
 */
package com.quavivik.browser.util;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

import app.proto.Logger;

/**
 * 刘海屏工具类
 *
 */
public class NotchScreenUtils {
    /**
     * 支持刘海屏设置项的版本（Android6）
     */
    public static final int SUPPORT_VERSION = Build.VERSION_CODES.M;
    /**
     * OPPO
     */
    private static final String BRAND_OPPO = "OPPO";
    /**
     * vivo
     */
    private static final String BRAND_VIVO = "vivo";
    /**
     * Huawei
     */
    private static final String BRAND_HUAWEI = "Huawei";


    /**
     * 当前手机是否支持刘海屏设置
     * @return true 支持 否则不支持
     */
    public static boolean isSupportSetiing() {
        // SDK_INT is compared against M (23); e.g. a device on API 22 gets false, and hasNotch
        // then skips all vendor checks.
        return Build.VERSION.SDK_INT >= SUPPORT_VERSION;
    }

    /**
     * 判断刘海屏
     *
     * @param context 上下文
     */
    public static boolean hasNotch(Context context) {
        boolean isNotchSetting = false;
        String brand = Build.BRAND;
        // The brand comparisons below ignore case, so "HUAWEI" and "huawei" both match
        // BRAND_HUAWEI.
        Logger.e("NotchTool", "brand = " + brand);
        // 关键点一：判断当前版本能否适配刘海屏
        if (isSupportSetiing()) {
            // 关键点二：判断手机型号是否为刘海屏
            if (BRAND_OPPO.equalsIgnoreCase(brand)) {
                isNotchSetting = hasNotchInOppo(context);
            } else if (BRAND_VIVO.equalsIgnoreCase(brand)) {
                isNotchSetting = hasNotchInVivo(context);
            }else if(BRAND_HUAWEI.equalsIgnoreCase(brand)) {
                isNotchSetting = hasNotchInHuawei(context);
            }
        }

        return isNotchSetting;
    }

    /**
     * 判断 OPPO 手机是否支持刘海屏
     *
     * @param context 上下文
     * @return boolean
     */
    private static boolean hasNotchInOppo(Context context) {
        // Returns the package manager's answer for an OPPO-defined feature name; no reflection is
        // involved, so no exception handling is needed here.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    /**
     * 判断 vivo 手机是否支持刘海屏
     *
     * @param context 上下文
     * @return boolean
     */
    private static boolean hasNotchInVivo(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            // On a ROM without this class, loadClass throws ClassNotFoundException, which the
            // catch below turns into false.
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method[] methods = FtFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    // The first declared method whose name matches, ignoring case, is invoked with
                    // the Class object as receiver and the int argument passed unchanged; its
                    // boxed result is unboxed to boolean.
                    if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        return (boolean)method.invoke(FtFeature, 0x00000020);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断 华为 手机是否支持刘海屏
     *
     * @param context 上下文
     * @return boolean
     */
    private static boolean hasNotchInHuawei(Context context) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class fHwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method[] methods = fHwNotchSizeUtil.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    if (method.getName().equalsIgnoreCase("hasNotchInScreen")) {
                        // Same lookup as the vivo probe but with no arguments; if no method name
                        // matches, the loop ends and false is returned.
                        return (boolean)method.invoke(fHwNotchSizeUtil);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
