package app.proto;

import com.quavivik.pb.PacketBase;

/**
 * Holds a single call, which uses a ResultCallback rather than a ResultCallback.
 */
public interface PacketCallbackService {
   
	
	public void sendCallbackPacket1(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);

}
