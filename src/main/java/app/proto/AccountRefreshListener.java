package app.proto;

import com.quavivik.ralnotor.account.notify.ListenerPriority;

/**
 * Priority-ordered listener of ListenerRegistry4's periodic account refresh tick.
 */
public class AccountRefreshListener extends PrioritizedListener2 {
    public AccountRefreshListener(ListenerPriority priority) {
        super(priority);
    }

    public void onTick() { }
}
