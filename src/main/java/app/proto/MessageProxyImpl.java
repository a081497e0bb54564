package app.proto;

import com.quavivik.ralnotor.business.logic.object.MessageSlipInfo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * The MessageProxy ProxyFactory.getMessageManager() hands out; the slip of a history node comes
 * from MessageManager.
 */
public class MessageProxyImpl implements MessageProxy {
    private static final MessageProxyImpl INSTANCE = new MessageProxyImpl();

    private MessageProxyImpl() {
    }

    public static MessageProxyImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public MessageSlipInfo getMessageSlipInfo(MessageVo message) {
        return MessageManager.getInstance().getSlipInfo(message);
    }

    /**
     * Group sub-command 27; the message carries no fields in this protocol version, so there is
     * nothing to apply beyond the log line.
     */
    @Override
    public void onInsertOrdered(ProtoMessages.IntMessage message) {
        Logger4.d("group message order pushed: " + message);
    }

    /**
     * Group sub-command 46; like onInsertOrdered, the message carries no fields.
     */
    @Override
    public void onGroupOption(ProtoMessages.OptionsMessage message) {
        Logger4.d("group option pushed: " + message);
    }
}
