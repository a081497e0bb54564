package app.proto;

import com.quavivik.ralnotor.account.notify.ListenerPriority;

/**
 * One screen's observer of the login state: it gets true or false (signed in or not) each time the
 * account changes, until it unregisters.
 */
public class LoginObservers extends AccountStateListener {

    private static final LoginObservers INSTANCE = new LoginObservers();

    private Callback3<Boolean> observer;

    private LoginObservers() {
        super(ListenerPriority.LOWEST);
    }

    public static LoginObservers getInstance() {
        return INSTANCE;
    }

    /** Replaces the observer registered before. */
    public void register(Callback3<Boolean> observer) {
        this.observer = observer;
        ListenerRegistry4.getInstance().addListener(this);
    }

    public void unregister() {
        observer = null;
        ListenerRegistry4.getInstance().removeListener(this);
    }

    @Override
    public void onAccountChanged() {
        Callback3<Boolean> current = observer;
        if (current != null) {
            current.onResult(UserManager.getInstance().hasLoginToken());
        }
    }
}
