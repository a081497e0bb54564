package app.proto;

import com.quavivik.ralnotor.model.ConversationModel;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.StudyVo;

import java.util.List;

/**
 * The unread counts of the conversations (kept on the stored conversation) and whether a
 * conversation is shielded (a group with notifications off, a study set to do-not-disturb). Its
 * observers hear when the conversation list changed and, on refresh, the total unread count.
 */
public class UnreadTracker {
    private static final UnreadTracker INSTANCE = new UnreadTracker();

    private final ObjectObservable conversationObservable = new ObjectObservable();
    private final ObjectObservable unreadObservable = new ObjectObservable();

    public static UnreadTracker getInstance() {
        return INSTANCE;
    }

    public ObjectObservable getConversationObservable() {
        return conversationObservable;
    }

    public ObjectObservable getUnreadObservable() {
        return unreadObservable;
    }

    public boolean isShielded(int category, int subjectDomain, int subjectId) {
        if (subjectDomain == MessageVo.DOMAIN.Group.getValue()) {
            GroupVo group = MessageDbManager.getGroupDao().findById(subjectId);
            return group != null && group.getNotifyStatus() == GroupVo.GROUP_NOTIFY_NO;
        } else if (subjectDomain == MessageVo.DOMAIN.Study.getValue()) {
            StudyVo study = MessageDbManager.getSettingService().findById(subjectId);
            return study != null && !study.isDisturb();
        }
        return false;
    }

    /**
     * Adds the messages not yet read and not sent by the current user to the conversation's count;
     * a conversation not stored yet is made from the messages first.
     */
    public void appendMessages(int category, int subjectDomain, long subjectId, List<MessageVo> messages) {
        if (messages == null) {
            return;
        }
        // The conversation's open chat, if any, shows them at once (MessageNotifier.observeMessages).
        ProxyFactory.getInstance().getCourseManager().sendMessages(category, subjectDomain, subjectId, messages);
        int added = 0;
        for (MessageVo message : messages) {
            if (message.getReadStatus() != MessageVo.READSTATUS.Read
                    && message.getFromId() != UserManager.getInstance().getCurrentUid()) {
                added++;
            }
        }
        if (added == 0) {
            return;
        }
        ConversationDao dao = MessageDbManager.getInstallService();
        if (dao.find(category, subjectId, subjectDomain) == null) {
            ConversationStore.getInstance().refreshConversations(messages);
        }
        int current = Math.max(0, dao.countUnread(category, subjectId, subjectDomain));
        dao.updateUnread(category, subjectId, subjectDomain, current + added);
    }

    public void clearUnread(int category, int subjectDomain, long subjectId) {
        MessageDbManager.getInstallService().updateUnread(category, subjectId, subjectDomain, 0);
    }

    /** Keeps the newest of the messages as the conversation's last message in memory. */
    public void updateSnapshot(int category, int subjectDomain, long subjectId, List<MessageVo> messages) {
        MessageCache.getInstance().cacheMessages(messages);
    }

    public void notifyChanged() {
        conversationObservable.notifyObservers();
    }

    /** Tells the unread observers the total unread count of the conversations that are not shielded. */
    public void refresh() {
        int total = 0;
        List<ConversationModel> conversations = MessageDbManager.getInstallService().findAll();
        if (conversations != null) {
            for (ConversationModel conversation : conversations) {
                if (conversation.getUnreadMessageCount() > 0 && !isShielded(conversation.getCategory().getValue(),
                        conversation.getSubjectDomain().getValue(), (int) conversation.getSubjectId())) {
                    total += conversation.getUnreadMessageCount();
                }
            }
        }
        unreadObservable.notifyObservers(total);
    }
}
