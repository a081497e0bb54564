/*
 * Opens DebugActivity, clicks its first list entry and builds the started DiagnoseActivity from
 * the recorded intent. It checks the idle labels and starts a run. It then polls, sleeping and
 * draining the main looper, until the button is enabled again, which marks the end of the run. The
 * result log must then contain the loopback address 127.0.0.1.
 */
package com.quavivik.ralnotor.module.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.activity.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug list opens the network diagnosis; a run checks each configured domain (the
 * stand-in's host) and shows the log, then the button comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseJobTest {

    @Test
    public void theDebugListOpensTheDiagnosisOfTheConfiguredDomains() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // The first child of the debug screen's content view is taken to be its ListView.
        ListView list = (ListView) ((ViewGroup) debug.findViewById(android.R.id.content)).getChildAt(0);
        // Position 0 is the diagnosis entry.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), next.getComponent().getClassName());

        DiagnoseActivity screen = Robolectric.buildActivity(DiagnoseActivity.class, next).setup().get();
        TextView button = screen.findViewById(R.id.diagnoseTextView);
        assertEquals(screen.getString(R.string.diagnose_start), button.getText().toString());
        assertEquals("Copy result", ((TextView) screen.findViewById(R.id.copyTextView)).getText().toString());
        assertTrue(((android.widget.ImageView) screen.findViewById(R.id.image_back)).getDrawable() != null);
        button.performClick();
        // The label changes to the running text as soon as the click is handled.
        assertEquals(screen.getString(R.string.diagnose_ing), button.getText().toString());
        // Up to 400 rounds of 50 ms, about 20 seconds. The sleep gives the background checks time,
        // and idle delivers the UI updates they post.
        for (int i = 0; i < 400 && !button.isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.diagnose_start), button.getText().toString());
        String log = ((TextView) screen.findViewById(R.id.resultTextView)).getText().toString();
        assertTrue(log, log.contains("127.0.0.1"));
    }
}
