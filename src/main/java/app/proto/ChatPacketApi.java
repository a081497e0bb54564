/*
 * Declares the chat-side asynchronous request contract. Each send method takes one protobuf
 * request message and a ResultCallback typed to its matching response message, so the caller gets
 * the result through the callback rather than a return value. The close methods and setChatMode
 * take only a message or a value and no callback, so nothing comes back to the caller through this
 * interface.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public interface ChatPacketApi {

    /**
     * The only method here whose request and response both come from PacketBase rather than
     * MessageProtos. The request/response pairing in each signature fixes which message type the
     * implementation must parse the reply into.
     */
    void sendPacketA(PacketBase.TGroupRequest message,
                     ResultCallback<PacketBase.TGroupResponse> callback);

    void sendChatA(MessageProtos.Label message,
                   ResultCallback<MessageProtos.Setting> callback);

    void sendChatB(MessageProtos.CountMessage2 message,
                   ResultCallback<MessageProtos.ValuesMessage> callback);

    void sendChatC(MessageProtos.GroupComment message,
                   ResultCallback<MessageProtos.Quota> callback);

    void sendChatD(MessageProtos.CountMessage message,
                   ResultCallback<MessageProtos.GroupInfo4> callback);

    void sendChatE(MessageProtos.LabelMessage message,
                   ResultCallback<MessageProtos.StatusMessage> callback);

    void sendChatF(MessageProtos.UserInfo2 message,
                   ResultCallback<MessageProtos.StatusInfo> callback);

    void sendChatG(MessageProtos.PageLimit message,
                   ResultCallback<MessageProtos.PageInfo7> callback);

    void closeChatA(MessageProtos.PageRecord message);

    void closeChatB(MessageProtos.Config message);

    void closeChatC(MessageProtos.Pair2 message);

    void closeChatD(MessageProtos.Limits message);

    /**
     * Takes a plain int next to the group message. The interface puts no range on sendMode, so the
     * valid values are whatever the implementation accepts.
     */
    void setChatMode(TGroupExtensions2.CountValue2 groupInfo,
                     int sendMode);

    void sendChatH(MessageProtos.Counter message,
                   ResultCallback<MessageProtos.ProfileInfo> callback);

    void sendChatI(MessageProtos.Record2 message,
                   ResultCallback<MessageProtos.PageInfo4> callback);

    void sendChatJ(MessageProtos.Limit message,
                   ResultCallback<MessageProtos.Settings3> callback);

    void sendChatK(MessageProtos.EmptyMessage2 message,
                   ResultCallback<MessageProtos.IntListMessage> callback);

    void sendChatL(MessageProtos.TextItem message,
                   ResultCallback<MessageProtos.Flags> callback);

    void sendChatM(MessageProtos.Label2 message,
                   ResultCallback<MessageProtos.ValueFlagMessage> callback);

    void sendChatN(MessageProtos.PageSize message,
                   ResultCallback<MessageProtos.PageInfo8> callback);

    void sendChatO(MessageProtos.UInt32Value2 message,
                   ResultCallback<MessageProtos.GroupInfo5> callback);
}
