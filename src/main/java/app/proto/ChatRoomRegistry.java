package app.proto;

/**
 * The room (a live class's panel) the user is in, if any; a chat opened over it tells it which
 * group the chat belongs to.
 */
public class ChatRoomRegistry {

    public interface ActiveRoom {
        void setGroupId(int groupId);
    }

    private static final ChatRoomRegistry INSTANCE = new ChatRoomRegistry();

    private volatile ActiveRoom activeRoom;

    public static ChatRoomRegistry getInstance() {
        return INSTANCE;
    }

    public ActiveRoom getActiveRoom() {
        return activeRoom;
    }

    public void setActiveRoom(ActiveRoom room) {
        activeRoom = room;
    }
}
