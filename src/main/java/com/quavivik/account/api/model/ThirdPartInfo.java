package com.quavivik.account.api.model;

import android.content.Context;

import com.quavivik.social.sdk.SocialPlatform;
import com.quavivik.social.sdk.SocialSDK;

import app.proto.CryptoHelper;

/**
 * The names the login page uses for the third-party platforms ("qq", "wechat", "weibo",
 * "huawei") and the app id each sign-in runs under.
 */
public final class ThirdPartInfo {

    private static final String[] NAMES = {"qq", "wechat", "weibo", "huawei"};
    private static final SocialPlatform[] PLATFORMS = {SocialPlatform.PLATFORM_QQ,
            SocialPlatform.PLATFORM_WEIXIN, SocialPlatform.PLATFORM_SINA, SocialPlatform.PLATFORM_HUAWEI};

    private ThirdPartInfo() {
    }

    /** The page's name of a platform value; "" for an unknown value. */
    public static String getPlatformName(int platformValue) {
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (PLATFORMS[i].getValue() == platformValue) {
                return NAMES[i];
            }
        }
        return "";
    }

    /** The platform value of a page name; an unknown name throws IllegalArgumentException. */
    public static int getValue(String platformName) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(platformName)) {
                return PLATFORMS[i].getValue();
            }
        }
        throw new IllegalArgumentException("unknown platform " + platformName);
    }

    /** The app key of the platform from the manifest meta-data; "" when the platform has none. */
    public static String getAppID(Context context, int platformValue) {
        if (platformValue == SocialPlatform.PLATFORM_WEIXIN.getValue()) {
            return SocialSDK.getWeixinKey(context);
        }
        if (platformValue == SocialPlatform.PLATFORM_QQ.getValue()) {
            return CryptoHelper.getMetaData(context, SocialSDK.META_DATA_QQ_APP_ID);
        }
        return "";
    }
}
