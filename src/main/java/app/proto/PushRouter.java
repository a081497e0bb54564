package app.proto;

import com.google.protobuf.MessageLite;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.publicaccount.PacketPublicAccount;

/**
 * Hands the pushes the action session receives to the command handler of their service: buddy (3),
 * user (5), group (8) and the live group (12), and the study accounts' pushes (112) to the official
 * account service; pushes of other services go to the download handler, which logs them.
 */
public class PushRouter implements PacketSender {

    private static final PushRouter INSTANCE = new PushRouter();

    public static PushRouter getInstance() {
        return INSTANCE;
    }

    @Override
    public <T extends MessageLite> void sendLite(int serviceId, int commandId, T message) {
        handlerOf(serviceId).dispatch(serviceId, commandId, message);
    }

    @Override
    public <T extends PacketBase.Packet> void sendLite(int serviceId, int commandId, T packet) {
        if (serviceId == 112 && packet.hasPublicaccountNtf()) {
            // a study account's new post (msgHead) or its do-not-disturb switch
            PacketBase.PublicAccountNotify notify = packet.getPublicaccountNtf();
            if (notify.hasExtension(PacketPublicAccount.msgHead)) {
                ProxyFactory.getInstance().getSettingsManager().handleMessageNotify(notify);
            } else {
                ProxyFactory.getInstance().getSettingsManager().handleDisturbNotify(notify);
            }
            return;
        }
        handlerOf(serviceId).dispatch(serviceId, commandId, packet);
    }

    /** Connection events have no handler here; they are logged. */
    @Override
    public <T extends NativeEvent> void sendCommand(T command) {
        Logger4.d("PushRouter", "native event " + command);
    }

    private TGroupCommandHandler handlerOf(int serviceId) {
        switch (serviceId) {
            case 3:
                return ProxyFactory.getInstance().getCacheManager();
            case 5:
                return ProxyFactory.getInstance().getUserManager();
            case 8:
                return ProxyFactory.getInstance().getDownloadStatusManager();
            case 12:
                return ProxyFactory.getInstance().getPlayLessonManager();
            default:
                return ProxyFactory.getInstance().getDownloadManager();
        }
    }
}
