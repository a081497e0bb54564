/*
 * Handles push SDK broadcasts, choosing a branch by intent action. On registration it binds an
 * alias and user id chosen by login state. On a received message it either shows a toast (logged
 * in, app in foreground) or posts a system notification for mode 0 messages. On an opened
 * notification it reports an analytics event picked from the message action or a bundle key.
 * Notifications take a request code from a persisted counter that is incremented each time, and
 * take sound and vibration flags from the ringer mode and user settings, throttled by a static
 * timestamp.
 */
package com.quavivik.ralnotor.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.pushsdk.PushSdkProvider;
import com.quavivik.pushsdk.PushSdkProviderException;
import com.quavivik.pushsdk.model.QuavivikPushMessage;
import com.quavivik.pushsdk.receiver.PushSdkReceiver;
import com.quavivik.pushsdk.utils.NotificationUtils;

import java.util.Date;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.AppPreferences;
import app.proto.AnalyticsTracker;
import app.proto.DownloadService3;
import app.proto.ForegroundChecker;
import app.proto.Logger4;
import app.proto.NotificationHelper2;
import app.proto.NotificationOptions;
import app.proto.SchemeConstants;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;

public class PushReceiver extends PushSdkReceiver {

    /**
     * Starts at 0, so the first notification after the process starts always passes the
     * three-second check, since the current epoch time is far above 3000 ms.
     */
    private static long lastNotifyTime = 0;

    /**
     * Matched with contains rather than equals, so any action URI that embeds this prefix plus
     * "coursedetail", for example with a query string appended, counts as a course-detail message.
     */
    private static String courseDetailAction = SchemeConstants.SCHEME_PREFIX  + "coursedetail";

    @Override
    public void onSdkReceive(Context context, Intent intent) {
        // The SDK reports a registration id here, and the alias and user id are bound again on
        // each report.
        if ("com.quavivik.pushsdk.receive.REGISTER_ID".equals(intent.getAction())) {
            Logger4.i("registerId=" + intent.getStringExtra("register_id") + ", isMi:" + intent.getBooleanExtra("isMi", false)
                    + ", type:" + intent.getStringExtra("type"));
            bindPushAlias(context);

        } else if ("com.quavivik.pushsdk.receive.MESSAGE_RECEIVE".equals(intent.getAction())) {
            // The extra can be missing, in which case only the log line below runs and nothing
            // else happens.
            QuavivikPushMessage message = intent.getParcelableExtra("extra");
            Logger4.d(String.format("message receive:isMe[%s],message[%s]",
                    intent.getBooleanExtra("isMi", false), message != null ? message.toString() : "extra = null"));
            if (message != null) {
                // A logged-in user with the app in the foreground gets no system notification:
                // course-detail messages become a toast, and any other message produces nothing.
                if (AccountDataManager.getInstance().isLoggedIn() && ForegroundChecker.getInstance(context).isForeground()) {
                    if (!TextUtils.isEmpty(message.getAction()) && message.getAction().contains(courseDetailAction)) {
                        // An empty content falls back to a string resource, the same fallback the
                        // notification text uses.
                        ToastUtils.createToast(context, TextUtils.isEmpty(message.getContent()) ? context.getString(R.string.have_new_lookback) :
                                message.getContent(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The show-up event is reported for every course-detail message in this
                    // branch, even when its mode is not 0 and no notification is shown.
                    if (!TextUtils.isEmpty(message.getAction()) && message.getAction().contains(courseDetailAction)) {
                        AnalyticsTracker.reportEvent(context, "vodyes_systip_showup", null);
                    }
                    // Only mode 0 messages are turned into a notification here; other modes are
                    // left alone.
                    if (message.getMode() == 0) {
                        showMessageNotification(message, context);
                    }
                }
            }
        } else if ("com.quavivik.pushsdk.receive.SET_SUCCESS".equals(intent.getAction())) {
            // Sent after an alias is set; it only logs the alias the SDK now holds.
            Logger4.d("PushReceiver", PushSdkProvider.getAlias(context, false));
        } else if ("com.quavivik.pushsdk.receive.OPENED".equals(intent.getAction())) {
            // The extra can be a push message or a Bundle. Any other type, including null, reports
            // no event but is still logged below.
            Parcelable extra =  intent.getParcelableExtra("extra");

            if (extra instanceof QuavivikPushMessage){
                QuavivikPushMessage message = (QuavivikPushMessage)extra;

                if (!TextUtils.isEmpty(message.getAction()) && message.getAction().contains(courseDetailAction)) {
                    AnalyticsTracker.reportEvent(context, "click_vodyes_systip", null);
                }
            } else if (extra instanceof Bundle) {
                Bundle bundle = (Bundle)extra;
                // The "notification_sdk" value picks the event; an unknown or missing value
                // reports nothing.
                if ("download_completely".equals(bundle.getString("notification_sdk"))) {
                    AnalyticsTracker.reportEvent(context, "click_voddlok_systip", null);
                } else if ("download_error".equals(bundle.getString("notification_sdk"))) {
                    AnalyticsTracker.reportEvent(context, "click_voddlfail_systip", null);
                } else if ("lesson_prompt".equals(bundle.getString("notification_sdk"))) {
                    AnalyticsTracker.reportEvent(context, "click_lessonstart_systip", null);
                }
            }

            Logger4.d(String.format("message receive:isMe[%s],message[%s]",
                    intent.getBooleanExtra("isMi", false), extra != null ? extra.toString() : ""));
        }
    }

    /**
     * The persisted counter is incremented before use and serves as the PendingIntent request
     * code, so a stored flag of 4 gives notifyIndex 5. Because each notification gets its own
     * request code, two notifications with the same action URI do not share one PendingIntent.
     */
    private void showMessageNotification(QuavivikPushMessage message, Context context) {
        int notifyIndex = AppPreferences.getInstance().getPushFlag() + 1;
        AppPreferences.getInstance().setPushFlag(notifyIndex);
        NotificationOptions options = NotificationHelper2.INSTANCE.getNotificationOption();

        // API 21 and later use the white variant of the small icon; older versions use the regular
        // one.
        int icon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? options.getWhiteSmallIcon() : options.getSmallIcon();
        // The title falls back to a string resource when it is empty or is the literal text
        // "null". Empty content falls back to the same resource the toast uses.
        NotificationUtils.Builder builder = NotificationUtils
                .newBuilder(icon, !TextUtils.isEmpty(message.getTitle()) && !"null".equals(message.getTitle()) ? message.getTitle() :
                                context.getString(R.string.new_lookback),
                        TextUtils.isEmpty(message.getContent()) ? context.getString(R.string.have_new_lookback) : message.getContent());

        // Resolves the theme colour resource id from the options into a colour value for the
        // notification.
        builder.setColor(context.getResources().getColor(options.getThemeColor()));

        // The throttle timestamp lives in a static field, so it is shared across receiver
        // instances.
        long currentTime = new Date().getTime();

        // Sound and vibration are applied at most once every three seconds
        if ((currentTime - lastNotifyTime) >= 3 * 1000) {
            applyRingerFlags(builder, context);
            // Updated only when flags are applied. With notifications every 2 s, flags go to those
            // at 0 s, 4 s and 8 s, and the ones at 2 s and 6 s get none.
            lastNotifyTime = currentTime;
        }

        Intent intent = new Intent(context, SchemeActivity.class);
        // SchemeActivity receives the message action as the intent data; an empty action becomes
        // an empty URI.
        intent.setData(Uri.parse(TextUtils.isEmpty(message.getAction()) ? "" : message.getAction()));
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, notifyIndex ,intent , 0);
        // The counter has already been stored by this point, so a PushSdkProviderException only
        // prints its trace, and that notification index is used up without a notification being
        // shown.
        try {
            builder.setIntent(mPendingIntent).setExtra(message).setMid(message.getTrack()).build().showNotify(context, NotificationUtils.ContentType.NORMAL);
        } catch (PushSdkProviderException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the ringer mode and the sound and shake settings to one SDK flag. Silent mode sets no
     * flag, and a ringer mode outside the three known ones sets none either.
     */
    private void applyRingerFlags(NotificationUtils.Builder builder, Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();

        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT: {
                break;
            }
            case AudioManager.RINGER_MODE_VIBRATE: {
                // In vibrate mode the sound setting is not consulted: the result is vibrate if
                // shake is enabled, otherwise mute.
                if (AppPreferences.getInstance().isSettingShake()) {
                    builder.setFlags(QuavivikPushMessage.Flags.DEFAULT_VIBRATE);
                } else {
                    builder.setFlags(QuavivikPushMessage.Flags.DEFAULT_MUTE);
                }
                break;
            }
            case AudioManager.RINGER_MODE_NORMAL: {
                // While the download service is running, sound is never added in normal mode, even
                // if the sound setting is on; the only outcomes are vibrate or mute.
                DownloadService3 service = ServiceLocator2.getInstance().getService(DownloadService3.class);
                boolean bDownLoadRunning = service != null && service.isRunning();

                if (bDownLoadRunning)
                {
                    if (AppPreferences.getInstance().isSettingShake())
                    {
                        builder.setFlags(QuavivikPushMessage.Flags.DEFAULT_VIBRATE);
                    }
                    else {
                        builder.setFlags(QuavivikPushMessage.Flags.DEFAULT_MUTE);
                    }
                }
                else
                {
                    // The four setting combinations map one to one: both on gives sound plus
                    // vibrate, sound only gives sound, shake only gives vibrate, and neither gives
                    // mute.
                    if (AppPreferences.getInstance().isSettingSound() && AppPreferences.getInstance().isSettingShake())
                    {
                        builder.setFlags(QuavivikPushMessage.Flags.DEFAULT_SOUND_VIBRATE);
                    }
                    else if (AppPreferences.getInstance().isSettingSound() && !AppPreferences.getInstance().isSettingShake())
                    {
                        builder.setFlags(QuavivikPushMessage.Flags.DEFAULT_SOUND);
                    }
                    else if (!AppPreferences.getInstance().isSettingSound() && AppPreferences.getInstance().isSettingShake())
                    {
                        builder.setFlags(QuavivikPushMessage.Flags.DEFAULT_VIBRATE);
                    }
                    else
                    {
                        builder.setFlags(QuavivikPushMessage.Flags.DEFAULT_MUTE);
                    }
                }
            }
            default:
                break;
        }
    }

    /**
     * Does the same mapping as applyRingerFlags but with NotificationCompat defaults. Where
     * applyRingerFlags sets mute, this method sets no defaults at all.
     */
    private void applyRingerDefaults(NotificationCompat.Builder builder, Context context, QuavivikPushMessage message) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();

        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT: {
                break;
            }
            case AudioManager.RINGER_MODE_VIBRATE: {
                if (AppPreferences.getInstance().isSettingShake()) {
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                }
                break;
            }
            case AudioManager.RINGER_MODE_NORMAL: {
                DownloadService3 service = ServiceLocator2.getInstance().getService(DownloadService3.class);
                boolean bDownLoadRunning = service != null && service.isRunning();

                if (bDownLoadRunning){
                    if (AppPreferences.getInstance().isSettingShake()) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                    }
                }else{
                    message.getAudio();
                    if (AppPreferences.getInstance().isSettingSound()&&AppPreferences.getInstance().isSettingShake()) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE|Notification.DEFAULT_SOUND);
                    } else if (AppPreferences.getInstance().isSettingSound()&&!AppPreferences.getInstance().isSettingShake()) {
                        builder.setDefaults( Notification.DEFAULT_SOUND);
                    }else if (!AppPreferences.getInstance().isSettingSound()&&AppPreferences.getInstance().isSettingShake()) {
                        builder.setDefaults(Notification.DEFAULT_VIBRATE);
                    }
                }
            }
            default:
                break;
        }
    }

    /**
     * A holder of a login token is bound by register id; anyone else is bound by anonymous id. The
     * same string is used as both the alias and the user id.
     */
    private void bindPushAlias(Context context) {
        boolean isLoggedIn = UserManager.getInstance().hasLoginToken();
        if (isLoggedIn) {
            String registerId = String.valueOf(AccountDataManager.getInstance().getRegisterId());
            PushSdkProvider.setAlias(context, registerId);
            PushSdkProvider.bindUserId(context, registerId);
        } else {
            String anonymousId = String.valueOf(AccountDataManager.getInstance().getAnonymousId());
            PushSdkProvider.setAlias(context, anonymousId);
            PushSdkProvider.bindUserId(context, anonymousId);
        }
    }
}
