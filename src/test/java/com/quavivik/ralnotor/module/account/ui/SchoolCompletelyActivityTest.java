package com.quavivik.ralnotor.module.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.account.AccountListenerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.CompletelyCallback;

/** J09: an expired school asks to be completed; "complete" hands the choice back to the login flow. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCompletelyActivityTest {

    private final String[] outcome = {"none"};

    private SchoolCompletelyActivity open() {
        AccountListenerManager.INSTANCE.setCompletelyListener(new CompletelyCallback() {
            @Override
            public void onCancel() {
                outcome[0] = "cancel";
            }

            @Override
            public void onComplete() {
                outcome[0] = "complete";
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolCompletelyActivity.class)
                .putExtra("name", "North Lake School");
        return Robolectric.buildActivity(SchoolCompletelyActivity.class, intent).setup().get();
    }

    @Test
    public void completingTheExpiredSchoolGoesOnWithTheLogin() {
        SchoolCompletelyActivity activity = open();
        TextView message = activity.findViewById(R.id.text_school_completely_message);
        assertTrue(message.getText().toString().contains("North Lake School"));

        activity.findViewById(R.id.text_school_completely_enter).performClick();

        assertEquals("complete", outcome[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backingOutCancelsTheChoice() {
        SchoolCompletelyActivity activity = open();

        activity.findViewById(R.id.text_school_completely_back).performClick();

        assertEquals("cancel", outcome[0]);
        assertTrue(activity.isFinishing());
    }
}
