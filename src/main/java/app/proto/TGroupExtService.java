/*
 * A singleton that sends group requests on service 12 in three shapes and holds no instance state.
 * Typed payloads go through sendTGroupExtRaw, which pairs each payload with a BuddyNotify
 * extension and passes an extension type and the group id to HttpApi.sendLiteExtensionWithType.
 * The requestPacket methods build a PacketBase.Packet themselves, putting the group id in the
 * TGroupRequest value with an extension payload beside it, and send it with HttpApi.sendPacket.
 * The two Direct methods send a TGroupRequest that the caller built, as a body case.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.tgroup.PacketTGroup;

public class TGroupExtService implements GroupPacketApi {
    private static final int SERVICE_TYPE = 12;
    private static TGroupExtService instance;

    private TGroupExtService() {
    }

    public static TGroupExtService getInstance() {
        if (instance == null) {
            synchronized (TGroupExtService.class) {
                if (instance == null) {
                    instance = new TGroupExtService();
                }
            }
        }
        return instance;
    }

    @Override
    public void requestGroupC(int groupId, TGroupExtensions3.EmptyMarker emptyMarker, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        // Extension calls are keyed by large extension type numbers, not by the small command
        // numbers the packet calls use. This method and the next two use TGroupExtensions3
        // extensions; the others use TGroupExtensions.
        sendTGroupExtRaw(33152, TGroupExtensions3.emptyMarkerExtension, emptyMarker, groupId, resultCallback);
    }

    @Override
    public void requestGroupD(int groupId, TGroupExtensions3.IntPayloadMessage intPayloadMessage, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupExtRaw(33154, TGroupExtensions3.intPayloadExtension, intPayloadMessage, groupId, resultCallback);
    }

    @Override
    public void requestGroupF(int groupId, TGroupExtensions3.EmptyResponse emptyResponse, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupExtRaw(33157, TGroupExtensions3.emptyResponseExtension, emptyResponse, groupId, resultCallback);
    }

    @Override
    public void requestGroupE(int groupId, TGroupExtensions.GroupInfo2 groupInfo2, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        // The payload type must match the extension's second type parameter, so passing a
        // GroupInfo2 with any other extension constant fails to compile.
        sendTGroupExtRaw(33088, TGroupExtensions.groupInfo, groupInfo2, groupId, resultCallback);
    }

    @Override
    public void requestGroupG(int groupId, TGroupExtensions.EmptyMessage emptyMessage, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupExtRaw(33090, TGroupExtensions.groupConfig, emptyMessage, groupId, resultCallback);
    }

    @Override
    public void requestGroupB(int groupId, TGroupExtensions.EmptyMessage3 emptyMessage3, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupExtRaw(33098, TGroupExtensions.EXTENSION_410, emptyMessage3, groupId, resultCallback);
    }

    @Override
    public void requestGroupA(int groupId, TGroupExtensions.GroupSettings groupSettings, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupExtRaw(33093, TGroupExtensions.EXTENSION_405, groupSettings, groupId, resultCallback);
    }

    @Override
    public void requestGroupH(int groupId, TGroupExtensions.PageIndex pageIndex, ResultCallback<RalteDorTGroupBase.BuddyNotify> resultCallback) {
        sendTGroupExtRaw(33101, TGroupExtensions.EXTENSION_413, pageIndex, groupId, resultCallback);
    }

    @Override
    public void requestPacketDirectB(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> resultCallback) {
        // The caller builds the whole TGroupRequest, including its value. This uses command 19,
        // and requestPacketDirect uses 34.
        HttpApi.sendPacketBody(12, 19, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, resultCallback);
    }

    @Override
    public void requestPacketSimple(int groupId, ResultCallback<PacketBase.Packet> resultCallback) {
        PacketBase.Packet.Builder packetBuilder = PacketBase.Packet.newBuilder();
        // The payload is an empty GroupNoticeRequest, so the request carries only the group id in
        // value plus the presence of extension108. It is sent as command 22.
        packetBuilder.setTgroupRequest(PacketBase.TGroupRequest.newBuilder().setValue(groupId).setExtension(PacketTGroup.extension108, PacketTGroup.GroupNoticeRequest.newBuilder().build()));
        HttpApi.sendPacket(12, 22, packetBuilder.build(), resultCallback);
    }

    @Override
    public void requestPacketOnly(int groupId, ResultCallback<PacketBase.Packet> resultCallback) {
        PacketBase.Packet.Builder packetBuilder = PacketBase.Packet.newBuilder();
        // Same shape, with an empty EmptyMessage2 under GROUP_LIST_RESPONSE_EXTENSION and command
        // 37. The reply is typed as the whole Packet, not an unwrapped TGroupResponse.
        packetBuilder.setTgroupRequest(PacketBase.TGroupRequest.newBuilder().setValue(groupId).setExtension(PacketTGroup.GROUP_LIST_RESPONSE_EXTENSION, PacketTGroup.EmptyMessage2.newBuilder().build()));
        HttpApi.sendPacket(12, 37, packetBuilder.build(), resultCallback);
    }

    @Override
    public void requestPacket(int groupId, ResultCallback<PacketBase.Packet> resultCallback) {
        PacketBase.Packet.Builder packetBuilder = PacketBase.Packet.newBuilder();
        // Command 212, again with an empty payload.
        packetBuilder.setTgroupRequest(PacketBase.TGroupRequest.newBuilder().setValue(groupId).setExtension(PacketTGroup.emptyPacketExtension, PacketTGroup.EmptyPacket.newBuilder().build()));
        HttpApi.sendPacket(12, 212, packetBuilder.build(), resultCallback);
    }

    @Override
    public void requestPacketByPairC(int groupId, int value, ResultCallback<PacketBase.Packet> resultCallback) {
        PacketBase.Packet.Builder packetBuilder = PacketBase.Packet.newBuilder();
        // Two ids travel here: groupId fills the outer value and value fills GroupDetail6's
        // groupId field. For example, requestPacketByPairC(5, 9) sends outer value 5 with an inner
        // groupId of 9 as command 25.
        packetBuilder.setTgroupRequest(PacketBase.TGroupRequest.newBuilder().setValue(groupId).setExtension(PacketTGroup.extension109, PacketTGroup.GroupDetail6.newBuilder().setGroupId(value).build()));
        HttpApi.sendPacket(12, 25, packetBuilder.build(), resultCallback);
    }

    @Override
    public void requestPacketByPair(int groupId, int value, ResultCallback<PacketBase.Packet> resultCallback) {
        PacketBase.Packet.Builder packetBuilder = PacketBase.Packet.newBuilder();
        // The second argument goes into GroupInviteRequest.value under extension110, sent as
        // command 28.
        packetBuilder.setTgroupRequest(PacketBase.TGroupRequest.newBuilder().setValue(groupId).setExtension(PacketTGroup.extension110, PacketTGroup.GroupInviteRequest.newBuilder().setValue(value).build()));
        HttpApi.sendPacket(12, 28, packetBuilder.build(), resultCallback);
    }

    @Override
    public void requestPacketByPairB(int groupId, int value, ResultCallback<PacketBase.Packet> resultCallback) {
        PacketBase.Packet.Builder packetBuilder = PacketBase.Packet.newBuilder();
        // Command 307, with the second argument in GroupTag.value.
        packetBuilder.setTgroupRequest(PacketBase.TGroupRequest.newBuilder().setValue(groupId).setExtension(PacketTGroup.groupTag, PacketTGroup.GroupTag.newBuilder().setValue(value).build()));
        HttpApi.sendPacket(12, 307, packetBuilder.build(), resultCallback);
    }

    @Override
    public void requestPacketWithId(int groupId, int value, ResultCallback<PacketBase.Packet> resultCallback) {
        PacketBase.Packet.Builder packetBuilder = PacketBase.Packet.newBuilder();
        // Command 31, with the second argument in GroupDeleteResponse.value under extension111.
        packetBuilder.setTgroupRequest(PacketBase.TGroupRequest.newBuilder().setValue(groupId).setExtension(PacketTGroup.extension111, PacketTGroup.GroupDeleteResponse.newBuilder().setValue(value).build()));
        HttpApi.sendPacket(12, 31, packetBuilder.build(), resultCallback);
    }

    @Override
    public void requestPacketDirect(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> resultCallback) {
        HttpApi.sendPacketBody(12, 34, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, resultCallback);
    }

    /**
     * Service 12 is fixed here and id is forwarded unchanged, so callers pass the group id in it.
     * T2 is not checked against the extension or the payload.
     */
    private <T1 extends MessageLite, T2 extends MessageLite> void sendTGroupExtRaw(int extensionType, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extension, T1 messageLite, int id, ResultCallback<T2> resultCallback) {
        HttpApi.sendLiteExtensionWithType(12, extensionType, extension, messageLite, id, resultCallback);
    }
}
