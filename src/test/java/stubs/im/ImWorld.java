package stubs.im;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IM relay's and group core's world (what the servers behind the native library hold): groups
 * with their members, as a test gives them. StandInRelay answers the app's requests from it and
 * StandInGroupModule builds the core's groups from it.
 */
public final class ImWorld {
    /** Group id to group. */
    public static final Map<Integer, Group> GROUPS = new ConcurrentHashMap<>();

    private ImWorld() { }

    /** A group the relay knows, with no members yet. */
    public static Group addGroup(int groupId, String name) {
        Group group = new Group(groupId, name);
        GROUPS.put(groupId, group);
        return group;
    }

    public static void reset() {
        GROUPS.clear();
    }

    /**
     * The group with this id, or null: one the stand-in server holds (one world) is known here too, from its
     * name; a group created through the app (its group create) is its creator's group, the creator the owner;
     * a programme's group while the programme is on air has its live class, its author lecturing, on the native
     * engine (3, EngineConfig.ENGINE_ALIYUN: its media enters with no media server, none stands in here).
     */
    public static Group group(int groupId) {
        Group group = GROUPS.get(groupId);
        String name = stubs.server.StandIn.server().groups().get((long) groupId);
        if (group != null || name == null) {
            return group;
        }
        Long owner = stubs.server.StandIn.server().groupCreators().get((long) groupId);
        Map.Entry<Long, String> author = stubs.server.StandIn.server().onAirAuthor(groupId);
        return GROUPS.computeIfAbsent(groupId, k -> {
            Group made = owner == null ? new Group(k, name) : new Group(k, name).member(owner, nick(owner), 2);
            if (author != null) {
                made.member(author.getKey(), author.getValue(), 2).liveClass(author.getKey()).engineType = 3;
            }
            return made;
        });
    }

    /** A user's nickname as the stand-in server knows it (his account's or a registered person's), else his id. */
    public static String nick(long userId) {
        String nick = stubs.server.StandIn.server().nickNameOf(userId);
        return nick.isEmpty() ? String.valueOf(userId) : nick;
    }

    /** The ids of the groups the user is a member of. */
    public static List<Integer> groupsOf(long userId) {
        stubs.server.StandIn.server().groups().keySet().forEach(id -> group(id.intValue()));
        List<Integer> ids = new ArrayList<>();
        for (Group group : GROUPS.values()) {
            if (group.members.containsKey(userId)) {
                ids.add(group.id);
            }
        }
        return ids;
    }

    public static final class Group {
        public final int id;
        public final String name;
        public String intro = "";
        public int type;
        /** The group's open type (1: paid) and charge flag (1: charged), as the core's group info gives them. */
        public int openType;
        public int charge;
        /** How a non-member joins (GroupInfo.verifyType): 0 at once, 1 on request, 2 with a password, 3 by paying. */
        public int verifyType;
        /** The media engine the group names (GroupInfo.engineType) and its key. */
        public int engineType;
        public String vendorKey = "";
        /** Whether the room's media info asks the Agora engine's log to be uploaded (agora_para log_upload). */
        public boolean agoraLogUpload;
        public final long createdSeconds = System.currentTimeMillis() / 1000;
        /** User id to member. */
        public final Map<Long, Member> members = new ConcurrentHashMap<>();
        /** User id to the managers' reason, for the users the group blacklisted. */
        public final Map<Long, String> blacklist = new ConcurrentHashMap<>();
        /** User id to the verify message of the user's join request, as the managers get it. */
        public final Map<Long, String> applications = new ConcurrentHashMap<>();
        /** User id to the member who invited the user into the group (StandInRelay.inviteMember), for the invite's notice and join. */
        public final Map<Long, Long> invites = new ConcurrentHashMap<>();
        /** The lecturer of the live class running in the group's room; 0 when none runs. */
        public volatile long lecturer;
        /** The powers (the core's numbers) a plain member has: answering a quiz (68), student chat while the teacher leaves it on (32, the group's option bit 32); owners and managers have all. */
        public final java.util.Set<Integer> memberPowers = new java.util.concurrent.CopyOnWriteArraySet<>(
                java.util.Arrays.asList(68, 32));
        /** The show powers a plain member has (the room's teacher-intro banner: 14); owners and managers have all. */
        public final java.util.Set<Integer> memberShowPowers = new java.util.concurrent.CopyOnWriteArraySet<>();
        /** The live class's banner as the core gives it: its JSON, the seconds until it shows again and how long it shows. */
        public volatile String banner = "";
        public volatile int bannerAgainSeconds, bannerShowSeconds;
        /** The widgets open in the group's room (its live class): widget key to the user who opened it. */
        public final Map<String, Long> widgets = new ConcurrentHashMap<>();
        /** Widget key to the last message a member's widget page sent to the others in the room. */
        public final Map<String, String> widgetMessages = new ConcurrentHashMap<>();
        /** User id to the option each member answered the current quiz with. */
        public final Map<Long, Integer> quizAnswers = new ConcurrentHashMap<>();
        /** The live class's mic mode: 0 members go on the mic themselves, 1 they raise a hand first. */
        public volatile int micMode;
        /** The room's mic (the users on it) and its raised hands, in the order they came. */
        public final List<Long> mics = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final List<Long> hands = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The room's pending video invites: invited user id to the manager who invited them (StandInRelay.inviteVideo). */
        public final Map<Long, Long> videoInvites = new ConcurrentHashMap<>();
        /** The room's videos: the users whose camera is on, in the order they opened it. */
        public final List<Long> videos = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The user whose video a manager switched the room's main window to; -1 before any switch. */
        public volatile int mainVideo = -1;
        /** The users presenting the class's whiteboard and its courseware (the lecturer from his other client); 0 when none. */
        public volatile long boardPresenter, pptPresenter;
        /** The courseware the presenter's other client uploaded: its title, its pages' pictures (PNG) and the page shown (from 1). */
        public volatile String pptTitle = "";
        public final List<byte[]> pptPages = new java.util.concurrent.CopyOnWriteArrayList<>();
        public volatile int pptPage = 1;
        /** The live class's theme, as its lecturer started it from the app (StandInRelay.startLive); null for other classes. */
        public volatile String theme;
        /** The group's live time in seconds, as the video usable-time query answers it: available and used. */
        public volatile int availableTime = 36000, usedTime;

        Group(int id, String name) {
            this.id = id;
            this.name = name;
        }

        /** Its name as its managers last set it: an edit the stand-in server took (modify_baseinfo) holds here too, one world. */
        public String name() {
            com.google.gson.JsonObject edited = stubs.server.StandIn.server().createdGroup(id);
            return edited == null ? name : edited.get("groupName").getAsString();
        }

        /** Its intro, the same way. */
        public String intro() {
            com.google.gson.JsonObject edited = stubs.server.StandIn.server().createdGroup(id);
            return edited == null || !edited.has("intro") ? intro : edited.get("intro").getAsString();
        }

        /** The group's chat as the relay keeps it, oldest first. */
        public final List<Said> chat = new java.util.concurrent.CopyOnWriteArrayList<>();

        /** A member's message (its content and the users it mentions) comes in: its server id. */
        public synchronized long said(long userId, String content, List<Integer> mentions) {
            chat.add(new Said(chat.size() + 1, userId, content, new ArrayList<>(mentions)));
            return chat.size();
        }

        /** A live class starts in the group's room, given by the lecturer (a member). */
        public Group liveClass(long lecturerId) {
            lecturer = lecturerId;
            return this;
        }

        /** Adds a member; identity 2 is the owner, 1 a manager, 0 a member (as the core counts). */
        public Group member(long userId, String nick, int identity) {
            members.put(userId, new Member(userId, nick, identity));
            return this;
        }
    }

    /** A message of a group's chat. */
    public static final class Said {
        public final long serverMsgId;
        public final long userId;
        public final String content;
        public final List<Integer> mentions;

        Said(long serverMsgId, long userId, String content, List<Integer> mentions) {
            this.serverMsgId = serverMsgId;
            this.userId = userId;
            this.content = content;
            this.mentions = mentions;
        }
    }

    public static final class Member {
        public final long userId;
        public final String nick;
        public volatile int identity; // a manager set (StandInRelay.memberIdentity) changes it
        /** The member's card (group nickname) in the group. */
        public volatile String card = "";

        Member(long userId, String nick, int identity) {
            this.userId = userId;
            this.nick = nick;
            this.identity = identity;
        }
    }
}
