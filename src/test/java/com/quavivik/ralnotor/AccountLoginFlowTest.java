package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.ralnotor.module.account.ui.SchoolEntranceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/**
 * J08 + J09: the H5 login page signs in a user who has joined no school yet; the school edition's
 * login goes on to the school entrance (the stand-in server lists no school for the token).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginFlowTest {

    @Test
    public void pageLoginWithoutSchoolOpensTheSchoolEntrance() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(StartTest.PERMISSIONS);
        Robolectric.buildActivity(LoadingActivity.class, StartTest.launcherIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        StartTest.awaitDialog().findViewById(R.id.sureButton).performClick();
        app.getNextStartedActivity();

        UserInfo user = new UserInfo();
        user.setAccessToken("token-of-a-new-user");
        HJAccountSDK.getInstance().getOnLoginCompleteListener().onSuccess(user, 1, null);

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = app.getNextStartedActivity();
        }
        assertEquals(SchoolEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("token-of-a-new-user", next.getStringExtra("token"));
    }
}
