/*
 * Holds the account module's look and behavior settings in static fields that start with built-in
 * defaults and can be overwritten from a style resource. loadTheme applies the given style to a
 * fresh Theme, reads the AccountModuleTheme attributes and copies each attribute the style defines
 * into its matching field. Because the fields are static, each load changes them for the whole
 * process. Attributes a style leaves out keep whatever value an earlier load or the default gave
 * them.
 */
package com.quavivik.account;

import android.content.res.Resources;
import android.content.res.TypedArray;

public class AccountTheme {
    public static boolean isTrialContinuable = true;
    /**
     * Starts false, like isAvatarEnable, because neither field has an initializer.
     */
    public static boolean isSocialLoginOnRegisterPage;
    public static boolean isAvatarEnable;
    public static int actionBarBackDrawableId = R.drawable.hj_account_icon_back;
    public static int dropdownDrawableId = R.drawable.hj_account_icon_down;
    public static int actionBarTitleColor = 0xFF222222;
    public static int actionBarActionColor = 0xFF4FB64C;
    public static int mainNormalColor = 0xFF222222;
    public static int mainHighlightColor = 0xFF4FB64C;
    public static int mainThinColor = 0xFF999999;
    public static int mainWarningColor = 0xFFFA5252;
    public static int buttonBgId = R.drawable.round_corner_green_bg_state;
    public static int warningButtonBgId = R.drawable.round_corner_fuchsin_bg_state;
    public static int rightArrowDrawableId = R.drawable.icon_right_big;
    /**
     * loadTheme overwrites this with typedArray.getString(i), which takes no fallback argument, so
     * the field takes whatever that call returns.
     */
    public static String userProtocolUrl = "http://pass.example/Protocol4app.aspx";
    public static int iconPasswordHide = R.drawable.icon_hide_password;
    public static int iconPasswordShow = R.drawable.icon_show_password;
    public static int iconMail = R.drawable.pic_mail_green;
    /**
     * These three visibility flags are the only ones loadTheme reads with a fixed fallback of true
     * instead of their current value.
     */
    public static boolean isQQVisible = true;
    public static boolean isWeiboVisible = true;
    public static boolean isWeixinVisible = true;

    public static void loadTheme(int themeId) {
        // Building a new Theme from the module context's Resources means applying the style here
        // leaves the app's own themes unchanged. The true argument lets the style's values replace
        // any already present in this theme.
        Resources.Theme theme = AccountRunTime.instance().getContext().getResources().newTheme();
        theme.applyStyle(themeId, true);
        TypedArray typedArray = theme.obtainStyledAttributes(R.styleable.AccountModuleTheme);

        // On this path no field is changed and there is nothing to recycle.
        if (typedArray == null) {
            return;
        }

        // getIndexCount counts only attributes that have a value in the theme, so the loop visits
        // just those. For example, a style that sets only color_main_warning changes
        // mainWarningColor and leaves every other field as it was.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            // Turns the loop position into an index within R.styleable.AccountModuleTheme, which
            // is what the constants below are compared against.
            int attr = typedArray.getIndex(i);

            if (R.styleable.AccountModuleTheme_trial_continuable == attr) {
                isTrialContinuable = typedArray.getBoolean(i, isTrialContinuable);
            } else if (R.styleable.AccountModuleTheme_social_login_on_register_page == attr) {
                isSocialLoginOnRegisterPage = typedArray.getBoolean(i, isSocialLoginOnRegisterPage);
            } else if (R.styleable.AccountModuleTheme_avatar_enable == attr) {
                isAvatarEnable = typedArray.getBoolean(i, isAvatarEnable);
            } else if (R.styleable.AccountModuleTheme_drawable_action_bar_back == attr) {
                actionBarBackDrawableId = typedArray.getResourceId(i, actionBarBackDrawableId);
            } else if (R.styleable.AccountModuleTheme_drawable_dropdown_handle == attr) {
                dropdownDrawableId = typedArray.getResourceId(i, dropdownDrawableId);
            } else if (R.styleable.AccountModuleTheme_color_action_bar_title == attr) {
                actionBarTitleColor = typedArray.getColor(i, actionBarTitleColor);
            } else if (R.styleable.AccountModuleTheme_color_action_bar_action == attr) {
                actionBarActionColor = typedArray.getColor(i, actionBarActionColor);
            } else if (R.styleable.AccountModuleTheme_color_main_normal == attr) {
                mainNormalColor = typedArray.getColor(i, mainNormalColor);
            } else if (R.styleable.AccountModuleTheme_color_main_highlight == attr) {
                mainHighlightColor = typedArray.getColor(i, mainHighlightColor);
            } else if (R.styleable.AccountModuleTheme_color_main_thin == attr) {
                mainThinColor = typedArray.getColor(i, mainThinColor);
            } else if (R.styleable.AccountModuleTheme_color_main_warning == attr) {
                mainWarningColor = typedArray.getColor(i, mainWarningColor);
            } else if (R.styleable.AccountModuleTheme_bg_button == attr) {
                buttonBgId = typedArray.getResourceId(i, buttonBgId);
            } else if (R.styleable.AccountModuleTheme_bg_button_warning == attr) {
                warningButtonBgId = typedArray.getResourceId(i, warningButtonBgId);
            } else if (R.styleable.AccountModuleTheme_drawable_right_arrow == attr) {
                rightArrowDrawableId = typedArray.getResourceId(i, rightArrowDrawableId);
            } else if (R.styleable.AccountModuleTheme_user_protocol_url == attr) {
                userProtocolUrl = typedArray.getString(i);
            } else if (R.styleable.AccountModuleTheme_icon_password_hide == attr) {
                iconPasswordHide = typedArray.getResourceId(i, iconPasswordHide);
            } else if (R.styleable.AccountModuleTheme_icon_password_show == attr) {
                iconPasswordShow = typedArray.getResourceId(i, iconPasswordShow);
            } else if (R.styleable.AccountModuleTheme_icon_mail == attr) {
                iconMail = typedArray.getResourceId(i, iconMail);
            } else if (R.styleable.AccountModuleTheme_qq_visible == attr) {
                isQQVisible = typedArray.getBoolean(i, true);
            } else if (R.styleable.AccountModuleTheme_weixin_visible == attr) {
                isWeixinVisible = typedArray.getBoolean(i, true);
            } else if (R.styleable.AccountModuleTheme_weibo_visible == attr) {
                isWeiboVisible = typedArray.getBoolean(i, true);
            }
        }

        // Returns the array to the framework for reuse; it must not be read after this, so any new
        // attribute has to be handled inside the loop above.
        typedArray.recycle();
    }
}
