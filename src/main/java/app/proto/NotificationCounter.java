/*
 * Posts chat notifications, remembering each one's message count by id, so that every posted
 * notification carries the sum of all counts as its number; clear cancels them all.
 */
package app.proto;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the chat notifications posted (badge count on launchers that read it from the
 * notification) and clears them all when the app comes to the foreground.
 */
public class NotificationCounter {
    private static final NotificationCounter INSTANCE = new NotificationCounter();
    private final Map<Integer, Integer> counts = new HashMap<>();
    private NotificationManager manager;

    public static NotificationCounter getInstance() {
        return INSTANCE;
    }

    public synchronized void addSingleNotification(Context context, int notifyId, Notification notification) {
        addNotification(context, notifyId, notification, 1);
    }

    public synchronized void addNotification(Context context, int notifyId, Notification notification, int msgCount) {
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // A repost with the same id replaces its count: ids 1 and 2 with counts 3 and 2 give
        // number 5, and reposting id 1 with 1 then gives 3.
        counts.put(notifyId, msgCount);
        notification.number = getTotal();
        manager.notify(notifyId, notification);
    }

    private int getTotal() {
        int total = 0;
        for (int count : counts.values()) {
            total += count;
        }
        return total;
    }

    public synchronized void clear() {
        // The manager comes from the last post; before any post, clear only empties the counts.
        if (manager != null) {
            for (int id : counts.keySet()) {
                manager.cancel(id);
            }
        }
        counts.clear();
    }
}
