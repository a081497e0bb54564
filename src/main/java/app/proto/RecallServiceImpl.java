package app.proto;

import android.util.SparseArray;

import com.quavivik.ralnotor.model.business.RecallInfo;

/**
 * User and group recall requests. The IM packets for them (recall, recall history, voice played)
 * are not among the tree's protocol classes, so each request fails with ERROR_UNAVAILABLE and the
 * chat shows its recall error; recalls other clients make still arrive through the group notify
 * proxy's recall notifications.
 */
public class RecallServiceImpl implements UserRecallService, GroupRecallService {

    public static final int ERROR_UNAVAILABLE = -1;
    private static final String TAG = "RecallServiceImpl";

    private static RecallServiceImpl instance;
    private static byte[] LOCK = new byte[0];

    private RecallServiceImpl() {
    }

    public static RecallServiceImpl getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RecallServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void recallUser(long userId, long serverMsgId, ResultCallback<Boolean> callback) {
        callback.onFailure(ERROR_UNAVAILABLE, "recall unavailable");
    }

    @Override
    public void recall(long groupId, long serverMsgId, int operation, ResultCallback<Boolean> callback) {
        callback.onFailure(ERROR_UNAVAILABLE, "recall unavailable");
    }

    @Override
    public void loadRecallHistory(long subjectId, long sinceSeconds, ResultCallback<SparseArray<RecallInfo>> callback) {
        callback.onFailure(ERROR_UNAVAILABLE, "recall history unavailable");
    }

    @Override
    public void reportVoicePlayed(int subjectId, int serverMsgId) {
        Logger.d(TAG, "voice played, not reported: " + subjectId + "/" + serverMsgId);
    }
}
