/*
 * Sends a single TGROUP packet command, 293, through HJActionSessionManager rather than HttpApi,
 * behind a lazily created singleton.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public class GroupMessageRequester implements PacketCallbackService {


    private static final int SERVICE_TGROUP = 12;
    private static GroupMessageRequester instance;

    private GroupMessageRequester() {
    }

    public static GroupMessageRequester getInstance() {
        if (instance == null) {
            synchronized (GroupMessageRequester.class) {
                if (instance == null) {
                    instance = new GroupMessageRequester();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendCallbackPacket1(PacketBase.TGroupRequest countMessage, ResultCallback<PacketBase.TGroupResponse> callback) {
        // The request travels as the TGROUP_REQUEST body, and the TGroupResponse callback matches
        // the TGROUP_RESPONSE case passed alongside it.
        HJActionSessionManager.getInstance().sendBodyCaseRequest(SERVICE_TGROUP, 293, PacketBase.Packet.BodyCase.TGROUP_REQUEST, countMessage, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, callback);
    }


}
