package app.proto;

import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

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

    /** The member's card (the nick shown in the group), or null when the member is not stored. */
    public String getNickname(long groupId, int userId) {
        GroupUserVo groupUser = MessageDbManager.getTaskService().findByGroupAndUser(groupId, userId);
        return groupUser == null ? null : groupUser.getUserCard();
    }

    /** The stored member of the group, or null when the user is not stored as one. */
    public GroupUserVo getGroupUser(long groupId, long userId) {
        return MessageDbManager.getTaskService().findByGroupAndUser(groupId, userId);
    }

    /**
     * Stores the sender of a group message with its names and card; true when the stored card
     * changed (or the member was new).
     */
    public boolean updateGroupUser(long groupId, UserInfoVo user, String userCard) {
        GroupUserVo groupUser = MessageDbManager.getTaskService().findByGroupAndUser(groupId, user.getUserId());
        if (groupUser != null && userCard.equals(groupUser.getUserCard())) {
            return false;
        }
        if (groupUser == null) {
            groupUser = new GroupUserVo();
            groupUser.setGroupId(groupId);
            groupUser.setUserId(user.getUserId());
        }
        groupUser.setUserName(user.getUserName());
        groupUser.setNickName(user.getNickName());
        groupUser.setUserCard(userCard);
        saveGroupUser(groupUser);
        return true;
    }
}
