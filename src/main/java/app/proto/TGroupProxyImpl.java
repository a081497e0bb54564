/*
 * Answers a group query with a result code through the IM core's group module. A group the module
 * does not know is answered at once with 2; any other group is opened, and the code that open
 * reports is passed on. The singleton keeps no state between calls, and each call gets its own
 * observer, so overlapping queries do not share anything.
 */
package app.proto;

import com.ralnotor.kernel.support.ModuleSupport;
import com.ralnotor.module.group.ActivitySimpleInfo;
import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupInfo;
import com.ralnotor.module.group.GroupMemberIdentityInfo;
import com.ralnotor.module.group.GroupOpenInfo;
import com.ralnotor.module.group.GroupOpenObserver;
import com.ralnotor.module.group.GroupSelfInfo;

import java.util.ArrayList;

/**
 * The TGroupProxy ProxyFactory.getTGroupProxy() hands out, one per process: it queries a group
 * through the IM core's group module, which opens it (as the room's entry does) and answers its result.
 */
public class TGroupProxyImpl implements TGroupProxy {
    /**
     * The only instance; the private constructor below keeps any other from being made.
     */
    private static final TGroupProxyImpl INSTANCE = new TGroupProxyImpl();

    private TGroupProxyImpl() {
    }

    public static TGroupProxyImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void queryGroup(int groupId, final ResultCallback<Integer> callback) {
        Group group = ModuleSupport.INSTANCE.getGroupModule().getGroupById(groupId);
        if (group == null) {
            // Reported through onSuccess, not as a failure, so the caller reads "no such group"
            // from the code alone; the return keeps open from being called on null.
            callback.onSuccess(2);
            return;
        }
        group.open(new GroupOpenObserver() {
            @Override
            public void onOpen(int code, GroupOpenInfo groupOpenInfo) {
                // Whatever code the open reports is passed through unchanged, so a caller must
                // treat any code other than 0 as not entered.
                callback.onSuccess(code);
            }

            // The open's other reports are ignored; the callback is called only from onOpen.
            @Override public void onBaseInfo(int code, GroupInfo groupInfo) { }
            @Override public void onMyselfInfo(int code, GroupSelfInfo groupSelfInfo) { }
            @Override public void onPowerUpdate(int code) { }
            @Override public void onActivitySimpleInfo(int code, ActivitySimpleInfo activitySimpleInfo) { }
            @Override public void onMemberIdentityInfos(int code, ArrayList<GroupMemberIdentityInfo> groupMemberIdentityInfos) { }
        });
    }
}
