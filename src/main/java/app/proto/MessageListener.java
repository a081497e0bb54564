package app.proto;

import com.quavivik.ralnotor.model.business.MessageVo;

/**
 * Receives message notifications along with an int type.
 */
public interface MessageListener {
    /**
     * 消息通知
     * @param msgVo 消息
     */
    void onMessage(MessageVo msgVo, int type);
}
