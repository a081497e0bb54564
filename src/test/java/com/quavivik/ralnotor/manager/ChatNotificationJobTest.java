package com.quavivik.ralnotor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.message.ui.UserChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.AppContext2;
import app.proto.SchemeConstants;
import app.proto.SchemeManager;

/**
 * The start (CoreModuleBridge) makes the chat notifications AppContext2's chat listener: a new
 * one-to-one chat message nobody is looking at is posted as a notification. Its click opens the
 * imchat link, which the scheme router (GroupJumper, the live module's GroupNavigator) opens as the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationJobTest {

    @After
    public void tearDown() {
        ChatNoticationManager.getInstance().cancelAll();
    }

    @Test
    public void newChatMessageMakesANotification() {
        UserInfoVo sender = new UserInfoVo();
        sender.setUserId(42);
        sender.setUserName("Ann");
        MessageVo message = new MessageVo();
        message.setCategory(MessageVo.CATEGORY.Chat);
        message.setSubjectDomain(MessageVo.DOMAIN.User);
        message.setSubjectId(42);
        message.setFromDomain(MessageVo.DOMAIN.User);
        message.setFromId(42);
        message.setFromObject(sender);
        message.setContentType(1);
        message.setContent("hello");

        AppContext2.getInstance().getChatListener().onNewMessage(message);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theChatLinkOfANotificationOpensTheChat() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeManager.getInstance().openLink(host, SchemeConstants.SCHEME_PREFIX + "imchat?id=42&domain=1", true));
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(UserChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(42, chat.getLongExtra("extra_subject_id", -1));
    }
}
