/*
 * Sends widget requests as packet bodies on service 15 through HttpApi.sendPacketBody. The two
 * methods differ only in command id, 4 or 7, and both reply with a WidgetResponse.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public class WidgetRequester implements ChannelService {

    private static final int SERVICE_WIDGET = 15;

    /**
     * Held as the ChannelService interface, so callers of getInstance see only the interface
     * methods.
     */
    private static ChannelService instance;

    private WidgetRequester() {
    }

    public static ChannelService getInstance() {
        if (instance == null) {
            synchronized (WidgetRequester.class) {
                if (instance == null) {
                    instance = new WidgetRequester();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendChannelPacket1(PacketBase.WidgetRequest message,ResultCallback<PacketBase.WidgetResponse> callback) {
        // The WIDGET_REQUEST and WIDGET_RESPONSE body cases line up with the WidgetRequest
        // argument and the WidgetResponse callback.
        HttpApi.sendPacketBody(SERVICE_WIDGET, 4, PacketBase.Packet.BodyCase.WIDGET_REQUEST, message,PacketBase.Packet.BodyCase.WIDGET_RESPONSE, callback);
    }

    @Override
    public void sendChannelPacket2(PacketBase.WidgetRequest message,ResultCallback<PacketBase.WidgetResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_WIDGET, 7, PacketBase.Packet.BodyCase.WIDGET_REQUEST, message,PacketBase.Packet.BodyCase.WIDGET_RESPONSE, callback);
    }
}
