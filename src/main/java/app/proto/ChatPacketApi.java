package app.proto;

import com.quavivik.pb.PacketBase;

/**
 * Chat calls over the packet protocol. The send methods report a typed reply through a callback;
 * the close methods take no callback.
 */
public interface ChatPacketApi {

    void sendPacketA(PacketBase.TGroupRequest message,
                     ResultCallback8<PacketBase.TGroupResponse> callback);

    void sendChatA(MessageProtos.Label message,
                   ResultCallback8<MessageProtos.Setting> callback);

    void sendChatB(MessageProtos.CountMessage2 message,
                   ResultCallback8<MessageProtos.ValuesMessage> callback);

    void sendChatC(MessageProtos.Label2 message,
                   ResultCallback8<MessageProtos.Quota> callback);

    void sendChatD(MessageProtos.CountMessage message,
                   ResultCallback8<MessageProtos.GroupInfo4> callback);

    void sendChatE(MessageProtos.LabelMessage message,
                   ResultCallback8<MessageProtos.StatusMessage> callback);

    void sendChatF(MessageProtos.UserInfo2 message,
                   ResultCallback8<MessageProtos.StatusInfo> callback);

    void sendChatG(MessageProtos.PageLimit message,
                   ResultCallback8<MessageProtos.PageInfo7> callback);

    /**
     * Fire-and-forget: there is no callback, so no reply or failure reaches the caller.
     */
    void closeChatA(MessageProtos.PageRecord message);

    void closeChatB(MessageProtos.Config message);

    void closeChatC(MessageProtos.Pair2 message);

    void closeChatD(MessageProtos.Limits message);

    /**
     * Takes a plain int for the mode alongside the group message.
     */
    void setChatMode(TGroupExtensions2.CountValue2 groupInfo,
                     int sendMode);

    void sendChatH(MessageProtos.Counter message,
                   ResultCallback8<MessageProtos.ProfileInfo> callback);

    void sendChatI(MessageProtos.Record2 message,
                   ResultCallback8<MessageProtos.PageInfo4> callback);

    void sendChatJ(MessageProtos.Limit message,
                   ResultCallback8<MessageProtos.Settings3> callback);

    void sendChatK(MessageProtos.EmptyMessage2 message,
                   ResultCallback8<MessageProtos.IntListMessage> callback);

    void sendChatL(MessageProtos.TextItem message,
                   ResultCallback8<MessageProtos.Flags> callback);

    void sendChatM(MessageProtos.IdNameMessage message,
                   ResultCallback8<MessageProtos.ValueFlagMessage> callback);

    void sendChatN(MessageProtos.PageSize message,
                   ResultCallback8<MessageProtos.PageInfo8> callback);

    void sendChatO(MessageProtos.UInt32Value2 message,
                   ResultCallback8<MessageProtos.GroupInfo5> callback);
}
