/*
 * Both channel calls have identical signatures: each sends a WidgetRequest and reports a
 * WidgetResponse through its callback.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public interface ChannelService {
   
	
	public void sendChannelPacket1(PacketBase.WidgetRequest req,ResultCallback<PacketBase.WidgetResponse> success_callback);
	public void sendChannelPacket2(PacketBase.WidgetRequest req,ResultCallback<PacketBase.WidgetResponse> success_callback);

}
