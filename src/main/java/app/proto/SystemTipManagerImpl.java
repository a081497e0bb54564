package app.proto;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

/**
 * The app's system tips (CoreModuleBridge registers it): a notification on the app's channel
 * (NotificationHelper2) that opens the target screen when tapped. Its "notification_sdk" extra names
 * the tip as PushReceiver's tap tracking reads it: a download finished or failed.
 */
public class SystemTipManagerImpl implements SystemTipManager {

    @Override
    public void show(Context context, Class<? extends Activity> target, int id, String title, String content, boolean success) {
        Bundle extra = new Bundle();
        extra.putString(AppConstants2.NOTIFICATION_SDK, success ? "download_completely" : "download_error");
        Intent intent = new Intent(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra", extra);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = NotificationHelper2.INSTANCE.createBasicNotificationBuilder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationHelper2.INSTANCE.notify(id, builder.build());
    }
}
