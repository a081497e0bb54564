package app.proto;

import com.quavivik.ralnotor.model.business.GroupPropertyVo;
import com.ralnotor.module.group.GroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

/**
 * A group's settings on the IM server (the settings screen): its property (public flag, verify
 * type, price) is read from and written to {@code im/v1.1/group/{id}/set} through GroupRemoteApi.
 */
public class GroupPropertyProxy {
    private static final GroupPropertyProxy INSTANCE = new GroupPropertyProxy();

    public static GroupPropertyProxy getInstance() {
        return INSTANCE;
    }

    public void fetchGroupProperty(int groupId, final ResultCallback<Object> callback) {
        GroupRemoteApi.getInstance().getGroupInfo(AccountDataManager.getInstance().getAccessToken(), groupId,
                new Envelope<Object>(callback) {
                    @Override
                    Object read(JSONObject envelope) {
                        return JsonUtils3.fromJsonClass(envelope.optString("data"), GroupPropertyVo.class);
                    }
                });
    }

    /** The public flag ("ispublic"). */
    public void updateGroupProperty(int groupId, String postType, int isPublic, ResultCallback<Boolean> callback) {
        GroupRemoteApi.getInstance().getGroupByName(AccountDataManager.getInstance().getAccessToken(), groupId, postType,
                isPublic, new Envelope<Boolean>(callback));
    }

    /** The verify type ("verifytype"). */
    public void updateGroupSetting(int groupId, String postType, int verifyType, ResultCallback<Boolean> callback) {
        GroupRemoteApi.getInstance().setGroupLimit(AccountDataManager.getInstance().getAccessToken(), groupId, postType,
                verifyType, new Envelope<Boolean>(callback));
    }

    /** The price of a charged group ("price"). */
    public void updateGroupPrice(int groupId, String postType, double price, ResultCallback<Object> callback) {
        GroupRemoteApi.getInstance().setGroupPrice(AccountDataManager.getInstance().getAccessToken(), groupId, postType,
                price, new Envelope<Object>(callback));
    }

    /** Whether the group's option bit is set in its IM info. */
    public boolean isOptionEnabled(long groupId, int option) {
        GroupInfo info = GroupServiceImpl.INSTANCE.getGroupInfo(groupId);
        return info != null && (info.getOtherBitMask() & option) != 0;
    }

    /**
     * Turns the group's option bit the other way on the IM server: the setting request
     * (SCMD_TGRP_SETTING_CHAT_MODIFY_REQ, 33346) with the group's option bits, this one toggled, in
     * Status (a guess, as for the turn-page request); answered on 33347.
     */
    public void toggleOption(long groupId, int option, final ResultCallback<Boolean> callback) {
        GroupInfo info = GroupServiceImpl.INSTANCE.getGroupInfo(groupId);
        int bits = (info != null ? info.getOtherBitMask() : 0) ^ option;
        HttpApi.sendLiteExtensionWithType(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_SETTING_CHAT_MODIFY_REQ.getNumber(),
                TGroupExtensions6.GROUP, TGroupExtensions6.Status.createBuilder().setPriority(bits).build(), (int) groupId,
                new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                    @Override
                    public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        callback.onFailure(code, message);
                    }
                });
    }

    /** Reads the server's envelope: status 0 succeeds (with {@link #read}), any other fails with its message. */
    private static class Envelope<T> implements ResultCallback<String> {
        private final ResultCallback<T> callback;

        Envelope(ResultCallback<T> callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        T read(JSONObject envelope) {
            return (T) Boolean.TRUE;
        }

        @Override
        public void onSuccess(String body) {
            try {
                JSONObject envelope = new JSONObject(body);
                int status = envelope.optInt("status");
                if (status != 0) {
                    callback.onFailure(status, envelope.optString("message"));
                    return;
                }
                callback.onSuccess(read(envelope));
            } catch (JSONException e) {
                callback.onFailure(-2, e.getMessage());
            }
        }

        @Override
        public void onFailure(Integer code, String msg) {
            callback.onFailure(code, msg);
        }
    }
}
