/*
 * Keeps a user's group memberships in the database through MessageDbManager's user-group DAO and
 * mirrors them in ProxyFactory's user-group cache. Saving upserts the row, then caches it.
 * Patching sorts each patch into new or existing against the stored group ids, then writes both
 * batches after the loop. Removals delete rows, then evict cache entries. The read methods go
 * straight to the DAO and never consult the cache.
 */
package app.proto;

import com.quavivik.ralnotor.business.tgroup.object.PatchGroupVo;
import com.quavivik.ralnotor.model.business.UserGroupVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群成员辅助类<br>
 */
public class UserGroupManager implements UserGroupRepository {

    private static UserGroupRepository instance;

    private static byte[] LOCK = new byte[0];

    private UserGroupManager() {

    }

    /**
     * Lazily creates the singleton under LOCK; the inner null check stops a second instance when
     * two threads both pass the outer check.
     */
    public static UserGroupRepository getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new UserGroupManager();
                }
            }
        }

        return instance;
    }

    /**
     * 持久化群成员关系<br>
     */
    @Override
    public void saveUserGroup(final UserGroupVo userGroupVo) {
        if (userGroupVo == null) {
            return;
        }

        // Upsert: update when a row for this user and group exists, otherwise insert; the cache is
        // written in both cases.
        UserGroupVo user = MessageDbManager.getUserGroupDao().findByUserAndGroup(userGroupVo.getUserId(), userGroupVo.getGroupId());
        if (user == null) {
            MessageDbManager.getUserGroupDao().save(userGroupVo);
        } else {
            MessageDbManager.getUserGroupDao().update(userGroupVo);
        }

        ProxyFactory.getInstance().getUserGroupCache().putGroup(userGroupVo);
    }

    @Override
    public void patchUserGroups(final long userId, List<PatchGroupVo> patchGroups) {
        if (patchGroups == null || patchGroups.size() == 0) {
            return;
        }

        List<UserGroupVo> newUserGroups = new ArrayList<>();
        List<UserGroupVo> existUserGroups = new ArrayList<>();
        // Ids are read once before the loop, so two patches for the same new group are both
        // treated as new and both saved.
        List<Long> existIds = getGroupIds(userId);

        for (PatchGroupVo patch : patchGroups) {
            // 存在记录？
            if (existIds != null && existIds.contains(patch.getGroupId())) {
                // The cache lookup uses the group id alone. An existing membership changes only
                // when its cached entry is present and the identity differs; a cache miss skips
                // the patch.
                UserGroupVo existUserGroupVo = ProxyFactory.getInstance().getUserGroupCache().getGroup(patch.getGroupId());
                if (existUserGroupVo != null && existUserGroupVo.getIndentity() != patch.getIdentity()) {
                    existUserGroupVo.setIndentity(patch.getIdentity());
                    ProxyFactory.getInstance().getUserGroupCache().putGroup(existUserGroupVo);
                    existUserGroups.add(existUserGroupVo);
                }
            } else {
                UserGroupVo newUserGroupVo = new UserGroupVo(userId, patch.getGroupId());
                newUserGroupVo.setIndentity(patch.getIdentity());
                ProxyFactory.getInstance().getUserGroupCache().putGroup(newUserGroupVo);
                newUserGroups.add(newUserGroupVo);
            }
        }

        // New memberships go through saveGroups and changed ones through replaceGroups; an empty
        // list skips its call.
        if (!CollectionUtils.isEmpty(newUserGroups)) {
            MessageDbManager.getUserGroupDao().saveGroups(userId, newUserGroups);
        }
        if (!CollectionUtils.isEmpty(existUserGroups)) {
            MessageDbManager.getUserGroupDao().replaceGroups(userId, existUserGroups);
        }
    }

    @Override
    public void removeUserFromGroup(final long userId, final long groupId) {
        MessageDbManager.getUserGroupDao().deleteGroups(userId, Collections.singletonList(groupId));
        ProxyFactory.getInstance().getUserGroupCache().evictGroup(groupId);
    }

    @Override
    public void removeUserGroups(final long userId, List<Long> groupIds) {
        // The DAO receives groupIds as given, even when null; eviction runs only for a non-null
        // list.
        MessageDbManager.getUserGroupDao().deleteGroups(userId, groupIds);
        if (groupIds != null) {
            for (Long groupId : groupIds) {
                ProxyFactory.getInstance().getUserGroupCache().evictGroup(groupId);
            }
        }
    }

    /**
     * 获取所有群成员关系<br>
     */
    @Override
    public List<UserGroupVo> getUserGroups(final long userId) {
        return MessageDbManager.getUserGroupDao().findByUser(userId);
    }

    /**
     * 获取所有群Id列表<br>
     */
    @Override
    public List<Long> getGroupIds(final long userId) {
        return MessageDbManager.getUserGroupDao().getGroupIds(userId);
    }

    /**
     * 是否为群成员<br>
     */
    @Override
    public boolean isInGroup(final long userId, final long groupId) {
        // Membership means a row exists for this user and group pair.
        return MessageDbManager.getUserGroupDao().findByUserAndGroup(userId, groupId) != null;
    }

    /**
     * 获取群成员信息<br>
     */
    @Override
    public UserGroupVo getUserGroup(final long userId, final long groupId) {
        return MessageDbManager.getUserGroupDao().findByUserAndGroup(userId, groupId);
    }
}
