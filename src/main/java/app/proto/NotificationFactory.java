package app.proto;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the download notification from a NotificationBuilder: the app's icon and name, the text
 * and a progress bar of max steps.
 */
public class NotificationFactory {

    public static Notification build(Context context, NotificationBuilder builder) {
        return new NotificationCompat.Builder(context, NotificationSender.CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(builder.contentText)
                .setProgress(builder.max, builder.progress, false)
                .setOngoing(builder.ongoing)
                .setContentIntent(builder.contentIntent)
                .build();
    }
}
