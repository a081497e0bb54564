/*
 * Contract for a MessageVo store. It covers single and batch insert, update, merge, replace and
 * delete, plus counts and lookups scoped by a userId, ownerId and msgType triple. It also covers
 * read and send status changes and filling ConversationVo lists. Only loadMessageAsync returns its
 * result through a ResultCallback; every other method returns directly or returns nothing.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.List;
import java.util.Map;

public interface MessageManager3 {
    MessageVo replaceMessage(MessageVo message);

    MessageVo updateMessage(MessageVo message);

    MessageVo saveMessage(MessageVo message);

    MessageVo mergeMessage(MessageVo message);

    MessageVo completeMessage(MessageVo message);

    void saveMessages(List<MessageVo> messages);

    /**
     * Takes the same userId, ownerId and msgType triple as countUnread, plus a timestamp.
     */
    int countMessages(int userId, int ownerId, long msgType, long timestamp);

    int countUnread(int userId, int ownerId, long msgType);

    void clearAll();

    List<MessageVo> listMessages(int limit);

    List<MessageVo> queryMessages(int owner, int fromId, long msgType, int limit, int offset, int pageNum);

    List<MessageVo> insertMessages(List<MessageVo> messages);

    MessageVo insertMessage(MessageVo message);

    List<MessageVo> updateMessages(List<MessageVo> messages);

    /**
     * Read status can be set per message, per list or per conversation, all with the READSTATUS
     * enum nested in MessageVo.
     */
    void updateMessageReadStatus(MessageVo message, MessageVo.READSTATUS readstatus);

    void updateMessagesReadStatus(List<MessageVo> messages, MessageVo.READSTATUS readstatus);

    void updateConversationReadStatus(int userId, int ownerId, long msgType, MessageVo.READSTATUS readstatus);

    /**
     * Message ids are int here, in deleteMessageById and in markRead, but long in findMessageById
     * and existsAll. Callers must match each signature's width.
     */
    void updateSendStatus(MessageVo.SENDSTATUS sendstatus, int messageId);

    void deleteMessageById(int messageId);

    boolean deleteMessages(List<MessageVo> messages);

    void deleteBefore(int userId, int ownerId, long msgType);

    void flush();

    void markRead(int userId, int ownerId, long msgType, int messageId);

    List<String> listMessageIds(int limit, int groupId, long msgType, int directoryId);

    void loadMessageAsync(Integer id, ResultCallback<MessageVo> callback);

    Map<Integer, MessageVo> loadMessagesByIds(int limit, int groupId, List<Integer> ids);

    void setMessageFlag(MessageVo message, boolean force);

    long latestTimestamp(int userId, int ownerId, long msgType);

    boolean exists(MessageVo message);

    void replaceMessages(List<MessageVo> messages);

    MessageVo findMessage(int userId, int ownerId, long msgType, int messageId, long timestamp);

    MessageVo findMessageById(long msgId);

    boolean existsAll(int count, int groupId, List<Long> messageIds);

    Map<String, Long> countByConversation(List<Integer> ids);

    List<ConversationVo> fillConversations(List<ConversationVo> conversations);
}
