package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.module.tgroup.live.GroupComponentActivity;
import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupCheckStartLiveObserver;
import com.ralnotor.module.group.GroupCloseObserver;
import com.ralnotor.module.group.GroupInfo;
import com.ralnotor.module.group.GroupOpenInfo;
import com.ralnotor.module.group.GroupOpenObserver;
import com.ralnotor.module.group.GroupPower;
import com.ralnotor.module.group.GroupRatingManager;
import com.ralnotor.module.group.GroupSelfInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.ProxyFactory;
import stubs.im.ShadowGroupModule;

/**
 * J23: a user the managers put on a paid group's blacklist enters its live room; the core refuses
 * the opening (32813, with the managers' reason), and the room sends him to the screen that shows
 * the group and why he cannot enter; going back reports OK to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    private static final int GROUP = 7;

    @Before
    public void setUp() {
        ShadowGroupModule.GROUPS.put(GROUP, new Group() {
            public boolean isOpen() { return false; }
            public short activityState() { return 0; }
            public GroupInfo getInfo() { return null; }
            public GroupSelfInfo getSelfInfo() { return null; }
            public GroupPower getPower() { return null; }
            public GroupRatingManager getRatingManager() { return null; }
            public com.ralnotor.module.group.Activity getActivity() { return null; }
            public void open(GroupOpenObserver observer) { observer.onOpen(32813, new GroupOpenInfo(0, false, "spam", 0, "")); }
            public void close(GroupCloseObserver observer) { }
            public void checkStartLive(GroupCheckStartLiveObserver observer) { }
        });
    }

    @After
    public void tearDown() {
        ShadowGroupModule.GROUPS.remove(GROUP);
    }

    @Test
    public void aBlacklistedUserSeesWhyHeCannotEnter() {
        GroupVo group = new GroupVo();
        group.setGroupId(GROUP);
        group.setGroupName("Spanish A1");
        group.setOpenType(1);
        group.setCharge(1);
        ProxyFactory.getInstance().getGroupService().saveGroup(group);
        Intent enter = new Intent(RuntimeEnvironment.getApplication(), GroupComponentActivity.class)
                .putExtra(GroupComponentActivity.EXTRA_SUBJECT_ID, (long) GROUP);
        GroupComponentActivity room = Robolectric.buildActivity(GroupComponentActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(room).getNextStartedActivity();
        while (intent != null && !BlackListActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(room).getNextStartedActivity();
        }

        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, intent).setup().get();

        assertEquals("Spanish A1", ((TextView) screen.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("You cannot join this paid group: spam",
                ((TextView) screen.findViewById(R.id.tv_blacklist_tips)).getText().toString());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
