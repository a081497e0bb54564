package app.proto;

import com.quavivik.ralnotor.business.main.object.RedDotVo;
import com.quavivik.ralnotor.model.business.UserDotStatusVo;

/**
 * The current account's data (AccountDataManager) put where the screens read users from
 * (UserInfoStore), and its dot status (AtMentionManager) shown as the schedule red dot.
 */
public class UserDataServiceImpl implements UserDataService {

    private static final UserDataServiceImpl INSTANCE = new UserDataServiceImpl();

    public static UserDataServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadUserData() {
        AccountDataManager account = AccountDataManager.getInstance();
        UserInfoStore.getInstance().saveUserInfo(UserManager.getInstance().getCurrentUid(), account.getUserName(), account.getNickname());
    }

    /** A key of another account than the signed-in one (a stale call) changes nothing. */
    @Override
    public void updateDot(String userKey) {
        UserDotStatusVo status = AtMentionManager.getInstance().getUserDotStatus();
        if (!userKey.equals(AccountDataManager.getInstance().getUserKey()) || status == null || !status.isShowDot()) {
            return;
        }
        RedDotVo redDot = new RedDotVo();
        redDot.setType(RedDotVo.TYPE.SCHEDULE);
        ProxyFactory.getInstance().getRedDotService().saveRedDot(redDot);
    }

    @Override
    public String getRemarkName(long userId) {
        return UserInfoStore.getInstance().getAlias(userId);
    }
}
