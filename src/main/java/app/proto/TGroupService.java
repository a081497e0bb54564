/*
 * Each call makes exactly one HttpApi call and keeps nothing, so calls are independent of one
 * another and of their order. Where a callback is given, its declared type alone fixes the
 * expected reply type.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

/**
 * Singleton for group chat commands. Most calls go through sendTGroupRaw on service 8. The first
 * two instead use service 12, sending packet bodies or extensions.
 * The command types follow BodyParserRegistrar, which names the answer of each: a request of
 * type n is answered under n + 1 (7 the group list, 9 GroupInfo4, 13 ProfileInfo, 15 StatusMessage,
 * 18 Setting, 21 ValueFlagMessage, 24 PageInfo7, 26 Quota, 29 Flags, 48 ValuesMessage, 54
 * StatusInfo); the group detail (77) and members (52) requests are answered by the pushes 78 and
 * 53. The notices take 33, 38, 40 and 45 and the invite and dissolve requests 35 and 4, in the
 * order both list them.
 */
public class TGroupService implements ChatPacketApi {
    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static TGroupService instance;

    private TGroupService() {
    }

    public static TGroupService getInstance() {
        if (instance == null) {
            synchronized (TGroupService.class) {
                if (instance == null) {
                    instance = new TGroupService();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendPacketA(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> resultCallback) {
        // A TGroupRequest built by the caller, sent as a body case under command 85 of service 12.
        HttpApi.sendPacketBody(12, 85, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, resultCallback);
    }

    @Override
    public void setChatMode(TGroupExtensions2.CountValue2 countValue2, int mode) {
        // mode travels as the id argument of sendLiteExtensionWithType, the slot the other group
        // services use for the group id. With a null callback, no reply reaches the caller.
        sendTGroupExtensionRaw(12, 23, TGroupExtensions2.messageExtension164, countValue2, mode, null);
    }

    /**
     * Command type 7 on service 8: the sync of the user's group list, answered with the group ids.
     */
    @Override
    public void sendChatK(MessageProtos.EmptyMessage2 request, ResultCallback<MessageProtos.IntListMessage> callBack) {
        sendTGroupRaw(7, request, callBack);
    }

    @Override
    public void sendChatA(MessageProtos.Label request, ResultCallback<MessageProtos.Setting> callBack) {
        sendTGroupRaw(18, request, callBack);
    }

    @Override
    public void closeChatA(MessageProtos.PageRecord notice) {
        // Like the other close calls, this takes no callback, so the caller gets no reply handle.
        sendTGroupRaw(33, notice, null);
    }

    @Override
    public void sendChatB(MessageProtos.CountMessage2 request, ResultCallback<MessageProtos.ValuesMessage> callBack) {
        // Command 48 sits out of order among the methods around it, so match calls by number, not
        // by method name.
        sendTGroupRaw(48, request, callBack);
    }

    @Override
    public void closeChatB(MessageProtos.Config notice) {
        sendTGroupRaw(38, notice, null);
    }

    @Override
    public void closeChatC(MessageProtos.Pair2 notice) {
        sendTGroupRaw(40, notice, null);
    }

    @Override
    public void closeChatD(MessageProtos.Limits notice) {
        sendTGroupRaw(45, notice, null);
    }

    @Override
    public void sendChatC(MessageProtos.GroupComment request, ResultCallback<MessageProtos.Quota> callBack) {
        sendTGroupRaw(26, request, callBack);
    }

    @Override
    public void sendChatD(MessageProtos.CountMessage request, ResultCallback<MessageProtos.GroupInfo4> callBack) {
        sendTGroupRaw(9, request, callBack);
    }

    @Override
    public void sendChatE(MessageProtos.LabelMessage request, ResultCallback<MessageProtos.StatusMessage> callBack) {
        sendTGroupRaw(15, request, callBack);
    }

    @Override
    public void sendChatF(MessageProtos.UserInfo2 request, ResultCallback<MessageProtos.StatusInfo> callBack) {
        sendTGroupRaw(54, request, callBack);
    }

    @Override
    public void sendChatG(MessageProtos.PageLimit request, ResultCallback<MessageProtos.PageInfo7> callBack) {
        sendTGroupRaw(24, request, callBack);
    }

    @Override
    public void sendChatH(MessageProtos.Counter request, ResultCallback<MessageProtos.ProfileInfo> callBack) {
        sendTGroupRaw(13, request, callBack);
    }

    @Override
    public void sendChatI(MessageProtos.Record2 request, ResultCallback<MessageProtos.PageInfo4> callBack) {
        // Answered through the callback as PageInfo4, a type distinct from the PageInfo7 and
        // PageInfo8 used by commands 24 and 77.
        sendTGroupRaw(35, request, callBack);
    }

    @Override
    public void sendChatJ(MessageProtos.Limit request, ResultCallback<MessageProtos.Settings3> callBack) {
        // Command 4 is the lowest type sent here, and its callback expects Settings3.
        sendTGroupRaw(4, request, callBack);
    }

    @Override
    public void sendChatL(MessageProtos.TextItem request, ResultCallback<MessageProtos.Flags> callBack) {
        sendTGroupRaw(29, request, callBack);
    }

    @Override
    public void sendChatM(MessageProtos.Label2 request, ResultCallback<MessageProtos.ValueFlagMessage> callBack) {
        sendTGroupRaw(21, request, callBack);
    }

    @Override
    public void sendChatN(MessageProtos.PageSize request, ResultCallback<MessageProtos.PageInfo8> callBack) {
        // Command 77, with a PageSize request and a PageInfo8 callback.
        sendTGroupRaw(77, request, callBack);
    }

    @Override
    public void sendChatO(MessageProtos.UInt32Value2 request, ResultCallback<MessageProtos.GroupInfo5> callBack) {
        sendTGroupRaw(52, request, callBack);
    }

    /**
     * Every MessageProtos call uses fixed service 8. For example, sendChatA becomes
     * HttpApi.sendLite(8, 18, request, callBack).
     */
    private <T1 extends MessageLite, T2 extends MessageLite> void sendTGroupRaw(int type, T1 messageLite, ResultCallback<T2> resultCallback) {
        HttpApi.sendLite(8, type, messageLite, resultCallback);
    }

    /**
     * Unlike the other group helpers, this one takes the service as a parameter. Only setChatMode
     * calls it, passing 12.
     */
    private <T1 extends MessageLite, T2 extends MessageLite> void sendTGroupExtensionRaw(int serviceType, int extensionType, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extension, T1 messageLite, int id, ResultCallback<T2> resultCallback) {
        HttpApi.sendLiteExtensionWithType(serviceType, extensionType, extension, messageLite, id, resultCallback);
    }
}
