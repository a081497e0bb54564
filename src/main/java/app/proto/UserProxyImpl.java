package app.proto;

import com.quavivik.ralnotor.business.logic.object.MessageSlipInfo;
import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * The EmoticonProxy2 ProxyFactory.getMessageManager() hands out: the stored messages through
 * MessageRepository, the slip (gap) of a history node through MessageManager.
 */
public class UserProxyImpl implements EmoticonProxy2 {
    private static final UserProxyImpl INSTANCE = new UserProxyImpl();

    private UserProxyImpl() {
    }

    public static UserProxyImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void clearMessages(int category, int fromDomain, long fromId) {
        MessageRepository.getInstance().deleteMessages(category, fromDomain, fromId);
    }

    @Override
    public MessageVo findMessage(int category, int fromDomain, long fromId, int toDomain, long toId) {
        return MessageRepository.getInstance().findMessage(category, fromDomain, fromId, toDomain, toId);
    }

    @Override
    public MessageVo saveMessage(MessageVo message) {
        return MessageRepository.getInstance().saveMessage(message);
    }

    @Override
    public MessageVo insertMessage(MessageVo message) {
        return MessageRepository.getInstance().insertMessage(message);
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
