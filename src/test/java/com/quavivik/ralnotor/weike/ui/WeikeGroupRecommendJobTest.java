/*
 * Robolectric tests of WeikeRecommendSettingActivity, which returns a group recommendation for
 * course 5 as its result. Groups are registered on StandIn.server() before the activity is built:
 * typed ids are looked up there, and the picker dialog lists the groups registered as managed
 * under the signed-in account's token. Replies arrive asynchronously, so each test alternates
 * idling the main looper with short sleeps, capped by an iteration count, until the expected state
 * shows. Tests that sign in sign out again in a finally block.
 */
package com.quavivik.ralnotor.weike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.course.common.remote.model.vo.GroupRecommendVo;
import com.quavivik.ralnotor.weike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.proto.AccountDataManager;

import stubs.server.StandIn;

/** The teacher names a group by id to recommend with a micro-lesson; the (stand-in) server looks it up. */
@RunWith(RobolectricTestRunner.class)
public class WeikeGroupRecommendJobTest {

    @Test
    public void aTypedGroupIsLookedUpAndReturnedWithTheReason() throws Exception {
        // Group 7 is registered before the activity exists, so the lookup that submit triggers can
        // find it.
        StandIn.server().addGroup(7, "Reading club");
        WeikeRecommendSettingActivity activity = submit("7");

        // The result intent carries the chosen group as a serialized GroupRecommendVo under
        // "group_recommendation".
        GroupRecommendVo group = (GroupRecommendVo) shadowOf(activity).getResultIntent().getSerializableExtra("group_recommendation");
        assertEquals(4, shadowOf(activity).getResultCode());
        assertEquals(7, group.getGroupId());
        assertEquals("Reading club", group.getGroupName());
        // No reason is typed in this flow, so the default reason string is expected.
        assertEquals(activity.getString(R.string.cc_weike_recommendation_reason_default), group.getRecommendReason());
    }

    @Test
    public void anUnknownGroupIdKeepsTheScreenWithTheInvalidTip() throws Exception {
        // No group 8 is registered in this test, so submit stops waiting once the invalid tip
        // turns visible instead of when the activity finishes.
        WeikeRecommendSettingActivity activity = submit("8");

        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_id_invalid_tip).getVisibility());
    }

    @Test
    public void aSignedInTeacherIsOfferedTheGroupsHeManages() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        try {
            // Registering the group under the current account's token is what puts it in this
            // user's own list.
            StandIn.server().addManagedGroup(AccountDataManager.getInstance().getToken(), 7, "Reading club", 0, 0);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeikeRecommendSettingActivity.class).putExtra("course_id", 5L);
            WeikeRecommendSettingActivity activity = Robolectric.buildActivity(WeikeRecommendSettingActivity.class, intent).setup().get();
            assertTrue(activity.findViewById(R.id.choose_my_group).isShown());
            activity.findViewById(R.id.choose_my_group).performClick();
            Dialog groups = ShadowDialog.getLatestDialog();
            View row = null;
            // Up to 2000 rounds of 10 ms (about 20 s): each round runs pending main-thread work,
            // then measures and lays out the dialog window by hand (720 px wide, at most 1280 px
            // tall) so the list binds its rows before the name is searched.
            for (int i = 0; i < 2000 && row == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                View root = groups.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, 720, root.getMeasuredHeight());
                row = GroupTaps.withText(root, "Reading club");
            }
            assertTrue(groups.isShowing()); // the user's groups are listed to choose from
            assertTrue(row != null && row.isShown());
        } finally {
            // Signing out here also runs after a failed assertion, so the next test does not start
            // signed in.
            LoginPage.forget();
        }
    }

    /** The teacher types an id, then picks one of his groups from the list instead: the picked group is the one returned. */
    @Test
    public void aGroupPickedAfterTypingAnIdIsTheOneReturned() throws Exception {
        LoginPage.signInNewUser("+86 13900000002", "Amy");
        try {
            // Group 8 exists too, so the lookup of the typed id can succeed and compete with the
            // pick.
            StandIn.server().addGroup(8, "Chess club");
            StandIn.server().addManagedGroup(AccountDataManager.getInstance().getToken(), 7, "Reading club", 0, 0);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeikeRecommendSettingActivity.class).putExtra("course_id", 5L);
            WeikeRecommendSettingActivity activity = Robolectric.buildActivity(WeikeRecommendSettingActivity.class, intent).setup().get();
            EditText typed = activity.findViewById(R.id.group_id_edit);
            typed.requestFocus();
            typed.setText("8");
            activity.findViewById(R.id.choose_my_group).performClick();
            Dialog groups = ShadowDialog.getLatestDialog();
            View root = groups.getWindow().getDecorView();
            View row = null;
            for (int i = 0; i < 2000 && row == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, 720, root.getMeasuredHeight());
                row = GroupTaps.withText(root, "Reading club");
            }
            // Climbs from the name's text view to the list's direct child, whose bounds the tap
            // has to hit.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            long now = SystemClock.uptimeMillis(); // a tap on the group's row
            // ACTION_DOWN is 0 and ACTION_UP is 1, so the down event is stamped now and the up now
            // + 50 ms. Both land 10 px inside the row's top-left corner, in the list's
            // coordinates, and are sent to the list as a real tap would be.
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * action, action, row.getLeft() + 10, row.getTop() + 10, 0));
            }
            assertFalse(groups.isShowing());
            for (int i = 0; i < 100; i++) { // the replies to any lookup started meanwhile
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            activity.findViewById(R.id.btn_done).performClick();
            // Waits up to 2000 rounds of 10 ms for the activity to finish with its result.
            for (int i = 0; i < 2000 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }

            GroupRecommendVo group = (GroupRecommendVo) shadowOf(activity).getResultIntent().getSerializableExtra("group_recommendation");
            // The group returned is the picked 7, not the typed 8.
            assertEquals(7, group.getGroupId());
            assertEquals("Reading club", group.getGroupName());
        } finally {
            LoginPage.forget();
        }
    }

    /**
     * Opens the screen for course 5, types the id and taps done. It then polls up to 2000 rounds
     * of 10 ms until the activity finishes or shows the invalid tip, and returns in whichever
     * state it reached, leaving the checks to the caller.
     */
    private static WeikeRecommendSettingActivity submit(String groupId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeikeRecommendSettingActivity.class).putExtra("course_id", 5L);
        WeikeRecommendSettingActivity activity = Robolectric.buildActivity(WeikeRecommendSettingActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.group_id_edit)).setText(groupId);
        activity.findViewById(R.id.btn_done).performClick();
        View tip = activity.findViewById(R.id.group_id_invalid_tip);
        for (int i = 0; i < 2000 && !activity.isFinishing() && tip.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }
}
