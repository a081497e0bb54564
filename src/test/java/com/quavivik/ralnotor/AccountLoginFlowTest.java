package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.ralnotor.module.account.ui.SchoolEntranceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import app.proto.AppConfig2;
import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * The H5 login page signs in a user who has joined no school yet; the school edition's
 * login goes on to the school entrance (the stand-in server lists no school for the token).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginFlowTest {

    @After
    public void tearDown() {
        StandIn.server().reset();
        LoginPage.forget(); // the login cache too: a later test's user is not signed in
    }

    @Test
    public void pageLoginWithoutSchoolOpensTheSchoolEntrance() throws Exception {
        ShadowApplication app = openLoginPage();
        UserInfo user = new UserInfo();
        user.setAccessToken("token-of-a-new-user");
        HJAccountSDK.getInstance().getOnLoginCompleteListener().onSuccess(user, 1, null);

        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = app.getNextStartedActivity();
        }
        assertEquals(SchoolEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("token-of-a-new-user", next.getStringExtra("token"));
    }

    /** A user of one school logs in to it: the IM login keeps the school as the user's optional info. */
    @Test
    public void pageLoginOfOneSchoolKeepsTheSchool() throws Exception {
        LoginPage.signInNewUser("+86 13900000037", "Ann");

        for (int i = 0; i < 400 && UserManager.getInstance().getOptionalInfo() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("North School", UserManager.getInstance().getCompanyName());
        assertEquals(77, UserManager.getInstance().getOptionalInfo().getCompanyId());
    }

    private static ShadowApplication openLoginPage() throws Exception {
        StartTest.freshStart();
        AppConfig2.getInstance().init(RuntimeEnvironment.getApplication());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(StartTest.PERMISSIONS);
        Robolectric.buildActivity(LoadingActivity.class, StartTest.launcherIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        StartTest.awaitDialog().findViewById(R.id.sureButton).performClick();
        app.getNextStartedActivity();
        return app;
    }
}
