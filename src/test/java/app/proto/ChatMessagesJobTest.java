package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.buddy.PacketBuddy;
import com.quavivik.pb.publicaccount.PacketPublicAccount;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.StudyVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Messages pushed by the IM server, as the message manager takes them: a one-to-one chat message
 * (J38) is stored with its conversation, unread; a group chat message (J21) pushed twice is kept
 * once with its conversation; an official account's do-not-disturb push (J39) is stored on the
 * account and shields its conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesJobTest {
    private static final int CONTENT_KIND = 2;

    @Test
    public void pushedChatMessageIsStoredUnread() {
        PacketBuddy.ChunkInfo push = PacketBuddy.ChunkInfo.newBuilder().setThird(CONTENT_KIND).setFromId(42)
                .setToId(UserManager.getInstance().getCurrentUid()).setContent("hello").setLabel(5).build();
        ProxyFactory.getInstance().getAccountManager().onPacketReceive(PacketBase.BuddyNotify.newBuilder()
                .setExtension(PacketBuddy.CHAT_MSG_SND_NTF_EXTENSION, push).build());

        int chat = MessageVo.CATEGORY.Chat.getValue();
        int user = MessageVo.DOMAIN.User.getValue();
        assertEquals(1, MessageDbManager.getMessageDao().countMessages(chat, user, 42));
        assertEquals(1, ProxyFactory.getInstance().getConversationStore().getConversation(chat, user, 42).getUnreadMessageCount());
    }

    @Test
    public void groupMessagePushedTwiceIsKeptOnce() {
        PacketTGroup.GroupDetail5 push = PacketTGroup.GroupDetail5.newBuilder().setMsgType(0).setFromId(CONTENT_KIND)
                .setTotal(42).setFourthText("hi all").setPageCount(9).build();
        ProxyFactory.getInstance().getAccountManager().onPacketReceive(70L, push);
        ProxyFactory.getInstance().getAccountManager().onPacketReceive(70L, push);

        int groupChat = MessageVo.CATEGORY.GroupChat.getValue();
        int group = MessageVo.DOMAIN.Group.getValue();
        assertEquals(1, MessageDbManager.getMessageDao().countMessages(groupChat, group, 70));
        // Without a login the group's messages count as read (MessageManager.isUnreadGroupMessage).
        assertEquals(0, ProxyFactory.getInstance().getConversationStore().getConversation(groupChat, group, 70).getUnreadMessageCount());
    }

    @Test
    public void doNotDisturbPushShieldsTheAccount() {
        StudyVo study = new StudyVo();
        study.setStudyId(300L);
        MessageDbManager.getSettingService().saveAll(Collections.singletonList(study));
        PacketPublicAccount.DisturbSetting setting = PacketPublicAccount.DisturbSetting.newBuilder().setCount(300).setEnabled(true).build();
        ProxyFactory.getInstance().getSettingsManager().handleDisturbNotify(PacketBase.PublicAccountNotify.newBuilder()
                .setExtension(PacketPublicAccount.disturbSetting, setting).build());

        assertTrue(MessageDbManager.getSettingService().findById(300L).isDisturb());
        assertTrue(ProxyFactory.getInstance().getUnreadTracker().isShielded(MessageVo.CATEGORY.Study.getValue(),
                MessageVo.DOMAIN.Study.getValue(), 300));
    }
}
