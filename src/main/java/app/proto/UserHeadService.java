/*
 * Avatar lookups by user id: one returns directly, one answers a batch through a callback, and one
 * takes a user's avatar url.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.UserHeadInfoVo;

import java.util.List;

/**
 * Users' avatars by user id.
 */
public interface UserHeadService {

    UserHeadInfoVo getUserHeadInfo(long userId, int size);

    void fetchHeads(List<Integer> userIds, ResultCallback<List<UserHeadInfoVo>> callback);

    void cacheAvatar(long userId, String avatarUrl);
}
