/*
 * Signs a member into group 9304 through GroupTaps and opens the room. It then checks that the
 * host is GroupComponentActivity, holding a GroupLiveFragment whose view has the chat layer.
 * tearDown forgets the group afterward.
 */
package com.quavivik.ralnotor.module.tgroup.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quavivik.ralnotor.GroupTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member's tap on the group in Me -> my groups opens the live class room host, showing the live module's room fragment. */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveRoomJobTest {
    /**
     * One id serves both the sign-in and the teardown, so the group removed afterward is the one
     * the test created.
     */
    private static final int GROUP = 9304;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
    }

    @Test
    public void theRoomOfTheGroupShows() throws Exception {
        GroupTaps.signInMember("+86 13900000032", "Mia", GROUP, "Evening Reading", 0);
        FragmentActivity host = GroupTaps.openRoom();
        assertTrue(host instanceof GroupComponentActivity);
        // The room fragment sits in the container with id android.R.id.content + 1, so it is
        // looked up there.
        Fragment room = host.getSupportFragmentManager().findFragmentById(android.R.id.content + 1);
        assertTrue(room instanceof GroupLiveFragment);
        assertNotNull(room.getView().findViewById(com.quavivik.ralnotor.live.R.id.layer_chat));
    }
}
