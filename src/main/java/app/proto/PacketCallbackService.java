package app.proto;

import com.quavivik.pb.PacketBase;

/**
 * Holds a single call, which uses a ResultCallback rather than a ResultCallback.
 */
public interface PacketCallbackService {
   
	
	public void sendCallbackPacket1(PacketBase.CountMessage req,ResultCallback<PacketBase.FieldElevenMessage> success_callback);

}
