/*
 * Collects the shared string and int constants for the login web bridge. These include the field
 * names of the environment payload sent to the page, per-environment pass URL heads and domains,
 * asset and local-image prefixes, third-party login and user field names, and preference keys.
 * Interface fields are implicitly public static final, so callers read them as compile-time
 * constants without an instance. DefaultLoginJSEventPolicy uses the ENV_KEY_ entries as response
 * keys. It picks one HTTP_PASS_URL_HEAD_ value by runtime environment and joins FILE_ANDROID_ASSET
 * and HJLOCALRESOURCE_IMAGEID to build the app logo's local id.
 */
package com.quavivik.account.html5.base;

public interface LoginJSEventConstant {

    String ERROR_MODULE = "com.quavivik.account.h5";
    int ERROR_MODULE_CODE = 110;

    String LANGUAGE = "zh";
    String CN = "cn";
    String GMT8 = "gmt+08:00";

    int INTERVAL_TIME = 500;
    int MAX_RETRY_COUNT = 3;

    // ############## action ##############
    String LOGIN_KEY = "login";
    String ACTION_KEY = "action";

    // ############## 环境 ##############
    String HTTP_PASS_URL_HEAD_ALPHA = "https://qapass";
    /**
     * The heads end at the subdomain with no domain or slash. getHttpPassUrlHead returns the beta
     * head for ENV_BETA, the alpha head for ENV_ALPHA and the release head for every other
     * environment, and the choice is sent under api_sld.
     */
    String HTTP_PASS_URL_HEAD_BETA = "https://yzpass";
    String HTTP_PASS_URL_HEAD_RELEASE = "https://pass";

    // ############## 本地应用相关 ##############
    String APP_ID = "app_id";
    String FILE_ANDROID_ASSET = "file:///android_asset/";

    // ############## 本地图片相关 ##############
    String HJLOCALRESOURCE_IMAGEID = "hjlocalresource://imageid";
    /**
     * ICON_LOCAL_ID and NAME are the two keys of the content_app_info map; icon_local_id holds
     * HJLOCALRESOURCE_IMAGEID followed by CryptoHelper.md5 of the asset path.
     */
    String ICON_LOCAL_ID = "icon_local_id";
    String NAME = "name";

    // ############## 第三方登录相关 ##############
    String PLATFORM = "platform";
    String OPEN_ID = "open_id";
    String ACCESS_TOKEN = "access_token";
    String REFRESH_TOKEN = "refresh_token";
    String EXPIRE_IN = "expire_in";
    String HUAWEI_CHANNEL_NAME = "zhihuiyun";

    /**
     * Key inside previous_user_info; its value is the empty string unless the save-password option
     * is enabled.
     */
    String PASSWORD = "password";

    // ############## 混合登注册相关（直接传入用户信息）相关 ##############
    String ACCOUNT_INFO_USER_ID = "user_id";
    /**
     * Same string as ACCESS_TOKEN, so both constants name one map key.
     */
    String ACCOUNT_INFO_ACCESS_TOKEN = "access_token";
    String ACCOUNT_INFO_IS_TRIAL = "is_trial";

    // ############## 用户信息字段 ##############
    String NICK = "nick";
    /**
     * UID and USERNAME, with PASSWORD, are the three keys always put into previous_user_info.
     */
    String UID = "uid";
    String USERNAME = "username";
    String AVATAR = "avatar";

    // ############## 统计相关 ##############
    String BI_HJ_ACCOUNT_API_CONVERT_USER_INFO = "hj_account_api_convert_user_info";

    // ############## 混合登录提供的接口 ##############
    String ENV_KEY_PREVIOUS_USER_INFO = "previous_user_info";
    /**
     * Each ENV_KEY_ value is a field name of the environment response. Five of them
     * (support_trial, support_savepwd, skip_interest, hide_closebtn, mail_register_disabled) are
     * also the option names passed to AccountUtils.isOptionEnable.
     */
    String ENV_KEY_API_SLD = "api_sld";
    String ENV_KEY_SUPPORT_TRIAL = "support_trial";
    String ENV_KEY_HIDE_CLOSE_BTN = "hide_closebtn";
    String ENV_KEY_DISABLE_LOGIN_BACK_BUTTON = "disable_login_back_button";
    String ENV_KEY_SUPPORT_SAVE_PWD = "support_savepwd";
    String ENV_KEY_SOURCE = "source";
    String ENV_KEY_SHOW_SAVE_PWD = "show_savepwd";
    String ENV_KEY_SKIP_INTEREST = "skip_interest";
    String ENV_KEY_DISABLED_PLATFORM = "disabled_platform";
    String ENV_KEY_APP_UNINSTALLED = "app_uninstalled";
    String ENV_KEY_MAIL_REGISTER_DISABLED = "mail_register_disabled";
    String ENV_KEY_CONTENT_APP_INFO = "content_app_info";
    String ENV_KEY_MOBILE_REGISTER_GIVE_GIFTS = "mobile_register_give_gifts";
    String ENV_KEY_ENTRY = "entry";
    String ENV_KEY_DEVICE_ID = "device_id";
    /**
     * These two are camelCase while the other keys are snake_case, so the page reads them under
     * exactly these spellings.
     */
    String ENV_KEY_USER_DOMAIN = "userDomain";
    String ENV_KEY_BUSINESS_DOMAIN = "businessDomain";

    String IS_WEIXIN_REGISTER_DISABLED = "is_weixin_register_disabled";
    String IS_QQ_REGISTER_DISABLED = "is_qq_register_disabled";
    String IS_WEIBO_REGISTER_DISABLED = "is_weibo_register_disabled";
    String IS_HUAWEI_REGISTER_DISABLED = "is_huawei_register_disabled";

    // ############## 域名 ##############
    String DOMAIN_ALPHA = "qapass.example";
    String DOMAIN_BETA = "yzpass.example";
    String DOMAIN_RELEASE = "pass.example";

    // ############# 是否支持全屏 ################
    String IS_SUPPORT_FULL_SCREEN = "is_support_full_screen";
    // ############## 社区授权 ###################
    String CLUB_AUTH = "club_auth";

    // ############## 缓存参数相关 ##################
    /**
     * H5加载SDK时是否隐藏关闭按钮
     *
     */
    String ENV_VALUE_PREF_HIDE_CLOSE_BUTTON = "is_support_close_button";
    /**
     * H5加载SDK时是否支持试听
     *
     */
    String ENV_VALUE_PREF_KEY_SUPPORT_TRIAL = "is_support_trial";
    /**
     * H5加载SDK时是否支持保存密码
     *
     */
    String ENV_VALUE_PREF_KEY_SUPPORT_SAVE_PWD = "is_support_save_password";
    /**
     * H5加载SDK时是否禁止显示保存密码
     *
     */
    String ENV_VALUE_PREF_KEY_SUPPORT_SHOW_SAVE_PWD = "disable_show_savepwd";
    /**
     * H5加载SDK时是否跳过兴趣选择
     *
     */
    String ENV_VALUE_PREF_KEY_SKIP_INTEREST = "is_skip_interest";
    /**
     * H5加载SDK时是否禁用邮箱注册
     *
     */
    String ENV_VALUE_PREF_KEY_MAIL_REGISTER_DISABLED = "is_mail_register_disabled";

}
