package app.proto;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.model.business.BuddyGroupInfo;
import com.quavivik.ralnotor.model.business.BuddyListInfo;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.model.business.FollowUserInfo;
import com.quavivik.ralnotor.model.business.FollowVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.model.personal.FocusFansDataVo;
import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.model.personal.FocusFansVo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import raltedor.pb.im.buddy.RalteDorIMBuddy;

/**
 * The ContactManager ProxyFactory.getLoginManager() hands out: contact groups and buddies from the
 * buddy tables, followed users from the follow table. Each list is also handed to the callback
 * when one is given.
 */
public class ContactManagerImpl implements ContactManager {
    private static final ContactManagerImpl INSTANCE = new ContactManagerImpl();
    private int rangeStart;
    private int rangeEnd = Integer.MAX_VALUE;

    private ContactManagerImpl() {
    }

    public static ContactManagerImpl getInstance() {
        return INSTANCE;
    }

    private static List<ContactVo> deliver(List<ContactVo> list, ResultCallback<List<ContactVo>> callback) {
        if (callback != null) {
            callback.onSuccess(list);
        }
        return list;
    }

    @Override
    public List<ContactVo> getContacts(ResultCallback<List<ContactVo>> callback) {
        return deliver(MessageDbManager.getSearchService().getContacts(), callback);
    }

    @Override
    public List<ContactVo> getFollowContacts(ResultCallback<List<ContactVo>> callback) {
        return deliver(toContactList(getFollowUsers()), callback);
    }

    /**
     * One contact group holding the given users.
     */
    @Override
    public List<ContactVo> toContactList(List<FollowUserInfo> list) {
        ContactVo group = new ContactVo();
        List<Object> users = new ArrayList<Object>();
        if (list != null) {
            for (FollowUserInfo info : list) {
                BuddyVo buddy = new BuddyVo();
                buddy.setBuddyId((int) info.getUserId());
                buddy.setUserName(info.getAccount());
                buddy.setNickName(info.getNickname());
                buddy.setRemark(info.getRemark());
                buddy.setPinyin(info.getPinyin());
                buddy.setRemarkPinyin(info.getRemarkPinyin());
                buddy.setAvatar(info.getUserAvatar());
                users.add(buddy);
            }
        }
        group.setList(users);
        group.setGroupNumber(users.size());
        List<ContactVo> result = new ArrayList<>();
        result.add(group);
        return result;
    }

    /**
     * The window of getRecentContacts over the followed users, newest first.
     */
    @Override
    public void updateRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /**
     * The contact groups, each with its buddies. Given a callback, this is the first commit's
     * loadAllContacts: the buddy groups (3,24) and the buddy list (3,42) are loaded from the IM into
     * the buddy tables, then the callback gets the tables (as they are when the IM fails).
     */
    @Override
    public List<ContactVo> getAllContacts(final ResultCallback<List<ContactVo>> callback) {
        if (callback == null) {
            return storedContacts(null);
        }
        BuddyService2.getInstance().sendBuddyRequest8(RalteDorIMBuddy.BuddyEmpty.getDefaultInstance(), new ResultCallback<RalteDorIMBuddy.BuddyGroupList>() {
            @Override
            public void onSuccess(RalteDorIMBuddy.BuddyGroupList groups) {
                saveGroups(groups);
                BuddyService2.getInstance().sendBuddyRequest4(RalteDorIMBuddy.EmptyMessage.getDefaultInstance(), new ResultCallback<RalteDorIMBuddy.BuddyList>() {
                    @Override
                    public void onSuccess(RalteDorIMBuddy.BuddyList buddies) {
                        saveBuddies(buddies);
                        storedContacts(callback);
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        storedContacts(callback);
                    }
                });
            }

            @Override
            public void onFailure(Integer code, String message) {
                storedContacts(callback);
            }
        });
        return storedContacts(null);
    }

    /** The IM's buddy groups (each a JSON object of id and name) replace the stored ones. */
    private static void saveGroups(RalteDorIMBuddy.BuddyGroupList answer) {
        List<BuddyGroupInfo> groups = new ArrayList<>();
        for (String text : answer.getGroupsList()) {
            try {
                JSONObject json = new JSONObject(text);
                BuddyGroupInfo group = new BuddyGroupInfo();
                group.setGroupId(json.optLong("id"));
                group.setName(json.optString("name"));
                groups.add(group);
            } catch (JSONException e) {
                Logger4.d("ContactManagerImpl", "a buddy group that is no JSON: " + text);
            }
        }
        BuddyDao buddies = MessageDbManager.getSearchService();
        buddies.purge();
        buddies.saveGroups(groups, buddies.getUserIds());
    }

    /** The IM's buddy list replaces the stored buddies; their nicks go to the user table, where the list reads names. */
    private static void saveBuddies(RalteDorIMBuddy.BuddyList answer) {
        List<BuddyListInfo> list = new ArrayList<>();
        for (RalteDorIMBuddy.BuddyItem item : answer.getBuddiesList()) {
            BuddyListInfo buddy = new BuddyListInfo();
            buddy.setBuddyId(item.getBuddyId());
            buddy.setGroupId(item.getGroupId());
            UserInfoVo user = UserInfoStore.getInstance().findUser(item.getBuddyId());
            UserInfoStore.getInstance().saveUserInfo(item.getBuddyId(), user == null ? null : user.getUserName(), item.getNick());
            list.add(buddy);
        }
        BuddyDao buddies = MessageDbManager.getSearchService();
        buddies.clearAll();
        buddies.saveBuddyList(list, buddies.getGroupIds());
    }

    private static List<ContactVo> storedContacts(ResultCallback<List<ContactVo>> callback) {
        List<ContactVo> groups = MessageDbManager.getSearchService().getContacts();
        if (groups != null) {
            for (ContactVo group : groups) {
                List<BuddyVo> found = MessageDbManager.getSearchService().findByGroup((int) group.getGroupId());
                if (found == null) {
                    if (callback != null) {
                        callback.onFailure(-1, "buddies not read");
                    }
                    return null;
                }
                List<Object> buddies = new ArrayList<Object>(found);
                group.setList(buddies);
                group.setGroupNumber(buddies.size());
            }
        }
        return deliver(groups, callback);
    }

    @Override
    public List<ContactVo> getRecentContacts(ResultCallback<List<ContactVo>> callback) {
        List<FollowUserInfo> users = new ArrayList<>(getFollowUsers());
        Collections.sort(users, new Comparator<FollowUserInfo>() {
            @Override
            public int compare(FollowUserInfo a, FollowUserInfo b) {
                return Long.compare(b.getFollowTime(), a.getFollowTime());
            }
        });
        int start = Math.max(0, Math.min(rangeStart, users.size()));
        int end = Math.max(start, Math.min(rangeEnd, users.size()));
        return deliver(toContactList(users.subList(start, end)), callback);
    }

    /**
     * At each sign-in the users the user follows (the follow server's following list, page by
     * page) fill the follow table (with the relation each row carries: 1 one way, 2 both ways, as the
     * lists' rows read it) and their names the user table; the follow lists are then told to reload.
     */
    private final AccountStateListener followSync = new AccountStateListener(ListenerPriority.LOWEST) {
        @Override
        public void onAccountChanged() {
            loadFollowing((int) UserManager.getInstance().getCurrentUid(), "0", new ArrayList<FollowVo>());
        }
    };

    /**
     * A follow or unfollow answered (the relation notify the screens send; 1: the user follows them,
     * 3: both ways): the follow table's row at once (1, 2, or 0 when no longer followed), then the
     * following list again (names, the lists told).
     */
    private final java.util.Observer followChange = new java.util.Observer() {
        @Override
        public void update(java.util.Observable observable, Object data) {
            com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify notify = (com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify) data;
            FollowVo follow = new FollowVo();
            follow.setUserId(notify.getUserId());
            follow.setRelationState(notify.getRelationState() == 3 ? 2 : notify.getRelationState() == 1 ? 1 : 0);
            follow.setFollowTime(System.currentTimeMillis());
            MessageDbManager.getRankService().insertAll(Collections.singletonList(follow));
            loadFollowing((int) UserManager.getInstance().getCurrentUid(), "0", new ArrayList<FollowVo>());
        }
    };

    public void watchLogins() {
        ListenerRegistry4.getInstance().addListener(followSync);
        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().addObserver(followChange);
    }

    private void loadFollowing(final int userId, String lastTimeline, final List<FollowVo> follows) {
        PersonProxy.getInstance().getFocusList(AccountDataManager.getInstance().getAccessToken(), userId, lastTimeline, 50, new ResultCallback<FocusFansVo>() {
            @Override
            public void onSuccess(FocusFansVo page) {
                FocusFansDataVo data = page == null ? null : page.getData();
                if (data == null || data.getUserInfoList() == null || userId != UserManager.getInstance().getCurrentUid()) {
                    return;
                }
                for (FocusFansUserInfoVo user : data.getUserInfoList()) {
                    UserInfoStore.getInstance().saveUserInfo(user.getUserId(), user.getUserName(), user.getNickName());
                    FollowVo follow = new FollowVo();
                    follow.setUserId(user.getUserId());
                    follow.setRelationState(user.getRelationState());
                    follow.setFollowTime(TextUtils.isEmpty(user.getCreateTimeline()) ? 0 : Long.parseLong(user.getCreateTimeline()));
                    follows.add(follow);
                }
                if (data.getRemainCount() > 0 && !data.getUserInfoList().isEmpty()) {
                    loadFollowing(userId, data.getLastTimeline(), follows);
                    return;
                }
                MessageDbManager.getRankService().insertAll(follows);
                ProxyFactory.getInstance().getNotifyProxy().getFollowChangeObservable().notifyObservers();
            }

            @Override
            public void onFailure(Integer code, String message) {
                Logger4.d("ContactManagerImpl", "the following list is not loaded: " + code + " " + message);
            }
        });
    }

    @Override
    public List<FollowUserInfo> getFollowUsers() {
        // every row of the follow table with its relation (getFollowing reads state 2 only), less the unfollowed (0)
        List<FollowUserInfo> users = new ArrayList<>();
        List<FollowUserInfo> rows = MessageDbManager.getRankService().getFollowers();
        if (rows != null) {
            for (FollowUserInfo row : rows) {
                if (row.getRelationState() != 0) {
                    users.add(row);
                }
            }
        }
        return users;
    }

    /**
     * The number of buddies in the group; the user id does not narrow it.
     */
    @Override
    public int getFollowCount(int userId, int groupId) {
        return MessageDbManager.getSearchService().countByGroup(groupId);
    }

    @Override
    public boolean isContactFollowed(int userId) {
        for (FollowUserInfo user : getFollowUsers()) { // getFollowIds: both ways only
            if (user.getUserId() == userId) {
                return true;
            }
        }
        return false;
    }
}
