/*
 * A singleton for group member commands on service 12, which sends requests in two ways. Typed
 * payloads go through sendTGroupMessageRaw, which attaches them as a RalteDorExtensions extension
 * of BuddyNotify together with the group id. TGroupRequest bodies built by the caller go through
 * HttpApi.sendPacketBody.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

public class TGroupMessageService implements GroupMemberService {
    private static final int SERVICE_TYPE = 12;
    private static final int SERVICE_SUB_TYPE = 12;
    private static TGroupMessageService instance;

    private TGroupMessageService() {
    }

    public static TGroupMessageService getInstance() {
        if (instance == null) {
            synchronized (TGroupMessageService.class) {
                if (instance == null) {
                    instance = new TGroupMessageService();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendGroupMember2(int groupId, RalteDorExtensions.EmptyRequest emptyRequest, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        // Extension types 32986 here and 32989 in sendGroupMember1 are passed as the command, and
        // groupId goes through as the id argument.
        sendTGroupMessageRaw(32986, RalteDorExtensions.EMPTY_REQUEST_INFO, emptyRequest, groupId, resultCallback);
    }

    @Override
    public void sendGroupMember1(int groupId, RalteDorExtensions.NameInfo nameInfo, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupMessageRaw(32989, RalteDorExtensions.NAME_INFO, nameInfo, groupId, resultCallback);
    }

    @Override
    public void sendGroupPacket4(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> resultCallback) {
        // The caller fills the whole TGroupRequest, so nothing here sets the group id. This uses
        // command 170, and sendGroupPacket5 uses 182.
        HttpApi.sendPacketBody(12, 170, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, resultCallback);
    }

    @Override
    public void sendGroupPacket5(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> resultCallback) {
        HttpApi.sendPacketBody(12, 182, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, resultCallback);
    }

    private <T1 extends MessageLite, T2 extends MessageLite> void sendTGroupMessageRaw(int extensionType, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extension, T1 messageLite, int id, ResultCallback<T2> resultCallback) {
        // Service 12 is fixed here. The reply type comes only from the caller's callback, and the
        // payload type is bound to the extension at compile time.
        HttpApi.sendLiteExtensionWithType(12, extensionType, extension, messageLite, id, resultCallback);
    }
}
