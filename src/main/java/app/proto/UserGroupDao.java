package app.proto;

import com.quavivik.ralnotor.model.business.UserGroupVo;

import java.util.List;

/**
 * Declares per-user group membership storage keyed by a user id and a content id, with bulk
 * replace, save and delete.
 */
public interface UserGroupDao {

    List<UserGroupVo> findByUser(long userId);

    boolean exists(long userId, long contentId);

    /**
     * replaceGroups is keyed by contentId, while saveGroups is keyed by userId.
     */
    boolean replaceGroups(long contentId, List<UserGroupVo> list);

    UserGroupVo save(UserGroupVo vo);

    boolean deleteGroups(long userId, List<Long> contentIds);

    List<Long> getGroupIds(long userId);

    UserGroupVo findByUserAndGroup(long userId, long contentId);

    UserGroupVo update(UserGroupVo vo);

    boolean saveGroups(long userId, List<UserGroupVo> list);

}
