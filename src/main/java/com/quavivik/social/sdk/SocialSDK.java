package com.quavivik.social.sdk;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import app.proto.AppConfig5;
import app.proto.CryptoHelper;

/**
 * Entry of the social sign-in/share SDKs: the WeChat API and the QQ instance, built with the app
 * keys the manifest carries as meta-data.
 */
public final class SocialSDK {

    public static final String META_DATA_WX_APP_KEY = "HJ_WEIXIN_KEY";
    public static final String META_DATA_WX_APP_SECRET = "HJ_WEIXIN_SECRET";
    public static final String META_DATA_QQ_APP_ID = "HJ_QQ_KEY";

    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private static final String QQ_SCOPE = "all";

    private static IWXAPI sWXAPI;
    private static Tencent sTencent;

    private SocialSDK() {
    }

    /** Registers the app with WeChat once, so WeChat can answer to the entry activity. */
    public static void initIfNecessity() {
        getWXAPI(AppConfig5.getInstance().getContext());
    }

    public static synchronized IWXAPI getWXAPI(Context context) {
        if (sWXAPI == null) {
            Context app = context.getApplicationContext();
            sWXAPI = WXAPIFactory.createWXAPI(app, getWeixinKey(app), true);
            sWXAPI.registerApp(getWeixinKey(app));
        }
        return sWXAPI;
    }

    /** True when the WeChat app is installed, so login and share through it can start. */
    public static boolean isWXEnable(Context context) {
        return getWXAPI(context).isWXAppInstalled();
    }

    public static synchronized Tencent getTencent(Context context) {
        if (sTencent == null) {
            sTencent = Tencent.createInstance(CryptoHelper.getMetaData(context, META_DATA_QQ_APP_ID), context.getApplicationContext());
        }
        return sTencent;
    }

    public static String getWeixinKey(Context context) {
        return CryptoHelper.getMetaData(context, META_DATA_WX_APP_KEY);
    }

    public static String getWeixinSecret(Context context) {
        return CryptoHelper.getMetaData(context, META_DATA_WX_APP_SECRET);
    }

    public static String getWeixinScope(Context context) {
        return WEIXIN_SCOPE;
    }

    public static String getQQScope(Context context) {
        return QQ_SCOPE;
    }
}
