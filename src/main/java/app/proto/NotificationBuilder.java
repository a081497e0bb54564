/*
 * One shared set of download-notification settings: callers change only what moved, such as
 * progress, and NotificationFactory reads the package-private fields when building each
 * notification.
 */
package app.proto;

import android.app.PendingIntent;

/**
 * The settings of the self-update download notification, kept between progress updates;
 * NotificationFactory turns them into a Notification.
 */
public class NotificationBuilder {

    private static final NotificationBuilder INSTANCE = new NotificationBuilder();

    public int notificationId = 0x7f0b0001;
    /**
     * Upper bound of the progress bar; NotificationFactory pairs it with progress.
     */
    int max;
    int progress;
    String contentText;
    boolean ongoing;
    PendingIntent contentIntent;

    public static NotificationBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Each setter returns this so calls chain; values stay until set again, since one instance
     * serves every update.
     */
    public NotificationBuilder setMax(int max) {
        this.max = max;
        return this;
    }

    public NotificationBuilder setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public NotificationBuilder setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }
}
