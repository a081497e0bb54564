package stubs.im;

import app.proto.UserManager;

import com.ralnotor.module.GroupCoreModule;
import com.ralnotor.module.GroupCoreModuleObserver;
import com.ralnotor.module.group.Activity;
import com.ralnotor.module.group.ActivityCloseObserver;
import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.ActivityInfoBannerInfo;
import com.ralnotor.module.group.ActivityInfoK12Info;
import com.ralnotor.module.group.ActivityInfoLiveInfo;
import com.ralnotor.module.group.ActivityInfoLiveInfoSettings;
import com.ralnotor.module.group.ActivityInfoLiveInfoUsableTime;
import com.ralnotor.module.group.ActivityInfoUserIds;
import com.ralnotor.module.group.ActivityOpenObserver;
import com.ralnotor.module.group.ActivityStopRestObserver;
import com.ralnotor.module.group.ActivitySimpleInfo;
import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupCheckStartLiveObserver;
import com.ralnotor.module.group.GroupCloseObserver;
import com.ralnotor.module.group.GroupInfo;
import com.ralnotor.module.group.GroupKeynote;
import com.ralnotor.module.group.GroupMicHandup;
import com.ralnotor.module.group.GroupMemberIdentityInfo;
import com.ralnotor.module.group.GroupOpenInfo;
import com.ralnotor.module.group.GroupOpenObserver;
import com.ralnotor.module.group.GroupOperation;
import com.ralnotor.module.group.GroupOperationInfo;
import com.ralnotor.module.group.GroupPower;
import com.ralnotor.module.group.GroupRatingManager;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.GroupSelfInfoMvInvite;
import com.ralnotor.module.group.OperationInfoHasUnreadObserver;
import com.ralnotor.module.group.OperationInfoObserver;
import com.ralnotor.module.group.OperationInfoReadObserver;
import com.ralnotor.module.group.SilentListCallback;
import com.ralnotor.module.group.SwitchVideoCallback;
import com.ralnotor.module.group.UserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the native core's group module (what StandInCore.groupCoreModule hands out): the
 * groups of ImWorld, as the core holds them; opening one answers its details, the signed-in
 * user's place in it, powers (owners and managers have all, members those the group gives them),
 * the members' identities and the live class running in its room (entering it answers its info). A group
 * a test put in ShadowGroupModule.GROUPS comes first. The notice list holds the join requests sent
 * to the groups the user manages and the invites the relay holds for the user.
 */
public class StandInGroupModule extends GroupCoreModule {
    private final Map<Integer, WorldGroup> groups = new ConcurrentHashMap<>();
    private final Map<Integer, GroupCoreModuleObserver> observers = new ConcurrentHashMap<>();
    private int nextId;

    @Override
    public Group getGroupById(int groupId) {
        Group given = ShadowGroupModule.GROUPS.get(groupId);
        if (given != null) {
            return given;
        }
        ImWorld.Group group = ImWorld.group(groupId);
        if (group == null) {
            return null;
        }
        WorldGroup held = groups.get(groupId);
        if (held == null || held.group != group) {
            held = new WorldGroup(group);
            groups.put(groupId, held);
        }
        return held;
    }

    @Override
    public HashSet<Group> getOpenedGroups() {
        HashSet<Group> opened = new HashSet<>();
        for (WorldGroup group : groups.values()) {
            if (group.open && ImWorld.GROUPS.get(group.group.id) == group.group) { // not one an earlier world (test) held
                opened.add(group);
            }
        }
        return opened;
    }

    @Override public Group getJoinedLiveGroup() { return null; }

    @Override
    public synchronized int addObserver(GroupCoreModuleObserver observer) {
        observers.put(++nextId, observer);
        return nextId;
    }

    @Override public void removeObserver(int id) { observers.remove(id); }
    @Override public void removeAllObservers() { observers.clear(); }

    /** The module the app's core handed out last (a push of the world reaches its observers). */
    private static volatile StandInGroupModule current;

    public StandInGroupModule() {
        current = this;
    }

    /** The class running in a group's room changed its info (type: the part changed, value: its new value): its observers hear it. */
    static void activityInfoChanged(int groupId, int type, long value) {
        StandInGroupModule module = current;
        Group group = module == null ? null : module.getGroupById(groupId);
        if (group != null) {
            for (GroupCoreModuleObserver observer : module.observers.values()) {
                observer.onUpdateActivityInfo(type, value, group);
            }
        }
    }

    /** A live class started in a group's room, given by the lecturer: its observers hear it (onLiveStart). */
    static void liveStarted(int groupId, long lecturer) {
        StandInGroupModule module = current;
        Group group = module == null ? null : module.getGroupById(groupId);
        ImWorld.Member by = ImWorld.GROUPS.get(groupId).members.get(lecturer);
        if (group != null) {
            for (GroupCoreModuleObserver observer : module.observers.values()) {
                observer.onLiveStart(new UserInfo((int) lecturer, String.valueOf(lecturer), by.nick, by.nick, (short) by.identity, 0), group);
            }
        }
    }

    /**
     * The live class in a group's room stopped (operator: the lecturer who stopped it): its observers hear it
     * (onLiveStop, with the live's name; its length, audience and flowers are not kept here: 0).
     */
    static void liveStopped(int groupId, long operator) {
        StandInGroupModule module = current;
        Group group = module == null ? null : module.getGroupById(groupId);
        ImWorld.Group world = ImWorld.GROUPS.get(groupId);
        ImWorld.Member by = world == null ? null : world.members.get(operator);
        if (group == null || by == null) {
            return;
        }
        com.ralnotor.module.group.LiveStoppedInfo info = new com.ralnotor.module.group.LiveStoppedInfo(groupId, 0L, 0, world.name(),
                0L, 0L, 0L, new UserInfo((int) operator, String.valueOf(operator), by.nick, by.nick, (short) by.identity, 0), 0, 0, 0, 0);
        for (GroupCoreModuleObserver observer : module.observers.values()) {
            observer.onLiveStop(info, group);
        }
    }

    /**
     * The lecturer hands a member the use of the class's whiteboard, or (ppt) of its courseware: that member's
     * core tells its observers (onAcceptUseWhiteboard / onAcceptUsePpt, with the lecturer as the user, a
     * guess); the cores of other members hear nothing.
     */
    static void useGranted(int groupId, long userId, boolean ppt) {
        StandInGroupModule module = current;
        Group group = module == null ? null : module.getGroupById(groupId);
        ImWorld.Group world = ImWorld.GROUPS.get(groupId);
        if (group == null || world == null || userId != UserManager.getInstance().getCurrentUid()) {
            return;
        }
        ImWorld.Member lecturer = world.members.get(world.lecturer);
        ArrayList<UserInfo> users = new ArrayList<>();
        users.add(new UserInfo((int) world.lecturer, String.valueOf(world.lecturer), lecturer.nick, lecturer.nick,
                (short) lecturer.identity, 0));
        for (GroupCoreModuleObserver observer : module.observers.values()) {
            if (ppt) {
                observer.onAcceptUsePpt(world.lecturer, users, group);
            } else {
                observer.onAcceptUseWhiteboard(world.lecturer, users, group);
            }
        }
    }

    @Override
    public GroupOperation getOperation() {
        return REQUESTS;
    }

    /** The invite of this user into the group, by the inviter (operateType 3; its id: group and user), in this state (0 asks, 1 agreed, 2 refused). */
    private static GroupOperationInfo invite(ImWorld.Group group, long userId, long inviter, int state) {
        ImWorld.Member by = group.members.get(inviter);
        String nick = by != null ? by.nick : ImWorld.nick(inviter);
        return new GroupOperationInfo(((long) group.id << 32) | userId, inviter, nick, String.valueOf(inviter), group.id, group.name(), userId,
                ImWorld.nick(userId), String.valueOf(userId), state, group.createdSeconds, 3, "", 0, "");
    }

    /** The signed-in user answered the inviter's invite into the group (1 agreed, 2 refused): his core's observers hear the invite's new state. */
    static void inviteHandled(ImWorld.Group group, long inviter, int state) {
        StandInGroupModule module = current;
        if (module == null) {
            return;
        }
        GroupOperationInfo info = invite(group, UserManager.getInstance().getCurrentUid(), inviter, state);
        for (GroupCoreModuleObserver observer : module.observers.values()) {
            observer.onOperationInfo(info);
        }
    }

    /**
     * The signed-in manager handled the user's join request (its verify message) to the group (1 agreed, 2 refused): his
     * core's observers hear the request's new state, the manager the responder by his nickname.
     */
    static void requestHandled(ImWorld.Group group, long userId, String remark, int state) {
        StandInGroupModule module = current;
        if (module == null) {
            return;
        }
        long self = UserManager.getInstance().getCurrentUid();
        GroupOperationInfo info = new GroupOperationInfo(((long) group.id << 32) | userId, userId, ImWorld.nick(userId),
                String.valueOf(userId), group.id, group.name(), self, ImWorld.nick(self), String.valueOf(self), state,
                group.createdSeconds, 1, remark, 0, "");
        for (GroupCoreModuleObserver observer : module.observers.values()) {
            observer.onOperationInfo(info);
        }
    }

    /**
     * The notice list: the join requests (ImWorld's applications) to the groups the signed-in user
     * owns or manages and the invites (ImWorld's invites) of the user into groups, newest first, each
     * page after the last id shown (ids: group and user).
     */
    private static final GroupOperation REQUESTS = new GroupOperation() {
        @Override public void requestInfo(long lastId, int count, OperationInfoObserver observer) {
            long self = UserManager.getInstance().getCurrentUid();
            ArrayList<GroupOperationInfo> list = new ArrayList<>();
            for (ImWorld.Group group : ImWorld.GROUPS.values()) {
                ImWorld.Member me = group.members.get(self);
                Long inviter = group.invites.get(self);
                if (inviter != null && (lastId == 0 || (((long) group.id << 32) | self) < lastId)) {
                    list.add(invite(group, self, inviter, 0));
                }
                for (Map.Entry<Long, String> asked : group.applications.entrySet()) {
                    long id = ((long) group.id << 32) | asked.getKey();
                    String nick = ImWorld.nick(asked.getKey());
                    if (me != null && (me.identity == 1 || me.identity == 2) && (lastId == 0 || id < lastId)) {
                        list.add(new GroupOperationInfo(id, asked.getKey(), nick, String.valueOf(asked.getKey()), group.id, group.name(), 0, "", "", 0,
                                group.createdSeconds, 1, asked.getValue(), 0, ""));
                    }
                }
            }
            list.sort((a, b) -> Long.compare(b.getOperationId(), a.getOperationId()));
            observer.onInfo(0, new ArrayList<>(list.subList(0, Math.min(count, list.size()))));
        }
        @Override public void requestInfoRead(long groupId, OperationInfoReadObserver observer) {
            observer.onInfoRead(0);
        }
        @Override public void requestInfoHasUnread(OperationInfoHasUnreadObserver observer) { }
    };

    /** A group of the world as the core holds it for the signed-in user. */
    static final class WorldGroup extends Group {
        final ImWorld.Group group;
        volatile boolean open;

        WorldGroup(ImWorld.Group group) {
            this.group = group;
        }

        private ImWorld.Member self() {
            return group.members.get((long) UserManager.getInstance().getCurrentUid());
        }

        private int owner() {
            for (ImWorld.Member member : group.members.values()) {
                if (member.identity == 2) {
                    return (int) member.userId;
                }
            }
            return 0;
        }

        @Override public boolean isOpen() { return open; }
        @Override public short activityState() { return (short) (group.lecturer != 0 ? 1 : 0); }

        @Override
        public GroupInfo getInfo() {
            return new GroupInfo(group.id, group.id, group.name(), group.intro(), 0, "", group.type, "", group.openType, group.verifyType, 0,
                    500, 500, group.members.size(), "", 0L, owner(), group.createdSeconds, false, 0, 0, group.charge,
                    group.engineType, group.vendorKey, group.vendorKey, group.memberPowers.contains(32) ? 32 : 0, 0, false, false, 0, 0, false, 0, 0, 0, 0,
                    0, false, 0, 0, 1, 1);
        }

        @Override
        public GroupSelfInfo getSelfInfo() {
            ImWorld.Member self = self();
            int uid = UserManager.getInstance().getCurrentUid();
            String nick = self != null ? self.nick : String.valueOf(uid);
            // a pending video invite names its inviter (the invite id is the inviter's id)
            Long inviter = group.videoInvites.get((long) uid);
            ImWorld.Member by = inviter == null ? null : group.members.get(inviter);
            GroupSelfInfoMvInvite invite = by == null ? null : new GroupSelfInfoMvInvite(new UserInfo((int) by.userId,
                    String.valueOf(by.userId), by.nick, by.nick, (short) by.identity, 0), (int) by.userId);
            return new GroupSelfInfo(new UserInfo(uid, String.valueOf(uid), nick, nick,
                    (short) (self != null ? self.identity : 0), 0), null, invite, null, null, 0);
        }

        @Override
        public GroupPower getPower() {
            ImWorld.Member self = self();
            final boolean manager = self != null && (self.identity == 1 || self.identity == 2);
            return new GroupPower() {
                @Override public boolean hasPower(int power) { return manager || self != null && group.memberPowers.contains(power); }
                @Override public boolean hasShowPower(int showPower) { return manager || self != null && group.memberShowPowers.contains(showPower); }
                @Override public boolean has2DPower(int max, int type, int power) { return manager; }
                @Override public boolean has2DShowPower(int max, int type, int showPower) { return manager; }
                @Override public boolean isSynchronized() { return true; }
            };
        }

        @Override public GroupRatingManager getRatingManager() { return null; }
        @Override public Activity getActivity() { return group.lecturer != 0 ? new LiveClass(group) : null; }

        @Override
        public void open(GroupOpenObserver observer) {
            String refused = group.blacklist.get((long) UserManager.getInstance().getCurrentUid());
            if (refused != null) {
                // a user the managers blacklisted gets the group's details and the refusal with their reason
                observer.onBaseInfo(0, getInfo());
                observer.onOpen(32813, new GroupOpenInfo(0, false, refused, 0L, ""));
                return;
            }
            open = true;
            observer.onOpen(0, new GroupOpenInfo(0, true, "", 0L, ""));
            observer.onBaseInfo(0, getInfo());
            observer.onMyselfInfo(0, getSelfInfo());
            observer.onPowerUpdate(0);
            observer.onActivitySimpleInfo(0, new ActivitySimpleInfo(activityState()));
            ArrayList<GroupMemberIdentityInfo> identities = new ArrayList<>();
            for (ImWorld.Member member : group.members.values()) {
                identities.add(new GroupMemberIdentityInfo(member.userId, member.identity));
            }
            observer.onMemberIdentityInfos(0, identities);
        }

        @Override
        public void close(GroupCloseObserver observer) {
            open = false;
            observer.onClose();
        }

        /**
         * Going live in the group's room: an owner or manager may start a live when no class runs there
         * (answered 0, then the record check 0); others are refused (1, a guess of the core's code).
         */
        @Override
        public void checkStartLive(GroupCheckStartLiveObserver observer) {
            ImWorld.Member self = self();
            boolean allowed = self != null && (self.identity == 1 || self.identity == 2) && group.lecturer == 0;
            observer.onCheckStartLiveRsp(allowed ? 0 : 1, new com.ralnotor.module.group.GroupCheckStartLiveRsp());
            if (allowed) {
                observer.onCheckRecordRsp(0);
            }
        }
    }

    /** The live class running in a group's room: entering it answers its info (the lecturer on stage). */
    static final class LiveClass extends Activity {
        final ImWorld.Group group;

        LiveClass(ImWorld.Group group) {
            this.group = group;
        }

        @Override
        public ActivityInfo getInfo() {
            ImWorld.Member lecturer = group.members.get(group.lecturer);
            String nick = lecturer != null ? lecturer.nick : String.valueOf(group.lecturer);
            return new ActivityInfo((short) 1, false, new UserInfo((int) group.lecturer, String.valueOf(group.lecturer),
                    nick, nick, (short) (lecturer != null ? lecturer.identity : 0), 0),
                    new ActivityInfoLiveInfo("", group.theme != null ? group.theme : group.name, "", false, new ActivityInfoLiveInfoSettings(0, 0),
                            new ActivityInfoLiveInfoUsableTime(0, 0)),
                    group.micMode, 0L, true, true, new ActivityInfoUserIds(0, 0, 0, 0, (int) group.boardPresenter, (int) group.pptPresenter, 0, 0L),
                    new ActivityInfoBannerInfo(group.banner, group.bannerAgainSeconds, group.bannerShowSeconds), new ActivityInfoK12Info(false, 0L, 0, ""));
        }

        @Override
        public void open(ActivityOpenObserver observer) {
            observer.onOpen(0, "");
            observer.onActivityInfo(0, getInfo());
        }

        @Override public void close(ActivityCloseObserver observer) { }
        @Override public GroupKeynote getKeynote() { return null; }
        /** The mic invites the lecturer sent: the relay keeps none, so the list is empty. */
        @Override public GroupMicHandup getMicHandup() {
            return new GroupMicHandup() {
                @Override public void micInviteList(com.ralnotor.module.group.InviteListCallback callback) {
                    callback.invoke(0, group.id, new ArrayList<Long>(), new ArrayList<UserInfo>());
                }
            };
        }
        /** A manager switches the room's main window to a user's video: kept, answered done (0). */
        @Override public void requestSwitchVideo(int targetId, SwitchVideoCallback callback) {
            group.mainVideo = targetId;
            callback.invoke(0, group.id);
        }
        @Override public void requestSilentList(SilentListCallback callback) { }
        @Override public void stopRest(ActivityStopRestObserver observer) { }
    }
}
