/*
 * Robolectric test that seeds the StandIn server with two subscribed entries of different types,
 * adds a CourseSubscribeFragment to a bare FragmentActivity, and pumps the main looper until the
 * fragment's list fills. It then checks that only the entry with id 41 and type 2 is in the list.
 */
package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandIn;

/** A course the user subscribed to is listed in the course tab of "my subscriptions"; a micro-lesson (type 1) is not. */
@RunWith(RobolectricTestRunner.class)
public class CourseSubscribeJobTest {

    @Test
    public void aSubscribedCourseIsListed() throws Exception {
        // The type is the last argument: 2 here, and 1 for the entry below, which must not reach
        // the list.
        StandIn.server().addSubscribedCourse("", 41L, "Business English", 2);
        StandIn.server().addSubscribedCourse("", 42L, "A micro-lesson", 1);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseSubscribeFragment fragment = new CourseSubscribeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Polls up to 2000 rounds of one looper idle plus a 10 ms real sleep, at least 20 seconds
        // in all; a list still empty after that fails the size assertion below.
        for (int i = 0; i < 2000 && fragment.getDataList().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(1, fragment.getDataList().size());
        assertEquals(41L, fragment.getDataList().get(0).getId());
    }
}
