package stubs.im;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM relay's one-to-one chats (what the server behind the native library holds): the users it
 * knows by name and every message between two users, in the order the relay took them (a message's
 * server id is its place in that order). StandInRelay answers the chat's requests from it.
 */
public final class BuddyChats {
    /** User id to nick name (group members are known by their group nick too). */
    public static final Map<Long, String> USERS = new ConcurrentHashMap<>();
    public static final List<Message> MESSAGES = new CopyOnWriteArrayList<>();

    private BuddyChats() { }

    public static void addUser(long userId, String nick) {
        USERS.put(userId, nick);
    }

    public static String nickOf(long userId) {
        String nick = USERS.get(userId);
        for (ImWorld.Group group : ImWorld.GROUPS.values()) {
            ImWorld.Member member = group.members.get(userId);
            if (nick == null && member != null) {
                nick = member.nick;
            }
        }
        return nick;
    }

    /** Keeps a message as the relay does and gives it the next server id. */
    static synchronized Message keep(long fromId, long toId, int type, String xml) {
        Message message = new Message(MESSAGES.size() + 1, fromId, toId, type, xml);
        MESSAGES.add(message);
        return message;
    }

    /** The messages between two users whose server ids lie in [from, to], oldest first. */
    static List<Message> between(long one, long other, long from, long to) {
        List<Message> found = new ArrayList<>();
        for (Message message : MESSAGES) {
            boolean ours = (message.fromId == one && message.toId == other) || (message.fromId == other && message.toId == one);
            if (ours && message.serverId >= from && message.serverId <= to) {
                found.add(message);
            }
        }
        return found;
    }

    /** The last message a user sent, or null. */
    public static Message lastFrom(long userId) {
        Message last = null;
        for (Message message : MESSAGES) {
            if (message.fromId == userId) {
                last = message;
            }
        }
        return last;
    }

    /** The friend invites (answers to add-buddy requests, 3,4) the relay got, in order. */
    public static final List<raltedor.pb.im.buddy.RalteDorIMBuddy.AnswerAddBuddyMessage> INVITES = new CopyOnWriteArrayList<>();
    /** User id to the user's stickers, as the relay keeps them (5,87 adds one, 5,85 lists them). */
    public static final Map<Long, List<com.quavivik.pb.user.PacketUser.PageListResponse.UserItem>> STICKERS = new ConcurrentHashMap<>();

    /** User id to whether everyone may message the user (false: only the people followed), as the relay keeps it (5,5). */
    public static final Map<Long, Boolean> MESSAGE_RECEIVE = new ConcurrentHashMap<>();
    /** User id to the voice playback mode the user chose (1 earpiece, 0 speaker), as the relay keeps it (5,65). */
    public static final Map<Long, Integer> SPEAKER_MODE = new ConcurrentHashMap<>();
    /** User id to the user's buddy groups (group id to name, in the order added), as the relay keeps them (3,24 lists them). */
    public static final Map<Long, Map<Integer, String>> BUDDY_GROUPS = new ConcurrentHashMap<>();
    /** User id to the user's friends (friend id to the buddy group the friend is in), as the relay keeps them (3,42 lists them). */
    public static final Map<Long, Map<Long, Integer>> FRIENDS = new ConcurrentHashMap<>();

    /** A buddy group the user has on the server. */
    public static void addBuddyGroup(long userId, int groupId, String name) {
        BUDDY_GROUPS.computeIfAbsent(userId, k -> java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>())).put(groupId, name);
    }

    /** The server holds the friend (known by its nick) in one of the user's buddy groups. */
    public static void addFriend(long userId, long friendId, String nick, int groupId) {
        addUser(friendId, nick);
        FRIENDS.computeIfAbsent(userId, k -> java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>())).put(friendId, groupId);
    }

    public static void reset() {
        USERS.clear();
        MESSAGES.clear();
        INVITES.clear();
        STICKERS.clear();
        MESSAGE_RECEIVE.clear();
        SPEAKER_MODE.clear();
        BUDDY_GROUPS.clear();
        FRIENDS.clear();
    }

    public static final class Message {
        public final long serverId;
        public final long fromId;
        public final long toId;
        /** The chat message type on the wire (0 text, 8 voice, 10 picture, 14 share). */
        public final int type;
        /** The message as the sender's app wrote it. */
        public final String xml;

        Message(long serverId, long fromId, long toId, int type, String xml) {
            this.serverId = serverId;
            this.fromId = fromId;
            this.toId = toId;
            this.type = type;
            this.xml = xml;
        }
    }
}
