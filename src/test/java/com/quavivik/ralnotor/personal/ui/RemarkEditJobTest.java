package com.quavivik.ralnotor.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quavivik.ralnotor.personal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandIn;

/** J42: a followed user's remark is cleared on the (stand-in) follow server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class RemarkEditJobTest {

    @Test
    public void aClearedRemarkIsSavedAndPassedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkEditActivity.class)
                .putExtra(RemarkEditActivity.TARGET_USER_ID, 42)
                .putExtra(RemarkEditActivity.ORIGIN_TEXT, "Old friend");
        RemarkEditActivity activity = Robolectric.buildActivity(RemarkEditActivity.class, intent).setup().get();

        assertFalse(activity.findViewById(R.id.action_text).isEnabled());
        ((EditText) activity.findViewById(R.id.single_edit_text)).setText("");
        activity.findViewById(R.id.action_text).performClick();
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("", StandIn.server().remark(42));
    }
}
