/*
 * Declares the buddy-side calls in two families: one built on RalteDorIMBuddy messages and one
 * built on PacketBase request and response pairs. Every method returns void, so a request method
 * can hand its reply back only through the ResultCallback it takes, typed with the reply message.
 * answerAddBuddy and the two sendBuddyNotice methods take no callback, so this interface gives
 * their callers no reply object.
 */
package app.proto;

import raltedor.pb.im.buddy.RalteDorIMBuddy;

import com.quavivik.pb.PacketBase;

public interface BuddyService {
   
	/**
	 * Each numbered request has its own reply type, so the callback must be typed with the message
	 * named in its type argument. Here a TextMessage request is answered with BuddyInfo, not with
	 * another TextMessage.
	 */
	public void sendBuddyRequest1(RalteDorIMBuddy.TextMessage req,ResultCallback<RalteDorIMBuddy.BuddyInfo> success_callback);
	/**
	 * There is no callback parameter, so an implementation has no way through this signature to
	 * pass an answer back to the caller.
	 */
	public void answerAddBuddy(RalteDorIMBuddy.AnswerAddBuddyMessage answer);
	public void sendBuddyRequest2(RalteDorIMBuddy.BuddyNamePair req,ResultCallback<RalteDorIMBuddy.BuddyItem> success_callback);
	public void sendBuddyRequest3(RalteDorIMBuddy.ItemList2 req,ResultCallback<RalteDorIMBuddy.ItemList> success_callback);
	public void sendBuddyRequest4(RalteDorIMBuddy.EmptyMessage req,ResultCallback<RalteDorIMBuddy.BuddyList> success_callback);
	public void sendBuddyRequest5(RalteDorIMBuddy.EmptyMessage2 req,ResultCallback<RalteDorIMBuddy.ContactList> success_callback);
	public void sendBuddyRequest6(RalteDorIMBuddy.Buddy req,ResultCallback<RalteDorIMBuddy.IntStringBoolMessage> success_callback);
	public void sendBuddyRequest7(RalteDorIMBuddy.Uint32List req,ResultCallback<RalteDorIMBuddy.Uint32Pair> success_callback);
	public void sendBuddyRequest8(RalteDorIMBuddy.BuddyEmpty req,ResultCallback<RalteDorIMBuddy.BuddyGroupList> success_callback);
	public void sendBuddyRequest9(RalteDorIMBuddy.BuddyInfo3 req,ResultCallback<RalteDorIMBuddy.BuddyFlags> success_callback);
	/**
	 * This takes the same UInt32ListMessage type that sendBuddyRequest14 sends, but it has no
	 * callback, while the request variant delivers a BuddyInfo4.
	 */
	public void sendBuddyNotice1(RalteDorIMBuddy.UInt32ListMessage notice);
	public void sendBuddyRequest10(RalteDorIMBuddy.EmptyBuddyMessage req,ResultCallback<RalteDorIMBuddy.BuddyStatusList> success_callback);
	public void sendBuddyRequest11(RalteDorIMBuddy.UIntValue req,ResultCallback<RalteDorIMBuddy.IntFlagMessage> success_callback);
	public void sendBuddyRequest12(RalteDorIMBuddy.BuddyCountInfo req,ResultCallback<RalteDorIMBuddy.UserStatusInfo> success_callback);
	public void sendBuddyRequest13(RalteDorIMBuddy.IntListMessage req,ResultCallback<RalteDorIMBuddy.BoolStringMessage> success_callback);
	public void sendBuddyRequest14(RalteDorIMBuddy.UInt32ListMessage req,ResultCallback<RalteDorIMBuddy.BuddyInfo4> success_callback);
	public void sendBuddyRequest15(RalteDorIMBuddy.BuddyInfoList req,ResultCallback<RalteDorIMBuddy.BuddyInfoResult> success_callback);
	public void sendBuddyNotice2(RalteDorIMBuddy.BuddyInfo7 notice);
	
	/**
	 * Packets 1, 2, 3, 5, 6, 8 and 10 all send a BuddyRequest and expect a BuddyResponse, while 4,
	 * 7, 9 and 11 send a UserInfoRequest and expect a UserInfoResponse. Calls of the same shape
	 * are type-identical, so the compiler cannot catch a call made to the wrong number.
	 */
	public void sendBuddyPacket1(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendBuddyPacket3(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendBuddyPacket8(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendBuddyPacket5(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	/**
	 * Packets 2 and 6 take a ResultCallback, while packets 1, 3, 5, 8 and 10 take a ResultCallback
	 * for the same reply type, so the callback types are not interchangeable between these
	 * methods.
	 */
	public void sendBuddyPacket2(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendBuddyPacket4(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendBuddyPacket6(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendBuddyPacket7(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendBuddyPacket9(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendBuddyPacket10(PacketBase.BuddyRequest req,ResultCallback<PacketBase.BuddyResponse> success_callback);
	public void sendBuddyPacket11(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);

}
