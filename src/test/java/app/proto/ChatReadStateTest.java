package app.proto;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What a chat screen does to its stored conversation: opening it marks it entered and clears its
 * unread count, and a message shown as read moves the read index forward but never back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatReadStateTest {

    @Test
    public void openingAndReadingAChat() {
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        int chat = MessageVo.CATEGORY.GroupChat.getValue();
        int group = MessageVo.DOMAIN.Group.getValue();
        ConversationStore store = ConversationStore.getInstance();

        ConversationVo conversation = new ConversationVo();
        conversation.setCategory(MessageVo.CATEGORY.GroupChat);
        conversation.setSubjectDomain(MessageVo.DOMAIN.Group);
        conversation.setSubjectId(42);
        conversation.setUnreadMessageCount(5);
        conversation.setReadMsgIdIndex(10);
        store.saveConversation(conversation);

        store.enterConversation(42, chat, group, 1);
        store.clearUnread(chat, group, 42);
        ConversationVo opened = store.getConversation(chat, group, 42);
        assertEquals(0, opened.getUnreadMessageCount());
        assertEquals(1, opened.getConversationStatus());

        store.updateLastMessage(message(8));
        assertEquals(10, store.getConversation(chat, group, 42).getReadMsgIdIndex());
        store.updateLastMessage(message(12));
        assertEquals(12, store.getConversation(chat, group, 42).getReadMsgIdIndex());
    }

    private static MessageVo message(long serverMsgId) {
        MessageVo message = new MessageVo();
        message.setCategory(MessageVo.CATEGORY.GroupChat);
        message.setSubjectDomain(MessageVo.DOMAIN.Group);
        message.setSubjectId(42);
        message.setServerMsgId(serverMsgId);
        return message;
    }
}
