package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

import java.util.List;

/**
 * The local message table as the chat view uses it.
 */
public interface ChatMessageStore {

    List<MessageVo> queryMessages(int category, int domain, long subjectId, int count, long serverMsgId, int subSn);

    List<MessageVo> insertMessages(List<MessageVo> messages);

    MessageVo saveMessage(MessageVo message);

    MessageVo updateMessage(MessageVo message);

    void updateSendStatus(MessageVo.SENDSTATUS status, int id);

    void markRead(List<MessageVo> messages);

    void markAllRead(int category, int domain, long subjectId, MessageVo.READSTATUS status);

    boolean deleteMessage(MessageVo message);
}
