package app.proto;

/**
 * Result callback of UserManager.login: the login page waits in onLoginResult until the caller
 * calls {@link LoginResult#complete()}, then finishes; the other hooks report how it ended.
 */
public abstract class LoginCallback2 {

    public interface LoginResult {
        void complete();
    }

    public abstract void onLoginResult(LoginResult result);

    public void onSuccess() { }

    public void onCancel() { }

    public void onDone() { }

    public void onError(int code, String message) { }

    /** Callback that needs only some hooks; onLoginResult leaves completing to the subclass. */
    public static class SimpleLoginCallback extends LoginCallback2 {
        @Override
        public void onLoginResult(LoginResult result) { }
    }
}
