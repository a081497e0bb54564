package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.comment.ui.CommentActivity;
import com.quavivik.ralnotor.group.space.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandIn;

/** Signed in, one's own comment on a topic offers edit and delete; the edit is saved and its page shows it. */
@RunWith(RobolectricTestRunner.class)
public class CommentEditJobTest {

    @After
    public void tearDown() {
        // The id must match the group that signInMember joins below.
        GroupTaps.forget(4411);
    }

    @Test
    public void ownCommentIsEditedAndReadBack() throws Exception {
        // signInMember returns the member's own id, and the first comment is posted under it so
        // that it counts as this user's.
        long me = GroupTaps.signInMember("+86 13900000001", "Amy", 4411, "Hiking club", 0);
        StandIn.server().addZoneTopic(4411, 911, 31, "Ann", "Trip photos", "From Saturday");
        long mine = StandIn.server().addZoneComment(911, me, "Amy", "Lovely lake");
        StandIn.server().addZoneComment(911, 32, "Ben", "Nice trip");
        // The board entry points to topic 911 by its id as a string; with type 3 the board opens a
        // PostDetailActivity, which openBoardItem returns.
        StandIn.server().addBoardContent(4411, "911", 3, "Trip photos");

        PostDetailActivity topic = GroupTaps.openBoardItem(GroupTaps.openGroupPage(), "Trip photos");
        View root = topic.getWindow().getDecorView();
        // another's comment offers neither edit nor delete
        rowOf(waitForText(root, "Nice trip")).findViewById(R.id.image_reply_more).performClick();
        // Another member's comment gets a menu without Edit.
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Edit"));
        ShadowDialog.getLatestDialog().dismiss();

        rowOf(waitForText(root, "Lovely lake")).findViewById(R.id.image_reply_more).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(menu, "Delete"));
        find(menu, "Edit").performClick();

        // Edit only records the for-result start under Robolectric, so the editor is built from
        // that recorded intent.
        Intent open = shadowOf(topic).getNextStartedActivityForResult().intent;
        CommentActivity editor = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
        // Waits until the editor holds the existing text before overwriting it.
        waitFor(() -> editor.editor.getVisualEditor().getText().toString().contains("Lovely lake"));
        editor.editor.getVisualEditor().setText("Lovely lake at dawn");
        editor.findViewById(com.quavivik.ralnotor.comment.R.id.topbar_right_action_view).performClick();
        waitFor(editor::isFinishing);
        // The edited comment was the first one added to topic 911, so index 0 holds it.
        assertTrue(StandIn.server().comments(911).get(0).get("content").getAsString().contains("Lovely lake at dawn"));

        // Feeding the editor's result back to the topic page makes it start the comment's page;
        // other started activities may come first, so the queue is drained until the
        // ReplyDetailActivity intent.
        shadowOf(topic).receiveResult(open, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (page != null && !ReplyDetailActivity.class.getName().equals(page.getComponent().getClassName())) {
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(page);
        // The comment's page receives the comment id as a string.
        assertEquals(String.valueOf(mine), page.getStringExtra("commentId"));
        ReplyDetailActivity comment = Robolectric.buildActivity(ReplyDetailActivity.class, page).setup().get();
        assertNotNull(waitForText(comment.getWindow().getDecorView(), "Lovely lake at dawn"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /**
     * Climbs from a text view to the nearest ancestor that contains a more button, which is that
     * comment's row.
     */
    private static View rowOf(View text) {
        View row = text;
        while (row.findViewById(R.id.image_reply_more) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Unlike waitFor, this re-measures the tree at 720x4000 each round so tall content gets laid
     * out, matches by substring, and returns null after 300 rounds instead of failing.
     */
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

    /**
     * Depth-first search returning the first TextView whose text contains the string, so "Edit"
     * would also match a longer label.
     */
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
