package com.quavivik.ralnotor.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.quavivik.hsrating.R;
import com.quavivik.hsrating.create.RatingViewDialog;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import app.proto.RatingRouter;
import app.proto.ServiceLocator2;
import stubs.server.StandIn;

/** Once the evaluate module has started, a programme rated on the rating screen is posted and the screen says so. */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeRatingJobTest {

    /**
     * One application instance serves the router call, the started-intent lookup and the string
     * resources, so all three see the same shadow state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void aRatedProgrammeReachesTheServer() throws Exception {
        // Under Robolectric the start is only recorded; getNextStartedActivity then takes that
        // intent, so the screen is built from exactly what the router asked for.
        ServiceLocator2.getInstance().getService(RatingRouter.class).openWrapper(app, "4711", 0);
        RatingWrapperActivity screen = Robolectric.buildActivity(RatingWrapperActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs work posted during setup, such as showing the dialog, before the fragments are
        // scanned.
        shadowOf(Looper.getMainLooper()).idle();
        RatingViewDialog dialog = null;
        // If no fragment matches, dialog stays null and the assertion below fails.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RatingViewDialog) {
                dialog = (RatingViewDialog) fragment;
            }
        }
        assertNotNull(dialog);

        View view = dialog.getView();
        ((RatingBar) view.findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) view.findViewById(R.id.ratingContentET)).setText("Clear and well paced");
        view.findViewById(R.id.submit).performClick();

        waitFor(() -> app.getString(R.string.rating_success_toast).equals(ShadowToast.getTextOfLatestToast())); // a toast of the sign-in may stand before
        List<JsonObject> sent = StandIn.server().programmeRatings("4711");
        // Exactly one recorded rating shows that the click posted once.
        assertEquals(1, sent.size());
        assertEquals(4f, sent.get(0).get("stars").getAsFloat(), 0f);
        assertEquals("Clear and well paced", sent.get(0).get("content").getAsString());
        assertEquals(app.getString(R.string.rating_success_toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls up to 2000 times, idling the looper and sleeping 10 ms each time (at least 20 s in
     * all), then checks the condition once more so a timeout fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
