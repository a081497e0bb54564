/*
 * Styles an Activity's system bars on API 23 and above: status-bar colour, top padding equal to
 * the status-bar height, dark status-bar icons and navigation-bar colour. Dark icons are tried in
 * a fixed order: a MIUI window flag set by reflection, then a Flyme layout-params field set by
 * reflection, and finally the standard light-status-bar visibility flag. The first strategy that
 * succeeds decides the returned MODEL_ constant. Bar heights come either from a framework
 * dimension resource or from the difference between the real and usable display heights. The
 * reflective steps catch exceptions and fall back to false or 0 instead of failing.
 */
package com.quavivik.browser.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.proto.Logger;

public class StatusBarCompat {

    /**
     * Return codes of setStatusBarFontDark, naming which of its three strategies succeeded;
     * MODEL_UNKNOWN means none did.
     */
    public static final int MODEL_UNKNOWN = 0;
    public static final int MODEL_MIUUI = 1;
    public static final int MODEL_FLYME = 2;
    public static final int MODEL_ANDROID_M = 3;

    /**
     * Zero serves both as "no colour given" in compat and as the fallback height; a colour value
     * of 0 can therefore never be applied through compat.
     */
    private static final int INVALID_VAL = 0;
    private static final int COLOR_DEFAULT = Color.parseColor("#20000000");

    /**
     * API 23; every public setter here returns early, or does nothing, below this level.
     */
    private static final int SUPPORT_VERSION = 23;

    /**
     * The annotation only affects lint; the runtime guard below applies the stricter API 23 check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void compat(Activity activity, int statusColor, boolean isFontDark) {
        if (Build.VERSION.SDK_INT >= SUPPORT_VERSION) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect;
            // both calls are skipped when statusColor is 0, so the window keeps its current
            // colour.
            if (statusColor != INVALID_VAL) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(statusColor);
            }

            // Both branches pass the flag straight through, and the MODEL_ code returned is
            // discarded.
            if(isFontDark){
                setStatusBarFontDark(activity, true);
            }else {
                setStatusBarFontDark(activity, false);
            }

        }

    }

    /**
     * Applies only the icon part: colour 0 skips the colour step, and icons are set to light (dark
     * = false).
     */
    public static void compat(Activity activity) {
        compat(activity, INVALID_VAL, false);
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
        // not found, and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 当前手机是否支持状态栏文字颜色设置
     * @return true 支持 否则不支持
     */
    public static boolean isSupportSetiing() {
        return Build.VERSION.SDK_INT >= SUPPORT_VERSION;
    }

    /**
     *
     * @param activity
     * @param requested true 为window添加padding
     */
    public static void setWindowsPadding(Activity activity, boolean requested){

        if(!isSupportSetiing())
            return;

        // Padding goes on the content container rather than the decor view, so content starts
        // below the status bar when requested is true; false resets top padding to 0, and both
        // cases also zero the left, right and bottom padding.
        ViewGroup content = (ViewGroup)activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        content.setPadding(0, requested ? getStatusBarHeight(activity) : 0, 0, 0);
    }


    /**
     * 设置状态栏字体图标为深色（MIUI）
     *
     * @param activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     *
     */
    public static boolean setMIUIStatusBarFontDark(Activity activity, boolean dark) {

        if(!isSupportSetiing())
            return false;

        // 小米MIUI
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            // setExtraFlags is looked up on the window's runtime class; getMethod throws on a
            // window class that lacks it, and the catch then returns false.
            Class clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                // On systems without MiuiWindowManager$LayoutParams, Class.forName throws and
                // false is returned, which lets setStatusBarFontDark move on to Flyme.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                return result;
            }
            // Runs only after the MIUI call succeeded; setSystemUiVisibility here replaces the
            // whole visibility value instead of toggling one bit, so any other system UI flags are
            // cleared.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } catch (Exception e) {

            }
        }
        // True only if the reflective MIUI call succeeded; an exception in the second block does
        // not change it.
        return result;
    }

    /**
     * 设置状态栏字体图标为深色（Flyme）
     *
     * @param activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     *
     */
    public static boolean setFlymeStatusBarFontDark(Activity activity, boolean dark) {

        if(!isSupportSetiing())
            return false;

        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both the flag constant and the flag word are read as declared fields of the
                // standard LayoutParams; getDeclaredField throws NoSuchFieldException where they
                // are absent, leaving result false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is static, so it is read with a null receiver; e.g. with bit 4 and
                // value 5, dark keeps 5 and light gives 1.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writes the changed flag word back through setAttributes so that the window
                // applies it.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格;
     * 可以用来判断是否为Flyme用户;
     *
     * @param activity 需要设置的窗口所属的activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return 0 - 白色状态栏 {@link StatusBarCompat#MODEL_UNKNOWN};
     *          1 - MIUI深色状态栏 {@link StatusBarCompat#MODEL_MIUUI};
     *          2 - Flyme深色状态栏 {@link StatusBarCompat#MODEL_FLYME};
     *          3 - android6.0深色状态栏 {@link StatusBarCompat#MODEL_ANDROID_M}
     */
    public static int setStatusBarFontDark(Activity activity, boolean dark) {
        // A later strategy runs only if the earlier one returned false, so on a system where the
        // MIUI call succeeds, the Flyme and standard branches are never reached.
        if (setMIUIStatusBarFontDark(activity, dark)) {
            Logger.d("kkkkkkkk: miui");
            return MODEL_MIUUI;
        } else if (setFlymeStatusBarFontDark(activity, dark)) {
            Logger.d("kkkkkkkk: flyme");
            return MODEL_FLYME;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.d("kkkkkkkk: android 6.0");

            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                // Turning dark on keeps the other visibility flags, and turning it off below
                // clears only the light-bar bit.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(vis);
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(vis);
            }
            // Returned whenever both vendor calls failed on API 23 or later.
            return MODEL_ANDROID_M;
        }
        // Reached only below API 23, because the M branch handles every other case.
        return MODEL_UNKNOWN;

    }

    /**
     * 检测是否存在虚拟按键栏
     *
     * @param activity activity
     * @return hasNavigationBar 是否存在虚拟按键栏
     */
    public static boolean checkDeviceHasNavigationBar(Activity activity) {

        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        // Starts from the framework's config_showNavigationBar boolean; if that resource is
        // missing, the value stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > INVALID_VAL) {
            hasNavigationBar = rs.getBoolean(id);
        }

        try {
            // The qemu.hw.mainkeys system property, read through SystemProperties.get by
            // reflection, overrides the resource: "1" forces false, "0" forces true, and any other
            // value or a reflection failure keeps the resource value.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) get.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * 获取虚拟按键栏高度
     *
     * @param context 上下文
     * @return virtualBarHeigh
     */
    public static int getVirtualBarHeigh(Context context) {

        int virtualBarHeigh = INVALID_VAL;

        // The result is the real display height minus the usable height; e.g. 2340 real and 2214
        // usable give 126 px. It stays 0 if reflection fails.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            // getRealMetrics fills metrics with the full real display size, unlike getHeight
            // below, which gives the size available to the app.
            method.invoke(display, metrics);
            int heightPixels = metrics.heightPixels;
            int realHeight = heightPixels;
            int showHeight = windowManager.getDefaultDisplay().getHeight();
            virtualBarHeigh = realHeight - showHeight;
            return virtualBarHeigh;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return virtualBarHeigh;
    }


    /**
     * 设置虚拟机按键背景
     *
     * @param activity
     * @param color
     */
    public static void setNavigationBarColor(Activity activity, int color) {
        // The colour is applied only on API 23 or later and only when checkDeviceHasNavigationBar
        // reports a bar; otherwise nothing changes.
        if (Build.VERSION.SDK_INT >= SUPPORT_VERSION) {
            if (checkDeviceHasNavigationBar(activity)) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(color);
            }
        }
    }

}
