package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.PatchGroupVo;
import com.quavivik.ralnotor.model.business.UserGroupVo;
import java.util.List;

/**
 * The current user's group memberships, kept in the database and mirrored in the user group cache
 * (UserGroupManager).
 */
public interface UserGroupRepository {
    void saveUserGroup(UserGroupVo userGroupVo);

    void patchUserGroups(long userId, List<PatchGroupVo> patchGroups);

    void removeUserFromGroup(long userId, long groupId);

    void removeUserGroups(long userId, List<Long> groupIds);

    List<UserGroupVo> getUserGroups(long userId);

    List<Long> getGroupIds(long userId);

    boolean isInGroup(long userId, long groupId);

    UserGroupVo getUserGroup(long userId, long groupId);
}
