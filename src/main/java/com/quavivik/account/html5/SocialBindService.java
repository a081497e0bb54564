/*
 * Holds, as a lazily created process-wide singleton, the Activity context and SocialLoginManager
 * that third-party sign-ins run on. Callers register the context first. Each bindXxx method then
 * commits a login_login BI event (plus initial_login on the app's first session) with a
 * per-platform logintype, and starts the platform login through the manager with the caller's
 * SocialBindCallback. The browser lifecycle reads the manager back to pass on activity results,
 * and calls clear when the page is destroyed without saved state.
 */
package com.quavivik.account.html5;

import android.app.Activity;
import android.content.Context;

import com.quavivik.account.IBindResultListener;
import com.quavivik.account.Prefs;
import com.quavivik.account.R;
import com.quavivik.account.bi.AccountBIHelper;
import com.quavivik.account.social.SocialLoginManager;
import com.quavivik.account.utils.AppUtils;
import com.quavivik.social.sdk.SocialPlatform;

import app.proto.Logger;
import app.proto.ToastUtils;

/**
 * Process-wide holder of the social login manager and the context used by the system-WebView login
 * page and the avatar sheet (the X5 page uses X5SocialBindService).
 */
public class SocialBindService implements IBindResultListener {
    private SocialLoginManager mSocialLoginManager;

    private Context mContext;

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance;
     * clear can set it back to null.
     */
    private volatile static SocialBindService sInstance;

    public static SocialBindService getInstance() {
        if (sInstance == null) {
            synchronized (SocialBindService.class) {
                if (sInstance == null) {
                    sInstance = new SocialBindService();
                }
            }
        }
        return sInstance;
    }

    private SocialBindService() {

    }

    /**
     * Must run before any bind call, since those use mContext and mSocialLoginManager. The context
     * is cast to Activity, so any other Context throws ClassCastException, and each call replaces
     * the previous manager.
     */
    public void registerContext(Context context) {
        this.mContext = context;
        mSocialLoginManager = new SocialLoginManager((Activity) mContext);
    }

    public void bindWeibo(SocialBindCallback socialBindCallback) {
        // Across these four methods logintype is 4 for Weibo, 3 for WeChat, 2 for QQ and 5 for
        // Huawei; a fresh helper per event keeps the two events apart.
        AccountBIHelper.getInstance().buildEvent(mContext, "login_login").addExtData("logintype",
                "4").commit();
        if (Prefs.isFirstUseAppSession()) {
            AccountBIHelper.getInstance().buildEvent(mContext, "initial_login").addExtData("logintype",
                    "4").commit();
        }
        bind(mContext, SocialPlatform.PLATFORM_SINA.getValue(), this, socialBindCallback);
    }

    public void bindWeChat(SocialBindCallback socialBindCallback) {
        AccountBIHelper.getInstance().buildEvent(mContext, "login_login").addExtData("logintype",
                "3").commit();
        if (Prefs.isFirstUseAppSession()) {
            AccountBIHelper.getInstance().buildEvent(mContext, "initial_login").addExtData("logintype",
                    "3").commit();
        }
        bind(mContext, SocialPlatform.PLATFORM_WEIXIN.getValue(), this, socialBindCallback);
    }

    public void bindQQ(SocialBindCallback socialBindCallback) {
        AccountBIHelper.getInstance().buildEvent(mContext, "login_login").addExtData("logintype",
                "2").commit();
        if (Prefs.isFirstUseAppSession()) {
            AccountBIHelper.getInstance().buildEvent(mContext, "initial_login").addExtData("logintype",
                    "2").commit();
        }
        bind(mContext, SocialPlatform.PLATFORM_QQ.getValue(), this, socialBindCallback);
    }

    public void bindHuaWei(SocialBindCallback socialBindCallback) {
        AccountBIHelper.getInstance().buildEvent(mContext, "login_login").addExtData("logintype",
                "5").commit();
        if (Prefs.isFirstUseAppSession()) {
            AccountBIHelper.getInstance().buildEvent(mContext, "initial_login").addExtData("logintype",
                    "5").commit();
        }
        bind(mContext, SocialPlatform.PLATFORM_HUAWEI.getValue(), this, socialBindCallback);
    }

    @Deprecated
    private void bind(Context context, int type, IBindResultListener listener) {
        mSocialLoginManager.setIBindResultListener(listener);
        boolean isInstall = mSocialLoginManager.login(context, SocialPlatform.valueOf(type));
        Logger.i("bind:" + type + ",canBind:" + isInstall);
        if (!isInstall) {
            if (type == SocialPlatform.PLATFORM_WEIXIN.getValue()) {
                ToastUtils.showToast(context, R.string.no_webchat);
            }
        }
    }

    /**
     * The Weibo app check runs for every platform but acts only for Sina: without that package it
     * shows a toast, reports failure with an empty result and returns before the manager is
     * called. When login returns false, only WeChat gets a toast and a failure callback; other
     * platforms just log.
     */
    private void bind(Context context, int type, IBindResultListener listener,
                      SocialBindCallback socialBindCallback) {
        if (!AppUtils.checkAppExists(context, "com.sina.weibo")) {
            if (type == SocialPlatform.PLATFORM_SINA.getValue()) {
                ToastUtils.showToast(context, R.string.no_weibo);
                socialBindCallback.onSocialBindFail("");
                return;
            }
        }
        boolean isInstall = mSocialLoginManager.login(context, SocialPlatform.valueOf(type), socialBindCallback);
        Logger.i("bind:" + type + ",canBind:" + isInstall);
        mSocialLoginManager.setIBindResultListener(listener);
        if (!isInstall) {
            if (type == SocialPlatform.PLATFORM_WEIXIN.getValue()) {
                ToastUtils.showToast(context, R.string.no_webchat);
                socialBindCallback.onSocialBindFail("");
            }
        }
    }

    /**
     * The service passes itself as the IBindResultListener in bind, but these four callbacks do
     * nothing; the page hears the outcome through the SocialBindCallback given to login.
     */
    @Override
    public void onBindSuccess(int type) {

    }

    @Override
    public void onBindFail(int type) {

    }

    @Override
    public void onUnbindSuccess(int type) {

    }

    @Override
    public void onUnbindFail(int type) {

    }

    public SocialLoginManager getSocialLoginManager() {
        return mSocialLoginManager;
    }

    /**
     * The singleton is dropped only when a manager existed. A clear with no manager keeps the
     * instance with a null context, so registerContext must run again before the next bind.
     */
    public void clear() {
        mContext = null;
        if (mSocialLoginManager != null) {
            mSocialLoginManager.clear();
            mSocialLoginManager = null;
            sInstance = null;
        }
    }
}
