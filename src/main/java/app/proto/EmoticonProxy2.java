package app.proto;

import com.quavivik.ralnotor.business.logic.object.MessageSlipInfo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * The local messages as the group side uses them (ProxyFactory.getMessageManager()): stored by
 * category, subject domain and subject id, plus the group pushes about message order and options.
 */
public interface EmoticonProxy2 {
    void clearMessages(int category, int fromDomain, long fromId);

    MessageVo findMessage(int category, int fromDomain, long fromId, int toDomain, long toId);

    MessageVo saveMessage(MessageVo message);

    MessageVo insertMessage(MessageVo message);

    MessageSlipInfo getMessageSlipInfo(MessageVo message);

    void onInsertOrdered(ProtoMessages.IntMessage message);

    void onGroupOption(ProtoMessages.OptionsMessage message);
}
