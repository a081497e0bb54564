package app.proto;

import com.quavivik.ralnotor.business.logic.object.MessageSlipInfo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * The message side ProxyFactory.getMessageManager() hands out: the group pushes about message
 * order and options, and the slip (gap) a history node stands for.
 */
public interface MessageProxy {
    MessageSlipInfo getMessageSlipInfo(MessageVo message);

    void onInsertOrdered(ProtoMessages.IntMessage message);

    void onGroupOption(ProtoMessages.OptionsMessage message);
}
