/*
 * Keeps one process-wide AccountRunTime that holds the login key, login secret and register
 * source, and reads the analytics tag and key stored under the meta-data names below through
 * CryptoHelper and the inherited getContext(). While a cached value is null or empty, its getter
 * reads meta-data again. A non-empty value passed to a setter takes precedence over meta-data.
 */
package com.quavivik.account;

import android.app.Application;
import android.text.TextUtils;

import app.proto.AppComponent;
import app.proto.AppConfig5;
import app.proto.CryptoHelper;

public class AccountRunTime extends AppComponent {
    /**
     * 登录成功广播
     */
    public static final String ACTION_LOGIN_SUCCESS = "com.quavivik.account.ACTION_LOGIN_SUCCESS";

    /**
     * 注销广播
     */
    public static final String ACTION_LOGOUT_SUCCESS = "com.quavivik.account.ACTION_LOGOUT_SUCCESS";

    /**
     * 有试用账户保留广播
     */
    public static final String ACTION_KEEP_TRIAL = "com.quavivik.account.ACTION_KEEP_TRIAL";

    /**
     * meta-data 键 HJ_REGISTER_SOURCE
     */
    public static final String META_DATA_REGISTER_SOURCE = "HJ_REGISTER_SOURCE";

    /**
     * meta-data 键 HJ_LOGIN_KEY
     */
    public static final String META_DATA_LOGIN_KEY = "HJ_LOGIN_KEY";

    /**
     * meta-data 键 HJ_LOGIN_SECRET
     */
    public static final String META_DATA_LOGIN_SECRET = "HJ_LOGIN_SECRET";

    /**
     * meta-data 键 ANS_TAG
     */
    public static final String META_DATA_ANS_TAG = "ANS_TAG";

    /**
     * meta-data 键 ANS_APPKEY
     */
    public static final String META_DATA_ANS_KEY = "ANS_APPKEY";

    @Deprecated
    public static final int FIND_PWD_PHONE = 100;

    @Deprecated
    public static final int BIND_PHONE_NUM = 101;

    @Deprecated
    public static final int LOGIN_ACCOUNT = 102;

    @Deprecated
    public static final int REGISTER_ACCOUNT = 103;

    /////////////////////////////以下为内部实现，外部不用关注///////////////////////////////////////

    private String mHJRegisterSource;

    private String mHJLoginKey;
    private String mHJLoginSecret;

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static AccountRunTime sInstance = new AccountRunTime();

    private AccountRunTime() {
    }

    public static AccountRunTime instance() {
        return sInstance;
    }

    /**
     * While the cached key is null or empty, each call reads meta-data again; once it is
     * non-empty, it is returned without another lookup.
     */
    public String getLoginKey() {
        if (TextUtils.isEmpty(mHJLoginKey)) {
            mHJLoginKey = CryptoHelper.getMetaData(getContext(), META_DATA_LOGIN_KEY);
        }
        return mHJLoginKey;
    }

    /**
     * Null or empty input is ignored, so the key cannot be cleared here; a key set before the
     * first getLoginKey call means meta-data is never read for it.
     */
    public void setLoginKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            mHJLoginKey = key;
        }
    }

    /**
     * Same lazy read and caching as getLoginKey, applied to the secret.
     */
    public String getLoginSecret() {
        if (TextUtils.isEmpty(mHJLoginSecret)) {
            mHJLoginSecret = CryptoHelper.getMetaData(getContext(), META_DATA_LOGIN_SECRET);
        }
        return mHJLoginSecret;
    }

    public void setLoginSecret(String secret) {
        if (!TextUtils.isEmpty(secret)) {
            mHJLoginSecret = secret;
        }
    }

    /**
     * Returns the value from setRegisterSource if one was given, otherwise the meta-data value,
     * which is cached once non-empty.
     */
    public String getRegisterSource() {
        if (TextUtils.isEmpty(mHJRegisterSource)) {
            mHJRegisterSource = CryptoHelper.getMetaData(getContext(), META_DATA_REGISTER_SOURCE);
        }
        return mHJRegisterSource;
    }

    /**
     * 设置注册要用的source，优先级高于meta-data中的配置
     *
     * @param source
     */
    public void setRegisterSource(String source) {
        if (!TextUtils.isEmpty(source)) {
            mHJRegisterSource = source;
        }
    }

    public void loadTheme(int themeId) {
        AccountTheme.loadTheme(themeId);
    }

    /**
     * 获取BI中的APP SOURCE
     */
    public String getAppSource() {
        // Always equal to getRegSource, since it only delegates.
        return getRegSource();
    }

    /**
     * 获取BI中的REG SOURCE
     */
    public String getRegSource() {
        // Read on every call with no caching; the literal text "null" is treated as missing, just
        // like null or empty.
        String tag = CryptoHelper.getMetaData(getContext(), META_DATA_ANS_TAG);
        if ("null".equals(tag))
            tag = "";

        if (TextUtils.isEmpty(tag)) {
            // When no usable tag exists, this fixed fallback is used. The app name is always
            // appended after an underscore: tag "x" with app name "y" gives "x_y".
            tag = "and_jituan_mrzc";
        }

        return tag + "_" + AppConfig5.getInstance().getAppName();
    }

    public String getBIKey() {
        return CryptoHelper.getMetaData(getContext(), META_DATA_ANS_KEY);
    }

    /**
     * Nothing happens on load; every value is fetched lazily by the getters above.
     */
    @Override
    public void onLoad(Application context) {
    }

    @Override
    public void onUnload() {
    }
}
