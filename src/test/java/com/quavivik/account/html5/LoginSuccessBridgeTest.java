package com.quavivik.account.html5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quavivik.account.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.AppConfig5;
import stubs.server.StandIn;

/**
 * J08: the app's X5 login page hands its login cookie to its bridge's (X5LoginJSEvent)
 * account_loginSuccess, which converts it to the user's token on the account host
 * (AccountAPI.getNormalURL). A cookie no sign-in on the stand-in server issued is refused, so the
 * page is told the login failed and nobody is signed in. The page's trial login (account_trialLogin) creates a guest
 * on the pass host (AccountSDKAPI) and signs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSuccessBridgeTest {

    @Test
    public void anUnknownLoginCookieFailsAndSignsNobodyIn() throws InterruptedException {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> scripts = new CopyOnWriteArrayList<>();
        X5LoginJSEvent event = new X5LoginJSEvent();
        event.registerContext(page);
        event.setJSCallback(scripts::add);

        event.account_loginSuccess("{\"cookie\":\"club-auth-of-amy\"}", "cb_login");
        for (int i = 0; i < 200 && scripts.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(scripts.toString(), scripts.size() == 1 && scripts.get(0).contains("cb_login")
                && scripts.get(0).contains("\"status\":-1"));
        assertFalse(AccountManager.instance().isLogin());
    }

    @Test
    public void trialLoginSignsInAGuest() throws InterruptedException {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> scripts = new CopyOnWriteArrayList<>();
        X5LoginJSEvent event = new X5LoginJSEvent();
        event.registerContext(page);
        event.setJSCallback(scripts::add);

        event.account_trialLogin("{}", "cb_trial");
        for (int i = 0; i < 200 && scripts.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(scripts.toString(), scripts.size() == 1 && scripts.get(0).contains("\"status\":0"));
        assertTrue(AccountManager.instance().isLogin());
        assertTrue(AccountManager.instance().getUserInfo().isGuest());
        assertTrue(StandIn.server().isGuest(AppConfig5.getInstance().getAccessToken()));
    }

    @After
    public void tearDown() {
        AccountManager.instance().logout(RuntimeEnvironment.getApplication());
        StandIn.server().reset();
    }
}
