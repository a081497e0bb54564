/*
 * A storage contract for group membership keyed by long user and group ids: membership checks,
 * group and id lookups per user, adding and removing members, and saving group and patch-group
 * data.
 */
package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.PatchGroupVo;
import com.quavivik.ralnotor.model.business.UserGroupVo;

import java.util.List;

public interface UserGroupStore2
{
    public boolean isGroupMember(long userId, long groupId);

    public List<UserGroupVo> getUserGroups(long userId);

    public List<Long> getGroupIds(long userId);

    public UserGroupVo getUserGroup(long userId, long groupId);

    public void addUserIds(long groupId, List<Long> userIds);

    public void removeUser(long userId, long groupId);

    public void updatePatchGroups(long userId, List<PatchGroupVo> patchGroups);

    public void saveUserGroup(UserGroupVo userGroup);
}
