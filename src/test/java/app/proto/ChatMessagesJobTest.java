package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.model.business.MessageVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.im.StandInRelay;
import stubs.im.StudyAccounts;

/**
 * Messages the IM relay pushes to a signed-in user, as the message manager takes them: a
 * one-to-one chat message is stored with its conversation, unread; a group chat message
 * pushed twice is kept once with its conversation; an official account's do-not-disturb push
 * is stored on the account and, muting it, shields its conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesJobTest {

    @After
    public void tearDown() {
        GroupTaps.forget(70);
        StudyAccounts.reset();
    }

    @Test
    public void pushedChatMessageIsStoredUnread() throws Exception {
        LoginPage.signInNewUser("+86 13900000051", "Amy");
        StandInRelay.deliverBuddyText(42, "Ann", "hello");

        int chat = MessageVo.CATEGORY.Chat.getValue();
        int user = MessageVo.DOMAIN.User.getValue();
        LoginPage.await(() -> ProxyFactory.getInstance().getConversationStore().getConversation(chat, user, 42) != null);
        assertEquals(1, MessageDbManager.getMessageDao().countMessages(chat, user, 42));
        assertEquals(1, ProxyFactory.getInstance().getConversationStore().getConversation(chat, user, 42).getUnreadMessageCount());
    }

    @Test
    public void groupMessagePushedTwiceIsKeptOnce() throws Exception {
        GroupTaps.signInMember("+86 13900000052", "Amy", 70, "Evening Reading", 0);
        StandInRelay.deliverGroupText(70, 42, "Ann", "hi all");
        StandInRelay.redeliverGroupText();

        int groupChat = MessageVo.CATEGORY.GroupChat.getValue();
        int group = MessageVo.DOMAIN.Group.getValue();
        LoginPage.await(() -> ProxyFactory.getInstance().getConversationStore().getConversation(groupChat, group, 70) != null
                && ProxyFactory.getInstance().getConversationStore().getConversation(groupChat, group, 70).getUnreadMessageCount() > 0);
        for (int i = 0; i < 20; i++) { // the second push is taken after the first
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(1, MessageDbManager.getMessageDao().countMessages(groupChat, group, 70));
        assertEquals(1, ProxyFactory.getInstance().getConversationStore().getConversation(groupChat, group, 70).getUnreadMessageCount());
    }

    @Test
    public void doNotDisturbPushShieldsTheAccount() throws Exception {
        StudyAccounts.addAccount(300, "Study Helper", "Welcome to Study Helper");
        LoginPage.signInNewUser("+86 13900000053", "Amy");
        LoginPage.await(() -> MessageDbManager.getSettingService().findById(300L) != null);
        for (int i = 0; i < 3; i++) { // the sign-in asks the study list twice (subscribe, loadSubjects): both saved before the push
            java.util.concurrent.CountDownLatch saved = new java.util.concurrent.CountDownLatch(1);
            TaskExecutor.execute(saved::countDown);
            assertTrue(saved.await(20, java.util.concurrent.TimeUnit.SECONDS));
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        StandInRelay.pushStudyDisturb(300, false); // muted: it may no longer notify

        LoginPage.await(() -> !MessageDbManager.getSettingService().findById(300L).isDisturb());
        assertFalse(MessageDbManager.getSettingService().findById(300L).isDisturb());
        assertTrue(ProxyFactory.getInstance().getUnreadTracker().isShielded(MessageVo.CATEGORY.Study.getValue(),
                MessageVo.DOMAIN.Study.getValue(), 300));
    }
}
