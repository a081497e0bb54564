package app.proto;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

/**
 * The group connection TGroupVideoProxyImpl sends its video and recording requests through. Each
 * request goes out as it is on the group service (12), on one of four channels; the answer comes
 * back in the group envelope. No caller names the commands of these channels, so they take this
 * client's own numbers.
 */
public class ARDeviceInfo {
    private static final int SERVICE_TGROUP = 12;
    private static final int CMD_REQUEST = 34400;
    private static final int CMD_MEDIA = 34401;
    private static final int CMD_QUERY = 34402;
    private static final int CMD_VIDEO = 34403;
    private static final int CMD_PACKET = 34404;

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
     * The requests have no group field and the plain channel no group slot, so they concern the
     * group the connection is in; groupId is only logged. A null callback sends without waiting
     * for the answer.
     */
    public static class Transport {
        public void sendRequest(int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            send(CMD_REQUEST, groupId, request, callback);
        }

        public void sendMediaRequest(int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            send(CMD_MEDIA, groupId, request, callback);
        }

        public void sendQueryRequest(int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            send(CMD_QUERY, groupId, request, callback);
        }

        public void sendVideoRequest(int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            send(CMD_VIDEO, groupId, request, callback);
        }

        public void sendPacket(PacketBase.TGroupRequest packet, ResultCallback<PacketBase.TGroupResponse> callback) {
            HttpApi.sendPacketBody(SERVICE_TGROUP, CMD_PACKET, PacketBase.Packet.BodyCase.TGROUP_REQUEST, packet,
                    PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
        }

        private void send(int command, int groupId, MessageLite request, ResultCallback<RalteDorTGroupBase.BuddyNotify> callback) {
            Logger4.d("group " + groupId + " request " + command + ": " + request.getClass().getSimpleName());
            HttpApi.sendLite(SERVICE_TGROUP, command, request, callback);
        }
    }
}
