package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.StandIn;

/**
 * J30: signed in, a programme's creator taps home's Discover tab, the programme's card, the
 * programme's edit button and its description; the edited description is saved on the (stand-in)
 * content server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeEditJobTest {

    @After
    public void tearDown() {
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void anEditedDescriptionIsSavedAndTheScreenCloses() throws Exception {
        ProgrammeEditActivity edit = openEditScreen(31L, "Listening");
        edit.findViewById(R.id.item_programme_desc).performClick();
        ProgrammeDescEditActivity activity = Robolectric.buildActivity(ProgrammeDescEditActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        save(activity, "Daily listening, ten minutes");

        assertTrue(activity.isFinishing());
        assertEquals("Daily listening, ten minutes", StandIn.server().seriesField(31, "seriesDesc"));
    }

    /** A save the server refuses (no programme id) keeps the screen open. */
    @Test
    public void aRefusedSaveKeepsTheScreenOpenForAnotherTry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeDescEditActivity.class)
                .putExtra("programme_id", 0L)
                .putExtra("origin_text", "Old words");
        ProgrammeDescEditActivity activity = Robolectric.buildActivity(ProgrammeDescEditActivity.class, intent).setup().get();
        save(activity, "Daily listening, ten minutes");

        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.action_text).isEnabled());
    }

    /**
     * Signed in, the creator of this programme (a card of the first discover channel) taps home's
     * Discover tab, the card and the programme's edit button: the programme's edit screen.
     */
    static ProgrammeEditActivity openEditScreen(long programmeId, String name) throws Exception {
        long me = LoginPage.signInNewUser("+86 13900000030", "Amy");
        StandIn.server().addProgram(programmeId * 100 + 1, name + ", lesson 1", 79L, true);
        StandIn.server().addProgramme(programmeId, name, 79L, me, false);
        StandIn.server().addProgrammeUnit(programmeId, 1, "Unit 1", programmeId * 100 + 1);
        StandIn.server().addChannel("1000", "Recommended");
        StandIn.server().addChannelProgram("1000", programmeId, name, 10, 12);

        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        ((ViewGroup) home.findViewById(com.quavivik.ralnotor.R.id.index_tabs)).getChildAt(1).performClick();
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS); // the pager's posted loads
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            ViewPager pager = home.findViewById(com.quavivik.ralnotor.R.id.viewpager);
            list[0] = pager == null ? null : find(pager);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        list[0].getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProgrammeActivity.class.getName(), opened.getComponent().getClassName());

        ProgrammeActivity programme = Robolectric.buildActivity(ProgrammeActivity.class, opened).setup().get();
        waitFor(() -> programme.findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE);
        programme.findViewById(R.id.btn_edit).performClick();
        return Robolectric.buildActivity(ProgrammeEditActivity.class, shadowOf(programme).getNextStartedActivity()).setup().get();
    }

    private static void save(ProgrammeDescEditActivity activity, String text) throws Exception {
        assertFalse(activity.findViewById(R.id.action_text).isEnabled());
        ((EditText) activity.findViewById(R.id.multi_edit)).setText(text);
        activity.findViewById(R.id.action_text).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing() && !activity.findViewById(R.id.action_text).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
