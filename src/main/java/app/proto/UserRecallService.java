package app.proto;

import android.util.SparseArray;

import com.quavivik.ralnotor.model.business.RecallInfo;

/**
 * Recalls in a one-to-one chat, and the played state of its voice messages.
 */
public interface UserRecallService {

    void recallUser(long userId, long serverMsgId, ResultCallback<Boolean> callback);

    void loadRecallHistory(long userId, long sinceSeconds, ResultCallback<SparseArray<RecallInfo>> callback);

    void reportVoicePlayed(int userId, int serverMsgId);
}
