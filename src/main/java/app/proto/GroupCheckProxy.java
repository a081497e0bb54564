package app.proto;

import com.quavivik.ralnotor.business.group.object.GroupBaseInfo;

/**
 * Checks a group number typed into a search box before the group opens: a group whose base info
 * loads can be opened (status 0); a failure comes back with the server's code.
 */
public class GroupCheckProxy {

    private static final GroupCheckProxy INSTANCE = new GroupCheckProxy();

    public static GroupCheckProxy getInstance() {
        return INSTANCE;
    }

    public void checkGroupStatus(int groupId, final ResultCallback<Integer> callback) {
        ProxyFactory.getInstance().getGroupService().fetchGroupInfo(groupId, false, new ResultCallback<GroupBaseInfo>() {
            @Override
            public void onSuccess(GroupBaseInfo info) {
                callback.onSuccess(0);
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
}
