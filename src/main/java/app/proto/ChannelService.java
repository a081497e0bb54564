package app.proto;

import com.quavivik.pb.PacketBase;

public interface ChannelService {
   
	
	/**
	 * Both channel calls take a FieldThirtyEightMessage and reply with an Envelope, so they differ
	 * only by name.
	 */
	public void sendChannelPacket1(PacketBase.FieldThirtyEightMessage req,ResultCallback<PacketBase.Envelope> success_callback);
	public void sendChannelPacket2(PacketBase.FieldThirtyEightMessage req,ResultCallback<PacketBase.Envelope> success_callback);

}
