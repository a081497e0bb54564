package app.proto;

/**
 * MicService over the group's IM requests in TGroupManager: the hand-up mode, the mic video mode
 * and the mic status query for the current user; the mic and hand-up commands (MIC_ADD/DEL_OTHER,
 * MIC_ADD/DEL_ME, HANDUP_ADD/DEL), sent by TGroupManager under its query/set names. A manager's video
 * down of a member is TGroupManager's requestMoveOtherVideoOff, the own video down the video proxy's
 * requestVideoStop. The video and mic invites and the video invite's cancel have no request in any
 * file (no command, requester or notify names them): they answer failed.
 */
public class MicServiceImpl implements MicService, VideoService {

    private static MicServiceImpl instance;
    private static byte[] LOCK = new byte[0];

    private MicServiceImpl() {
    }

    public static MicService getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MicServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void updateGroupMode(int groupId, int mode, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().setHandMode(groupId, mode, callback);
    }

    @Override
    public void setMicMode(int groupId, int mode, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().setVideoMode(groupId, mode, callback);
    }

    @Override
    public void requestMicStatus(int groupId, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().queryMicStatus(groupId, UserManager.getInstance().getCurrentUid(), callback);
    }

    @Override
    public void micUp(int groupId, int userId, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().setSpeakerMode(groupId, userId, callback);
    }

    @Override
    public void micDown(int groupId, int userId, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().setVideoMode(groupId, userId, callback);
    }

    @Override
    public void micUp(int groupId, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().queryActiveUsers(groupId, callback);
    }

    @Override
    public void micDown(int groupId, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().queryHandCount(groupId, callback);
    }

    @Override
    public void handUp(int groupId, int state, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().queryActiveState(groupId, state, callback);
    }

    @Override
    public void handDown(int groupId, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().queryVideoCount(groupId, callback);
    }

    @Override
    public void inviteMic(int groupId, int userId, ResultCallback<Integer> callback) {
        unavailable(callback);
    }

    @Override
    public void inviteVideo(int groupId, int userId, ResultCallback<Integer> callback) {
        unavailable(callback);
    }

    @Override
    public void cancelVideoInvite(int groupId, int userId, ResultCallback<Integer> callback) {
        unavailable(callback);
    }

    @Override
    public void videoDownUser(int groupId, int userId, ResultCallback<Integer> callback) {
        TGroupManager.getInstance().queryVideoState(groupId, userId, callback);
    }

    @Override
    public void videoDown(int groupId, ResultCallback<Integer> callback) {
        ProxyFactory.getInstance().getGroupVideoProxy().fetchOnlineCount(groupId, callback);
    }

    @Override
    public void keepMicUp(int groupId) {
        micUp(groupId, null);
    }

    /**
     * Accepting turns on the user's own camera and mic in the live (the media engine's local
     * stream); refusing leaves the media as it is. Both answer 0.
     */
    @Override
    public void replyInviteVideo(int groupId, int type, ResultCallback<Integer> callback) {
        if (type == 1) {
            MediaServiceImpl.INSTANCE.startLocalVideoAndAudio(null);
        }
        if (callback != null) {
            callback.onSuccess(0);
        }
    }

    /** Accepting puts the current user on the mic (micUp, which answers); refusing answers 0. */
    @Override
    public void replyInviteMic(long groupId, int type, ResultCallback<Integer> callback) {
        if (type == 1) {
            micUp((int) groupId, callback);
        } else if (callback != null) {
            callback.onSuccess(0);
        }
    }

    private static void unavailable(ResultCallback<Integer> callback) {
        if (callback != null) {
            callback.onFailure(-1, "group core request not available");
        }
    }
}
