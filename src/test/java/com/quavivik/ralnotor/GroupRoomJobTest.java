package com.quavivik.ralnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavivik.ralnotor.model.business.GroupDiscussBasicVO;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.FastClickChecker;
import app.proto.MessageDbManager;
import stubs.im.ImWorld;
import stubs.server.StandIn;

/**
 * J19: a signed-in pupil's groups come from the IM relay (the group list sync and each group's
 * details); Me -> my groups lists them, and tapping one opens its room (not yet checked: the room's name).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRoomJobTest {
    private static final String MOBILE = "+86 13900000046";
    private static final int GROUP = 9601;

    @After
    public void tearDown() {
        LoginPage.forget();
        ImWorld.reset();
    }

    @Test
    public void myGroupsListsTheRelaysGroupAndOpensItsRoom() throws Exception {
        long pupil = StandIn.server().addAccount(MOBILE, "Quiet-Harbor-1", "Mia");
        StandIn.server().addSchool(StandIn.server().tokenOf(pupil), 78, "East School", true);
        ImWorld.addGroup(GROUP, "Evening Reading").member(pupil, "Mia", 0).member(pupil + 1, "Teacher Wu", 2);

        LoginPage.signIn(MOBILE);
        Intent home = awaitIntent(IndexActivity.class.getName());
        LoginPage.await(() -> MessageDbManager.getGroupDao().findById(GROUP) != null);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
        ((ViewGroup) index.findViewById(R.id.index_tabs)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View me = null;
        for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                me = fragment.getView();
            }
        }
        resetFastClick();
        me.findViewById(R.id.tv_addressbook).performClick();
        Intent groups = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(
                Class.forName(groups.getComponent().getClassName()).asSubclass(Activity.class), groups).setup().get();
        ListView rows = list.findViewById(R.id.lv_discuss_group);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Evening Reading", ((GroupDiscussBasicVO) rows.getAdapter().getItem(0)).getGroupDiscussName());

        resetFastClick();
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(room);
        assertEquals(GROUP, room.getLongExtra("extra_subject_id", 0));
        android.support.v4.app.FragmentActivity host = (android.support.v4.app.FragmentActivity) Robolectric.buildActivity(
                Class.forName(room.getComponent().getClassName()).asSubclass(Activity.class), room).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentById(android.R.id.content + 1).getView()
                .findViewById(com.quavivik.ralnotor.live.R.id.layer_chat));
    }

    private static void resetFastClick() throws ReflectiveOperationException {
        java.lang.reflect.Field lastTap = FastClickChecker.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    private static Intent awaitIntent(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }
}
