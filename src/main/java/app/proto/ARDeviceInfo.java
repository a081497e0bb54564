package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.WireFormat;
import com.quavivik.pb.PacketBase;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

/**
 * The group connection TGroupVideoProxyImpl sends its video and recording requests through, on the
 * group service (12), on one of four channels; the answer comes back in the group envelope. No
 * caller names the commands of these channels, nor the envelope's field of their requests, so they
 * take this client's own numbers.
 */
public class ARDeviceInfo {
    private static final int SERVICE_TGROUP = 12;
    private static final int CMD_REQUEST = 34400;
    private static final int CMD_MEDIA = 34401;
    private static final int CMD_QUERY = 34402;
    private static final int CMD_VIDEO = 34403;
    private static final int CMD_PACKET = 34404;
    private static final int FIELD_REQUEST = 1900; // the envelope writes its fields below 2001

    private static final ARDeviceInfo INSTANCE = new ARDeviceInfo();
    private final Transport transport = new Transport();

    private ARDeviceInfo() {
    }

    public static ARDeviceInfo getInstance() {
        return INSTANCE;
    }

    public Transport getTransport() {
        return transport;
    }

    /**
     * The requests have no group field and the plain channel no group slot: the request and media
     * channels' go out as they are (groupId only logged); the usable-time query and the video start
     * go in the group envelope, as the group service's other requests, groupId in its second field.
     * A null callback sends without waiting for the answer.
     */
    public static class Transport {
        public void sendRequest(int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            send(CMD_REQUEST, groupId, request, callback);
        }

        public void sendMediaRequest(int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            send(CMD_MEDIA, groupId, request, callback);
        }

        public void sendQueryRequest(int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            sendInGroup(CMD_QUERY, groupId, request, callback);
        }

        public void sendVideoRequest(int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            sendInGroup(CMD_VIDEO, groupId, request, callback);
        }

        public void sendPacket(PacketBase.TGroupRequest packet, ResultCallback<PacketBase.TGroupResponse> callback) {
            HttpApi.sendPacketBody(SERVICE_TGROUP, CMD_PACKET, PacketBase.Packet.BodyCase.TGROUP_REQUEST, packet,
                    PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
        }

        private void send(int command, int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            Logger4.d("group " + groupId + " request " + command + ": " + request.getClass().getSimpleName());
            HttpApi.sendLite(SERVICE_TGROUP, command, request, callback);
        }

        private void sendInGroup(int command, int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            HttpApi.sendLiteExtensionWithType(SERVICE_TGROUP, command, GeneratedMessageLite.newSingularGeneratedExtension(
                    RalteDorTGroupBase.BuddyNotify.getDefaultInstance(), request.getDefaultInstanceForType(), request.getDefaultInstanceForType(),
                    null, FIELD_REQUEST, WireFormat.FieldType.MESSAGE, request.getClass()), request, groupId, callback);
        }
    }
}
