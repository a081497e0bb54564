package com.quavivik.ralnotor.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.ralnotor.module.message.ui.UserChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.im.StandInRelay;

/**
 * The start (CoreModuleBridge) makes the chat notifications AppContext2's chat listener: a new
 * one-to-one chat message, pushed by the relay while nobody looks at the chat, is posted as a
 * notification. Its tap opens the imchat link, which the scheme router (GroupJumper, the live
 * module's GroupNavigator) opens as the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationJobTest {

    @After
    public void tearDown() {
        ChatNoticationManager.getInstance().cancelAll();
        LoginPage.forget();
    }

    @Test
    public void aNewChatMessagesNotificationOpensTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginPage.signInNewUser("+86 13900000034", "Amy");
        StandInRelay.deliverBuddyText(42, "Ann", "hello");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        LoginPage.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        shadowOf(app).clearNextStartedActivities();
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), link.getComponent().getClassName());
        Intent chat = LoginPage.openLink(link.getDataString());
        assertEquals(UserChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(42, chat.getLongExtra("extra_subject_id", -1));
    }
}
