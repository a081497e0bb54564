/*
 * Stores and queries chat messages through the DAO from MessageDbManager, looked up on every call,
 * and keeps the message cache from ProxyFactory in step for some writes. Most methods forward
 * their keys (category, domain, id) straight to a DAO query. The write methods differ in cache
 * handling: saveMessages, replaceMessages, updateMessage, insertMessage and replaceMessage also
 * cache, while mergeMessage, completeMessage and saveMessage only touch the database.
 * loadMessageAsync is the one network path: it asks the server for a single message by id and
 * converts the group response into a MessageVo for the callback.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本地消息管理
 */
public class MessageRepository implements MessageManager3 {

    private static MessageManager3 instance;
    /**
     * Empty array used only as the monitor for creating the singleton.
     */
    private static byte[] LOCK = new byte[0];

    private MessageRepository() {

    }

    /**
     * 获取单例
     */
    public static MessageManager3 getInstance() {
        // Double-checked: the unlocked test skips locking once the instance exists, and the second
        // test inside the lock keeps two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new MessageRepository();
                }
            }
        }

        return instance;
    }

    public List<MessageVo> listMessages(int convId) {
        return MessageDbManager.getMessageDao().findByRoom(convId);
    }

    public List<MessageVo> queryMessages(int category, int fromDomain, long fromId, int offset, int limit,
                                         int equal) {
        return MessageDbManager.getMessageDao().queryRange(category, fromDomain, fromId,
                offset, limit, equal);
    }

    public int countUnread(int category, int fromDomain, long fromId) {
        return MessageDbManager.getMessageDao().countMessages(category, fromDomain, fromId);
    }

    public void deleteBefore(int category, int fromDomain, long fromId) {
        MessageDbManager.getMessageDao().deleteByKey(category, fromDomain, fromId);
    }

    public void deleteMessageById(int subjectId) {
        MessageDbManager.getMessageDao().deleteByRoom(subjectId);
    }

    public MessageVo saveMessage(MessageVo message) {
        if (null == message) {
            return null;
        }

        // An id of -1 marks an unsaved message and skips the lookup; any other id is updated only
        // if the DAO finds a row with it, so a message with id 7 whose row is gone is saved anew
        // instead.
        boolean ret = message.getId() != -1 && null != MessageDbManager.getMessageDao().findById(message.getId());

        if (ret) {
            MessageDbManager.getMessageDao().update(message);
            // The update path returns the passed object, while the insert path returns whatever
            // the DAO save returns.
            return message;
        } else {
            return saveRecord(message);
        }
    }

    public MessageVo findMessageById(long id) {
        return MessageDbManager.getMessageDao().findById(id);
    }

    public MessageVo findMessage(int category, int fromDomain, long fromId, int toDomain, long toId) {
        return MessageDbManager.getMessageDao().findNext(category, fromDomain, fromId, toDomain, toId);
    }

    public List<String> listMessageIds(int category, int fromDomain, long fromId, int replyMsgId) {
        return MessageDbManager.getMessageDao().findContents(category, fromDomain, fromId, replyMsgId);
    }

    public void updateMessagesReadStatus(List<MessageVo> messages, MessageVo.READSTATUS status) {
        MessageDbManager.getMessageDao().updateReadStatusAll(messages, status);
    }

    public int countMessages(int category, int fromDomain, long fromId, long messageId) {
        return MessageDbManager.getMessageDao().countMessages(category, fromDomain, fromId);
    }

    public void updateMessageReadStatus(MessageVo message, MessageVo.READSTATUS status) {
        MessageDbManager.getMessageDao().setReadStatus(message, status);
    }

    public List<MessageVo> insertMessages(List<MessageVo> messages) {
        // Returns what saveList returns; saveMessages and replaceMessages ignore it.
        return MessageDbManager.getMessageDao().saveList(messages);
    }

    public void updateSendStatus(MessageVo.SENDSTATUS status, int id) {
        MessageDbManager.getMessageDao().updateSendStatus(status, id);
    }

    public void updateConversationReadStatus(int category, int fromDomain, long fromId, MessageVo.READSTATUS status) {
        MessageDbManager.getMessageDao().updateReadStatus(category, fromDomain, fromId, status);
    }

    public long latestTimestamp(int category, int fromDomain, long fromId) {
        // The value comes from the DAO's findMaxSeq for this key.
        return MessageDbManager.getMessageDao().findMaxSeq(category, fromDomain, fromId);
    }

    public void markRead(int category, int fromDomain, long fromId, int flag) {
        MessageDbManager.getMessageDao().updateRoom(category, fromDomain, fromId, flag);
    }

    public boolean existsAll(int category, int fromDomain, List<Long> ids) {
        return MessageDbManager.getMessageDao().existsAll(category, fromDomain, ids);
    }

    public List<MessageVo> updateMessages(List<MessageVo> messages) {
        return MessageDbManager.getMessageDao().saveAll(messages);
    }

    @Override
    public void saveMessages(List<MessageVo> messages) {
        // storeMessages and cacheMessages do the same thing: cache first, then fetch from the
        // database. The result of insertMessages is discarded.
        ProxyFactory.getInstance().getMessageCache().cacheMessages(messages);
        insertMessages(messages);
    }

    @Override
    public void replaceMessages(List<MessageVo> messages) {
        // Same cache-then-insert sequence as saveMessages.
        ProxyFactory.getInstance().getMessageCache().cacheMessages(messages);
        insertMessages(messages);
    }

    @Override
    public MessageVo updateMessage(MessageVo message) {

        if (null == message) {
            return null;
        }

        // Looks up an existing row by category, subject domain and id, and sender domain and id;
        // whether one is found decides between insert and update.
        MessageVo record = findMessage(message.getCategory().getValue(), message.getSubjectDomain().getValue(), message.getSubjectId(), message.getFromDomain().getValue(), message.getFromId());

        if (null == record) {
            record = saveRecord(message);
        } else {
            // Copying the stored id onto the incoming message lets update target the existing row.
            message.setId(record.getId());
            MessageDbManager.getMessageDao().update(message);
        }

        // The cache gets the incoming object after the database write, and that same object is
        // returned in both branches, not the record from save.
        ProxyFactory.getInstance().getMessageCache().cacheMessage(message);

        return message;
    }

    @Override
    public MessageVo insertMessage(MessageVo message) {

        // Caches before saving, so the cache holds the object passed in while the caller gets the
        // DAO's saved record.
        ProxyFactory.getInstance().getMessageCache().cacheMessage(message);
        MessageVo record = saveRecord(message);
        return record;
    }

    @Override
    public MessageVo mergeMessage(MessageVo message) {
        // Saves without touching the cache.
        return saveRecord(message);
    }

    @Override
    public MessageVo replaceMessage(MessageVo message) {
        ProxyFactory.getInstance().getMessageCache().cacheMessage(message);
        MessageVo record = saveRecord(message);
        return record;
    }

    @Override
    public MessageVo completeMessage(MessageVo message) {
        // Same DAO save as saveRecord, without caching.
        return MessageDbManager.getMessageDao().save(message);
    }

    @Override
    public Map<Integer, MessageVo> loadMessagesByIds(int category, int fromDomain, List<Integer> messageId) {
        return MessageDbManager.getMessageDao().mapByIds(category, fromDomain, messageId);
    }

    @Override
    public boolean deleteMessages(List<MessageVo> messages) {
        return MessageDbManager.getMessageDao().deleteAll(messages);
    }

    @Override
    public boolean exists(MessageVo message) {
        return MessageDbManager.getMessageDao().exists(message);
    }

    @Override
    public void clearAll() {
        MessageDbManager.getMessageDao().clearAll();
    }

    @Override
    public void flush() {
        MessageDbManager.getMessageDao().reset();
    }

    @Override
    public void setMessageFlag(MessageVo message, boolean isRead) {
        MessageDbManager.getMessageDao().setPinned(message, isRead);
    }

    @Override
    public List<ConversationVo> fillConversations(List<ConversationVo> conversationVos) {
        return MessageDbManager.getMessageDao().queryByConversations(conversationVos);
    }

    @Override
    public Map<String, Long> countByConversation(List<Integer> messageIds) {
        return MessageDbManager.getMessageDao().mapRoomIds(messageIds);
    }

    /**
     * Stores the message through the DAO; the callers return the stored record.
     */
    private MessageVo saveRecord(MessageVo message) {
        return MessageDbManager.getMessageDao().save(message);
    }

    @Override
    public void loadMessageAsync(final Integer messageId, final ResultCallback<MessageVo> callback) {
        ResultCallback<PacketBase.TGroupResponse> packetCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse elevenMessage) {
                PacketTGroup.GroupTask groupTask = elevenMessage.getExtension(PacketTGroup.groupTask);
                // A missing task or one with no items fails with -400 and an empty message.
                if (groupTask == null || groupTask.getCount() == 0) {
                    if (callback != null) {
                        callback.onFailure(-400, "");
                    }
                    return;
                }
                List<PacketTGroup.GroupTask.Item> itemList = groupTask.getItemsList();
                // Only the first item and its first parsed message are used; if that parse yields
                // nothing, the callback fails with -400 and an empty message.
                if (itemList != null && itemList.size() > 0) {
                    PacketTGroup.GroupTask.Item item = itemList.get(0);
                    if (callback != null && item.getMemberInfo() != null) {
                        List<MessageVo> messageVos = toMessageVos(item.getDomain(), item.getMemberInfo());
                        if (messageVos != null && messageVos.size() > 0) {
                            callback.onSuccess(messageVos.get(0));
                            return;
                        }
                    }
                }
                if (callback != null) {
                    callback.onFailure(-400, "");
                }
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                if (callback != null) {
                    callback.onFailure(errorCode, message);
                }
            }
        };
        // The request carries just this one id, and the id is also passed to createPacket.
        List<Integer> ids = new ArrayList<>();
        ids.add(messageId);
        PacketTGroup.GroupJoinRequest.Builder req = PacketTGroup.GroupJoinRequest.newBuilder();
        req.addAllValues(ids);
        PacketBase.TGroupRequest countMessage = PacketFactory.createPacket(messageId, PacketTGroup.groupMembersExtension, req.build());
        // The response and any transport failure arrive on packetCallback; a null callback is
        // tolerated because every use of it is checked.
        BuddyPacketSender.getInstance().sendMessage4(countMessage, packetCallback);
    }

    private List<MessageVo> toMessageVos(int domain, PacketTGroup.GroupTask.Item.MemberInfo memberInfo) {
        // Null member info gives null, which the caller treats as no message.
        if (memberInfo == null) {
            return null;
        }
        // Parses the member info as group chat with the item's domain, then applies markRecalledBy
        // with the member's seq id and seq type to the parsed list.
        return MessageFactory.markRecalledBy(MessageFactory.parseMessages(null, memberInfo.getFromDomain(),
                memberInfo.getFromId(), domain,
                memberInfo.getNickName(),
                MessageVo.CATEGORY.GroupChat.getValue(),
                memberInfo.getTimestamp(), 0), memberInfo.getSeqId(), memberInfo.getSeqType());
    }

}
