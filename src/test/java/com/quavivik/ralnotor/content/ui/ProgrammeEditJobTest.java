/*
 * Robolectric tests for editing a programme's description. openEditScreen signs in a new user and
 * seeds one program, a programme created by that user, one unit and a subscription. It then walks
 * from My subscriptions to the programme's edit screen. The first test continues to the
 * description screen, saves new text, and checks that the screen finishes and the server field
 * holds the text. The second builds the description screen from a hand-made intent with programme
 * id 0, and checks that it stays open with its save action enabled. save and waitFor both poll the
 * main looper with short real sleeps.
 */
package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.StandIn;

/**
 * Signed in, a programme's creator opens the programme from My subscriptions, taps the
 * programme's edit button and its description; the edited description is saved on the (stand-in)
 * content server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeEditJobTest {

    @After
    public void tearDown() {
        // JUnit runs this even after a failed test, so the shared helpers and the StandIn server's
        // data do not carry over into the next test.
        GroupTaps.close();
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void anEditedDescriptionIsSavedAndTheScreenCloses() throws Exception {
        ProgrammeEditActivity edit = openEditScreen(31L, "Listening");
        edit.findViewById(R.id.item_programme_desc).performClick();
        // The click only queues an intent on the edit screen; building from getNextStartedActivity
        // creates the description screen with the extras the edit screen put in it.
        ProgrammeDescEditActivity activity = Robolectric.buildActivity(ProgrammeDescEditActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        save(activity, "Daily listening, ten minutes");

        assertTrue(activity.isFinishing());
        // 31 is the programme id that openEditScreen received above.
        assertEquals("Daily listening, ten minutes", StandIn.server().seriesField(31, "seriesDesc"));
    }

    /** A save the server refuses (no programme id) keeps the screen open. */
    @Test
    public void aRefusedSaveKeepsTheScreenOpenForAnotherTry() throws Exception {
        // No sign-in or seeding happens in this test; the intent alone supplies the programme id 0
        // and the starting text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeDescEditActivity.class)
                .putExtra("programme_id", 0L)
                .putExtra("origin_text", "Old words");
        ProgrammeDescEditActivity activity = Robolectric.buildActivity(ProgrammeDescEditActivity.class, intent).setup().get();
        save(activity, "Daily listening, ten minutes");

        assertFalse(activity.isFinishing());
        // An enabled save action is the other way the save loop can end, and here it is the
        // expected outcome.
        assertTrue(activity.findViewById(R.id.action_text).isEnabled());
    }

    /**
     * Signed in, the creator of this programme (one they subscribed to) taps Me, My subscriptions,
     * the programme and its edit button: the programme's edit screen.
     */
    static ProgrammeEditActivity openEditScreen(long programmeId, String name) throws Exception {
        // Ids below derive from programmeId: for 31, the program is 3101 and unit 1 points to it.
        long me = LoginPage.signInNewUser("+86 13900000030", "Amy");
        StandIn.server().addProgram(programmeId * 100 + 1, name + ", lesson 1", 79L, true);
        // The signed-in user's id is passed as creator, and the wait below expects the edit button
        // to become visible for that user.
        StandIn.server().addProgramme(programmeId, name, 79L, me, false);
        StandIn.server().addProgrammeUnit(programmeId, 1, "Unit 1", programmeId * 100 + 1);
        // The subscription is keyed by the token of the account just signed in, so it must come
        // after signInNewUser.
        StandIn.server().addSubscribedProgramme(app.proto.AccountDataManager.getInstance().getToken(), programmeId);

        ProgrammeActivity programme = GroupTaps.openSubscribedProgramme(name);
        // waitFor asserts at the end, so a button that never appears fails here rather than at the
        // click.
        waitFor(() -> programme.findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE);
        programme.findViewById(R.id.btn_edit).performClick();
        return Robolectric.buildActivity(ProgrammeEditActivity.class, shadowOf(programme).getNextStartedActivity()).setup().get();
    }

    private static void save(ProgrammeDescEditActivity activity, String text) throws Exception {
        // Requires the save action to be disabled before any text is typed.
        assertFalse(activity.findViewById(R.id.action_text).isEnabled());
        ((EditText) activity.findViewById(R.id.multi_edit)).setText(text);
        activity.findViewById(R.id.action_text).performClick();
        // Ends when the screen finishes or the save action is enabled, after at most 2000 rounds
        // of idle and 10 ms sleep.
        for (int i = 0; i < 2000 && !activity.isFinishing() && !activity.findViewById(R.id.action_text).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs whatever the last round left posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 2000 rounds, at least 20 seconds of sleep, then the condition is checked once more
        // as an assertion, so a timeout fails the test.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
