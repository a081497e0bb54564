package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quavivik.ralnotor.content.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandIn;

/** J30: a programme's description is edited and saved on the (stand-in) content server. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeEditJobTest {

    @Test
    public void anEditedDescriptionIsSavedAndTheScreenCloses() throws Exception {
        ProgrammeDescEditActivity activity = editAndSave(31L);

        assertTrue(activity.isFinishing());
        assertEquals("Daily listening, ten minutes", StandIn.server().seriesField(31, "seriesDesc"));
    }

    @Test
    public void aRefusedSaveKeepsTheScreenOpenForAnotherTry() throws Exception {
        ProgrammeDescEditActivity activity = editAndSave(0L);

        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.action_text).isEnabled());
    }

    private static ProgrammeDescEditActivity editAndSave(long programmeId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeDescEditActivity.class)
                .putExtra("programme_id", programmeId)
                .putExtra("origin_text", "Old words");
        ProgrammeDescEditActivity activity = Robolectric.buildActivity(ProgrammeDescEditActivity.class, intent).setup().get();

        assertFalse(activity.findViewById(R.id.action_text).isEnabled());
        ((EditText) activity.findViewById(R.id.multi_edit)).setText("Daily listening, ten minutes");
        activity.findViewById(R.id.action_text).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing() && !activity.findViewById(R.id.action_text).isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
