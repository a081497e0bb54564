package app.proto;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.GroupMemberIndexVo;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * A group's members for the @ picker (ProxyFactory.getMemberService) and the live room's user
 * look-up (getGroupUserService), read from the members kept on the device (TB_GROUP_USER with the users' names, filled by the group's member answers).
 * Each member is shown by its group card, else its nick, else its account, and indexed by the
 * first letter of that name's pinyin ("#" for anything else).
 */
public class GroupAtMemberService {

    private static final GroupAtMemberService INSTANCE = new GroupAtMemberService();

    public static GroupAtMemberService getInstance() {
        return INSTANCE;
    }

    /**
     * The members, with the index letters when indexed (the members then sorted by letter and
     * name); without the index the letters are empty and the stored order stays.
     */
    public void requestGroupMembers(int groupId, boolean indexed,
                                    ResultCallback<Pair<List<String>, List<GroupMemberIndexVo>>> callback) {
        List<GroupMemberIndexVo> members = loadMembers(groupId);
        List<String> letters = new ArrayList<>();
        if (indexed) {
            Collections.sort(members, new Comparator<GroupMemberIndexVo>() {
                @Override
                public int compare(GroupMemberIndexVo a, GroupMemberIndexVo b) {
                    int byTag = tagOrder(a.getIndexTag()) - tagOrder(b.getIndexTag());
                    return byTag != 0 ? byTag : a.getShowName().compareToIgnoreCase(b.getShowName());
                }
            });
            TreeSet<String> tags = new TreeSet<>(new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return tagOrder(a) - tagOrder(b);
                }
            });
            for (GroupMemberIndexVo member : members) {
                tags.add(member.getIndexTag());
            }
            letters.addAll(tags);
        }
        callback.onSuccess(new Pair<>(letters, members));
    }

    /** The members whose shown name, account, nick or card holds the keyword (any case). */
    public void searchGroupMembers(int groupId, String keyword, Map<Integer, String> avatarUrls,
                                   ResultCallback<List<GroupMemberIndexVo>> callback) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<GroupMemberIndexVo> found = new ArrayList<>();
        for (GroupMemberIndexVo member : loadMembers(groupId)) {
            if (contains(member.getShowName(), key) || contains(member.getAcc(), key)
                    || contains(member.getNick(), key) || contains(member.getGnick(), key)) {
                String avatar = avatarUrls.get((int) member.getUserId());
                if (avatar != null) {
                    member.setUserAvatar(avatar);
                }
                found.add(member);
            }
        }
        callback.onSuccess(found);
    }

    private List<GroupMemberIndexVo> loadMembers(int groupId) {
        List<GroupMemberIndexVo> members = new ArrayList<>();
        List<GroupUserVo> users = MessageDbManager.getTaskService().findByGroup(groupId);
        if (users == null) {
            return members;
        }
        for (GroupUserVo user : users) {
            String showName = !TextUtils.isEmpty(user.getUserCard()) ? user.getUserCard()
                    : !TextUtils.isEmpty(user.getNickName()) ? user.getNickName() : user.getUserName();
            if (showName == null) {
                showName = String.valueOf(user.getUserId());
            }
            int identity = user.getIdentity() == null ? 0 : user.getIdentity().getValue();
            members.add(new GroupMemberIndexVo(user.getUserId(), user.getUserName(), user.getNickName(),
                    user.getUserCard(), showName, identity, indexTag(showName)));
        }
        return members;
    }

    private static String indexTag(String name) {
        String first = PinyinUtils.getFirstPinyin(name);
        char c = first.isEmpty() ? '#' : Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** "#" sorts after the letters. */
    private static int tagOrder(String tag) {
        return "#".equals(tag) ? 'Z' + 1 : tag.charAt(0);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    /** The asked users that are stored members, in the order asked: account, nick, group card and identity. */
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
