package app.proto;

import com.quavivik.ralnotor.model.business.GroupUserVo;

/**
 * The members of the user's groups as stored in the per-user database (TB_GROUP_USER).
 */
public class GroupUserManager {

    private static final GroupUserManager INSTANCE = new GroupUserManager();

    public static GroupUserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Updates the member's row, or inserts it when the group has none for this user (the DAO's
     * delete(vo) updates the row and exists(vo) inserts it, see SqliteGroupUserStore).
     */
    public void saveGroupUser(GroupUserVo groupUser) {
        GroupUserDao dao = MessageDbManager.getTaskService();
        if (dao.findByGroupAndUser(groupUser.getGroupId(), groupUser.getUserId()) != null) {
            dao.delete(groupUser);
        } else {
            dao.exists(groupUser);
        }
    }

    public void removeGroupUsers(long groupId) {
        MessageDbManager.getTaskService().deleteByGroup(groupId);
    }
}
