/*
 * Resolves avatars from an in-memory map, filled by cacheAvatar and saveUserHeadInfo, and then
 * from the stored user record. Every head-returning method funnels into getUserHeadInfo(long,
 * int), so they share that order and call back synchronously on the caller's thread. setRemark
 * alone goes through the network, writing an accepted remark into UserInfoStore before reporting
 * success.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Avatars seen in received messages (kept in memory), else those of the users stored for the
 * current account (MessageDbManager.getUpdateService()); a user with neither has no head info.
 * The signed-in user's picture, before any is saved, is the avatar of the account.
 */
public class UserHeadServiceImpl implements UserHeadService, UserHeadInfoProxy, UserProxy {

    private static UserHeadServiceImpl instance;
    private static byte[] LOCK = new byte[0];

    /**
     * Keyed by Long, so int ids from the proxy methods widen to the same keys; ConcurrentHashMap
     * rejects null values, so a null url reaching cacheAvatar throws NullPointerException.
     */
    private final Map<Long, String> avatars = new ConcurrentHashMap<>();

    private UserHeadServiceImpl() {
    }

    public static UserHeadServiceImpl getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UserHeadServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * The stored avatar url; the size is the one the server scales it to, so it is not applied
     * here.
     */
    @Override
    public UserHeadInfoVo getUserHeadInfo(long userId, int size) {
        String avatar = avatars.get(userId);
        // An empty cached url counts as missing and falls through to the stored record.
        if (TextUtils.isEmpty(avatar)) {
            UserInfoVo user = MessageDbManager.getUpdateService().findById(userId);
            avatar = user == null ? null : user.getAvatar();
        }
        // Null means no head info; fetchHeads drops such users, and getSmallUserHeadInfo tries the
        // account avatar.
        if (TextUtils.isEmpty(avatar)) {
            return null;
        }
        UserHeadInfoVo head = new UserHeadInfoVo();
        head.setUserId(userId);
        head.setAvatarUrl(avatar);
        return head;
    }

    @Override
    public void fetchHeads(List<Integer> userIds, ResultCallback<List<UserHeadInfoVo>> callback) {
        List<UserHeadInfoVo> heads = new ArrayList<>();
        // Keeps input order but skips unresolved ids: ids [3, 8] with only 8 resolved give one
        // element; an empty list gives an empty result, and a null element fails on unboxing.
        for (Integer userId : userIds) {
            UserHeadInfoVo head = getUserHeadInfo(userId, 0);
            if (head != null) {
                heads.add(head);
            }
        }
        // There is no failure path here: a batch with no hits still reports success.
        callback.onSuccess(heads);
    }

    @Override
    public void cacheAvatar(long userId, String avatarUrl) {
        avatars.put(userId, avatarUrl);
    }

    @Override
    public void getSmallUserHeadInfo(int userId, boolean refresh, ResultCallback<UserHeadInfoVo> callback) {
        UserHeadInfoVo headInfo = getUserHeadInfo(userId, 0);
        // The account avatar is used only for the signed-in user after both lookups fail, and it
        // is not cached here.
        if (headInfo == null && userId == UserManager.getInstance().getCurrentUid()
                && !TextUtils.isEmpty(AccountDataManager.getInstance().getAvatarUrl())) {
            headInfo = new UserHeadInfoVo();
            headInfo.setUserId(userId);
            headInfo.setAvatarUrl(AccountDataManager.getInstance().getAvatarUrl());
        }
        if (headInfo != null) {
            callback.onSuccess(headInfo);
        } else {
            callback.onFailure(-1, "no head info of user " + userId);
        }
    }

    @Override
    public void saveUserHeadInfo(int userId, int size, UserHeadInfoVo headInfo) {
        if (headInfo != null) {
            // Only the url is kept, in memory; it then wins over the stored record in later
            // lookups.
            cacheAvatar(userId, headInfo.getAvatarUrl());
        }
    }

    @Override
    public void requestUserHeads(List<Integer> userIds, ResultCallback<List<UserHeadInfoVo>> callback) {
        fetchHeads(userIds, callback);
    }

    @Override
    public void getUserHeadInfos(List<Integer> userIds, ResultCallback<List<UserHeadInfoVo>> callback) {
        fetchHeads(userIds, callback);
    }

    @Override
    public void getUserHeadInfo(int userId, boolean refresh, ResultCallback<UserHeadInfoVo> callback) {
        // This overload adds the account-avatar fallback that getUserHeadInfo(long, int) lacks.
        getSmallUserHeadInfo(userId, refresh, callback);
    }

    @Override
    public UserInfoVo getUserInfo(long userId) {
        // Reads the stored record only; in-memory avatars are not consulted.
        return MessageDbManager.getUpdateService().findById(userId);
    }

    /**
     * Sets the remark of a followed user (the follow API's set-remark call); true once the server
     * accepts it.
     */
    @Override
    public void setRemark(String token, int targetUserId, String remark, final ResultCallback<Boolean> callback) {
        // The token, target id and remark go to queryFansByName; its string answer is parsed as a
        // base response.
        UserFollowApiImpl.getInstance().queryFansByName(token, targetUserId, remark, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseResponseVo response = ResponseMapper.parseBaseResponse(result);
                if (response == null) {
                    callback.onFailure(-400, "data is null");
                } else if (response.isSuccess()) {
                    // the accepted remark is kept where the card reads it (the user's MARK_NAME)
                    UserInfoVo user = UserInfoStore.getInstance().findUser(targetUserId);
                    // A user not yet stored is inserted with only its id and remark; an existing
                    // one keeps its other fields.
                    if (user == null) {
                        user = new UserInfoVo();
                        user.setUserId(targetUserId);
                        user.setMarkName(remark);
                        UserInfoStore.getInstance().saveUser(user);
                    } else {
                        user.setMarkName(remark);
                        UserInfoStore.getInstance().updateUser(user);
                    }
                    // Reported after the store write, so the callback already sees the new remark.
                    callback.onSuccess(true);
                } else {
                    callback.onFailure(response.getStatus(), response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer status, String message) {
                // Transport failures pass through unchanged.
                callback.onFailure(status, message);
            }
        });
    }
}
