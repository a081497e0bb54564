/*
 * Drives the study board from a manager's group page down to the board's stand-alone replace
 * dialog. The server is set up with three board entries and one programme holding "Lesson 9", so
 * adding that lesson meets a full board. The chapter row, the lesson's More button and the "Put on
 * the board" item are each found by their text, then tapped in that order, because each one
 * appears only after the one before it. Each await re-lays out the page through layout() before it
 * checks. The test ends by checking the board list the server kept.
 */
package com.quavivik.ralnotor.group.ui.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandIn;

/**
 * A manager puts a programme's lesson on the group's study board from the group page (Me -> my
 * groups -> the room -> its group page, the lesson's menu); when the board is full he is shown its
 * contents, picks the one to replace, and the board then holds the new lesson in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyBoardJobTest {
    private static final int GROUP = 4242;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
    }

    @Test
    public void aFullBoardTakesTheNewContentInPlaceOfThePickedOne() throws Exception {
        GroupTaps.signInMember("+86 13900000039", "Lee", GROUP, "Grammar club", 1);
        // The three entries below fill the board, so the add that follows opens the replace dialog
        // instead of adding right away.
        StandIn.server().addGroupSeries(GROUP, 51, "Grammar", "Lesson 9");
        StandIn.server().addBoardContent(GROUP, "5001", 1, "Lesson 1");
        StandIn.server().addBoardContent(GROUP, "5002", 1, "Lesson 2");
        StandIn.server().addBoardContent(GROUP, "5003", 1, "Lesson 3");
        Activity page = GroupTaps.openGroupPage();
        View root = page.getWindow().getDecorView();
        LoginPage.await(() -> layout(root) && GroupTaps.withText(root, "Chapter 1") != null);
        View chapter = GroupTaps.withText(root, "Chapter 1");
        // The text view itself has no click listener, so the loop climbs to the first ancestor
        // that does. That ancestor is the row the user actually taps.
        while (!chapter.hasOnClickListeners()) {
            chapter = (View) chapter.getParent();
        }
        Thread.sleep(600); // a user's pause between taps
        chapter.performClick(); // the chapter opens: its lessons
        LoginPage.await(() -> layout(root) && GroupTaps.withText(root, "Lesson 9") != null);
        View row = GroupTaps.withText(root, "Lesson 9");
        // Climbs from the lesson's title to the row holding the More button, so the click reaches
        // this lesson's menu and not another's.
        while (row.findViewById(R.id.cc_group_content_program_text_more) == null) {
            row = (View) row.getParent();
        }
        assertTrue(row.findViewById(R.id.cc_group_content_program_text_more).isShown());
        row.findViewById(R.id.cc_group_content_program_text_more).performClick();
        // Lets the click's posted work run on the main looper, so the menu dialog exists before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View add = GroupTaps.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Put on the board");
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        add.performClick();

        LoginPage.await(() -> ShadowDialog.getLatestDialog() instanceof BoardReplaceDialog);
        BoardReplaceDialog replace = (BoardReplaceDialog) ShadowDialog.getLatestDialog();
        RecyclerView contents = replace.findViewById(R.id.recycler_view);
        // A RecyclerView creates no children until it is laid out. Without this, getChildAt(1)
        // would be null.
        contents.measure(0, 0);
        contents.layout(0, 0, 1000, 2000);
        assertEquals(3, contents.getAdapter().getItemCount());
        contents.getChildAt(1).performClick();
        replace.findViewById(R.id.btn_replace).performClick();
        LoginPage.await(() -> !replace.isShowing());

        // The entry picked at index 1, "Lesson 2", is gone and the new entry follows the two that
        // stayed, so the board keeps three entries.
        assertEquals(Arrays.asList("Lesson 1", "Lesson 3", "5101"), StandIn.server().boardContents(GROUP));
        assertTrue(!replace.isShowing());
    }

    /**
     * Always returns true, so it can sit in an await condition with &&. Each poll then measures
     * and lays out the whole page at 720x1280 before the text is looked up.
     */
    private static boolean layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return true;
    }
}
