package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.ui.GroupSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.StandIn;

/** A group's notices: the list shows the group's notices, newest first; a notice's page (from the group page's study board) shows it whole. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeJobTest {

    @After
    public void tearDown() {
        GroupTaps.forget(4501);
    }

    @Test
    public void theListShowsTheGroupsNotices() throws Exception {
        // a member taps the group page's settings, then the settings' notice row
        GroupTaps.signInMember("+86 13900000044", "Lee", 4501, "Hiking club", 0);
        // Two notices go to group 4501 and one to group 4502, which must not be listed, so the
        // list should hold 2.
        StandIn.server().addNotice(4501, 31, "Ann", "Exam week", "Bring pencils", 2);
        StandIn.server().addNotice(4501, 32, "Ben", "School trip", "The bus leaves at 8", 2);
        StandIn.server().addNotice(4502, 33, "Cy", "Other group", "Not here", 2);
        Activity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(com.quavivik.ralnotor.group.R.id.cc_group_content_setting));
        assertEquals(GroupSettingActivity.class, settings.getClass());
        Activity activity = GroupTaps.tap(settings.findViewById(com.quavivik.ralnotor.group.R.id.groupCommentView));

        RecyclerView list = activity.findViewById(R.id.notice_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Laying out the list at 1080x1920 creates its rows as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The second-added notice is listed first and is read through the common content title and
        // description ids, while the older one is read through the notice item's title and
        // publisher ids.
        assertEquals("School trip", text(list.getChildAt(0), R.id.zone_common_content_text_title));
        assertEquals("The bus leaves at 8", text(list.getChildAt(0), R.id.zone_common_content_text_description));
        assertEquals("Exam week", text(list.getChildAt(1), R.id.notice_item_title));
        assertEquals("Ann", text(list.getChildAt(1), R.id.text_notice_publisher));
    }

    @Test
    public void aNoticesPageShowsItWhole() throws Exception {
        // a member taps the notice on the study board of the group's page
        GroupTaps.signInMember("+86 13900000044", "Lee", 4501, "Hiking club", 0);
        // addNotice returns the notice's id, which the board entry carries as a string.
        long noticeId = StandIn.server().addNotice(4501, 31, "Ann", "Sports day", "Wear trainers on Friday", 2);
        StandIn.server().addBoardContent(4501, String.valueOf(noticeId), 2, "Sports day");
        GroupNoticeDetailActivity activity = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "Sports day");

        // The page loads asynchronously, so the title is waited for first; then the body is
        // searched by substring.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.text_notice_title).equals("Sports day"));
        assertEquals("Ann", text(activity.getWindow().getDecorView(), R.id.text_notice_publisher));
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.notice_rich_text).contains("Wear trainers on Friday"));
    }

    @Test
    public void aDeletedNoticeSaysSoWithoutARetry() throws Exception {
        // the study board still shows a notice its manager deleted since
        GroupTaps.signInMember("+86 13900000044", "Lee", 4501, "Hiking club", 0);
        // No notice with id 6999 is seeded, so the page is expected to show the notice error.
        StandIn.server().addBoardContent(4501, "6999", 2, "Old notice");
        Activity activity = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "Old notice");

        View page = activity.getWindow().getDecorView();
        waitFor(() -> text(page, R.id.status_message_tv).equals(activity.getString(R.string.cc_group_space_notice_detail_error)));
        // The retry view stays GONE for this error.
        assertEquals(View.GONE, page.findViewById(R.id.promoter_apply_net_retry_tv).getVisibility());
    }

    /**
     * Throws if the view has no view with that id, or if that view is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
