package com.quavivik.ralnotor.evaluate.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.proto.ProxyFactory;

/**
 * The rating prompt's host screen (RatingRouter.openWrapper): it waits for the rating dialog
 * and closes on the next change of the app's flags. Built by hand: its openers, the rate blocks' "more", are
 * fallbacks the school edition never reaches (ContentDetailFragment sets its own rate listener, which opens the
 * ratings panel; ContentEvaluateDelegate is registered for the RALNOTOR product only and prefers its view model).
 */
@RunWith(RobolectricTestRunner.class)
public class RatingWrapperActivityTest {

    @Test
    public void closesWhenTheFlagsChange() {
        RatingWrapperActivity.Companion.start(RuntimeEnvironment.getApplication(), "42", 4);
        ActivityController<RatingWrapperActivity> controller = Robolectric.buildActivity(RatingWrapperActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        RatingWrapperActivity activity = controller.get();
        assertFalse(activity.isFinishing());

        ProxyFactory.getInstance().getUiNotifyProxy().getFlags().notifyObservers();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
