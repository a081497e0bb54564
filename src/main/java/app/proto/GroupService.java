package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.quavivik.pb.PacketBase;

/**
 * Most calls are addressed by group_id and reply with GroupResponse; the exceptions are noted on
 * the methods below.
 */
public interface GroupService {
   

	public void sendGroupItem16(int group_id, GroupItemMessages.MemberInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem1(int group_id, GroupItemMessages.Flags req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem2(int group_id, GroupItemMessages.Empty2 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Takes no callback, so no reply reaches the caller.
	 */
	public void sendGroupItem3(int group_id, GroupItemMessages.UintValue req);
	public void sendGroupItem4(int group_id, GroupItemMessages.LabelInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem5(int group_id, GroupOptionMessages.EmptyMessage6 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Takes no group_id, so it is not addressed to one group by a parameter.
	 */
	public void sendGroupItem6( GroupItemMessages.CounterValue req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem7(int group_id, GroupItemMessages.ValueListMessage req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem8(int group_id, GroupItemMessages.Item req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem9(int group_id, GroupItemMessages.Marker req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Takes no callback, so no reply reaches the caller.
	 */
	public void sendGroupItem10(int group_id, GroupItemMessages.EmptyMessage4 req);
	public void sendGroupItem11(int group_id, GroupItemMessages.Index req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem12(int group_id, GroupItemMessages.UintValue2 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem13(int group_id, GroupItemMessages.ValuesMessage req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem14(int group_id, GroupOptionMessages.ExtraMessage req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Takes no group_id, unlike most item calls.
	 */
	public void sendGroupItem15( GroupItemMessages.SingleValueMessage req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem17(int group_id, GroupItemMessages.GroupName req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem18(int group_id, GroupItemMessages.EmptyMessage5 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem19(int group_id, GroupItemMessages.NumberText req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * The only item call that takes no group_id and replies with QueryResponse instead of
	 * GroupResponse.
	 */
	public void sendGroupItem20(GroupQueryMessages.QueryRequest req,ResultCallback<GroupQueryMessages.QueryResponse> success_callback);
	public void sendGroupItem21(int group_id, GroupItemMessages.RangeInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem22(int group_id, GroupItemMessages.Item2 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Takes no callback, so no reply reaches the caller.
	 */
	public void sendGroupItem23(int group_id, GroupItemMessages.IndexValue req);
	public void sendGroupItem24(int group_id, GroupItemMessages.Label2 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem25(int group_id, GroupItemMessages.Channel req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem26(int group_id, GroupItemMessages.EmptyMessage6 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem27(int group_id, GroupLevelMessages.GroupLevel req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem28(int group_id, GroupOptionMessages.ModeInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem29(int group_id, GroupOptionMessages.EmptyMessage4 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Takes neither group_id nor a callback; the request type is the only argument.
	 */
	public void sendGroupItem30( GroupItemMessages.PackedUInt32List req);
	/**
	 * Takes no callback, so no reply reaches the caller.
	 */
	public void sendGroupItem31(int group_id, GroupItemMessages.Empty req);
	public void sendGroupItem32(int group_id, GroupItemMessages.PageNumber req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem33(int group_id, RalteDorTGroupMedia.GroupItem33Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem34(int group_id, GroupItemMessages.EmptyMessage2 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem35(int group_id, GroupItemMessages.TGroupLabel req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem36(int group_id, GroupOptionMessages.EmptyMessage3 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupItem37(int group_id, GroupOptionMessages.Marker req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * Takes no group_id, unlike most item calls.
	 */
	public void sendGroupItem38( GroupItemMessages.EmptyMessage req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	/**
	 * The media calls follow the same pattern: addressed by group_id, with a GroupResponse reply.
	 */
	public void sendGroupMedia1(int group_id, RalteDorTGroupMedia.EmptyRequestInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMedia2(int group_id, RalteDorTGroupMedia.NameInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMedia3(int group_id, RalteDorTGroupMedia.EmptyMediaInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMedia4(int group_id, RalteDorTGroupMedia.GroupMedia4Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMedia5(int group_id, RalteDorTGroupMedia.GroupMedia5Request req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMedia6(int group_id, RalteDorTGroupMedia.MediaRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	
	/**
	 * Packet calls carry no group_id; CountMessage is answered with FieldElevenMessage and
	 * FieldThirteenMessage with Code.
	 */
	public void sendGroupPacket6(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket7(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendGroupPacket8(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * Packets 9, 11, 16 and 19 take a ResultCallback, while the other CountMessage packets take a
	 * ResultCallback for the same reply type.
	 */
	public void sendGroupPacket9(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket10(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket11(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket12(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket13(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendGroupPacket14(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket15(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket16(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket17(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket18(PacketBase.UserInfoRequest req,ResultCallback<PacketBase.UserInfoResponse> success_callback);
	public void sendGroupPacket19(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket20(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket21(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket22(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket23(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);

}
