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
    private static byte[] LOCK = new byte[0];

    private MessageRepository() {

    }

    /**
     * 获取单例
     */
    public static MessageManager3 getInstance() {
        // Double-checked lazy init under LOCK: the outer check skips locking after creation, and
        // the inner one stops two threads from both creating the instance.
        if (null == instance) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new MessageRepository();
                }
            }
        }

        return instance;
    }

    public List<MessageVo> getMessagesByConversation(int convId) {
        return MessageDbManager.getInstance().getMessagesByConversation(convId);
    }

    public List<MessageVo> queryMessages(int category, int fromDomain, long fromId, int offset, int limit,
                                         int equal) {
        return MessageDbManager.getInstance().queryMessages(category, fromDomain, fromId,
                offset, limit, equal);
    }

    public int countMessages(int category, int fromDomain, long fromId) {
        return MessageDbManager.getInstance().countMessages(category, fromDomain, fromId);
    }

    public void deleteMessages(int category, int fromDomain, long fromId) {
        MessageDbManager.getInstance().deleteMessages(category, fromDomain, fromId);
    }

    public void removeMessagesBySubject(int subjectId) {
        MessageDbManager.getInstance().removeMessagesBySubject(subjectId);
    }

    public MessageVo saveMessage(MessageVo message) {
        if (null == message) {
            return null;
        }

        // An id of -1 marks a message that was never stored; it and ids not found in the database
        // go through saveRecord instead of an update.
        boolean ret = message.getId() != -1 && null != MessageDbManager.getInstance().getMessage(message.getId());

        if (ret) {
            MessageDbManager.getInstance().updateMessage(message);
            return message;
        } else {
            return saveRecord(message);
        }
    }

    public MessageVo getMessage(long id) {
        return MessageDbManager.getInstance().getMessage(id);
    }

    public MessageVo findMessage(int category, int fromDomain, long fromId, int toDomain, long toId) {
        return MessageDbManager.getInstance().findMessage(category, fromDomain, fromId, toDomain, toId);
    }

    public List<String> getMessageIds(int category, int fromDomain, long fromId, int replyMsgId) {
        return MessageDbManager.getInstance().getMessageIds(category, fromDomain, fromId, replyMsgId);
    }

    public void updateReadStatusList(List<MessageVo> messages, MessageVo.READSTATUS status) {
        MessageDbManager.getInstance().updateReadStatusList(messages, status);
    }

    public int countUnread(int category, int fromDomain, long fromId, long messageId) {
        return MessageDbManager.getInstance().countUnread(category, fromDomain, fromId, messageId);
    }

    public void updateReadStatus(MessageVo message, MessageVo.READSTATUS status) {
        MessageDbManager.getInstance().updateReadStatus(message, status);
    }

    public List<MessageVo> fetchMessages(List<MessageVo> messages) {
        return MessageDbManager.getInstance().fetchMessages(messages);
    }

    public void updateSendStatus(MessageVo.SENDSTATUS status, int id) {
        MessageDbManager.getInstance().updateSendStatus(status, id);
    }

    public void updateReadStatusByConversation(int category, int fromDomain, long fromId, MessageVo.READSTATUS status) {
        MessageDbManager.getInstance().updateReadStatusByConversation(category, fromDomain, fromId, status);
    }

    public long getLatestMessageId(int category, int fromDomain, long fromId) {
        return MessageDbManager.getInstance().getLatestMessageId(category, fromDomain, fromId);
    }

    public void setMessageFlag(int category, int fromDomain, long fromId, int flag) {
        MessageDbManager.getInstance().setMessageFlag(category, fromDomain, fromId, flag);
    }

    public boolean deleteMessagesByIds(int category, int fromDomain, List<Long> ids) {
        return MessageDbManager.getInstance().deleteMessagesByIds(category, fromDomain, ids);
    }

    public List<MessageVo> fetchMessagesByIds(List<MessageVo> messages) {
        return MessageDbManager.getInstance().fetchMessagesByIds(messages);
    }

    @Override
    public void storeMessages(List<MessageVo> messages) {
        // storeMessages and cacheMessages do the same thing: cache first, then fetch from the
        // database. The result of fetchMessages is discarded.
        ProxyFactory.getInstance().getMessageCache().cacheMessages(messages);
        fetchMessages(messages);
    }

    @Override
    public void cacheMessages(List<MessageVo> messages) {
        ProxyFactory.getInstance().getMessageCache().cacheMessages(messages);
        fetchMessages(messages);
    }

    @Override
    public MessageVo saveOrUpdateMessage(MessageVo message) {

        if (null == message) {
            return null;
        }

        // The existing row is found by category, subject and sender. When one exists, its id is
        // copied onto the message so the update hits that row.
        MessageVo record = findMessage(message.getCategory().getValue(), message.getSubjectDomain().getValue(), message.getSubjectId(), message.getFromDomain().getValue(), message.getFromId());

        if (null == record) {
            record = saveRecord(message);
        } else {
            message.setId(record.getId());
            MessageDbManager.getInstance().updateMessage(message);
        }

        ProxyFactory.getInstance().getMessageCache().cacheMessage(message);

        // Returns the message that was passed in, not the record found or saved.
        return message;
    }

    @Override
    public MessageVo insertMessage(MessageVo message) {

        ProxyFactory.getInstance().getMessageCache().cacheMessage(message);
        MessageVo record = saveRecord(message);
        return record;
    }

    @Override
    public MessageVo addMessage(MessageVo message) {
        return saveRecord(message);
    }

    @Override
    public MessageVo appendMessage(MessageVo message) {
        ProxyFactory.getInstance().getMessageCache().cacheMessage(message);
        MessageVo record = saveRecord(message);
        return record;
    }

    @Override
    public MessageVo findMessageByKey(MessageVo message) {
        return MessageDbManager.getInstance().findMessageByKey(message);
    }

    @Override
    public Map<Integer, MessageVo> getMessagesMap(int category, int fromDomain, List<Integer> messageId) {
        return MessageDbManager.getInstance().getMessagesMap(category, fromDomain, messageId);
    }

    @Override
    public boolean removeMessages(List<MessageVo> messages) {
        return MessageDbManager.getInstance().removeMessages(messages);
    }

    @Override
    public boolean containsMessage(MessageVo message) {
        return MessageDbManager.getInstance().containsMessage(message);
    }

    @Override
    public void clearMessages() {
        MessageDbManager.getInstance().clearMessages();
    }

    @Override
    public void resetMessages() {
        MessageDbManager.getInstance().resetMessages();
    }

    @Override
    public void updateMessageFlag(MessageVo message, boolean isRead) {
        MessageDbManager.getInstance().updateMessageFlag(message, isRead);
    }

    @Override
    public List<ConversationVo> fillConversations(List<ConversationVo> conversationVos) {
        return MessageDbManager.getInstance().fillConversations(conversationVos);
    }

    @Override
    public Map<String, Long> getUnreadCounts(List<Integer> messageIds) {
        return MessageDbManager.getInstance().getUnreadCounts(messageIds);
    }

    /**
     * Only looks the message up by key; it writes nothing, and the callers return its result.
     */
    private MessageVo saveRecord(MessageVo message) {
        return MessageDbManager.getInstance().findMessageByKey(message);
    }

    @Override
    public void fetchMessageFromServer(final Integer messageId, final ResultCallback<MessageVo> callback) {
        ResultCallback<PacketBase.TGroupResponse> packetCallback = new ResultCallback<PacketBase.TGroupResponse>() {
            @Override
            public void onSuccess(PacketBase.TGroupResponse elevenMessage) {
                PacketTGroup.GroupTask groupTask = elevenMessage.getExtension(PacketTGroup.groupTask);
                // A missing task or a count of 0 fails with -400 and an empty message.
                if (groupTask == null || groupTask.getCount() == 0) {
                    if (callback != null) {
                        callback.onFailure(-400, "");
                    }
                    return;
                }
                List<PacketTGroup.GroupTask.Item> itemList = groupTask.getItemsList();
                // Only the first item and its first parsed message are used; if that parse yields
                // nothing, no callback is made at all.
                if (itemList != null && itemList.size() > 0) {
                    PacketTGroup.GroupTask.Item item = itemList.get(0);
                    if (callback != null && item.getMemberInfo() != null) {
                        List<MessageVo> messageVos = toMessageVos(item.getDomain(), item.getMemberInfo());
                        if (messageVos != null && messageVos.size() > 0) {
                            callback.onSuccess(messageVos.get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                if (callback != null) {
                    callback.onFailure(errorCode, message);
                }
            }
        };
        List<Integer> ids = new ArrayList<>();
        ids.add(messageId);
        PacketTGroup.GroupJoinRequest.Builder req = PacketTGroup.GroupJoinRequest.newBuilder();
        req.addAllValues(ids);
        // The message id is used both as the packet argument and as the single value in the
        // request.
        PacketBase.TGroupRequest countMessage = PacketFactory.createPacket(messageId, PacketTGroup.groupMembersExtension, req.build());
        RemoteServiceHub.getInstance().getSocketService().sendPacket(countMessage, packetCallback);
    }

    private List<MessageVo> toMessageVos(int domain, PacketTGroup.GroupTask.Item.MemberInfo memberInfo) {
        if (memberInfo == null) {
            return null;
        }
        // Parsed as a group chat message with a null first argument and 0 as the last; the seq id
        // and type then mark what was recalled.
        return MessageParser.markRecalledBy(MessageParser.parseMessages(null, memberInfo.getFromDomain(),
                memberInfo.getFromId(), domain,
                memberInfo.getNickName(),
                MessageVo.CATEGORY.GroupChat.getValue(),
                memberInfo.getTimestamp(), 0), memberInfo.getSeqId(), memberInfo.getSeqType());
    }

}
