// Stand-in for Alibaba's feedback SDK com.alibaba.sdk.android.feedback.impl.FeedbackAPI (a hosted feedback service),
// a small working replacement: openFeedbackActivity opens the plain FeedbackActivity (also in stubs/), whose feedbacks
// go with the app's ext info (setAppExtInfo) to the feedback host (the app's config FEEDBACK_HOST_CONFIG, the stand-in
// server here) under this device's id; the unread count is the number of the host's replies to this device that wait.
// The fragment is empty.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Callable;

import app.proto.AppConfig2;

public class FeedbackAPI {
    /** The app config that holds the feedback host. */
    public static final String FEEDBACK_HOST_CONFIG = "feedback_host_url";
    public static final String URL_PROD = "https://feedback.service.example/";

    private static Application application;
    private static JSONObject appExtInfo;
    private static String defaultUserContactInfo;
    private static Callable<?> onOpen;
    private static Callable<?> onClose;

    public static void init(Application application, String appKey, String appSecret) {
        FeedbackAPI.application = application;
    }

    public static void openFeedbackActivity() {
        openFeedbackActivity(null, null);
    }

    /** Opens the feedback screen; onOpen is called when it opens, onClose when it closes. */
    public static void openFeedbackActivity(Callable<?> onOpen, Callable<?> onClose) {
        FeedbackAPI.onOpen = onOpen;
        FeedbackAPI.onClose = onClose;
        application.startActivity(new Intent(application, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void opened() {
        call(onOpen);
    }

    static void closed() {
        call(onClose);
    }

    private static void call(Callable<?> callback) {
        try {
            if (callback != null) {
                callback.call();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Fragment getFeedbackFragment() {
        return new Fragment();
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    /** What the app set with setAppExtInfo (sent with each feedback). */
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

    /** The host's replies to this device that wait, on the main thread; the host's or the network's error as onError. */
    public static void getFeedbackUnreadCount(final IUnreadCountCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int count = new JSONObject(request("feedback/unread?deviceId=" + deviceId(), null)).getInt("data");
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(count);
                        }
                    });
                } catch (final Exception e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(-1, String.valueOf(e));
                        }
                    });
                }
            }
        }).start();
    }

    /** Sends a feedback with the ext info and the contact info (on the caller's thread). */
    static void send(String content) throws IOException {
        request("feedback/send", "deviceId=" + deviceId() + "&content=" + URLEncoder.encode(content, "UTF-8")
                + "&appInfo=" + URLEncoder.encode(String.valueOf(appExtInfo == null ? new JSONObject() : appExtInfo), "UTF-8")
                + "&contact=" + URLEncoder.encode(String.valueOf(defaultUserContactInfo == null ? "" : defaultUserContactInfo), "UTF-8"));
    }

    /** This device's feedbacks and the host's replies, in order (the replies are read now), as the host's JSON. */
    static String thread() throws IOException {
        return request("feedback/thread?deviceId=" + deviceId(), null);
    }

    static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The id the SDK gives this device, kept in its own preferences. */
    private static synchronized String deviceId() {
        android.content.SharedPreferences prefs = application.getSharedPreferences("feedback_sdk", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** GET, or POST of the form body; the body of a success, else an IOException. */
    private static String request(String path, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig2.getInstance()
                .getConfigOrDefault(FEEDBACK_HOST_CONFIG, URL_PROD) + path).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("feedback host answered " + connection.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
