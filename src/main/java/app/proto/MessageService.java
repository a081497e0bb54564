/*
 * Message calls over PacketBase types come in four shapes. These are BuddyRequest to
 * BuddyResponse, TGroupRequest to TGroupResponse, a String or no request to a plain
 * PacketBase.Packet, and sendMessage5, which sends a UserInfoRequest but reports a BuddyResponse.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public interface MessageService {
   
	
	public void sendMessage2(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendMessage1(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendMessage3(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendMessage4(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * This is the only call in this interface whose reply type does not pair with its request
	 * type. Its callback must be typed for BuddyResponse, not UserInfoResponse.
	 */
	public void sendMessage5(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	/**
	 * sendMessage6 and 10 take a plain String, and sendMessage7 and 13 take no request at all. All
	 * four give their caller a PacketBase.Packet rather than a typed response.
	 */
	public void sendMessage6(String req,ResultCallback<PacketBase.Packet> success_callback);
	public void sendMessage7(ResultCallback<PacketBase.Packet> success_callback);
	public void sendMessage8(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendMessage9(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendMessage10(String req,ResultCallback<PacketBase.Packet> success_callback);
	public void sendMessage11(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendMessage12(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendMessage13(ResultCallback<PacketBase.Packet> success_callback);

}
