package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.TGroupStartLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoUsableTimeVo;

/**
 * The lecturer's live requests of the camera preview (ProxyFactory.getRoomService()): start and
 * stop the live, close the room, the video permission and usable-time checks and the group's
 * live and video support. Stopping is the group request STOP_LIVE; the others go through the
 * group core's requests, which are in no file (the native core): they answer failed and the
 * support checks answer no.
 */
public class RoomService {

    private static final RoomService INSTANCE = new RoomService();

    private RoomService() {
    }

    public static RoomService getInstance() {
        return INSTANCE;
    }

    public void startLive(int groupId, TGroupStartLiveVo startLiveVo, ResultCallback<ListSelection> callback) {
        unavailable(callback);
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

    public void checkVideoPermission(int groupId, ResultCallback<Integer> callback) {
        unavailable(callback);
    }

    public void queryUsableTime(int groupId, ResultCallback<TGroupVideoUsableTimeVo> callback) {
        unavailable(callback);
    }

    public void notifyLiveStarted(int groupId, ResultCallback<Integer> callback) {
        unavailable(callback);
    }

    public boolean isLiveSupported(int groupId) {
        return false;
    }

    public boolean isVideoMode(int groupId) {
        return false;
    }

    private static void unavailable(ResultCallback<?> callback) {
        if (callback != null) {
            callback.onFailure(-1, "group core request not available");
        }
    }
}
