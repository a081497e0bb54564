/*
 * Keeps the current account's conversations in the database behind
 * MessageDbManager.getInstallService(), converting between ConversationVo and stored models with
 * NameFormatter on every read and write. Writes go through two paths: saveConversations
 * (insertAll) and updateConversationList (saveAll). The single-item and status variants wrap or
 * adjust their argument and delegate to these. refreshConversations derives one conversation per
 * category, domain and subject from a batch of messages. queryConversations attaches the user or
 * group each conversation is with before handing the list to the callback. The object keeps no
 * state of its own; everything lives in the database.
 */
package app.proto;

import com.quavivik.ralnotor.business.logic.object.StudyItemInfo;
import com.quavivik.ralnotor.business.logic.object.UserSimpleInfo;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation list of the current account, kept in its database through MessageDbManager's
 * ConversationDao; a conversation is keyed by category, subject domain and subject id, and saving
 * merges into the stored one.
 */
public class ConversationStore {
    /**
     * Created once when the class loads and shared by every caller; it has no fields, so sharing
     * it carries no state between callers.
     */
    private static final ConversationStore INSTANCE = new ConversationStore();

    public static ConversationStore getInstance() {
        return INSTANCE;
    }

    public ConversationVo getConversation(int category, int subjectDomain, long subjectId) {
        // The service takes subjectId before subjectDomain, the reverse of this method's
        // parameters, so swapping them here would look up the wrong row.
        return NameFormatter.toConversationVo(MessageDbManager.getInstallService().find(category, subjectId, subjectDomain));
    }

    public void saveConversation(ConversationVo conversation) {
        saveConversations(Collections.singletonList(conversation));
    }

    public void saveConversations(List<ConversationVo> conversations) {
        MessageDbManager.getInstallService().insertAll(NameFormatter.toConversationModelList(conversations));
    }

    /** Moves each conversation the messages belong to onto its newest message. */
    public void refreshConversations(List<MessageVo> messages) {
        // A null or empty batch returns before any database call, so nothing is written.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // A LinkedHashMap keeps keys in first-seen order, so the conversations are saved in the
        // order their subjects first appear in the batch.
        Map<String, MessageVo> newest = new LinkedHashMap<>();
        for (MessageVo message : messages) {
            // One key per conversation, e.g. category 1, domain 2, subject 300 gives "1_2_300".
            String key = message.getCategory().getValue() + "_" + message.getSubjectDomain().getValue() + "_" + message.getSubjectId();
            MessageVo last = newest.get(key);
            // With <=, a later message with an equal server id replaces the earlier one; for
            // server ids 5, 9, 7 under one key, the message with 9 is kept.
            if (last == null || last.getServerMsgId() <= message.getServerMsgId()) {
                newest.put(key, message);
            }
        }
        List<ConversationVo> conversations = new ArrayList<>();
        for (MessageVo message : newest.values()) {
            ConversationVo conversation = new ConversationVo();
            conversation.setCategory(message.getCategory());
            conversation.setSubjectDomain(message.getSubjectDomain());
            conversation.setSubjectId(message.getSubjectId());
            // The conversation's update time is the newest message's creation time, not the time
            // of this call.
            conversation.setUpdateTime(message.getCreateTime());
            conversation.setMessageVo(message);
            conversations.add(conversation);
        }
        saveConversations(conversations);
    }

    public void clearUnread(int category, int subjectDomain, long subjectId) {
        // The service again takes subjectId before subjectDomain; the unread value is set to 0.
        MessageDbManager.getInstallService().updateUnread(category, subjectId, subjectDomain, 0);
    }

    /** One-to-one chats with the given users, each updated at the time given for its user id. */
    public List<ConversationVo> buildConversations(List<UserSimpleInfo> users, Map<Integer, Long> updateTimes) {
        // A null list gives null rather than an empty list, so callers must check the result.
        if (users == null) {
            return null;
        }
        List<ConversationVo> conversations = new ArrayList<>();
        for (UserSimpleInfo user : users) {
            ConversationVo conversation = new ConversationVo();
            conversation.setCategory(MessageVo.CATEGORY.Chat);
            conversation.setSubjectDomain(MessageVo.DOMAIN.User);
            conversation.setSubjectId(user.getId());
            // A missing map or a user id absent from it leaves the update time at ConversationVo's
            // default.
            Long time = updateTimes == null ? null : updateTimes.get(user.getId());
            if (time != null) {
                conversation.setUpdateTime(time);
            }
            conversations.add(conversation);
        }
        return conversations;
    }

    /** The conversations of the study accounts, with their last and read message indexes. */
    public List<ConversationVo> buildConversations(List<StudyItemInfo> studyItems) {
        // As with the user variant, null input gives null, not an empty list.
        if (studyItems == null) {
            return null;
        }
        List<ConversationVo> conversations = new ArrayList<>();
        for (StudyItemInfo item : studyItems) {
            ConversationVo conversation = new ConversationVo();
            conversation.setCategory(MessageVo.CATEGORY.Study);
            conversation.setSubjectDomain(MessageVo.DOMAIN.Study);
            conversation.setSubjectId(item.getId());
            conversation.setLastMsgIdIndex(item.getLastMsgIdIndex());
            conversation.setReadMsgIdIndex(item.getReadMsgIdIndex());
            conversations.add(conversation);
        }
        return conversations;
    }

    /** Updates the stored conversations among these; the others are left out. */
    public void updateConversationList(List<ConversationVo> conversations) {
        // Uses saveAll instead of the insertAll of saveConversations; per the method's own
        // comment, only conversations already stored are changed.
        MessageDbManager.getInstallService().saveAll(NameFormatter.toConversationModelList(conversations));
    }

    public void updateConversation(ConversationVo conversation) {
        updateConversationList(Collections.singletonList(conversation));
    }

    /** Saves the conversations with the given status (ConversationVo.CONVERSATION_STATUS_NORMAL is 1). */
    public void saveConversations(List<ConversationVo> conversations, int status) {
        // The status is set on the caller's own objects before saving, so the caller's list holds
        // the new status afterwards.
        for (ConversationVo conversation : conversations) {
            conversation.setConversationStatus(status);
        }
        saveConversations(conversations);
    }

    public List<ConversationVo> findConversations(int category, int subjectDomain) {
        return NameFormatter.toConversationVoList(MessageDbManager.getInstallService().findPage(category, subjectDomain));
    }

    public void deleteConversation(int category, int subjectDomain, long subjectId) {
        MessageDbManager.getInstallService().remove(category, subjectId, subjectDomain);
    }

    public void deleteConversations(int category, int subjectDomain, List<Long> subjectIds) {
        MessageDbManager.getInstallService().deleteByIds(category, subjectDomain, subjectIds);
    }

    public void deleteAllConversations(int category, int subjectDomain) {
        // Reads the stored list first and deletes all of its subject ids in one call; an empty or
        // null list returns without a delete.
        List<ConversationVo> conversations = findConversations(category, subjectDomain);
        if (conversations == null || conversations.isEmpty()) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (ConversationVo conversation : conversations) {
            ids.add(conversation.getSubjectId());
        }
        deleteConversations(category, subjectDomain, ids);
    }

    /**
     * Stores the conversation's status (1 once the user has opened it).
     */
    public void enterConversation(int subjectId, int category, int subjectDomain, int status) {
        MessageDbManager.getInstallService().updateFlags(subjectId, category, subjectDomain, status);
    }

    /**
     * Moves the conversation's read index up to this message's server id.
     */
    public void updateLastMessage(MessageVo message) {
        ConversationVo conversation = getConversation(message.getCategory().getValue(),
                message.getSubjectDomain().getValue(), message.getSubjectId());
        // Returns when nothing is stored or the read index is already at or past this message, so
        // the index only moves forward: with read index 10, message 8 changes nothing and message
        // 12 sets it to 12.
        if (conversation == null || conversation.getReadMsgIdIndex() >= message.getServerMsgId()) {
            return;
        }
        conversation.setReadMsgIdIndex((int) message.getServerMsgId());
        updateConversation(conversation);
    }

    // social: the conversation lists of the forward screens
    /** The conversations of these categories (all of them when none is given), pinned and newest first. */
    public void queryConversations(ResultCallback<List<ConversationVo>> callback, String... categories) {
        List<ConversationVo> conversations = NameFormatter.toConversationVoList(MessageDbManager.getInstallService().findByIds(categories));
        if (conversations != null) {
            for (ConversationVo conversation : conversations) {
                conversation.setSubjectObject(subjectOf(conversation));
            }
        }
        // The callback runs on the calling thread before this method returns, and it also gets
        // null when the conversion gives null.
        callback.onSuccess(conversations);
    }

    /** The user (chats) or group (group chats) the conversation is with, known or by its id alone. */
    private static Object subjectOf(ConversationVo conversation) {
        long id = conversation.getSubjectId();
        if (conversation.getCategory() == MessageVo.CATEGORY.Chat) {
            UserInfoVo user = ProxyFactory.getInstance().getUserProxy().getUserInfo(id);
            // An unknown user is replaced by an object holding only the id, so every chat
            // conversation gets a non-null subject.
            if (user == null) {
                user = new UserInfoVo();
                user.setUserId((int) id);
            }
            return user;
        } else if (conversation.getCategory() == MessageVo.CATEGORY.GroupChat) {
            GroupVo group = ProxyFactory.getInstance().getGroupProxy().getGroup(id);
            if (group == null) {
                group = new GroupVo();
                group.setGroupId(id);
            }
            return group;
        }
        // Categories other than chat and group chat get no subject object.
        return null;
    }

    public void listConversations(ResultCallback<List<ConversationVo>> callback) {
        // Passes no categories, so the result is the same as calling queryConversations with none.
        queryConversations(callback);
    }
}
