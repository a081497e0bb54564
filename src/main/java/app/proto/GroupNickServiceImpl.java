/*
 * Reads a member's group card from the stored members through one lazily created shared instance.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.GroupUserVo;

/**
 * Reads the group card of the stored group members (MessageDbManager.getTaskService()); empty for
 * a member not stored.
 */
public class GroupNickServiceImpl implements GroupNickService {

    private static GroupNickServiceImpl instance;
    /**
     * This empty array is used only as the monitor for creating the instance.
     */
    private static byte[] LOCK = new byte[0];

    private GroupNickServiceImpl() {
    }

    public static GroupNickService getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new GroupNickServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String getGroupNickName(long groupId, long userId) {
        GroupUserVo member = MessageDbManager.getTaskService().findByGroupAndUser(groupId, userId);
        return member == null ? "" : member.getUserCard();
    }
}
