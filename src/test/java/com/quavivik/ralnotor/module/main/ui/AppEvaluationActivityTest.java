package com.quavivik.ralnotor.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.quavivik.ralnotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.AppPreferences;

/** J06, the rate-the-app prompt: only its buttons leave it; rating opens the app's store listing. */
@RunWith(RobolectricTestRunner.class)
public class AppEvaluationActivityTest {

    @Test
    public void ratingOpensTheStoreListingAndClosesThePrompt() {
        AppPreferences.getInstance().setContext(RuntimeEnvironment.getApplication()); // as the account setup does at start
        AppEvaluationActivity prompt = Robolectric.buildActivity(AppEvaluationActivity.class).setup().get();
        assertTrue(prompt.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        prompt.findViewById(R.id.evaluate_entry).performClick();

        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals("market://details?id=" + prompt.getPackageName(), store.getDataString());
        assertTrue(prompt.isFinishing());
    }
}
