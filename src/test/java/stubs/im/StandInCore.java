package stubs.im;

import com.ralnotor.cross.CrossModuleManager;
import com.ralnotor.cross.RawSocket;
import com.ralnotor.cross.RawSocketReceiver;
import com.ralnotor.module.GroupCoreModule;
import com.ralnotor.module.LoginCoreModule;
import com.ralnotor.module.LoginCoreModuleObserver;
import com.ralnotor.module.LoginObserver;
import com.ralnotor.module.RecentGroupInfosCallback;
import com.ralnotor.module.UserCoreModule;
import com.ralnotor.module.UserCoreModuleAsyncCallback;
import com.ralnotor.module.UserCoreModuleObserver;
import com.ralnotor.module.login.LoginCoreModuleErrors;
import com.ralnotor.module.login.LoginTokenTypes;
import com.ralnotor.module.login.LoginUserInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the native cross-platform core (libcc-cross-kit-android-jni), which is not in the
 * tree: what ShadowCrossModuleManager's Create hands out. The login module signs in the access tokens
 * the stand-in server issued (StandInServer.userOfToken), a relogin with the login name and server
 * token it answered (and anonymous users), the user module keeps its
 * observers and has no recent groups, and the group module is StandInGroupModule (the groups of ImWorld).
 */
public class StandInCore extends CrossModuleManager {
    private final Login login = new Login();
    private final User user = new User();
    private final Socket socket = new Socket();
    private final StandInGroupModule groups = new StandInGroupModule();

    @Override public GroupCoreModule groupCoreModule() { return groups; }
    @Override public LoginCoreModule loginCoreModule() { return login; }
    @Override public RawSocket rawSocket() { return socket; }
    @Override public UserCoreModule userCoreModule() { return user; }

    /**
     * Observer ids, unique in the process as the one native core hands them out: an id an earlier
     * core gave (an earlier test's application) names no observer of this one.
     */
    private static final java.util.concurrent.atomic.AtomicInteger NEXT_OBSERVER_ID = new java.util.concurrent.atomic.AtomicInteger();

    static class Login extends LoginCoreModule {
        private final Map<Integer, LoginCoreModuleObserver> observers = new ConcurrentHashMap<>();
        private volatile boolean loggedIn;

        @Override public int addObserver(LoginCoreModuleObserver observer) {
            int id = NEXT_OBSERVER_ID.incrementAndGet();
            observers.put(id, observer);
            return id;
        }
        @Override public void removeObserver(int id) { observers.remove(id); }
        @Override public void removeAllObservers() { observers.clear(); }
        @Override public boolean isLoggedin() { return loggedIn; }

        @Override public void login(String account, String password, byte loginType, LoginObserver observer) {
            Long uid = stubs.server.StandIn.server().userOfToken(account);
            String serverToken = "stand-in-" + account;
            if (uid == null && password != null && password.startsWith("stand-in-")
                    && account.equals(String.valueOf(stubs.server.StandIn.server().userOfToken(password.substring(9))))) {
                // a relogin with the login name and server token of an earlier login, whose server token it keeps
                uid = Long.parseLong(account);
                serverToken = password;
            }
            boolean anonymous = loginType == LoginTokenTypes.ANONYMOUS_USER;
            if (uid == null && !anonymous) {
                observer.onFail(LoginCoreModuleErrors.INVALID_TOKEN);
                return;
            }
            loggedIn = true;
            LoginUserInfo info = new LoginUserInfo(anonymous ? 0 : uid, anonymous ? "" : String.valueOf(uid), "", "",
                    anonymous, serverToken, account, password);
            observer.onSuccess(info);
            for (LoginCoreModuleObserver o : observers.values()) {
                o.onLoginSuccess(info);
            }
        }
        @Override public void relogin(String account, String password, byte loginType, LoginObserver observer) {
            login(account, password, loginType, observer);
        }
        @Override public void setCompanyId(int companyId) { }
        @Override public void cancelLogin() { }
        @Override public void logout() {
            loggedIn = false;
            for (LoginCoreModuleObserver o : observers.values()) {
                o.onLogout();
            }
        }
    }

    static class User extends UserCoreModule {
        private final Map<Integer, UserCoreModuleObserver> observers = new ConcurrentHashMap<>();

        @Override public void getRecentGuestGroups(int count, RecentGroupInfosCallback cb) { cb.invoke(0, new ArrayList<>()); }
        @Override public void removeAllRecentGuestGroups(UserCoreModuleAsyncCallback cb) { cb.onSuccess(); }
        @Override public int addObserver(UserCoreModuleObserver observer) {
            int id = NEXT_OBSERVER_ID.incrementAndGet();
            observers.put(id, observer);
            return id;
        }
        @Override public void removeObserver(int id) { observers.remove(id); }
        @Override public void removeAllObservers() { observers.clear(); }
    }

    /** No server socket: bytes written are dropped and nothing is received. */
    static class Socket extends RawSocket {
        @Override public boolean sendData(byte[] bytes) { return false; }
        @Override public void setReceiver(RawSocketReceiver receiver) { }
    }
}
