package app.proto;

import com.quavivik.ralnotor.business.logic.object.UserSimpleInfo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The users known to the current account (id, name, nick, avatar), kept in the user's database
 * through MessageDbManager's UserInfoDao.
 */
public class UserInfoStore {
    private static final UserInfoStore INSTANCE = new UserInfoStore();

    public static UserInfoStore getInstance() {
        return INSTANCE;
    }

    public UserInfoVo findUser(long userId) {
        return MessageDbManager.getUpdateService().findById(userId);
    }

    /** The remark the current user gave this user, or null. */
    public String getAlias(long userId) {
        UserInfoVo user = findUser(userId);
        return user == null ? null : user.getMarkName();
    }

    public boolean saveUser(UserInfoVo user) {
        return MessageDbManager.getUpdateService().insert(user);
    }

    public boolean updateUser(UserInfoVo user) {
        return MessageDbManager.getUpdateService().update(user);
    }

    public boolean updateUsers(List<UserInfoVo> users) {
        return MessageDbManager.getUpdateService().updateAll(users);
    }

    /** Stores the users of a contact answer: id, account (acc) and nick (nk). */
    public boolean saveUsers(List<UserSimpleInfo> users) {
        if (users == null || users.isEmpty()) {
            return false;
        }
        List<UserInfoVo> list = new ArrayList<>();
        for (UserSimpleInfo info : users) {
            UserInfoVo user = new UserInfoVo();
            user.setUserId(info.getId());
            user.setUserName(info.getAcc());
            user.setNickName(info.getNk());
            list.add(user);
        }
        return MessageDbManager.getUpdateService().saveAll(list);
    }

    /** Stores a user's account name and nick as a group notice names them; other fields stay. */
    public boolean saveUserInfo(long userId, String userName, String nickName) {
        UserInfoVo user = findUser(userId);
        if (user == null) {
            user = new UserInfoVo();
            user.setUserId((int) userId);
            user.setUserName(userName);
            user.setNickName(nickName);
            return saveUser(user);
        }
        user.setUserName(userName);
        user.setNickName(nickName);
        return updateUser(user);
    }
}
