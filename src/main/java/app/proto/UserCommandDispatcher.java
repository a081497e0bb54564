package app.proto;

import com.google.protobuf.MessageLite;

/**
 * The user command handler ProxyFactory hands out beside the buddy, group and tgroup dispatchers.
 * No user sub-command has a receiver in this version, so each one is logged with its ids.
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
        Logger4.d("cmd = " + cmdId + ",sudCmd = " + sudId + ", no user handler");
    }
}
