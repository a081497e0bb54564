// Stand-in for Alibaba's feedback SDK com.alibaba.sdk.android.feedback.impl.FeedbackAPI (a hosted feedback service):
// settings are kept, no feedback screen opens, the fragment is empty, and the unread count fails.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public class FeedbackAPI {
    private static JSONObject appExtInfo;
    private static String defaultUserContactInfo;

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void openFeedbackActivity() {
    }

    public static void openFeedbackActivity(Callable<?> onOpen, Callable<?> onClose) {
    }

    public static Fragment getFeedbackFragment() {
        return new Fragment();
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    /** What the app set with setAppExtInfo (the SDK sends it with each feedback). */
    public static JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    public static void setHistoryTextSize(float sizeInSp) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void setDefaultUserContactInfo(String contactInfo) {
        defaultUserContactInfo = contactInfo;
    }

    public static void setTitleBarHeight(int height) {
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) {
            callback.onError(-1, "feedback service is not available");
        }
    }
}
