package app.proto;

import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's users of a group (ProxyFactory.getGroupUserService), looked up by id among the
 * members kept on the device (TB_GROUP_USER, the same rows the @ picker reads): account, nick,
 * group card and identity of each asked user that is stored, in the order asked.
 */
public class GroupUserService {

    private static final GroupUserService INSTANCE = new GroupUserService();

    public static GroupUserService getInstance() {
        return INSTANCE;
    }

    public void queryUsers(int groupId, List<Integer> userIds, ResultCallback<List<TGroupUserVo>> callback) {
        List<TGroupUserVo> found = new ArrayList<>();
        List<GroupUserVo> members = MessageDbManager.getTaskService().findByGroup(groupId);
        for (Integer userId : userIds) {
            for (GroupUserVo member : members == null ? new ArrayList<GroupUserVo>() : members) {
                if (member.getUserId() == userId) {
                    TGroupUserVo user = new TGroupUserVo();
                    user.setUid(userId);
                    user.setAcc(member.getUserName());
                    user.setNick(member.getNickName());
                    user.setGnick(member.getUserCard());
                    user.setIdentity(member.getIdentity() == null ? 0 : member.getIdentity().getValue());
                    found.add(user);
                    break;
                }
            }
        }
        callback.onSuccess(found);
    }
}
