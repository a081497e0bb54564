package app.proto;

import android.util.SparseArray;

import com.quavivik.ralnotor.model.business.RecallInfo;

/**
 * Recalls in a group chat (operation 0: the sender's own message, 1: a manager's recall of
 * another member's), and the played state of its voice messages.
 */
public interface GroupRecallService {

    void recall(long groupId, long serverMsgId, int operation, ResultCallback<Boolean> callback);

    void loadRecallHistory(long groupId, long sinceSeconds, ResultCallback<SparseArray<RecallInfo>> callback);

    void reportVoicePlayed(int groupId, int serverMsgId);
}
