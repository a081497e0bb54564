/*
 * Group member calls come in two shapes. The sendGroupMember pair names a group by int group_id
 * and replies with a RalteDorTGroupBase.BuddyNotify, while the two packet calls exchange a
 * TGroupRequest for a TGroupResponse.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.quavivik.pb.PacketBase;

public interface GroupMemberService {
   
	
	public void sendGroupMember2(int group_id, RalteDorExtensions.EmptyRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMember1(int group_id, RalteDorExtensions.NameInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupPacket4(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket5(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);

}
