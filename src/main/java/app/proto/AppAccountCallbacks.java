package app.proto;

import android.app.Application;
import android.widget.Toast;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.ralnotor.account.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * The host's answers to the IM login manager (UserManager.inject): an account change runs the
 * start-up modules' onLogin, a reset their onLogout, and each answers once they are done. A
 * kick-out or a block is shown as a toast and taken as final (the account is reset); a general
 * error opens its page in the browser.
 */
public class AppAccountCallbacks implements AccountCallbacks {

    @Override
    public void handleKickOut(Application application, int reason, KickOutCallback callback) {
        Toast.makeText(application, R.string.account_kick_off, Toast.LENGTH_LONG).show();
        callback.onCancel();
    }

    @Override
    public void handleGeneralError(Application application, String url) {
        HJWebBrowserSDK.getInstance().start(application, url);
    }

    @Override
    public void notifyAccountChanged(Application application, final AccountChangeListener listener) {
        List<Observable<Boolean>> tasks = new ArrayList<>();
        for (ModuleBase module : AppBuildConfig.getInstance().getModules()) {
            tasks.add(module.onLogin(application));
        }
        Observable.merge(tasks).observeOn(MainThreadScheduler.mainThread())
                .subscribe(done -> { }, error -> listener.onChanged(), listener::onChanged);
    }

    @Override
    public void resetAccount(Application application, final AccountResetListener listener) {
        List<Observable<Boolean>> tasks = new ArrayList<>();
        for (ModuleBase module : AppBuildConfig.getInstance().getModules()) {
            tasks.add(module.onLogout(application));
        }
        Observable.merge(tasks).observeOn(MainThreadScheduler.mainThread())
                .subscribe(done -> { }, error -> listener.onReset(), listener::onReset);
    }

    @Override
    public void handleBlocked(Application application, String message, BlockedCallback callback) {
        Toast.makeText(application, message, Toast.LENGTH_LONG).show();
        callback.onBlocked();
    }
}
