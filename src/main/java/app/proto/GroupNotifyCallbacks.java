package app.proto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One screen's callback per group for the group notifications that GroupUiNotifier.publishNotify
 * sends to that group's screens (ProxyFactory.getGroupCallbackService); a new subscription for the
 * group replaces the old one.
 */
public class GroupNotifyCallbacks {

    private static final GroupNotifyCallbacks INSTANCE = new GroupNotifyCallbacks();

    private final Map<Long, Callback3> callbacks = new ConcurrentHashMap<>();

    public static GroupNotifyCallbacks getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void subscribeGroupNotify(long groupId, Callback3 callback) {
        unsubscribeGroupNotify(groupId);
        callbacks.put(groupId, callback);
        TGroupNotifyProxy.getTGroupNotifyProxy().requestGroupNotifyF(groupId, callback);
    }

    @SuppressWarnings("unchecked")
    public void unsubscribeGroupNotify(long groupId) {
        Callback3 callback = callbacks.remove(groupId);
        if (callback != null) {
            TGroupNotifyProxy.getTGroupNotifyProxy().requestNotifyGroup(callback);
        }
    }
}
