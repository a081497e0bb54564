package com.quavivik.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.quavivik.pushsdk.model.QuavivikPushMessage;
import com.quavivik.pushsdk.service.PushSdkService;
import com.quavivik.pushsdk.utils.AndroidUtils;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.activity.SchemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.StandIn;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The start starts the push, whose registration binds the signed-in user's id as the device's alias (reported to
 * the push server); a push message
 * handed to the push service becomes a system notification with the app's icon whose tap opens
 * its link; a message without a title shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** The next service intent of the given action the app started (others, e.g. the start's, are skipped). */
    public static Intent startedService(Application app, String action) {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (action.equals(started.getAction())) {
                return started;
            }
        }
        throw new AssertionError("no service started for " + action);
    }

    /** The notifications shown (the service's own foreground notification has no title). */
    private List<Notification> deliver(String title) {
        Application app = RuntimeEnvironment.getApplication();
        QuavivikPushMessage message = new QuavivikPushMessage();
        message.setTitle(title);
        message.setContent("Your live class begins in 5 minutes");
        message.setMode(1);
        message.setFlags(QuavivikPushMessage.Flags.DEFAULT_MUTE);
        message.setTrack("m1");
        message.setAction("ccschool://coursedetail?id=1");
        AndroidUtils.callService(app, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE", message, 2);
        Robolectric.buildService(PushSdkService.class, startedService(app, "com.quavivik.pushsdk.server.MESSAGE_RECEIVE"))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notification.extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                shown.add(notification);
            }
        }
        return shown;
    }

    @Test
    public void theStartRegistersThePushAndBindsTheSignedInUsersAlias() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long user = LoginPage.signInNewUser("+86 13900000001", "Amy"); // JPush's registration reached its receiver on the way
        Robolectric.buildService(PushSdkService.class, startedService(app, "com.quavivik.pushsdk.server.REGISTER_ID"))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle(); // the app's receiver binds the alias
        // JPush confirmed the alias to the SDK: the signed-in account's id
        Intent confirmed = startedService(app, "com.quavivik.pushsdk.server.SET_SUCCESS");
        while (!"set_alias".equals(confirmed.getBundleExtra("data").getString("type"))) {
            confirmed = startedService(app, "com.quavivik.pushsdk.server.SET_SUCCESS");
        }
        assertEquals("true", confirmed.getBundleExtra("data").getString("arg2"));
        assertEquals(String.valueOf(user), confirmed.getBundleExtra("data").getString("arg1"));
        // the SDK reports the bound device to the push server
        Robolectric.buildService(PushSdkService.class, confirmed).create().startCommand(0, 2);
        for (int wait = 0; wait < 100 && StandIn.server().pushReports().isEmpty(); wait++) {
            Thread.sleep(50);
        }
        JsonObject report = StandIn.server().pushReports().get(0);
        assertEquals(String.valueOf(user), report.get("alias").getAsString());
        assertEquals("set_alias", report.get("report_type").getAsString());
        LoginPage.forget();
    }

    @Test
    public void arrivedMessageIsShownWithTheAppIconAndItsTapOpensTheLink() {
        List<Notification> shown = deliver("Class starts");
        assertEquals(1, shown.size());
        assertEquals("Class starts", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotEquals(0, shown.get(0).getSmallIcon().getResId());

        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Intent open = tap.getComponent() != null && PushSdkService.class.getName().equals(tap.getComponent().getClassName())
                ? shadowOf((PendingIntent) tap.getParcelableExtra("pending")).getSavedIntent() : tap;
        assertEquals("ccschool://coursedetail?id=1", open.getDataString());
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(SchemeActivity.class.getName(), screen.activityInfo.name);
    }

    @Test
    public void messageWithoutTitleIsNotShown() {
        assertTrue(deliver(null).isEmpty());
    }
}
