/*
 * Group request calls: each of the three takes a group_id and a TGroupExtensions9 message and
 * reports its reply as a RalteDorTGroupBase.BuddyNotify through the callback.
 */
package app.proto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

public interface GroupRequestService {
   
	public void sendGroupRequest1(int group_id, TGroupExtensions9.PageInfo2 req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupRequest2(int group_id, TGroupExtensions9.Marker req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);
	public void sendGroupRequest3(int group_id, TGroupExtensions9.Ticket req,ResultCallback<RalteDorTGroupBase.BuddyNotify> success_callback);

}
