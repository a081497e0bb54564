package app.proto;

import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;

import io.reactivex.functions.Consumer;

/**
 * Whether a user may see a group's programme contents, reached through
 * ProxyFactory.getPermissionService(): the user must be a member of the group, as the group's
 * stat info (ContentRepository.getGroupStatInfo) tells.
 */
public class GroupPermissionService {
    private static final GroupPermissionService INSTANCE = new GroupPermissionService();

    public static GroupPermissionService getInstance() {
        return INSTANCE;
    }

    public void getPermission(String token, int groupId, int userId, final ResultCallback<Boolean> callback) {
        ContentRepository.INSTANCE.getGroupStatInfo(groupId).subscribe(new Consumer<GroupStatBaseInfo>() {
            @Override
            public void accept(GroupStatBaseInfo info) {
                callback.onSuccess(info.isMember());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                callback.onFailure(-1, String.valueOf(e.getMessage()));
            }
        });
    }

    /** Whether the current user may act on groups at all: a signed-in user. */
    public void checkPower(Callback3<Boolean> callback) {
        callback.onResult(UserManager.getInstance().hasLoginToken());
    }
}
