package com.quavivik.ralnotor.content.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.model.business.StudyRecordVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.proto.AccountDataManager;
import app.proto.MessageDbManager;
import stubs.server.StandIn;

/**
 * The study-record screen of the school edition (one page, the programmes), opened as the content navigator opens it,
 * lists the signed-in user's study records from the server; "clear all" empties them there too.
 * Signed out, it lists and clears the records kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordScreenJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // LoginPage.forget() runs after every test, so a sign-in from one test does not carry into
        // the next.
        LoginPage.forget();
    }

    @Test
    public void theRecordsAreListedAndClearAllEmptiesThem() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        String token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        // The last two numbers give the progress shown: 30 of 60 lists as "Studied 50%", and 60 of
        // 60 lists as "Watched".
        StandIn.server().addStudyRecord(token, 501, "Listening, lesson 3", 30, 60);
        StandIn.server().addStudyRecord(token, 502, "Grammar, lesson 1", 60, 60);

        StudyRecordActivity screen = open();
        ContentStudyRecordFragment records = contentTab(screen);
        View delete = screen.findViewById(R.id.btn_delete);
        awaitRecords(records, true);
        // Both records fall under one "Today" header, with 502 listed above 501. The texts helper
        // keeps only visible, non-empty text in view order.
        assertEquals("[Today, Grammar, lesson 1, Watched, "
                + "Listening, lesson 3, Studied 50%]", texts(records.getView()).toString());

        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.quavivik.ralnotor.dialog.R.id.sureButton).performClick();
        awaitRecords(records, false);
        assertEquals(View.VISIBLE, records.getView().findViewById(R.id.empty_tip).getVisibility());

        // Reloading from the server and still getting the empty tip shows the clear reached the
        // server, not only the list on screen.
        records.refresh(); // the server kept none
        awaitRecords(records, false);
        assertEquals(View.VISIBLE, records.getView().findViewById(R.id.empty_tip).getVisibility());
    }

    @Test
    public void signedOutTheDevicesRecordsAreListedAndCleared() throws Exception {
        StudyRecordVo kept = new StudyRecordVo();
        kept.setContentId(601);
        kept.setContentName("Phonics, lesson 2");
        kept.setContentDuration(60);
        // A past creation time puts the record under "Earlier". With no progress set, it reads
        // "Not started".
        kept.setCreatedTime("2020-01-01T10:00:00+0800");
        assertTrue(MessageDbManager.getRalnoTorConfigService().saveStudyRecord(kept));

        ContentStudyRecordFragment records = contentTab(open());
        awaitRecords(records, true);
        assertEquals("[Earlier, Phonics, lesson 2, Not started]", texts(records.getView()).toString()); // no failure shows

        records.clearAllRecords();
        awaitRecords(records, false);
        assertEquals(0, MessageDbManager.getRalnoTorConfigService().getStudyRecords().size());
    }

    private static StudyRecordActivity open() {
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        StudyRecordActivity.Companion.start(me, 1); // as AppNavigator.openStudyRecordAt(context, 1) opens it
        // The start call only records its intent. Building the screen from that intent gives it
        // the same extras, including the page index 1.
        Intent started = shadowOf(me).getNextStartedActivity();
        return Robolectric.buildActivity(StudyRecordActivity.class, started).setup().get();
    }

    private static ContentStudyRecordFragment contentTab(StudyRecordActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContentStudyRecordFragment) {
                return (ContentStudyRecordFragment) f;
            }
        }
        // The test fails here if no fragment of this type is attached.
        throw new AssertionError("no programme tab");
    }

    /**
     * This polls up to 300 times with 10 ms sleeps, about 3 s in all. On timeout it returns
     * quietly and leaves the caller's assertion to fail.
     */
    private static void awaitRecords(ContentStudyRecordFragment records, boolean listed) throws InterruptedException {
        View loading = records.getView().findViewById(R.id.loading_view);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The loading view must also be hidden, so a list left from before a reload is not
            // taken as the result.
            if (records.hasRecords() == listed && loading.getVisibility() != View.VISIBLE) {
                return;
            }
            Thread.sleep(10);
        }
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A visible TextView adds its text. A visible group is walked child by child, and a hidden
        // group drops its whole subtree.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
