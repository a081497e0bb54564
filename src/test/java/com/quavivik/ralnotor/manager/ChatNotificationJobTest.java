package com.quavivik.ralnotor.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.AppContext2;

/**
 * The start (CoreModuleBridge) makes the chat notifications AppContext2's chat listener: a new
 * one-to-one chat message nobody is looking at is posted as a notification.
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
}
