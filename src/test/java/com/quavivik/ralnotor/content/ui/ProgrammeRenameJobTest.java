package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.content.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Observer;

import app.proto.ServiceManager;
import stubs.server.StandIn;

/**
 * The creator taps the programme's name on its edit screen (reached by taps from home, see
 * ProgrammeEditJobTest); the name saved there shows on the edit screen, is shared, and goes back to the
 * programme.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeRenameJobTest {

    @After
    public void tearDown() {
        com.quavivik.ralnotor.GroupTaps.close();
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void aSavedNameIsShownSharedAndReturned() throws Exception {
        ProgrammeEditActivity activity = ProgrammeEditJobTest.openEditScreen(32L, "Old name");
        activity.findViewById(R.id.item_programme_name).performClick();
        // Robolectric only records a started activity, so the editor is built by hand from this
        // intent on the next line.
        Intent open = shadowOf(activity).getNextStartedActivity();
        ProgrammeNameEditActivity name = Robolectric.buildActivity(ProgrammeNameEditActivity.class, open).setup().get();
        ((EditText) name.findViewById(R.id.single_edit_text)).setText("Daily listening");
        name.findViewById(R.id.action_text).performClick();
        // The save is confirmed only once the editor finishes, so the server is read after that.
        ProgrammeEditJobTest.waitFor(name::isFinishing);
        assertEquals("Daily listening", StandIn.server().seriesField(32, "seriesName"));

        // A one-element array lets the observer lambda store the shared item.
        final ProgrammeItem2Vo[] shared = new ProgrammeItem2Vo[1];
        Observer observer = (o, item) -> shared[0] = (ProgrammeItem2Vo) item;
        ServiceManager.getInstance().getProgrammeManager().getSubscribeObservable().addObserver(observer);
        // The finally block removes the observer from the shared singleton observable even if
        // delivering the result throws.
        try {
            // Hands the editor's result code and intent to the edit screen, as if the editor had
            // returned to it.
            shadowOf(activity).receiveResult(open, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        } finally {
            ServiceManager.getInstance().getProgrammeManager().getSubscribeObservable().deleteObserver(observer);
        }
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("Daily listening", ((TextView) activity.findViewById(R.id.programme_name)).getText().toString());
        assertEquals(32L, shared[0].getSeriesId());
        // The edit screen's result carries the new name in the "programme_name" extra.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("Daily listening", shadowOf(activity).getResultIntent().getStringExtra("programme_name"));
    }
}
