package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.ui.GroupIntroWebActivity;
import com.quavivik.ralnotor.group.ui.content.GroupContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.im.ImWorld;
import stubs.server.StandIn;

/**
 * A group's space lists the topics its members published, newest first. A member reaches it
 * from the group's page: a topic on the study board, then the topic's source group. A non-member of a
 * paid group is sent from its page's Join to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupZoneJobTest {

    @Before
    public void setUp() throws Exception {
        StandIn.server().addZoneTopic(4401, 901, 31, "Ann", "Trip photos", "From Saturday");
        StandIn.server().addZoneTopic(4401, 902, 32, "Ben", "Exam dates", "Next week, Monday");
        StandIn.server().addZoneTopic(4402, 903, 33, "Cy", "Other group", "Not here");
        StandIn.server().addBoardContent(4401, "901", 3, "Trip photos");
    }

    @After
    public void tearDown() {
        GroupTaps.forget(4401);
    }

    @Test
    public void theGroupSpaceListsTheGroupsTopics() throws Exception {
        GroupTaps.signInMember("+86 13900000041", "Lee", 4401, "Hiking club", 0);
        GroupZoneActivity activity = openSpace();

        RecyclerView list = activity.findViewById(R.id.zone_recycler_view);
        for (int i = 0; i < 2000 && (list.getAdapter() == null || list.getAdapter().getItemCount() != 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Exam dates", text(list.getChildAt(0), R.id.zone_common_content_text_title));
        assertEquals("Ann", text(list.getChildAt(1), R.id.zone_item_text_nick));
        assertEquals("From Saturday", text(list.getChildAt(1), R.id.zone_common_content_text_description));
    }

    /**
     * A user in no group opens a paid group (verify type 3, 60 a head) by its link and taps its page's Join:
     * the group's intro page opens, where he pays; no join request goes out and he is no member.
     */
    @Test
    public void aNonMemberPaysToJoinFromTheGroupPage() throws Exception {
        long user = LoginPage.signInNewUser("+86 13900000042", "Lee");
        ImWorld.Group paid = ImWorld.addGroup(4401, "Hiking club").member(user + 1, "Teacher Li", 2);
        paid.charge = 1;
        paid.verifyType = 3;
        StandIn.server().addGroup(4401, "Hiking club");
        StandIn.server().chargeGroup(4401, 60); // its owner sells it at 60
        Activity page = GroupTaps.openLink("ccschool://groupchat?id=4401");
        while (!(page instanceof GroupContentActivity)) {
            page = GroupTaps.next();
        }
        View join = page.findViewById(com.quavivik.ralnotor.group.R.id.cc_group_content_join);
        LoginPage.await(join::isShown);
        assertTrue(join.isShown());
        Activity intro = GroupTaps.tap(join);
        assertEquals(GroupIntroWebActivity.class, intro.getClass());
        assertEquals(4401L, intro.getIntent().getLongExtra(GroupIntroWebActivity.Companion.getGroupIdKey(), 0));
        assertTrue(paid.applications.isEmpty());
        assertFalse(paid.members.containsKey(user));
    }

    /**
     * The same paid group when the server can't give its base info (the IM relay holds it, the base-info store
     * doesn't): Join tells the failure; no join request goes out and he is no member.
     */
    @Test
    public void aPaidGroupWithoutItsBaseInfoIsNotJoinedFree() throws Exception {
        long user = LoginPage.signInNewUser("+86 13900000043", "Lee");
        ImWorld.Group paid = ImWorld.addGroup(4401, "Hiking club").member(user + 1, "Teacher Li", 2);
        paid.charge = 1;
        paid.verifyType = 3;
        Activity page = GroupTaps.openLink("ccschool://groupchat?id=4401");
        while (!(page instanceof GroupContentActivity)) {
            page = GroupTaps.next();
        }
        View join = page.findViewById(com.quavivik.ralnotor.group.R.id.cc_group_content_join);
        LoginPage.await(join::isShown);
        GroupTaps.pause();
        ShadowToast.reset();
        join.performClick();
        LoginPage.await(() -> "no such group".equals(ShadowToast.getTextOfLatestToast())); // a late toast of the sign-in may come first
        assertEquals("no such group", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.applications.isEmpty());
        assertFalse(paid.members.containsKey(user));
    }

    /** Me -> my groups -> the group's room -> its page -> the board's topic -> its source group: the group's space. */
    private static GroupZoneActivity openSpace() throws Exception {
        Activity topic = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "Trip photos");
        TextView[] shown = new TextView[1]; // the topic's header comes with its detail
        LoginPage.await(() -> (shown[0] = topic.findViewById(R.id.tv_source_group)) != null && shown[0].getVisibility() == View.VISIBLE);
        TextView source = shown[0];
        assertEquals(View.VISIBLE, source.getVisibility());
        assertEquals("From Hiking club", source.getText().toString());
        return GroupTaps.tap(source);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
