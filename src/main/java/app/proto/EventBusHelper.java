package app.proto;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the content pages' events on the app's EventBus.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper instance() {
        return INSTANCE;
    }

    /** The name of the author of the content on screen. */
    public void postUserName(String name) {
        if (name != null) {
            EventBus.getDefault().post(name);
        }
    }
}
