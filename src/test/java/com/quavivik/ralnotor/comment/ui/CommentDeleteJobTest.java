/*
 * Deletes a comment end to end. It opens a lesson's comment list holding two of the user's
 * comments and finds the row to delete by its text. It then opens that row's more-menu, picks the
 * delete entry by its label in the dialog and confirms. Finally it checks both the adapter and the
 * server. To find rows, the list is laid out at a fixed size and its children's text views are
 * searched, while waitFor spins the main looper until a condition holds.
 */
package com.quavivik.ralnotor.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.comment.remote.model.LongResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import app.proto.CommentApi2;
import app.proto.ResultCallback;
import stubs.server.StandIn;

/**
 * In a lesson's comment list (reached by taps from home, see CommentListJobTest) one's own comment
 * is deleted from its row's more-menu, after confirming; it leaves the list and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDeleteJobTest {

    /**
     * Clears the sign-in and the server's data, so each test starts with a fresh account and no
     * comments.
     */
    @After
    public void tearDown() {
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void ownCommentIsDeletedFromTheMenu() throws Exception {
        // Course 46 gives lesson 4601 (course id times 100 plus 1), which holds both comments.
        CommentListActivity comments = CommentListJobTest.openComments("+86 13900000046", 46, "Drop this one", "Keep this one");
        RecyclerView list = comments.findViewById(R.id.comment_list);
        // Both comments must be loaded before any row can be searched.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = rowWith(list, "Drop this one");
        assertNotNull(row);
        row.findViewById(R.id.image_reply_more).performClick();
        // The delete entry is found by its text in the latest dialog's window rather than by an
        // id.
        View delete = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), comments.getString(R.string.cc_comment_delete_text));
        delete.performClick();
        // After the delete entry is clicked, the latest dialog is the confirmation, and its sure
        // button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();

        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(rowWith(list, "Keep this one"));
        // The server keeps one comment for lesson 4601, so the delete reached the server as well
        // as the list.
        assertEquals(1, StandIn.server().comments(4601L).size());
    }

    private static View rowWith(RecyclerView list, String text) {
        // A RecyclerView creates its child rows only once it is measured and laid out; 720 by 4000
        // px is tall enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // contentEquals compares the shown CharSequence, which need not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 2000 rounds of 10 ms, about 20 s; if the condition never holds, the final
        // assertion fails the test.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
