/*
 * Exercises ConversationStore and the message notifier directly, with no server involved. A
 * conversation is saved with a known unread count and read index, then entered, cleared and given
 * newer and older last messages. A second test observes one conversation key (category, domain,
 * subject id) through the MessageNotifier from ProxyFactory and appends messages through
 * UnreadTracker. It checks that only messages for that key, and only while it is observed, reach
 * the callback.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a chat screen does to its stored conversation: opening it marks it entered and clears its
 * unread count, and a message shown as read moves the read index forward but never back. Messages
 * pushed to a conversation reach its chat while the chat observes them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReadStateTest {

    @Test
    public void openingAndReadingAChat() {
        int chat = MessageVo.CATEGORY.GroupChat.getValue();
        int group = MessageVo.DOMAIN.Group.getValue();
        ConversationStore store = ConversationStore.getInstance();

        ConversationVo conversation = new ConversationVo();
        conversation.setCategory(MessageVo.CATEGORY.GroupChat);
        conversation.setSubjectDomain(MessageVo.DOMAIN.Group);
        conversation.setSubjectId(42);
        conversation.setUnreadMessageCount(5);
        // The starting values make later movement visible: 5 unread to be cleared, and a read
        // index of 10 to compare against messages 8 and 12.
        conversation.setReadMsgIdIndex(10);
        store.saveConversation(conversation);

        // The subject id comes first here, unlike getConversation, which takes it last; the
        // trailing 1 is the status the test then expects from getConversationStatus.
        store.enterConversation(42, chat, group, 1);
        store.clearUnread(chat, group, 42);
        ConversationVo opened = store.getConversation(chat, group, 42);
        assertEquals(0, opened.getUnreadMessageCount());
        assertEquals(1, opened.getConversationStatus());

        // Message 8 is older than read index 10, so the index stays at 10. Message 12 is newer and
        // moves it to 12, so the index only advances.
        store.updateLastMessage(message(8));
        assertEquals(10, store.getConversation(chat, group, 42).getReadMsgIdIndex());
        store.updateLastMessage(message(12));
        assertEquals(12, store.getConversation(chat, group, 42).getReadMsgIdIndex());
    }

    @Test
    public void pushedMessagesReachTheOpenChatOnly() {
        int chat = MessageVo.CATEGORY.GroupChat.getValue();
        int group = MessageVo.DOMAIN.Group.getValue();
        final List<MessageVo> shown = new ArrayList<>();
        MessageNotifier notifier = ProxyFactory.getInstance().messageNotifier();
        // The observer is registered for subject 42 alone and collects whatever lists the notifier
        // delivers.
        notifier.observeMessages(chat, group, 42, new SimpleCallback2<List<MessageVo>>() {
            @Override
            public void onResult(List<MessageVo> messages) {
                shown.addAll(messages);
            }
        });

        UnreadTracker.getInstance().appendMessages(chat, group, 42, Collections.singletonList(message(20)));
        // Subject 43 is not observed, so message 21 must not reach the callback.
        UnreadTracker.getInstance().appendMessages(chat, group, 43, Collections.singletonList(message(21)));
        notifier.unobserveMessages(chat, group, 42);
        // This append comes after unobserving, so message 22 must not arrive either, which leaves
        // only message 20.
        UnreadTracker.getInstance().appendMessages(chat, group, 42, Collections.singletonList(message(22)));

        assertEquals(1, shown.size());
        assertEquals(20, shown.get(0).getServerMsgId());
    }

    /**
     * Every message built here belongs to group chat subject 42; apart from the server id, all
     * other fields keep MessageVo defaults.
     */
    private static MessageVo message(long serverMsgId) {
        MessageVo message = new MessageVo();
        message.setCategory(MessageVo.CATEGORY.GroupChat);
        message.setSubjectDomain(MessageVo.DOMAIN.Group);
        message.setSubjectId(42);
        message.setServerMsgId(serverMsgId);
        return message;
    }
}
