/*
 * Robolectric test of the consumer edition of My subscriptions. Before each test it points the
 * static ProductRegistry at a provider reporting RALNOTOR, and after each test it puts a
 * SchoolProduct back, because the singleton outlives the test. The test starts MySubscribeActivity
 * through its start helper and waits for a tab title carrying the dot mark. It then pages to the
 * third tab and waits until that fragment has loaded and the server reports no pending updates for
 * type 1. Finally it checks the list, the same title view and the update flags for each type.
 */
package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.proto.ProductProvider;
import app.proto.ProductRegistry;
import app.proto.SchoolProduct;
import com.quavivik.ralnotor.product.ProductType;
import stubs.server.StandIn;

/**
 * "my subscriptions" shows a red dot on the micro-lesson tab while a subscribed micro-lesson
 * has unseen updates; opening the tab lists the micro-lessons (not the courses) and reports the
 * updates seen, which clears the dot. The tabs are the consumer edition's (the school edition
 * hides them).
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeJobTest {

    @Before
    public void consumerEdition() {
        ProductRegistry.INSTANCE.setProvider(new ProductProvider() {
            @Override
            public ProductType getProductType() {
                // Only getProductType is overridden here, so the registry sees the consumer
                // product type for this test.
                return ProductType.RALNOTOR;
            }
        });
    }

    @After
    public void schoolEdition() {
        // Restores the school product after every test, so later tests in the same JVM do not
        // inherit the consumer edition.
        ProductRegistry.INSTANCE.setProvider(new SchoolProduct());
    }

    @Test
    public void theMicroLessonTabListsAndClearsItsRedDot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.server().addSubscribedCourse("", 41L, "Business English", 2);
        StandIn.server().addSubscribedCourse("", 42L, "A micro-lesson", 1);

        android.app.Activity me = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Under Robolectric, start only records an intent on the launching activity; the next line
        // reads that intent from the shadow and builds the real activity with it, so any extras
        // start adds reach MySubscribeActivity.
        MySubscribeActivity.start(me, 0);
        MySubscribeActivity activity = (MySubscribeActivity) Robolectric.buildActivity(MySubscribeActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        ArrayList<View> dotted = new ArrayList<>();
        // Up to 300 rounds of idle, about 3 seconds of sleep; the search matches the title with
        // the dot character appended, and dotted collects the view that carries it.
        for (int i = 0; i < 300 && dotted.isEmpty(); i++) {
            idle();
            activity.getWindow().getDecorView().findViewsWithText(dotted, "Micro-lessons \u25CF", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, dotted.size());

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page index 2 is the third tab, and the fragment found here is the one that page shows.
        WeikeSubscribeFragment weike = (WeikeSubscribeFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeikeSubscribeFragment).findFirst().get();
        // Both conditions are needed: a filled list alone does not show that the updates were
        // reported as seen on the server.
        for (int i = 0; i < 300 && (weike.getDataList().isEmpty() || StandIn.server().hasUpdates("", 1, -1)); i++) {
            idle();
        }
        assertEquals(1, weike.getDataList().size());
        assertEquals(42L, weike.getDataList().get(0).getId());
        // The same TextView that carried the dot now reads the plain title, so the dot was cleared
        // on that view, not on a replacement.
        assertEquals("Micro-lessons", ((TextView) dotted.get(0)).getText().toString());
        assertFalse(StandIn.server().hasUpdates("", 1, -1));
        // Type 2 still has updates pending, so only the micro-lesson type was marked as seen.
        assertTrue(StandIn.server().hasUpdates("", 2, -1));
    }

    /**
     * One polling round: run everything posted on the main looper, then sleep 10 ms of real time.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
