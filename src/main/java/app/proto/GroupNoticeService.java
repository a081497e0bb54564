package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.quavivik.pb.PacketBase;

/**
 * Mixes group-addressed notices, which take group_id and reply with GroupResponse, with PacketBase
 * packets that take no group id.
 */
public interface GroupNoticeService {
   
	
	/**
	 * CountMessage requests are answered with FieldElevenMessage.
	 */
	public void sendGroupPacket3(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupNotice2(int group_id, GroupNoticeMessages.EmptyMessage req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupNotice1(int group_id, GroupNoticeMessages.NoticeInfo req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupPacket1(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);
	public void sendGroupPacket2(PacketBase.TGroupRequest req,ResultCallback<PacketBase.TGroupResponse> success_callback);

}
