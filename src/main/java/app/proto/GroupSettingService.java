/*
 * Group setting calls come in two shapes. Seven of them take a PacketBase.TGroupRequest and report
 * a TGroupResponse. The other two, sendGroupSetting3 and 5, take a group_id with a
 * TGroupExtensions8 message and report a RalteDorTGroupBase.BuddyNotify.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.quavivik.pb.PacketBase;

public interface GroupSettingService {
   
	
	public void sendGroupSetting1(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupSetting2(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * Unlike the packet-based settings around it, this call names its group through group_id and
	 * carries a TGroupSetting message, so its caller builds no TGroupRequest.
	 */
	public void sendGroupSetting3(int group_id, TGroupExtensions8.TGroupSetting req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupSetting4(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	/**
	 * The GroupConfig variant has the same shape as sendGroupSetting3: a group_id plus an
	 * extension message, answered with BuddyNotify.
	 */
	public void sendGroupSetting5(int group_id, TGroupExtensions8.GroupConfig req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupSetting6(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupSetting7(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupSetting8(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupSetting9(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);

}
