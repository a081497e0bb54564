package com.quavivik.ralnotor.module.tgroup.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ralnotor.module.group.Activity;
import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupCheckStartLiveObserver;
import com.ralnotor.module.group.GroupCloseObserver;
import com.ralnotor.module.group.GroupInfo;
import com.ralnotor.module.group.GroupOpenObserver;
import com.ralnotor.module.group.GroupPower;
import com.ralnotor.module.group.GroupRatingManager;
import com.ralnotor.module.group.GroupSelfInfo;

import stubs.im.ShadowGroupModule;

/** J19: the live class room host shows the room fragment of the live module's service for a group. */
@RunWith(RobolectricTestRunner.class)
public class GroupLiveRoomJobTest {
    private static final int GROUP = 9304;

    @Before
    public void setUp() {
        // The core's group, whose opening has not answered yet.
        ShadowGroupModule.GROUPS.put(GROUP, new Group() {
            public boolean isOpen() { return false; }
            public short activityState() { return 0; }
            public GroupInfo getInfo() { return null; }
            public GroupSelfInfo getSelfInfo() { return null; }
            public GroupPower getPower() { return null; }
            public GroupRatingManager getRatingManager() { return null; }
            public Activity getActivity() { return null; }
            public void open(GroupOpenObserver observer) { }
            public void close(GroupCloseObserver observer) { }
            public void checkStartLive(GroupCheckStartLiveObserver observer) { }
        });
    }

    @After
    public void tearDown() {
        ShadowGroupModule.GROUPS.remove(GROUP);
    }

    @Test
    public void theRoomOfTheGroupShows() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupComponentActivity.class)
                .putExtra(GroupComponentActivity.EXTRA_SUBJECT_ID, (long) GROUP);
        GroupComponentActivity host = Robolectric.buildActivity(GroupComponentActivity.class, intent).setup().get();
        Fragment room = host.getSupportFragmentManager().findFragmentById(android.R.id.content + 1);
        assertTrue(room instanceof GroupLiveFragment);
        assertNotNull(room.getView().findViewById(com.quavivik.ralnotor.live.R.id.layer_chat));
    }
}
