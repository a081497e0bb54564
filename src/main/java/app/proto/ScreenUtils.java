package app.proto;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Status bar, navigation bar and notch helpers. Most public methods do nothing below API 23
 * (MARSHMALLOW_API); the bar height lookups, hasNavigationBar and hasXiaomiNotch run at any level.
 */
public class ScreenUtils {

    private static final int MARSHMALLOW_API = 23;

    public static final int MODE_NONE = 0;

    public static final int MODE_MIUI = 1;

    public static final int MODE_MEIZU = 2;

    public static final int MODE_ANDROID_M = 3;

    private static final String MIUI_BRAND = "Xiaomi";

    private static final String OPPO_BRAND = "OPPO";

    private static final String VIVO_BRAND = "vivo";

    private static final String HUAWEI_BRAND = "Huawei";

    public static boolean isMarshmallowOrLater() {
        return (Build.VERSION.SDK_INT >= MARSHMALLOW_API);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    /** Design width (dp) the layouts were drawn for; LoadingActivity scales the density to it. */
    public static final float DESIGN_WIDTH_DP = 375f;

    /** Page styling (full screen, status bar icons, window flags) runs from API 23 on. */
    public static boolean isEnabled() {
        return isMarshmallowOrLater();
    }

    public static void init(Activity activity) {
        setTranslucentStatus(activity);
    }

    /** Lays the content out under the status bar (true) or below it (false). */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int systemUi = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(fullScreen ? systemUi | flags : systemUi & ~flags);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    /** Window flags of the page; -1 means none were set. */
    public static void applyScreenFlags(Activity activity, int flags) {
        if (flags != -1) {
            activity.getWindow().addFlags(flags);
        }
    }

    /** Extra system UI visibility flags of the page; -1 means none were set. */
    public static void applyExtraFlags(Activity activity, int flags) {
        if (flags != -1) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        }
    }

    /** Lays the window out again with the flags set so far. */
    public static void apply(Activity activity) {
        activity.getWindow().getDecorView().requestApplyInsets();
    }

    /** Whether the screen's width in dp differs from the design width. */
    public static boolean needsAdapt() {
        DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels / dm.density != DESIGN_WIDTH_DP;
    }

    /** Scales the activity's density so the design width fills the screen (or the height, 667dp). */
    public static void adapt(Activity activity, boolean baseOnHeight) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float density = baseOnHeight ? dm.heightPixels / 667f : dm.widthPixels / DESIGN_WIDTH_DP;
        dm.density = density;
        dm.scaledDensity = density;
        dm.densityDpi = (int) (160 * density);
    }

    public static void setTranslucentStatus(Activity activity) {

        if (!isMarshmallowOrLater()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = activity.getWindow();
            // Transparent status bar drawn by the window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Color 0 is fully transparent, so the content underneath shows through.
                window.setStatusBarColor(0);//状态栏为透明且默认在状态栏上
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Set status bar translucent
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Set the top padding of the content view to the status bar height.
     *
     * @param activity activity
     * @param needSpace need to leave space above the layout
     */
    public static void setStatusBarPadding(Activity activity, boolean needSpace) {
        if (!isMarshmallowOrLater()) {
            return;
        }
        // The left, right and bottom padding of the content view are reset to 0 as well.
        ViewGroup mContentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        mContentView.setPadding(0, needSpace ? getStatusBarHeight(activity) : 0, 0, 0);
    }

    /**
     * Set the status bar color
     */
    public static void setStatusBarColor2(Activity activity, int color) {
        if (!isMarshmallowOrLater()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View mRootFrame = new View(activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(activity));
            mRootFrame.setBackgroundColor(color);
            decorView.addView(mRootFrame, layoutParams);
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setNavigationBarColor(Activity activity, int color) {

        if (!isMarshmallowOrLater()) {
            return;
        }

        // The navigation bar color is applied only from API 27; lower levels return with no
        // change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Get the height of the status bar
     *
     * @return Status bar height, if it is zero, indicating failure
     */
    public static int getStatusBarHeight(Activity activity) {
        int height = 0;
        // The height comes from the platform dimen resource. When the resource is not found, the
        // result stays 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Get the height of the status bar
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }

        Log.e("getStatusBarHeight", "" + height);
        return height;
    }

    /**
     * Get navigation bar height
     *
     * @return Navigation bar height, return 0 means failure
     */
    public static int getNavigationBarHeight(Activity activity) {
        int height = 0;
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //获取navigation bar 的高度
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("getNavigationBarHeight", "" + height);
        return height;
    }


    /**
     * Is there a navigation bar
     */
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        // Below API 17 the real metrics stay zero, so both differences are negative and the result
        // is false. Otherwise any gap between the real and the usable display size counts as a
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        }
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int getHeight = displayMetrics.heightPixels;
        int getWidth = displayMetrics.widthPixels;
        return (realWidth - getWidth) > 0 || (realHeight - getHeight) > 0;
    }

    /**
     * Switch the mode of the status bar icons, trying MIUI, Meizu and then the Android M flag
     *
     * @param lightMode true for dark status bar icons
     * @return the mode that was applied, or -1 below Android M
     */
    public static int setStatusBarLightMode(Activity activity, boolean lightMode) {
        if (!isMarshmallowOrLater()) {
            return -1;
        }
        int result = 0;
        // Order matters: the first helper that succeeds decides the returned mode. 0 (MODE_NONE)
        // is returned when none applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiStatusBarDarkIcon(activity, lightMode)) {
                result = MODE_MIUI;
            } else if (setMeizuStatusBarDarkIcon(activity.getWindow(), lightMode)) {
                result = MODE_MEIZU;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = activity.getWindow().getDecorView();
                int systemUi = decorView.getSystemUiVisibility();
                if (lightMode) {
                    systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    // Turning light mode off replaces all visibility flags with LAYOUT_FULLSCREEN
                    // rather than clearing only the light bit.
                    systemUi = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }
                decorView.setSystemUiVisibility(systemUi);
                result = MODE_ANDROID_M;
            }
        }
        return result;
    }

    /**
     * Switch the soft navigation bar to light mode
     */
    public static void setNavigationBarLightMode(Activity activity) {
        if (!isMarshmallowOrLater()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }

    /**
     * set status bar dark mode
     *
     * @see #MODE_NONE
     * @see #MODE_ANDROID_M
     * @see #MODE_MEIZU
     * @see #MODE_MIUI
     */
    public static void setStatusBarDarkMode(Activity activity, int mode) {
        if (!isMarshmallowOrLater()) {
            return;
        }

        if (mode == MODE_MIUI) {
            setMiuiStatusBarDarkIcon(activity, true);
        } else if (mode == MODE_MEIZU) {
            setMeizuStatusBarDarkIcon(activity.getWindow(), true);
        } else if (mode == MODE_ANDROID_M) {
            // Sets exactly these two flags and replaces any others on the decor view.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void clearStatusBarDarkMode(Activity activity, int mode) {
        if (!isMarshmallowOrLater()) {
            return;
        }

        if (mode == MODE_MIUI) {
            setMiuiStatusBarDarkIcon(activity, false);
        } else if (mode == MODE_MEIZU) {
            setMeizuStatusBarDarkIcon(activity.getWindow(), false);
        } else if (mode == MODE_ANDROID_M) {
            // Resets the visibility flags to SYSTEM_UI_FLAG_VISIBLE (0), which also drops
            // LAYOUT_FULLSCREEN.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Set the meizu status bar icon color to black
     *
     * @param window The window
     * @param dark Is it true, the character icon is black, if it is false, the character icon is white
     * @return Operating normal successes
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        if (!isMarshmallowOrLater()) {
            return false;
        }

        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are read by reflection from WindowManager.LayoutParams. The flag bit
                // is static, so it is read with null, and the flag word belongs to the window's
                // params. The bit is set or cleared, then written back with setAttributes. Any
                // failure returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Set the MIUI status bar font icon color.
     *
     * @param dark Is it true, the character icon is black, if it is false, the character icon is white
     * @return Success or not
     */
    public static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean dark) {
        if (!isMarshmallowOrLater()) {
            return false;
        }
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // If the extra flag cannot be resolved or applied, the method returns false before
                // touching the standard flags.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // Dark status bar font icon color
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//Cleaning dark mode tags
                }
            } catch (Exception e) {
                return result;
            }
            try {
                // The standard light status bar flag is applied as well. Failures here are
                // ignored, and the method still reports success.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decorView = activity.getWindow().getDecorView();
                    int systemUi = decorView.getSystemUiVisibility();
                    if (dark) {
                        systemUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        systemUi = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    }
                    decorView.setSystemUiVisibility(systemUi);
                }
            } catch (Exception ex) {

            }
            result = true;
        }
        return result;
    }

    /**
     * Is there a notch area
     *
     * @return true if the device reports a notch
     */
    public static boolean hasNotch(Context context) {
        // The brand is matched against the constants ignoring case; any other brand reports no
        // notch.
        String brand = android.os.Build.BRAND;
        Log.e("NotchTool", "brand = " + brand);

        if (!isMarshmallowOrLater()) {
            return false;
        }

        if (OPPO_BRAND.equalsIgnoreCase(brand)) {
            return hasOppoNotch(context);
        }

        if (VIVO_BRAND.equalsIgnoreCase(brand)) {
            return hasVivoNotch(context);
        }

        if (HUAWEI_BRAND.equalsIgnoreCase(brand)) {
            return hasHuaweiNotch(context);
        }

        if (MIUI_BRAND.equalsIgnoreCase(brand)) {
            return hasXiaomiNotch(context);
        }

        return false;
    }

    private static boolean hasOppoNotch(Context context) {
        // A missing feature reports false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasVivoNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] methods = FtFeature.getDeclaredMethods();
            if (methods != null) {
                // The first declared method whose name matches, ignoring case, is invoked
                // statically. Any reflection error is printed and false is returned.
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                        return (boolean) method.invoke(FtFeature, 0x20);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi") Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method[] methods = HwNotchSizeUtil.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];
                    if (method.getName().equalsIgnoreCase("hasNotchInScreen")) {
                        // Invoked statically with no arguments.
                        return (boolean) method.invoke(HwNotchSizeUtil);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean hasXiaomiNotch(Context context) {
        int result = 0;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads an integer system property through reflection, with a default of 0. Only the
            // value 1 counts as a notch, so a failed read gives false.
            result = (int) get.invoke(SystemProperties, new String("ro.miui.notch"), new Integer(0));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result == 1;
    }

    /** Large and xlarge screen layouts count as pads. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Height of the notch area: a notched screen's status bar is as tall as its notch.
     */
    public static int getNotchHeight(Activity activity) {
        return getStatusBarHeight(activity);
    }

    /** Makes the status bar translucent (drawn over by the content) or gives it back its own space. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        if (activity == null) {
            return;
        }
        if (translucent) {
            setTranslucentStatus(activity);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Whether setTranslucentStatus draws the content under the status bar on this device. */
    public static boolean isTranslucentStatusBar() {
        return isMarshmallowOrLater();
    }
}
