package com.quavivik.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quavivik.pushsdk.model.QuavivikPushMessage;
import com.quavivik.pushsdk.service.PushSdkService;
import com.quavivik.pushsdk.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * J58: a push message handed to the push service becomes a system notification; a message
 * without a title shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    private List<Notification> deliver(String title) {
        Application app = RuntimeEnvironment.getApplication();
        QuavivikPushMessage message = new QuavivikPushMessage();
        message.setTitle(title);
        message.setContent("Your live class begins in 5 minutes");
        message.setMode(1);
        message.setTrack("m1");
        AndroidUtils.callService(app, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE", message, 2);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushSdkService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void arrivedMessageIsShown() {
        List<Notification> shown = deliver("Class starts");
        assertEquals(1, shown.size());
        assertEquals("Class starts", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void messageWithoutTitleIsNotShown() {
        assertTrue(deliver(null).isEmpty());
    }
}
