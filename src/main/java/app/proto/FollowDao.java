package app.proto;

import com.quavivik.ralnotor.model.business.FollowUserInfo;
import com.quavivik.ralnotor.model.business.FollowVo;

import java.util.List;

/**
 * Declares follow-relation storage: follower and following lists, bulk insert and delete, and
 * per-relation update, removal and counting.
 */
public interface FollowDao {
    List<FollowUserInfo> getFollowers();

    List<FollowUserInfo> getFollowing();

    void deleteGroup(int channel);

    void deleteIds(List<Integer> idList);

    void insertAll(List<FollowVo> followList);

    /**
     * removeFollow and updateFollow take the same follow type, user id and room id triple.
     */
    void removeFollow(int followType, int userId, long roomId);

    int countFollow(int deleted);

    List<Integer> getFollowIds();

    List<FollowVo> getAll();

    void updateFollow(int followType, int userId, long roomId);
}
