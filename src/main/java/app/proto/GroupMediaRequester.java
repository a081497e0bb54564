/*
 * Sends group media requests on service 12 by two routes: TGROUP packet bodies through
 * HttpApi.sendPacketBody, and media extensions of BuddyNotify through a private sendExtension that
 * forwards to HttpApi.sendLiteExtensionWithType. Each method covers one command id and passes the
 * request, the mask where there is one, and the callback straight through.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

public class GroupMediaRequester implements GroupNoticeService {


    /**
     * Both routes use this value, so packet and extension calls here go to the same service id.
     */
    private static final int SERVICE_TGROUP = 12;
    private static GroupMediaRequester instance;

    private GroupMediaRequester() {
    }

    /**
     * Lazily created with the same double-checked test as the other requesters. The instance has
     * no fields, so calls share no state.
     */
    public static GroupMediaRequester getInstance() {
        if (instance == null) {
            synchronized (GroupMediaRequester.class) {
                if (instance == null) {
                    instance = new GroupMediaRequester();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendGroupPacket1(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 254, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket2(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 266, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    @Override
    public void sendGroupPacket3(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_TGROUP, 269, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }

    /**
     * The argument is named groupMediaInfoMask here, but it lands unchanged in sendExtension's
     * groupBaseInfoMask slot.
     */
    @Override
    public void sendGroupMediaItem(int groupMediaInfoMask, RalteDorTGroupMedia.GroupMediaItemRequest request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(32768, RalteDorTGroupMedia.groupMediaItemExtension, request, groupMediaInfoMask, callback);
    }

    @Override
    public void sendGroupMediaCount(int groupMediaInfoMask, RalteDorTGroupMedia.GroupMediaCountRequest request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
        sendExtension(32779, RalteDorTGroupMedia.groupMediaCountExtension, request, groupMediaInfoMask, callback);
    }

    private <T1 extends MessageLite, T2 extends MessageLite> void sendExtension(int commandId, GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> extension, T1 value, int groupBaseInfoMask, ResultCallback<T2> callback) {
        // Matches GroupBaseRequester's helper. T2 is free, so each caller fixes the callback type,
        // which here is always BuddyNotify.
        HttpApi.sendLiteExtensionWithType(SERVICE_TGROUP, commandId, extension, value, groupBaseInfoMask, callback);
    }
}
