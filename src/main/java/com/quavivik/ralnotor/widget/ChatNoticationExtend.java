/*
 * Cancels one fixed notification ID through the activity given to setActivity. It does this at
 * most once per setActivity call.
 */
package com.quavivik.ralnotor.widget;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

public class ChatNoticationExtend {
    private Activity context;
    private boolean flag = false;
    private long st = 0;

    public void setActivity(Activity context) {
        this.context = context;
        this.flag = true;
    }

    /**
     * 清除消息提醒
     */
    public void cancelNotification() {
        // Does nothing until setActivity has been called; clearing flag afterwards stops repeat
        // calls from cancelling again.
        if (flag) {
            NotificationManager notificationmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationmanager.cancel(8765);
            flag = false;
        }
    }

}
