package app.proto;

import com.quavivik.ralnotor.account.notify.ListenerPriority;

/**
 * Priority-ordered event listener of ListenerRegistry4; onEvent does nothing unless overridden.
 */
public class PrioritizedListener extends PrioritizedListener2 {
    public PrioritizedListener(ListenerPriority priority) {
        super(priority);
    }

    public void onEvent() { }
}
