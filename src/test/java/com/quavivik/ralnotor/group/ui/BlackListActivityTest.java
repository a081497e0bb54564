package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.im.ImWorld;

/**
 * A member of a paid group whom its managers have since put on its blacklist taps the group
 * in his groups (Me -> my groups): the core refuses to open its room (32813, with the managers'
 * reason), and the room sends him to the screen that shows the group and why he cannot enter;
 * going back reports OK to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    private static final int GROUP = 7;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
    }

    @Test
    public void aBlacklistedUserSeesWhyHeCannotEnter() throws Exception {
        ImWorld.Group paid = ImWorld.addGroup(GROUP, "Spanish A1");
        paid.openType = 1;
        paid.charge = 1;
        long user = GroupTaps.signInMember("+86 13900000073", "Leo", GROUP, "Spanish A1", 0);
        paid.blacklist.put(user, "spam");
        GroupTaps.openRoom();
        Intent[] next = new Intent[1];
        LoginPage.await(() -> {
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                next[0] = BlackListActivity.class.getName().equals(started.getComponent().getClassName()) ? started : next[0];
            }
            return next[0] != null;
        });
        BlackListActivity screen = org.robolectric.Robolectric.buildActivity(BlackListActivity.class, next[0]).setup().get();

        assertEquals("Spanish A1", ((TextView) screen.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("You cannot join this paid group: spam",
                ((TextView) screen.findViewById(R.id.tv_blacklist_tips)).getText().toString());
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
