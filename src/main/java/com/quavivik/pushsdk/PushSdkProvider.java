package com.quavivik.pushsdk;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.database.SharedDatabase;
import com.quavivik.pushsdk.constant.Constants;
import com.quavivik.pushsdk.model.AliasSetReport;
import com.quavivik.pushsdk.receiver.JPushTagAliasCallbackImpl;
import com.quavivik.pushsdk.utils.AndroidUtils;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Properties;

import app.proto.AppConfig2;
import app.proto.Logger;
import cn.jpush.android.api.JPushInterface;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The push SDK's face to the app: its start ({@link #init}), the device's alias, tags and bound
 * user id. The vendor SDK (JPush) confirms each setting through
 * {@link JPushTagAliasCallbackImpl}, which stores it and tells PushSdkService, which then reports
 * it with {@link #sendReport}.
 */
public class PushSdkProvider {

    /** The SDK's optional settings (custom notification and event creators); null when none. */
    public static Properties properties;

    /**
     * Starts the push: the small icon and colour of the notifications the SDK shows itself (mode 1
     * and 2 messages), then the vendor SDK, whose registration reaches the app's receiver as
     * REGISTER_ID (the app binds its alias there).
     */
    public static void init(Context context, int notificationSmallIcon, int notificationColor) {
        ApplicationParticipant.setNotificationLook(notificationSmallIcon, notificationColor);
        JPushInterface.init(context);
    }

    public static void setAlias(Context context, String alias) {
        JPushTagAliasCallbackImpl callback = new JPushTagAliasCallbackImpl(context);
        callback.setAlias(alias);
        JPushInterface.setAliasAndTags(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags) {
        JPushTagAliasCallbackImpl callback = new JPushTagAliasCallbackImpl(context);
        callback.setTags(tags);
        JPushInterface.setAliasAndTags(context, null, tags, callback);
    }

    /** The alias set last; with orUserId, the bound user id while no alias is set. */
    public static String getAlias(Context context, boolean orUserId) {
        String alias = SharedDatabase.instance(context).getString(Constants.SHARE_DB_ALAIS, "");
        return TextUtils.isEmpty(alias) && orUserId ? getUserId(context) : alias;
    }

    public static void bindUserId(Context context, String userId) {
        SharedDatabase.instance(context).put(Constants.SHARE_DB_USERID, userId);
    }

    public static String getUserId(Context context) {
        return SharedDatabase.instance(context).getString(Constants.SHARE_DB_USERID, "");
    }

    /**
     * Reports the device's alias and tags after a setting of the given type succeeded: its JSON is
     * posted (in the background) to the push server, whose address the app config
     * {@link Constants#REPORT_URL_CONFIG} holds (absent, {@link Constants#REPORT_URL}).
     */
    public static void sendReport(Context context, String alias, String type) {
        AliasSetReport report = new AliasSetReport();
        report.setAppId(AndroidUtils.getAppKey(context));
        report.setDeviceId(DeviceUtils.getDeviceID(context));
        report.setAlias(alias);
        report.setOsType(ApplicationParticipant.isMi ? AliasSetReport.OsType.MIUI : AliasSetReport.OsType.ANDROID);
        report.setTags(SharedDatabase.instance(context).getString(Constants.SHARE_DB_TAGS, ""), ",");
        report.setReportType(type);
        String url = AppConfig2.getInstance().getConfigOrDefault(Constants.REPORT_URL_CONFIG, Constants.REPORT_URL);
        Logger.d(Constants.TAG, "report to " + url + ": " + report);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), report.toString())).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(Constants.TAG, "report failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Logger.d(Constants.TAG, "report answered " + response.code());
                response.close();
            }
        });
    }

    /**
     * The tags every device carries: package, channel, version name and code, platform and device
     * id (empty values left out).
     */
    public static class TagsBuilder {
        public Set<String> createDefault(String... values) {
            Set<String> tags = new LinkedHashSet<>();
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    tags.add(value);
                }
            }
            return tags;
        }
    }
}
