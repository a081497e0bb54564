package app.proto;

import com.google.protobuf.MessageLite;

/**
 * The user command handler ProxyFactory hands out beside the buddy, group and tgroup dispatchers.
 * Each user push is logged with its ids and handed to the observers of its message class
 * (PacketDispatcher2).
 */
public class UserCommandDispatcher implements TGroupCommandHandler {
    private static final UserCommandDispatcher INSTANCE = new UserCommandDispatcher();

    private UserCommandDispatcher() {
    }

    public static UserCommandDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public <T extends MessageLite> void dispatch(int cmdId, int sudId, T message) {
        Logger4.d("cmd = " + cmdId + ",sudCmd = " + sudId);
        PacketDispatcher2.getInstance().dispatch(message);
    }
}
