package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StandIn;

/**
 * A topic opens with its comments, a reply to a comment goes out from the reply bar and shows on the comment's page;
 * its like button works and the open counts a view.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobTest {

    private long commentId;
    private long amy;

    @Before
    public void setUp() throws Exception {
        amy = GroupTaps.signInMember("+86 13900000001", "Amy", 4411, "Hiking club", 0);
        StandIn.server().addZoneTopic(4411, 911, 31, "Ann", "Trip photos", "From Saturday");
        commentId = StandIn.server().addZoneComment(911, 32, "Ben", "Lovely lake");
        StandIn.server().addBoardContent(4411, "911", 3, "Trip photos");
    }

    @After
    public void tearDown() {
        GroupTaps.forget(4411);
    }

    @Test
    public void theTopicShowsItsCommentsAndTakesAReply() throws Exception {
        // the group's page -> the topic on its study board
        PostDetailActivity activity = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "Trip photos");
        View root = activity.getWindow().getDecorView();
        assertNotNull(waitForText(root, "Trip photos"));
        View comment = waitForText(root, "Lovely lake");
        assertNotNull(comment);

        while (comment.findViewById(R.id.image_comment) == null) {
            comment = (View) comment.getParent();
        }
        comment.findViewById(R.id.image_comment).performClick();
        ((EditText) activity.findViewById(R.id.reply_edit)).setText("Which lake?");
        activity.findViewById(R.id.tv_send_msg).performClick();
        List<JsonObject> replies = StandIn.server().replies(commentId);
        for (int i = 0; i < 2000 && replies.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            replies = StandIn.server().replies(commentId);
        }
        assertEquals(1, replies.size());
        assertEquals("Which lake?", replies.get(0).get("content").getAsString());
        // the sent reply is shown under its comment
        assertNotNull(waitForText(activity.findViewById(R.id.recycler_view), "Which lake?"));

        // a tap on the comment opens its page, which lists its replies
        View row = waitForText(root, "Lovely lake");
        while (!(row.getTag() instanceof Integer && row.hasOnClickListeners())) {
            row = (View) row.getParent();
        }
        ReplyDetailActivity thread = GroupTaps.tap(row);
        assertNotNull(waitForText(thread.findViewById(R.id.recycler_view), "Which lake?"));
        View sent = waitForText(thread.findViewById(R.id.recycler_view), "Which lake?");
        while (sent.findViewById(R.id.tv_reply_author) == null) {
            sent = (View) sent.getParent();
        }
        assertEquals("Amy", ((TextView) sent.findViewById(R.id.tv_reply_author)).getText().toString()); // its sender

        // the like button works (the topic's like state came): a tap likes the topic, counted at once and when it opens again;
        // the first open was counted as a view
        View like = activity.findViewById(R.id.ll_fun_like);
        assertTrue(like.isEnabled());
        assertTrue(like.isShown());
        assertEquals("Write a comment", ((TextView) activity.findViewById(R.id.tv_add_reply)).getText().toString()); // the reply bar says what it does
        like.performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_fun_like)).getText().toString());
        PostDetailActivity again = Robolectric.buildActivity(PostDetailActivity.class, activity.getIntent()).setup().get(); // opened again as the tap did
        // (this open counts itself too, before or after its own load: 1 or 2)
        TextView views = (TextView) waitForText(again.getWindow().getDecorView(), " views");
        for (int i = 0; i < 300 && !views.getText().toString().matches("[12] views"); i++) {
            waitForText(again.getWindow().getDecorView(), " views");
        }
        assertTrue(views.getText().toString(), views.getText().toString().matches("[12] views"));
        TextView likes = again.findViewById(R.id.tv_fun_like);
        for (int i = 0; i < 300 && !"1".contentEquals(likes.getText()); i++) {
            waitForText(again.getWindow().getDecorView(), " views");
        }
        assertEquals("1", likes.getText().toString()); // the like was kept
    }

    /** The topic's author pins a comment on its page and takes the pin off; the bar reads each state, also when the page opens again. */
    /** The topic's Share -> "WeChat friends": WeChat gets the topic's title and link through the share SDK. */
    @Test
    public void theTopicIsSharedToWeChat() throws Exception {
        GroupTaps.installWeChat();
        StandIn.server().addShareInfo(5, 911, "Trip photos", "{\"text\":\"From Saturday\",\"images\":[]}"); // published share details (5: a topic)
        PostDetailActivity activity = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "Trip photos");
        View share = activity.findViewById(R.id.iv_share);
        View screen = activity.getWindow().getDecorView();
        LoginPage.await(() -> GroupTaps.withText(screen, "Trip photos") != null && GroupTaps.withText(screen, "Trip photos").isShown()); // the topic came
        assertTrue(share.isShown() && share.isEnabled()); // (the bar shows Share before, disabled until the topic came)
        GroupTaps.pause();
        share.performClick();
        GroupTaps.pickShare("WeChat friends");
        android.os.Bundle message = GroupTaps.sentToWeChat();
        assertEquals("Trip photos", message.getString("_wxobject_title"));
        assertEquals(StandIn.server().baseUrl() + "share/5/911", message.getString("_wxwebpageobject_webpageUrl"));
    }

    @Test
    public void theTopicsAuthorPinsACommentAndUnpinsIt() throws Exception {
        StandIn.server().addZoneTopic(4411, 912, amy, "Amy", "Lake walk", "On Sunday");
        StandIn.server().addZoneComment(912, 32, "Ben", "Count me in");
        StandIn.server().addBoardContent(4411, "912", 3, "Lake walk");
        PostDetailActivity topic = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "Lake walk");
        View row = waitForText(topic.getWindow().getDecorView(), "Count me in");
        while (!(row.getTag() instanceof Integer && row.hasOnClickListeners())) {
            row = (View) row.getParent();
        }
        ReplyDetailActivity page = GroupTaps.tap(row);
        View pin = page.findViewById(R.id.ll_fun_top);
        TextView label = page.findViewById(R.id.tv_fun_top);
        LoginPage.await(pin::isShown);
        assertTrue(pin.isShown());
        assertEquals("Pin", label.getText().toString()); // never pinned

        ShadowToast.reset();
        GroupTaps.pause();
        pin.performClick();
        LoginPage.await(() -> "Unpin".contentEquals(label.getText()));
        assertEquals("Unpin", label.getText().toString());
        assertEquals(page.getString(R.string.cc_group_space_top_success), ShadowToast.getTextOfLatestToast());
        ReplyDetailActivity again = Robolectric.buildActivity(ReplyDetailActivity.class, page.getIntent()).setup().get(); // opened again as the tap did
        TextView kept = again.findViewById(R.id.tv_fun_top);
        LoginPage.await(() -> again.findViewById(R.id.ll_fun_top).isShown() && "Unpin".contentEquals(kept.getText()));
        assertEquals("Unpin", kept.getText().toString());

        GroupTaps.pause();
        pin.performClick();
        LoginPage.await(() -> "Pin".contentEquals(label.getText()));
        assertEquals("Pin", label.getText().toString());
        assertEquals(page.getString(R.string.cc_group_space_cancel_top_success), ShadowToast.getTextOfLatestToast());
    }

    private static View waitForText(View root, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            View found = find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
