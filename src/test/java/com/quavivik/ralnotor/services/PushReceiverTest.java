/*
 * Hands a plain push message to the push SDK's service through its receive action, then starts
 * PushSdkService with the matching intent so that the message is processed. The test then inspects
 * the notifications Robolectric recorded. It checks that one titled notification appeared with the
 * expected title and small icon. It also checks that the notification's tap intent targets the
 * push service, and that the intent the service will fire opens SchemeActivity with the message's
 * link.
 */
package com.quavivik.ralnotor.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavivik.pushsdk.PushNotificationTest;
import com.quavivik.pushsdk.model.QuavivikPushMessage;
import com.quavivik.pushsdk.service.PushSdkService;
import com.quavivik.pushsdk.utils.AndroidUtils;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.activity.SchemeActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain (mode 0) push message goes from the push service to the app's receiver, which
 * shows it as a notification (with the icon the start set) whose tap opens the message's link in
 * SchemeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void aPlainMessageBecomesANotificationOpeningItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        QuavivikPushMessage message = new QuavivikPushMessage();
        message.setTitle("New replay");
        message.setContent("Lesson 3 can be watched again");
        message.setMode(0);
        message.setTrack("m2");
        message.setAction("ccschool://coursedetail?id=3");
        // Queues the message for the service under the receive action; the service built next is
        // what consumes it.
        AndroidUtils.callService(app, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE", message, 2);
        // The service intent is built for the same action as the message above. create() and
        // startCommand(0, 1) run the service's normal start path with flags 0 and start id 1.
        Robolectric.buildService(PushSdkService.class, PushNotificationTest.startedService(app,
                "com.quavivik.pushsdk.server.MESSAGE_RECEIVE")).create().startCommand(0, 1);
        // Lets the main-thread work the service posted finish, so the notification is posted
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = new ArrayList<>();
        // Only notifications that carry a title are counted, so others posted along the way do not
        // affect the count of one.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                shown.add(notification);
            }
        }
        assertEquals(1, shown.size());
        assertEquals("New replay", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(R.drawable.icon_notification_over_oreo, shown.get(0).getSmallIcon().getResId());
        // a tap goes through the push service (it reports the opening), which then fires the link's intent
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(PushSdkService.class.getName(), tap.getComponent().getClassName());
        // The tap's intent carries the link's own PendingIntent under the "pending" extra; its
        // saved intent is what finally opens.
        Intent open = shadowOf((PendingIntent) tap.getParcelableExtra("pending")).getSavedIntent();
        assertEquals(SchemeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ccschool://coursedetail?id=3", open.getDataString());
    }
}
