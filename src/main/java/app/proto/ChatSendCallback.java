package app.proto;

import com.quavivik.ralnotor.personal.vo.SendVO;

/**
 * 输出
 */
public interface ChatSendCallback {
    /**
     * 清空发送消息列表
     */
    void clearAll();

    /**
     * 添加发送消息
     * @param localId 本地消息ID
     * @param send 发送自定义消息
     */
    void addSend(String localId, SendVO send);

    /**
     * 已经成功发送的消息数量
     * @return 返回有效 > 0
     */
    int sendCount();

    /**
     * 包括指定的本地消息
     * @param localId 本地消息ID
     * @return 存在则返回true
     */
    boolean containsSend(String localId);

    /**
     * 从列表中删除消息
     * @param vo 自定义消息
     */
    void removeSend(SendVO vo);

    /**
     * Removes by the local message id, as used in addSend.
     */
    void removeSendById(String id);
}
