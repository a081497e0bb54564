package app.proto;

import com.google.protobuf.MessageLite;

/**
 * The BuddyProxy ProxyFactory.getShareManager() hands out. The app's contacts are follow
 * relations; the buddy messages of this protocol version carry no fields, so each push is only
 * logged with its kind.
 */
public class BuddyProxyImpl implements BuddyProxy {
    private static final BuddyProxyImpl INSTANCE = new BuddyProxyImpl();

    private BuddyProxyImpl() {
    }

    public static BuddyProxyImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void onBuddyResponse(MessageLite message) {
        log("response", message);
    }

    @Override
    public void onBuddyUpdate(MessageLite message) {
        log("update", message);
    }

    @Override
    public void onBuddyQuery(MessageLite message) {
        log("query", message);
    }

    @Override
    public void onBuddyEvent(MessageLite message) {
        log("event", message);
    }

    private void log(String kind, MessageLite message) {
        Logger4.d("buddy " + kind + ": " + message.getClass().getSimpleName());
    }
}
