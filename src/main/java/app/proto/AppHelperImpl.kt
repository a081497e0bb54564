package app.proto

import android.app.PendingIntent
import android.content.Context
import com.quavivik.ralnotor.R

/**
 * The host's side of the live module (AppContext2's mic switch provider, set by LiveModuleBridge):
 * put on the mic while the app is in the background, the user gets a notification (its id is the
 * request code) that brings the app back to the front.
 */
class AppHelperImpl : MicSwitchProvider {

    override fun startMicSwitch(context: Context, requestCode: Int) {
        val builder = NotificationHelper2.createNotificationBuilder(context)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.live_toast_mic_up_by_other))
                .setAutoCancel(true)
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        }
        NotificationHelper2.notify(requestCode, builder.build())
    }
}
