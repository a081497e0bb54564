package app.proto;

/**
 * The live module as LiveModuleBridge starts and ends it (ProxyFactory.getModuleProxy and
 * getStartupProxy). Its background start reads the stored whiteboard states and routes the room's
 * audio as the user last chose (headset or speaker); it is registered once the group and media
 * services are set up, and unregistering it on teardown releases the group service's core observer
 * and connection listener and drops the room's pending timers.
 */
public class LiveModuleProxy {

    private static final LiveModuleProxy INSTANCE = new LiveModuleProxy();

    private boolean registered;

    public static LiveModuleProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        registered = true;
    }

    public synchronized void unregister() {
        if (!registered) {
            return;
        }
        registered = false;
        GroupServiceImpl.INSTANCE.release();
        LiveTipTimer.cancelAll();
    }

    public void prepare() {
        ChatStateService.getInstance().loadHistory();
    }

    public void start() {
        int uid = UserManager.getInstance().getCurrentUid();
        MediaServiceImpl.INSTANCE.setHeadsetMode(AppPreferences.getInstance().isHeadsetMode(uid));
    }
}
