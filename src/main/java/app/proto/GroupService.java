/*
 * Declares the main group call set, in three shapes. The item, media, mode, task and info calls
 * send an extension message for one group, and every one of them that takes a callback reports a
 * RalteDorTGroupBase.BuddyNotify, whatever the request type. The packet calls exchange PacketBase
 * request and response pairs. sendGroupNotice uses its own GroupNotice request and response pair.
 * All methods return void, so a caller receives a reply only through a callback.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.quavivik.pb.PacketBase;

public interface GroupService {
   

	/**
	 * The group is passed as a separate int group_id argument beside the request message. The
	 * callback is typed for BuddyNotify here, as it is for every other sendGroupItem call that has
	 * one.
	 */
	public void sendGroupItem16(int group_id, TGroupExtensions2.GroupItem16Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem1(int group_id, TGroupExtensions2.GroupItem1Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * There is no callback here, and likewise none on sendGroupItem10, 28, 30 and 31, so a caller
	 * of these receives no reply object through this interface.
	 */
	public void sendGroupItem3(int group_id, TGroupExtensions2.GroupItem3Request req);
	public void sendGroupItem4(int group_id, TGroupExtensions2.GroupItem4Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * sendGroupItem6 takes no group_id, and neither do sendGroupItem23, 30 and 38. For these calls
	 * the group, if one is needed, can only be carried inside the request message.
	 */
	public void sendGroupItem6( TGroupExtensions2.CounterValue req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem7(int group_id, TGroupExtensions2.GroupItem7Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem8(int group_id, TGroupExtensions2.GroupItem8Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem9(int group_id, TGroupExtensions2.Marker req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Unlike sendGroupItem10Media further down, this call takes no callback.
	 */
	public void sendGroupItem10(int group_id, TGroupExtensions2.GroupItem10Request req);
	public void sendGroupItem11(int group_id, TGroupExtensions2.Index req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem12(int group_id, TGroupExtensions2.GroupItem12Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem13(int group_id, TGroupExtensions2.GroupItem13Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem14(int group_id, TGroupExtensions2.GroupItem14Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem15(int group_id, TGroupExtensions2.GroupItem15Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem18(int group_id, TGroupExtensions2.EmptyMessage5 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem19(int group_id, TGroupExtensions2.GroupItem19Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * sendGroupItem20 and 35 take TGroupExtensions7 requests, sendGroupItem22 takes a
	 * TGroupExtensions5 request and sendGroupItem33 takes a RalteDorTGroupMedia request, where the
	 * other item calls use TGroupExtensions2. The reply type is still BuddyNotify.
	 */
	public void sendGroupItem20(int group_id, TGroupExtensions7.GroupItem20Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem21(int group_id, TGroupExtensions2.GroupItem21Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem22(int group_id, TGroupExtensions5.GroupItem22Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem23( TGroupExtensions2.GroupItem23Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem24(int group_id, TGroupExtensions2.GroupItem24Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem25(int group_id, TGroupExtensions2.GroupItem25Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem26(int group_id, TGroupExtensions2.GroupItem26Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem27(int group_id, TGroupExtensions2.GroupItem27Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * This is another item call with no callback, so nothing comes back to the caller through this
	 * signature.
	 */
	public void sendGroupItem28(int group_id, TGroupExtensions2.GroupItem28Request req);
	public void sendGroupItem29(int group_id, TGroupExtensions2.GroupItem29Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * sendGroupItem30 has neither a group_id nor a callback; its only input is the request
	 * message.
	 */
	public void sendGroupItem30( TGroupExtensions2.GroupItem30Request req);
	public void sendGroupItem31(int group_id, TGroupExtensions2.GroupItem31Request req);
	public void sendGroupItem32(int group_id, TGroupExtensions2.GroupItem32Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem33(int group_id, RalteDorTGroupMedia.GroupItem33Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem34(int group_id, TGroupExtensions2.GroupItem34Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem35(int group_id, TGroupExtensions7.GroupItem35Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem36(int group_id, TGroupExtensions2.GroupItem36Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem38( TGroupExtensions2.GroupItem38Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * The sendGroupMedia calls take RalteDorTGroupMedia requests for one group and reply with
	 * BuddyNotify, like the item calls, so one callback type can serve both families.
	 */
	public void sendGroupMedia1(int group_id, RalteDorTGroupMedia.EmptyRequestInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMedia2(int group_id, RalteDorTGroupMedia.NameInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMedia4(int group_id, RalteDorTGroupMedia.GroupMedia4Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMedia5(int group_id, RalteDorTGroupMedia.GroupMedia5Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	
	/**
	 * Group packet calls 6, 8 to 11, 14 to 16, 19, 21 to 23 and 1 to 3 exchange a TGroupRequest
	 * for a TGroupResponse. Numbers 4 and 5 are declared in GroupMemberService instead.
	 */
	public void sendGroupPacket6(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * sendGroupPacket7 and sendGroupPacket18 are the only group packet calls that use the
	 * UserInfoRequest and UserInfoResponse pair.
	 */
	public void sendGroupPacket7(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendGroupPacket8(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * Packets 9, 11, 16 and 19 take a ResultCallback, while the other CountMessage packets take a
	 * ResultCallback for the same reply type.
	 */
	public void sendGroupPacket9(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * Calls with the same request and reply types can only be told apart by method name. Swapping
	 * one for another still compiles.
	 */
	public void sendGroupPacket10(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket11(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket14(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket15(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket16(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * This has the same parameter and callback types as sendGroupPacket7 and sendUserInfoPacket.
	 */
	public void sendGroupPacket18(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendGroupPacket19(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket21(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket22(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket23(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);

	/**
	 * Unlike sendGroupItem10, this media variant takes a callback and can report a BuddyNotify to
	 * its caller.
	 */
	public void sendGroupItem10Media(int group_id, RalteDorTGroupMedia.GroupItem10MediaRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * The mode, mode item, task and info calls take TGroupExtensions7 messages with a group_id,
	 * and they share the BuddyNotify reply type of the item calls.
	 */
	public void sendGroupMode(int group_id, TGroupExtensions7.GroupModeRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupModeItem(int group_id, TGroupExtensions7.GroupModeItemRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupTask(int group_id, TGroupExtensions7.GroupTaskRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupInfo(int group_id, TGroupExtensions7.GroupInfoRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Only this call uses GroupNotice for both its request and its reply type, and it takes no
	 * group_id, so any group reference it needs must be inside the request.
	 */
	public void sendGroupNotice(GroupNotice.Request req,ResultCallback<GroupNotice.Response> success_callback);
	/**
	 * These three signatures match sendGroupPacket1, 2 and 3 in GroupNoticeService exactly. A
	 * class that implements both interfaces therefore provides each of them with a single method
	 * body serving both.
	 */
	public void sendGroupPacket1(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket2(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket3(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * This has the same types as sendGroupPacket7 and 18, so only the method name tells these
	 * three calls apart to a caller.
	 */
	public void sendUserInfoPacket(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
}
