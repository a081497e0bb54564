package app.proto;

import com.quavivik.pb.PacketBase;

/**
 * Callbacks for incoming packets, one per kind of content. Each gets the packet ID so an
 * implementation can match a result or item to its request. onPacket receives the whole message,
 * and onPacketError receives a message that could not be parsed. onCounts reports a total and an
 * offset together with a callback for the result.
 */
public interface PacketListener {

    /**
     * 接收整个 FieldTwelveMessage 报文
     *
     * @param message FieldTwelveMessage
     */
    void onPacket(PacketBase.TGroupNotify message);

    /**
     * 接收报文结果
     *
     * @param packetId   报文 ID
     * @param resultData 报文结果
     */
    void onResult(int packetId, ResultCallback<ResultData> resultData);

    /**
     * 消息发送结果状态
     *
     * @param packetId   消息 ID
     * @param resultCode 发送结果
     */
    void onCodeResult(int packetId, int resultCode);

    /**
     * 接收普通消息通知或消息
     *
     * @param packetId 消息 ID
     * @param pageInfo 通知消息体
     */
    void onItem(int packetId, TGroupExtensions6.PageInfo2 pageInfo);

    /**
     * 接收多媒体消息
     *
     * @param packetId 消息 ID
     * @param media    多媒体消息
     */
    void onMedia(int packetId, TGroupExtensions6.LabeledRecord media);

    /**
     * 解析错误
     *
     * @param message FieldTwelveMessage
     */
    void onPacketError(PacketBase.TGroupNotify message);

    /**
     * 解析码
     *
     * @param packetId 包 ID
     */
    void onCode(int packetId);

    /**
     * 接收文本消息
     *
     * @param packetId 包 ID
     * @param text     文本
     */
    void onText(int packetId, String text);

    /**
     * 接收回复状态
     *
     * @param packetId 包 ID
     * @param reply    回复状态
     */
    void onSignal(int packetId, TGroupExtensions6.PageDescriptor reply);

    /**
     * 接收事件消息
     *
     * @param packetId 包 ID
     * @param event    事件消息
     */
    void onEvent(int packetId, TGroupExtensions6.Record event);

    /**
     * 接收通知消息
     *
     * @param packetId 包 ID
     * @param notice   通知
     */
    void onNotice(int packetId, TGroupExtensions6.Notice notice);

    /**
     * 接收辅助消息
     *
     * @param packetId 包 ID
     * @param supply   辅助消息
     */
    void onAux(int packetId, TGroupExtensions6.AuxMessage supply);

    /**
     * 接收状态
     *
     * @param packetId 包 ID
     * @param state    状态
     */
    void onUpdate(int packetId, TGroupExtensions6.TGroupPolicy state);

    /**
     * 接收列表消息
     *
     * @param packetId 包 ID
     * @param group    消息列表
     */
    void onList(int packetId, TGroupExtensions6.Header2 group);

    /**
     * 接收计数消息
     *
     * @param packetId 包 ID
     * @param total    消息总数
     * @param offset   消息偏移
     * @param callback 结果回调
     */
    void onCounts(int packetId, int total, int offset, ResultCallback<Integer> callback);
}
