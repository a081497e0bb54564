/*
 * User calls come in two groups: sendUserRequest methods built on ProtoMessages types, plain
 * values or a PacketUser reply, and sendUserPacket methods that exchange PacketBase requests and
 * responses. Replies arrive only through the ResultCallback argument, and sendUserRequest2 and 3
 * take no callback.
 */
package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.user.PacketUser;

import java.util.List;

public interface UserService {
   
	
	public void sendUserRequest1(ProtoMessages.SingleString req,ResultCallback<ProtoMessages.FlaggedString> success_callback);
	public void sendUserRequest2(ProtoMessages.EmptyAltMessage req);
	public void sendUserRequest3(ProtoMessages.IntPair message);
	/**
	 * sendUserRequest4, 8 and 12 take no request argument, only a callback typed for their reply.
	 */
	public void sendUserRequest4(ResultCallback<ProtoMessages.UIntValueMessage> success_callback);
	public void sendUserRequest7(ProtoMessages.EmptyMessage5 req,ResultCallback<ProtoMessages.IntListMessage> success_callback);
	/**
	 * This takes a list of user ids rather than a message, and its callback receives a Boolean
	 * rather than a message.
	 */
	public void sendUserRequest5(List<Integer> user_ids,ResultCallback<Boolean> success_callback);
	public void sendUserRequest6(ProtoMessages.BooleanMessage req,ResultCallback<ProtoMessages.BooleanPairMessage> success_callback);	
	/**
	 * The fields are passed as separate int, int and String arguments rather than a message.
	 * sendUserRequest10 and 13 likewise take plain ints.
	 */
	public void sendUserRequest9(int type, int user_id,String value,ResultCallback<Boolean> success_callback);
	public void sendUserRequest11(ProtoMessages.Pair2 req,ResultCallback<ProtoMessages.Record> success_callback);
	public void sendUserRequest10(int received_id,ResultCallback<Integer> success_callback);
	public void sendUserRequest12(ResultCallback<ProtoMessages.Group2> success_callback);
	/**
	 * This is the only request here whose reply type comes from PacketUser: a PageListResponse.
	 */
	public void sendUserRequest13(int type, int cmd,int ts, ResultCallback<PacketUser.PageListResponse> success_callback);
	public void sendUserRequest8(ResultCallback<Integer> success_callback);
	
	/**
	 * This is the only user packet call that uses the TGroupRequest and TGroupResponse pair.
	 * Packets 2 to 10 all use UserInfoRequest and UserInfoResponse, so only the method name
	 * separates them.
	 */
	public void sendUserPacket1(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendUserPacket2(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendUserPacket3(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendUserPacket4(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendUserPacket5(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendUserPacket6(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendUserPacket7(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendUserPacket8(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendUserPacket9(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendUserPacket10(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	
	
	

}
