package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.comment.ui.CommentActivity;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.ui.homework.ShortAnswerHWDetailActivity;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StandIn;

/**
 * A student, signed in from the launcher, opens an assignment from the assignment list (through the group
 * space's router, registered at start), sees it, and the answer typed in the editor reaches the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentDetailJobTest {

    private String token;

    /**
     * A field so tearDown can destroy the detail activity even when a test fails after building
     * it.
     */
    private org.robolectric.android.controller.ActivityController<ShortAnswerHWDetailActivity> detailPage;

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        // The number 801 is reused later to read sent comments and in the share URL, and the title
        // is what the detail page must show.
        StandIn.server().addAssignment(token, 45, "Essay club", 801, "Describe your street", 2);
    }

    @After
    public void tearDown() {
        if (detailPage != null) {
            detailPage.pause().stop().destroy(); // its login listener goes with it, as when the user leaves
        }
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void theAssignmentOpensFromTheListAndTheAnswerIsSent() throws Exception {
        // home -> Me -> "My assignments" -> its header: all assignments
        Activity mine = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_assignment, "My assignments");
        RecyclerView groups = mine.findViewById(R.id.assignment_recycler_view);
        // Two items: the header tapped next and the row later checked for "Handed in: 1".
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        // A RecyclerView has no child views until measured and laid out, so getChildAt(0) would
        // otherwise return null.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        Activity all = GroupTaps.tap(groups.getChildAt(0));
        RecyclerView tasks = all.findViewById(R.id.assignment_recycler_view);
        waitFor(() -> tasks.getAdapter().getItemCount() == 1);
        tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tasks.layout(0, 0, 1080, 1920);
        // The click starts the detail activity only as a recorded intent; it is read from the
        // shadow and the activity is built by hand.
        tasks.getChildAt(0).performClick();

        Intent toDetail = shadowOf(all).getNextStartedActivity();
        assertEquals(ShortAnswerHWDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        detailPage = Robolectric.buildActivity(ShortAnswerHWDetailActivity.class, toDetail).setup();
        Activity detail = detailPage.get();
        View root = detail.getWindow().getDecorView();
        // Matches anywhere in the window, so it passes once the loaded title is drawn in any
        // TextView.
        waitFor(() -> shows(root, "Describe your street"));

        Thread.sleep(1100); // the page drops taps closer together than its fast-click interval
        detail.findViewById(R.id.make_btn).performClick();
        Intent toEditor = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), toEditor.getComponent().getClassName());
        // Its controller is not kept, so tearDown does not destroy this activity.
        CommentActivity editor = Robolectric.buildActivity(CommentActivity.class, toEditor).setup().get();
        editor.editor.getVisualEditor().setText("A quiet street with trees");
        editor.findViewById(R.id.topbar_right_action_view).performClick();

        waitFor(editor::isFinishing);
        // Exactly one comment under 801 means the answer was sent once, with the typed text in its
        // content.
        List<JsonObject> sent = StandIn.server().comments(801L);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).get("content").getAsString().contains("A quiet street with trees"));

        // My assignments counts it as handed in
        Activity again = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_assignment, "My assignments");
        RecyclerView rows = again.findViewById(R.id.assignment_recycler_view);
        // Layout is redone on each poll because rows that arrive after a pass only become children
        // after another one.
        waitFor(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            // Child 1 is the row below the header; its count must reach 1 after the submission.
            return rows.getChildCount() == 2 && shows(rows.getChildAt(1), "Handed in: 1");
        });
        assertTrue(rows.getChildAt(1).findViewById(R.id.text_assignment_completely).isShown());
    }

    /** The assignment's Share -> "WeChat friends": WeChat gets the assignment's title and link through the share SDK. */
    @Test
    public void theAssignmentIsSharedToWeChat() throws Exception {
        GroupTaps.installWeChat();
        StandIn.server().addShareInfo(4, 801, "Describe your street", "{\"text\":\"Write about it\",\"images\":[]}"); // published share details (4: an assignment)
        Activity mine = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_assignment, "My assignments");
        RecyclerView groups = mine.findViewById(R.id.assignment_recycler_view);
        waitFor(() -> groups.getAdapter().getItemCount() == 2);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 1920);
        Activity all = GroupTaps.tap(groups.getChildAt(0));
        RecyclerView tasks = all.findViewById(R.id.assignment_recycler_view);
        waitFor(() -> tasks.getAdapter().getItemCount() == 1);
        tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tasks.layout(0, 0, 1080, 1920);
        tasks.getChildAt(0).performClick();
        // Same navigation as the first test, but the started intent goes straight into
        // buildActivity without checking its target.
        detailPage = Robolectric.buildActivity(ShortAnswerHWDetailActivity.class, shadowOf(all).getNextStartedActivity()).setup();
        Activity detail = detailPage.get();
        waitFor(() -> shows(detail.getWindow().getDecorView(), "Describe your street"));

        View share = detail.findViewById(R.id.iv_share);
        waitFor(share::isShown); // the bar shows Share once the promote state came
        Thread.sleep(1100); // the page drops taps closer together than its fast-click interval
        share.performClick();
        GroupTaps.pickShare("WeChat friends");
        android.os.Bundle message = GroupTaps.sentToWeChat();
        assertEquals("Describe your street", message.getString("_wxobject_title"));
        // The expected link is the base URL, share/, then the 4 and 801 given to addShareInfo:
        // base + "share/4/801".
        assertEquals(StandIn.server().baseUrl() + "share/4/801", message.getString("_wxwebpageobject_webpageUrl"));
    }

    /**
     * Depth-first search for any TextView whose text contains the string; leaves that are not
     * TextViews give false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls up to 2000 times, idling the main looper and sleeping 10 ms each round, about 20 s at
     * most; the final assert turns a timeout into a test failure instead of a silent return.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
