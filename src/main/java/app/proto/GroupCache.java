package app.proto;

import com.quavivik.ralnotor.model.business.GroupVo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The groups last stored or read, by group id, held in memory.
 */
public class GroupCache {

    private static final GroupCache INSTANCE = new GroupCache();

    private final Map<Long, GroupVo> groups = new ConcurrentHashMap<>();

    public static GroupCache getInstance() {
        return INSTANCE;
    }

    /**
     * A null group removes the entry.
     */
    public void put(long groupId, GroupVo group) {
        if (group == null) {
            groups.remove(groupId);
        } else {
            groups.put(groupId, group);
        }
    }

    public GroupVo getGroup(long groupId) {
        return groups.get(groupId);
    }
}
