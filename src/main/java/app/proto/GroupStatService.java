/*
 * Fetches a group's stat counts through GroupRemoteApi.getGroupCount and hands the callback a
 * GroupStatBaseInfo, while a transport failure passes through unchanged.
 */
package app.proto;

import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group's stat base info (im/v1.1/group/{id}/stat-baseinfo), parsed from the data node of the
 * answer; an answer without one reports a failure.
 */
public class GroupStatService {

    private static final String TAG = "GroupStatService";
    private static final GroupStatService INSTANCE = new GroupStatService();

    public static GroupStatService getInstance() {
        return INSTANCE;
    }

    public void getGroupStat(int groupId, int type, final ResultCallback<Object> callback) {
        GroupRemoteApi.getInstance().getGroupCount(groupId, type, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = null;
                // A parse error is only logged, leaving json null; optJSONObject also gives null
                // when the answer has no data object.
                try {
                    json = new JSONObject(data).optJSONObject("data");
                } catch (JSONException | NullPointerException ex) {
                    Logger.e(TAG, "group stat = " + data);
                }
                GroupStatBaseInfo info = json == null ? null : JsonUtils3.<GroupStatBaseInfo>fromJsonType(json.toString(), GroupStatBaseInfo.class);
                // info is null either when json stayed null or when fromJsonType yields nothing,
                // and the failure then carries code -1 with the raw body as its message.
                if (info == null) {
                    callback.onFailure(-1, data);
                } else {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
