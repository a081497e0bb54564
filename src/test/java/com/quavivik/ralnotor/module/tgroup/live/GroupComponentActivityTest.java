package com.quavivik.ralnotor.module.tgroup.live;

import app.proto.GroupOpenServiceKey;
import app.proto.ServiceLocator2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The live room's host is opened for a group; while the live module has registered no room
 * service (GroupOpenServiceKey) there is no room to show, and the host closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupComponentActivityTest {

    @Test
    public void withoutTheLiveModuleTheRoomCloses() {
        // The live module registers the room service at start (LiveModuleBridge): take it out here.
        ServiceLocator2.getInstance().unregister(GroupOpenServiceKey.class);
        Application app = RuntimeEnvironment.getApplication();
        GroupComponentActivity.launch(app, 42L);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupComponentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42L, opened.getLongExtra(GroupComponentActivity.EXTRA_SUBJECT_ID, 0));

        GroupComponentActivity room = Robolectric.buildActivity(GroupComponentActivity.class, opened).setup().get();
        assertTrue(room.isFinishing());
    }
}
