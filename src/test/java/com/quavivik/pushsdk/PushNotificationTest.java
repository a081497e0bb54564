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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J58: a push message handed to the push service becomes a system notification; a message
 * without a title shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    /** The titles of the notifications shown (the service's own foreground notification has none). */
    private List<String> deliver(String title) {
        Application app = RuntimeEnvironment.getApplication();
        QuavivikPushMessage message = new QuavivikPushMessage();
        message.setTitle(title);
        message.setContent("Your live class begins in 5 minutes");
        message.setMode(1);
        message.setFlags(QuavivikPushMessage.Flags.DEFAULT_MUTE);
        message.setTrack("m1");
        message.setAction("https://www.liveclass.example/course/1");
        AndroidUtils.callService(app, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE", message, 2);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushSdkService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> titles = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            CharSequence shown = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (shown != null) {
                titles.add(shown.toString());
            }
        }
        return titles;
    }

    @Test
    public void arrivedMessageIsShown() {
        assertEquals(Collections.singletonList("Class starts"), deliver("Class starts"));
    }

    @Test
    public void messageWithoutTitleIsNotShown() {
        assertTrue(deliver(null).isEmpty());
    }
}
