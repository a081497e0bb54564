package app.proto;

import com.quavivik.ralnotor.account.notify.ListenerPriority;

/**
 * Priority-ordered login-connection listener of ListenerRegistry4 (start, stop, update).
 */
public class AccountLoginListener extends PrioritizedListener2 {
    public AccountLoginListener(ListenerPriority priority) {
        super(priority);
    }

    public void onStart() { }

    public void onStop() { }

    public void onUpdate() { }
}
