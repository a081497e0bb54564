/*
 * Handles JPush broadcasts in the app's main process only. A registration id is forwarded to an
 * SDK service. A custom message is reported to analytics, converted and passed to a service when
 * its version allows. A notification click is reported and then turned into an activity launch by
 * createActionEvent. onReceive first decides whether it runs in the main process, then dispatches
 * on the intent action and reads JPush keys from the intent extras, ignoring any other action.
 */
package com.quavivik.pushsdk.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.pushsdk.PushSdkProvider;
import com.quavivik.pushsdk.analytic.AnalyticType;
import com.quavivik.pushsdk.analytic.AnalyticsReportHelper;
import com.quavivik.pushsdk.model.ExtraBean;
import com.quavivik.pushsdk.model.QuavivikPushMessage;
import com.quavivik.pushsdk.model.QuavivikPushMessageConvertor;
import com.quavivik.pushsdk.utils.AndroidUtils;
import com.quavivik.pushsdk.utils.ExtraUtils;

import java.net.URISyntaxException;
import java.util.List;

import app.proto.Logger;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The main process is the running process whose pid matches this one and whose name equals
        // the package name, and the loop stops at the first pid match. If the service, the list or
        // any lookup fails, isMainProcess stays false and the broadcast is dropped.
        int mPid = android.os.Process.myPid();
        boolean isMainProcess = false;
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcessList = mActivityManager.getRunningAppProcesses();
                if (appProcessList != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                        if (appProcess != null && appProcess.pid == mPid) {
                            if (context.getPackageName().equals(appProcess.processName)) {
                                isMainProcess = true;
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isMainProcess) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Sends type "register" to the REGISTER_ID service action, with the registration id as
        // arg1 (absent when the intent has no extras) and arg2 null.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Bundle b = new Bundle();
            b.putString("type", "register");
            if (bundle != null) {
                b.putString("arg1", bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            }
            b.putString("arg2", null);
            AndroidUtils.callService(context, "com.quavivik.pushsdk.server.REGISTER_ID", b, false);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            //上报BI消息收到统计
            String bi_log_extra = ExtraUtils.buildExtraBILog(context, true, true);
            // The report is sent before the content is checked, so every message broadcast is
            // counted, even an empty one.
            AnalyticsReportHelper.report(context, AnalyticType.MESSAGE_JPUSH, PushSdkProvider.getUserId(context), "activity", "", 0, 0, bi_log_extra);

            // These defaults stay empty only when the intent has no extras; a missing key in a
            // present Bundle gives null.
            String title = "";
            String msg = "";
            String extra = "";
            if (bundle != null) {
                title = bundle.getString("cn.jpush.android.TITLE");
                msg = bundle.getString("cn.jpush.android.MESSAGE");
                extra = bundle.getString("cn.jpush.android.EXTRA");
            }

            QuavivikPushMessage pushMessage = new QuavivikPushMessageConvertor().convert(title, msg, extra);
            // TextUtils.isEmpty covers both null and "", so a message without content is not
            // delivered.
            if (!TextUtils.isEmpty(msg) && pushMessage != null) {
                Log.e("PushSDK", "extract is NOT null");

                int version_num;
                // A version code that is missing or not an integer falls back to 0. For example,
                // "abc" becomes 0 and passes the check below for any installed version code of 0
                // or more, while "12" with an installed version of 10 is skipped.
                try {
                    version_num = Integer.parseInt(pushMessage.getVersionCode());
                }catch (Exception e){
                    version_num = 0;
                    e.printStackTrace();
                }

                if(version_num <= AndroidUtils.getVersionCode(context)){
                    Log.e("PushSDK", "call service");
                    AndroidUtils.callService(context, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE", pushMessage, 2);
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d("PushSDK",  "ACTION_NOTIFICATION_OPENED time --> " + System.currentTimeMillis());

            Log.e("PushSDK", "Report Notification Click");

            // The built BI extra is reported only when the notification carries no JPush extra;
            // otherwise the raw extra string is sent instead.
            String bi_log_extra = ExtraUtils.buildExtraBILog(context, true, true);

             bundle = intent.getExtras();
            String extras = bundle.getString("cn.jpush.android.EXTRA");

            Log.e("PushSDK", "extras : " + extras);

            // Track and mode from the extra JSON feed the OPENED report; when extractJson returns
            // null they stay "" and 0.
            ExtraBean extraBean = ExtraUtils.extractJson(extras);
            String mid = "";
            int mode = 0;
            if (extraBean != null) {
                mid = extraBean.getTrack();
                mode = extraBean.getMode();
            }

            Log.e("PushSDK", "JPushReceiver.mid => " + mid);

            AnalyticsReportHelper.report(context, AnalyticType.OPENED, PushSdkProvider.getUserId(context), "notification", mid, mode, 2, (extras == null ? bi_log_extra : extras));

            // Only the extra is converted here, and the action it yields decides what
            // createActionEvent opens; nothing opens without an action.
            QuavivikPushMessage pushMessage = new QuavivikPushMessageConvertor().convert("", "", extras);

            Logger.d("PushSDK",  "createActionEvent time --> " + System.currentTimeMillis());
            if (pushMessage != null && pushMessage.getAction() != null) {
                createActionEvent(context, pushMessage.getAction(), pushMessage.getWebUrl());
            }
        }
    }

    /**
     * 执行跳转行为
     *
     * @param context
     */
    public void createActionEvent(Context context, String action, String webUrl) {
        if (action.startsWith("http")) {
            Logger.d("PushSDK",  "open action web");
            Intent intent = AndroidUtils.openWebIntent(action);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (action.startsWith("luanch://")) {
            Logger.d("PushSDK",  "open action LUANCH");
            try {
                Intent intent = AndroidUtils.openLuanchIntent(context, action);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.d("PushSDK",  "use action set  action ： " + action);
            Intent intent = new Intent();
            boolean isUri = false;
            try {
                // For a parsable intent URI, the parsed component and selector are cleared and the
                // browsable category is added, so the launch resolves through the view action and
                // data rather than a named class.
                intent = Intent.parseUri(action, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                isUri = true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // If parsing failed, the intent is still empty and gets the raw string as its data.
            if (!isUri) {
                intent.setData(Uri.parse(action));
            }
            // This applies in both cases and replaces any action the URI set, so the result is
            // always ACTION_VIEW; setFlags replaces all flags, leaving only NEW_TASK.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                Logger.d("PushSDK",  "startActivity time --> " + System.currentTimeMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查看收到的返回消息
     *
     * @param bundle
     * @return
     */
    private String printBundle(Bundle bundle) {
        // Lists every extra on its own line. The notification id is read as an int and the
        // connection-change flag as a boolean, and all other keys are read as strings. An empty
        // Bundle gives "".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                    break;
                default:
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                    break;
            }
        }
        return sb.toString();
    }
}
