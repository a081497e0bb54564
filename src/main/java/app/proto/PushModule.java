package app.proto;

import android.app.Application;

import com.quavivik.pushsdk.PushSdkProvider;
import com.quavivik.ralnotor.R;

/**
 * The push module's set-up: the look of the app's notifications (NotificationHelper2, which
 * PushReceiver and the app's own notifications read) and the push SDK's start with the same icon and
 * colour; the SDK's registration comes back to PushReceiver, which binds the alias.
 */
public class PushModule extends ModuleBase {

    @Override
    public void onSyncTask(Application application) {
        NotificationOptions options = new NotificationOptions(R.drawable.icon_notification_below_oreo,
                R.drawable.icon_notification_over_oreo, R.color.theme_color, R.string.app_name);
        NotificationHelper2.INSTANCE.setNotificationOption(options);
        PushSdkProvider.init(application, options.getWhiteSmallIcon(), application.getResources().getColor(options.getThemeColor()));
    }
}
