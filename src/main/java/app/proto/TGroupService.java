package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

/**
 * Singleton for group chat commands. Most calls go through sendTGroupRaw on service 8. The first
 * two instead use service 12, sending packet bodies or extensions.
 */
public class TGroupService implements ChatPacketApi {
    private static TGroupService instance;

    private TGroupService() {
    }

    /**
     * Double-checked lazy creation of the single instance.
     */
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

    /**
     * Uses service 12 and command type 85 rather than service 8. The request is placed in the
     * TGROUP_REQUEST body case, and the reply is read from TGROUP_RESPONSE.
     */
    @Override
    public void sendPacketA(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> resultCallback) {
        HttpApi.sendPacketBody(12, 85, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, resultCallback);
    }

    /**
     * The mode argument is passed as the id parameter of the extension send. The callback is null,
     * so no result is reported to the caller.
     */
    @Override
    public void setChatMode(TGroupExtensions2.CountValue2 countValue2, int mode) {
        sendTGroupExtensionRaw(12, 23, TGroupExtensions2.messageExtension164, countValue2, mode, null);
    }

    /**
     * Command type 7 on service 8. The request is a GroupCountersHolder, and the reply is a
     * Command7Response.
     */
    @Override
    public void sendChatK(TGroupMessages.GroupCountersHolder groupCountersHolder, ResultCallback<TGroupMessages.Command7Response> callBack) {
        sendTGroupRaw(7, groupCountersHolder, callBack);
    }

    @Override
    public void sendGroupCommand77(TGroupMessages.Command77Request request, ResultCallback<TGroupMessages.Command77Response> callBack) {
        sendTGroupRaw(77, request, callBack);
    }

    /**
     * The notify methods pass a null callback, so they are one-way sends.
     */
    @Override
    public void notifyGroupCommand33(TGroupMessages.Command33Notice notice) {
        sendTGroupRaw(33, notice, null);
    }

    @Override
    public void sendGroupCommand35(TGroupMessages.Command35Request request, ResultCallback<TGroupMessages.Command35Response> callBack) {
        sendTGroupRaw(35, request, callBack);
    }

    @Override
    public void notifyGroupCommand38(TGroupMessages.Command38Notice notice) {
        sendTGroupRaw(38, notice, null);
    }

    @Override
    public void notifyGroupCommand40(TGroupMessages.Command40Notice notice) {
        sendTGroupRaw(40, notice, null);
    }

    @Override
    public void notifyGroupCommand45(TGroupMessages.Command45Notice notice) {
        sendTGroupRaw(45, notice, null);
    }

    @Override
    public void sendGroupCommand52(TGroupMessages.Command52Request request, ResultCallback<TGroupMessages.Command52Response> callBack) {
        sendTGroupRaw(52, request, callBack);
    }

    @Override
    public void sendGroupCommand15(TGroupMessages.Command15Request request, ResultCallback<TGroupMessages.Command15Response> callBack) {
        sendTGroupRaw(15, request, callBack);
    }

    @Override
    public void sendGroupCommand18(TGroupMessages.Command18Request request, ResultCallback<TGroupMessages.Command18Response> callBack) {
        sendTGroupRaw(18, request, callBack);
    }

    @Override
    public void sendGroupCommand21(TGroupMessages.Command21Request request, ResultCallback<TGroupMessages.Command21Response> callBack) {
        sendTGroupRaw(21, request, callBack);
    }

    @Override
    public void sendGroupCommand24(TGroupMessages.Command24Request request, ResultCallback<TGroupMessages.Command24Response> callBack) {
        sendTGroupRaw(24, request, callBack);
    }

    @Override
    public void sendGroupCommand26(TGroupMessages.Command26Request request, ResultCallback<TGroupMessages.Command26Response> callBack) {
        sendTGroupRaw(26, request, callBack);
    }

    @Override
    public void sendGroupCommand29(TGroupMessages.Command29Request request, ResultCallback<TGroupMessages.Command29Response> callBack) {
        sendTGroupRaw(29, request, callBack);
    }

    @Override
    public void sendGroupCommand54(TGroupMessages.Command54Request request, ResultCallback<TGroupMessages.Command54Response> callBack) {
        sendTGroupRaw(54, request, callBack);
    }

    @Override
    public void sendGroupCommand48(TGroupMessages.Command48Request request, ResultCallback<TGroupMessages.Command48Response> callBack) {
        sendTGroupRaw(48, request, callBack);
    }

    @Override
    public void sendGroupCommand13(TGroupMessages.Command13Request request, ResultCallback<TGroupMessages.Command13Response> callBack) {
        sendTGroupRaw(13, request, callBack);
    }

    @Override
    public void sendGroupCommand9(TGroupMessages.Command9Request request, ResultCallback<TGroupMessages.Command9Response> callBack) {
        sendTGroupRaw(9, request, callBack);
    }

    @Override
    public void sendGroupCommand4(TGroupMessages.Command4Request request, ResultCallback<TGroupMessages.Command4Response> callBack) {
        sendTGroupRaw(4, request, callBack);
    }

    /**
     * Every service-8 command goes through here. The type argument is the command type that the
     * method names carry.
     */
    private <T1 extends MessageLite, T2 extends MessageLite> void sendTGroupRaw(int type, T1 messageLite, ResultCallback<T2> resultCallback) {
        HttpApi.sendLite(8, type, messageLite, resultCallback);
    }

    /**
     * Unlike sendTGroupRaw, this takes both the service and the command type, plus an extension on
     * TGroupPacket. The id is passed through unchanged.
     */
    private <T1 extends MessageLite, T2 extends MessageLite> void sendTGroupExtensionRaw(int serviceType, int extensionType, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extension, T1 messageLite, int id, ResultCallback<T2> resultCallback) {
        HttpApi.sendLiteExtensionWithType(serviceType, extensionType, extension, messageLite, id, resultCallback);
    }
}
