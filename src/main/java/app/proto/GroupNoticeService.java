/*
 * Group notice and media-count calls: the two media methods take a group_id with a
 * RalteDorTGroupMedia request and reply with a BuddyNotify. The three packet methods exchange a
 * TGroupRequest for a TGroupResponse.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.quavivik.pb.PacketBase;

public interface GroupNoticeService {
   
	
	/**
	 * This method and sendGroupPacket1 and 2 below have the same signatures as methods in
	 * GroupService.
	 */
	public void sendGroupPacket3(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupMediaCount(int group_id, RalteDorTGroupMedia.GroupMediaCountRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupMediaItem(int group_id, RalteDorTGroupMedia.GroupMediaItemRequest req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupPacket1(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket2(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);

}
