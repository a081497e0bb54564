package com.quavivik.ralnotor.module.account.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.UserManager;
import stubs.server.StandIn;

/** A user whose one school expired signs in and is asked to complete it; "complete" goes on to the school code, back cancels the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCompletelyActivityTest {

    /**
     * GroupTaps and LoginPage state are dropped after each test, so the next open() begins its own
     * sign-in.
     */
    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    /**
     * Set by open(); backingOutCancelsTheChoice reads the scripts this login page collected.
     */
    private LoginPage page;

    private SchoolCompletelyActivity open() throws Exception {
        long id = StandIn.server().addAccount("+86 13900000081", "Quiet-Harbor-1", "Amy");
        // The school goes under the new account's token with id 77 and a false last argument, and
        // open() asserts the prompt names "North Lake School".
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North Lake School", false);
        // The mobile number must match the account added above.
        page = LoginPage.signIn("+86 13900000081");
        SchoolCompletelyActivity activity = GroupTaps.next();
        TextView message = activity.findViewById(R.id.text_school_completely_message);
        assertTrue(message.isShown());
        assertTrue(message.getText().toString().contains("North Lake School"));
        return activity;
    }

    @Test
    public void completingTheExpiredSchoolGoesOnWithTheLogin() throws Exception {
        SchoolCompletelyActivity activity = open();

        SchoolEntranceActivity entrance = GroupTaps.tap(activity.findViewById(R.id.text_school_completely_enter));

        assertTrue(activity.isFinishing());
        assertTrue(entrance.findViewById(R.id.text_school_entrance).isShown());
    }

    @Test
    public void backingOutCancelsTheChoice() throws Exception {
        SchoolCompletelyActivity activity = open();

        activity.findViewById(R.id.text_school_completely_back).performClick();

        assertTrue(activity.isFinishing());
        // A status of -1 in the first script, together with hasLoginToken being false, is how the
        // test tells the sign-in was cancelled and no token kept.
        LoginPage.await(() -> !page.scripts.isEmpty()); // the login page is told the sign-in failed
        assertTrue(page.scripts.toString(), page.scripts.get(0).contains("\"status\":-1"));
        assertFalse(UserManager.getInstance().hasLoginToken());
    }
}
