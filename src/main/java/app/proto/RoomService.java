package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.TGroupStartLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoUsableTimeVo;

/**
 * The lecturer's live requests of the camera preview (ProxyFactory.getRoomService()): start and
 * stop the live, close the room, the video permission and usable-time checks and the group's
 * live and video support. They go through the group core's requests, which are in no file (the
 * native core): the requests answer failed and the support checks answer no.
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

    public void stopLive(int groupId, ResultCallback<Integer> callback) {
        unavailable(callback);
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
