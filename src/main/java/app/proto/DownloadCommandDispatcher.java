package app.proto;

import com.google.protobuf.MessageLite;

/**
 * The download command handler ProxyFactory hands out beside the buddy, group and tgroup dispatchers.
 * No download sub-command has a receiver in this version, so each one is logged with its ids.
 */
public class DownloadCommandDispatcher implements TGroupCommandHandler {
    private static final DownloadCommandDispatcher INSTANCE = new DownloadCommandDispatcher();

    private DownloadCommandDispatcher() {
    }

    public static DownloadCommandDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public <T extends MessageLite> void dispatch(int cmdId, int sudId, T message) {
        Logger4.d("cmd = " + cmdId + ",sudCmd = " + sudId + ", no download handler");
    }
}
