package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.TGroupStartLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoUsableTimeVo;
import com.quavivik.ralnotor.model.business.GroupVo;

/**
 * The lecturer's live requests of the camera preview (ProxyFactory.getRoomService()): start and
 * stop the live, close the room, the video permission and usable-time checks and the group's
 * live and video support. Start and stop are the group requests START_LIVE and STOP_LIVE, the
 * video permission and usable time the group video requests of TGroupVideoProxyImpl; the support
 * checks read the group as the app holds it. Closing the room and the live-started notice have no
 * request of their own.
 */
public class RoomService {

    private static final RoomService INSTANCE = new RoomService();

    private RoomService() {
    }

    public static RoomService getInstance() {
        return INSTANCE;
    }

    /** The group request START_LIVE (12,16643): its answer (16644) carries the code and JSON the presenter reads. */
    public void startLive(int groupId, TGroupStartLiveVo startLiveVo, final ResultCallback<ListSelection> callback) {
        TGroupExtensions2.GroupItem14Request request = TGroupExtensions2.GroupItem14Request.newBuilder()
                .setTheme(startLiveVo.getTheme())
                .setTitle(startLiveVo.getTitle() == null ? "" : startLiveVo.getTitle()) // no cover uploaded: none
                .setBroadcasterId(startLiveVo.getBroadcasterId()).build();
        GroupBaseRequester.getInstance().sendGroupItem14(groupId, request,
                new ResultCallback<raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify>() {
                    @Override
                    public void onSuccess(raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify answer) {
                        TGroupExtensions2.StartLiveResult result = answer.getExtension(TGroupExtensions2.startLiveResultExtension);
                        ListSelection selection = new ListSelection();
                        selection.setCode(result.getRetCode());
                        selection.setJson(result.getJson());
                        callback.onSuccess(selection);
                    }

                    @Override
                    public void onFailure(Integer code, String reason) {
                        callback.onFailure(code, reason);
                    }
                });
    }

    /** The group request STOP_LIVE (12,16646): its answer (16647) is the live stopped (0). */
    public void stopLive(int groupId, final ResultCallback<Integer> callback) {
        GroupBaseRequester.getInstance().sendGroupItem16(groupId, TGroupExtensions2.GroupItem16Request.getDefaultInstance(),
                new ResultCallback<raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify>() {
                    @Override
                    public void onSuccess(raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify answer) {
                        callback.onSuccess(0);
                    }

                    @Override
                    public void onFailure(Integer code, String reason) {
                        callback.onFailure(code, reason);
                    }
                });
    }

    public void closeRoom(int groupId, ResultCallback<Integer> callback) {
        unavailable(callback);
    }

    /** The group video start (requestVideoStart): its return code (0 allowed). */
    public void checkVideoPermission(int groupId, ResultCallback<Integer> callback) {
        ProxyFactory.getInstance().getGroupVideoProxy().fetchLastIndex(groupId, callback);
    }

    public void queryUsableTime(int groupId, ResultCallback<TGroupVideoUsableTimeVo> callback) {
        ProxyFactory.getInstance().getGroupVideoProxy().fetchUsableTime(groupId, callback);
    }

    public void notifyLiveStarted(int groupId, ResultCallback<Integer> callback) {
        unavailable(callback);
    }

    /** A group whose live class may hold users (its activity user limit) has live. */
    public boolean isLiveSupported(int groupId) {
        GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        return group != null && group.getActiveUserLimit() > 0;
    }

    /** A group that names a media engine (Agora, cloud RTC, Aliyun) has video. */
    public boolean isVideoMode(int groupId) {
        GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        return group != null && group.getEngine_type() > GroupVo.GROUP_ENGINE_TYPE_NORMAL;
    }

    private static void unavailable(ResultCallback<?> callback) {
        if (callback != null) {
            callback.onFailure(-1, "group core request not available");
        }
    }
}
