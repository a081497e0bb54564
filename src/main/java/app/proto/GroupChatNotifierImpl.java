/*
 * Implements GroupChatNotifier by delegating every call to the group notify proxy that
 * ProxyFactory hands out. Subscribing registers an adapted callback for one group id, and
 * unsubscribing calls the proxy's reset for that group. The two Observable getters both expose the
 * proxy's session state.
 */
package app.proto;

import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerPresentVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.TGroupGiftNtfVo;

import java.util.Observable;

/**
 * GroupChatNotifier over the group notify proxy (ProxyFactory.getUiNotifyProxyForTGroup()), which
 * receives the group's IM notifications (TGroupPropsProxyImpl passes it gifts and flowers): one
 * gift and one flower callback per group.
 */
public class GroupChatNotifierImpl implements GroupChatNotifier {

    private static GroupChatNotifierImpl instance;
    /**
     * Its only job is to be the lock for creating the instance.
     */
    private static byte[] LOCK = new byte[0];

    private GroupChatNotifierImpl() {
    }

    public static GroupChatNotifier getInstance() {
        // Checked a second time inside the lock, so two threads racing here create only one
        // instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new GroupChatNotifierImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on each call rather than cached, so the instance always uses whatever proxy
     * ProxyFactory holds now.
     */
    private static TGroupNotifyProxy proxy() {
        return ProxyFactory.getInstance().getUiNotifyProxyForTGroup();
    }

    /**
     * Adapts the caller's SimpleCallback2 to the proxy's Callback3: each value the proxy delivers
     * goes to accept unchanged.
     */
    private static <T> Callback3<T> relay(final SimpleCallback2<T> callback) {
        return new Callback3<T>() {
            @Override
            public void onResult(T value) {
                callback.accept(value);
            }
        };
    }

    /**
     * Notified with the group id whose chat state changed.
     */
    @Override
    public Observable observable() {
        return proxy().getSessionState();
    }

    @Override
    public Observable notifier() {
        // The same Observable as observable(), so observers added through either getter hear the
        // same changes.
        return proxy().getSessionState();
    }

    @Override
    public void subscribeGift(long groupId, SimpleCallback2<TGroupGiftNtfVo> callback) {
        proxy().requestGiftAlt(groupId, relay(callback));
    }

    @Override
    public void unsubscribeGift(long groupId) {
        // Drops the gift callback registered for this group through the proxy's onOptionReset.
        proxy().onOptionReset(groupId);
    }

    @Override
    public void subscribeFlower(long groupId, SimpleCallback2<TGroupFlowerPresentVo> callback) {
        proxy().requestFlowerPresent(groupId, relay(callback));
    }

    @Override
    public void unsubscribeFlower(long groupId) {
        // Drops the flower callback for this group through onWhiteBoardInfoReset.
        proxy().onWhiteBoardInfoReset(groupId);
    }
}
