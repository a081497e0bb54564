package app.proto;

/**
 * MicService over the group's IM requests in TGroupManager: the hand-up mode, the mic video mode
 * and the mic status query for the current user.
 */
public class MicServiceImpl implements MicService {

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
}
