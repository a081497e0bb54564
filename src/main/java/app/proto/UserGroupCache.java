package app.proto;

import com.quavivik.ralnotor.model.business.UserGroupVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current user's group memberships in memory, by group id; UserGroupManager keeps it in step
 * with the database rows it writes and deletes.
 */
public class UserGroupCache {
    private static final UserGroupCache INSTANCE = new UserGroupCache();
    private final Map<Long, UserGroupVo> groups = new ConcurrentHashMap<>();

    public static UserGroupCache getInstance() {
        return INSTANCE;
    }

    public void putGroup(UserGroupVo userGroupVo) {
        groups.put(userGroupVo.getGroupId(), userGroupVo);
    }

    public UserGroupVo getGroup(long groupId) {
        return groups.get(groupId);
    }

    public void evictGroup(long groupId) {
        groups.remove(groupId);
    }
}
