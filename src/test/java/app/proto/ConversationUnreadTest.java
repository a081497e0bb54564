/*
 * Feeds one batch of four pushed messages for group 7 to both
 * ConversationStore.refreshConversations and UnreadTracker.appendMessages, then checks the unread
 * count and its clearing. A second test saves a GroupVo with notifications off and asks
 * UnreadTracker.isShielded about it and about a group never saved.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The conversation list the chats rest on: pushed messages move their conversation and
 * raise its unread count, except those the user sent or already read; opening it clears the
 * count; a group with notifications off is shielded.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationUnreadTest {
    /**
     * The enums' integer values, in the form the store and tracker take as keys.
     */
    private static final int GROUP_CHAT = MessageVo.CATEGORY.GroupChat.getValue();
    private static final int GROUP = MessageVo.DOMAIN.Group.getValue();

    @Test
    public void othersUnreadMessagesCountUntilCleared() {
        MessageVo mine = message(UserManager.getInstance().getCurrentUid(), 1);
        MessageVo read = message(42, 2);
        read.setReadStatus(MessageVo.READSTATUS.Read);
        // Of the four messages, the first is sent by the current user and the second is already
        // read, so only messages 3 and 4 should count, giving an expected unread count of 2.
        List<MessageVo> pushed = Arrays.asList(mine, read, message(42, 3), message(43, 4));
        ConversationStore.getInstance().refreshConversations(pushed);
        // The store and the tracker receive the same list; the assertion checks the combined
        // outcome, not which of the two raises the count.
        UnreadTracker.getInstance().appendMessages(GROUP_CHAT, GROUP, 7L, pushed);

        assertEquals(2, ConversationStore.getInstance().getConversation(GROUP_CHAT, GROUP, 7L).getUnreadMessageCount());
        UnreadTracker.getInstance().clearUnread(GROUP_CHAT, GROUP, 7L);
        assertEquals(0, ConversationStore.getInstance().getConversation(GROUP_CHAT, GROUP, 7L).getUnreadMessageCount());
    }

    @Test
    public void groupWithNotificationsOffIsShielded() {
        GroupVo group = new GroupVo();
        group.setGroupId(8L);
        group.setNotifyStatus(GroupVo.GROUP_NOTIFY_NO);
        MessageDbManager.getGroupDao().save(group);

        assertTrue(UnreadTracker.getInstance().isShielded(GROUP_CHAT, GROUP, 8));
        // Group 9 was never saved, so it has no notify setting and is expected not to be shielded.
        assertFalse(UnreadTracker.getInstance().isShielded(GROUP_CHAT, GROUP, 9));
    }

    /**
     * Every message is fixed to subject 7 in group chat, so all of them land in the single
     * conversation the test reads.
     */
    private static MessageVo message(long fromId, long serverMsgId) {
        MessageVo message = new MessageVo();
        message.setCategory(MessageVo.CATEGORY.GroupChat);
        message.setSubjectDomain(MessageVo.DOMAIN.Group);
        message.setSubjectId(7L);
        message.setFromId(fromId);
        message.setServerMsgId(serverMsgId);
        return message;
    }
}
