/*
 * Exercises the comment editor. Each test reaches it through the comment list's add button, sets
 * text in its visual editor and presses the top bar's right action to send. It then waits for the
 * activity to finish and reads what the server stored for the lesson. Lesson ids are the course id
 * times 100 plus 1, so course 44 stores under 4401. One test feeds the editor's result back into
 * the list to check the new row. waitFor spins the main looper between polls.
 */
package com.quavivik.ralnotor.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.comment.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StandIn;

/**
 * The comment editor, opened by the add button of a lesson's comment list (reached by taps from
 * home, see CommentListJobTest), sends the typed comment to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentEditorJobTest {

    /**
     * Signs out and resets the server after each test, so the next test's sign-in and lesson start
     * empty.
     */
    @After
    public void tearDown() {
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void aTypedCommentReachesTheServer() throws Exception {
        CommentActivity editor = openEditor("+86 13900000044", 44);

        editor.editor.getVisualEditor().setText("A good answer");
        // The top bar's right action sends the comment; the test then waits for the editor to
        // finish.
        editor.findViewById(R.id.topbar_right_action_view).performClick();

        waitFor(editor::isFinishing);
        List<JsonObject> sent = StandIn.server().comments(4401L);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).get("content").getAsString().contains("A good answer"));
        // A plain comment is stored with view status "0".
        assertEquals("0", sent.get(0).get("viewStatus").getAsString());
    }

    /** The toolbar's line popover puts a divider into the comment sent. */
    @Test
    public void theDividerPutsARuleIntoTheComment() throws Exception {
        CommentActivity editor = openEditor("+86 13900000045", 45);
        editor.editor.getVisualEditor().setText("First part");
        // Position 10 is the end of "First part" (10 characters), so the divider goes after that
        // text.
        editor.editor.getVisualEditor().setSelection(10);

        // the toolbar's fourth button (after image, text style and audio): lines
        ((android.view.ViewGroup) editor.editor.getToolbar().getChildAt(3)).findViewById(com.quavivik.ralnotor.richtexteditor.R.id.image).performClick();
        android.support.v7.widget.RecyclerView items = editor.editor.getToolbar().getPopoverLine().getRootContainerView()
                .findViewById(com.quavivik.ralnotor.richtexteditor.R.id.recyclerview);
        // The popover's row is created and bound straight from its adapter, with view type 0, so
        // no layout of the popover is needed.
        android.support.v7.widget.RecyclerView.ViewHolder line = items.getAdapter().createViewHolder(items, 0);
        items.getAdapter().bindViewHolder(line, 1); // link, then the divider
        // Ticking the bound row's checkbox is what adds the divider at the selection.
        line.itemView.findViewById(com.quavivik.ralnotor.richtexteditor.R.id.checkbox).performClick();
        // Appended after the divider, so the content must read the first part, then the rule, then
        // the second part.
        editor.editor.getVisualEditor().getText().append("Second part");
        editor.findViewById(R.id.topbar_right_action_view).performClick();

        waitFor(editor::isFinishing);
        String content = StandIn.server().comments(4501L).get(0).get("content").getAsString();
        // (?s) lets .* run across line breaks in the stored HTML; the content is passed as the
        // message, so a failure shows it.
        assertTrue(content, content.matches("(?s).*First part.*<hr>.*Second part.*"));
    }

    /** With a keyboard, Ctrl+B in the editor leaves the editor open, and the comment is still sent. */
    @Test
    public void ctrlBLeavesTheEditorOpen() throws Exception {
        CommentActivity editor = openEditor("+86 13900000046", 46);
        editor.editor.getVisualEditor().setText("A bold answer");
        // The arguments are: down time and event time 0, key up, key B, repeat count 0, and a meta
        // state with Ctrl on.
        editor.editor.getVisualEditor().dispatchKeyEvent(
                new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_B, 0, KeyEvent.META_CTRL_ON));
        editor.findViewById(R.id.topbar_right_action_view).performClick();

        waitFor(editor::isFinishing);
        // One comment stored for lesson 4601 shows that the send still worked after the shortcut.
        assertEquals(1, StandIn.server().comments(4601L).size());
    }

    /** Back in the list, the comment sent shows under the others, with its floor and time. */
    @Test
    public void theSentCommentIsListedWithItsTime() throws Exception {
        // Course 47 starts with one comment, so the new one must become the second row.
        CommentListActivity comments = CommentListJobTest.openComments("+86 13900000047", 47, "Old one");
        android.support.v7.widget.RecyclerView list = comments.findViewById(R.id.comment_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        comments.findViewById(R.id.tv_add_reply).performClick();
        // The list opens the editor for a result; the request is captured so that result can be
        // fed back.
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(comments).getNextStartedActivityForResult();
        CommentActivity editor = Robolectric.buildActivity(CommentActivity.class, open.intent).setup().get();
        editor.editor.getVisualEditor().setText("A new one");
        editor.findViewById(R.id.topbar_right_action_view).performClick();
        waitFor(editor::isFinishing);
        // Hands the editor's result code and intent to the list as the answer to its request,
        // after which the list is expected to hold two rows.
        shadowOf(comments).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Laid out at 720 by 2000 so that the second row exists as a child.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        // Child 1 is the second row, the comment just sent.
        android.view.View row = list.getChildAt(1);
        assertEquals("A new one", ((android.widget.TextView) row.findViewById(R.id.tv_reply_content)).getText().toString());
        assertEquals("2楼  刚刚", ((android.widget.TextView) row.findViewById(R.id.tv_date_time)).getText().toString());
    }

    /** Signed in, the user opens a lesson's comment list from home (see CommentListJobTest) and taps its add button: the comment editor. */
    private static CommentActivity openEditor(String mobile, long courseId) throws Exception {
        CommentListActivity comments = CommentListJobTest.openComments(mobile, courseId);
        comments.findViewById(R.id.tv_add_reply).performClick();
        // The started intent must name the editor activity; setup then runs it through create,
        // start and resume.
        Intent open = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(CommentActivity.class, open).setup().get();
    }

    /**
     * At most about 20 s (2000 rounds of 10 ms); a timeout shows as the final assertion failing.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
