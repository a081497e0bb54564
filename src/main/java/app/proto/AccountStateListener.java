package app.proto;

import com.quavivik.ralnotor.account.notify.ListenerPriority;

/**
 * Listener of the IM login state UserManager reports through ListenerRegistry4: connecting,
 * connected, disconnected, logged out (kicked), account changed and blocked.
 */
public class AccountStateListener extends PrioritizedListener2 {
    public AccountStateListener(ListenerPriority priority) {
        super(priority);
    }

    public void onConnecting() { }

    public void onConnected() { }

    public void onDisconnected() { }

    public void onLoggedOut() { }

    public void onAccountChanged() { }

    public void onBlocked(String message) { }
}
