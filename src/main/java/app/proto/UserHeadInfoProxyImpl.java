package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.UserHeadInfoVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the head pictures in memory. The signed-in user's picture, before any is saved, is the
 * avatar of the account.
 */
public class UserHeadInfoProxyImpl implements UserHeadInfoProxy {

    /** The size of the small head picture, in pixels. */
    public static final int SMALL_SIZE = 96;

    private static final UserHeadInfoProxyImpl INSTANCE = new UserHeadInfoProxyImpl();

    private final Map<String, UserHeadInfoVo> headInfos = new ConcurrentHashMap<>();

    public static UserHeadInfoProxyImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void getSmallUserHeadInfo(int userId, boolean refresh, ResultCallback<UserHeadInfoVo> callback) {
        UserHeadInfoVo headInfo = headInfos.get(key(userId, SMALL_SIZE));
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
            headInfos.put(key(userId, size), headInfo);
        }
    }

    private static String key(int userId, int size) {
        return userId + "_" + size;
    }
}
