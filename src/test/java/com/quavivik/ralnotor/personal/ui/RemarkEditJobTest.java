package com.quavivik.ralnotor.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.comment.ui.CommentListActivity;
import com.quavivik.ralnotor.comment.ui.CommentListJobTest;
import com.quavivik.ralnotor.personal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * Signed in, a user taps the author of a comment in a lesson's comment list (reached by taps from
 * home, see CommentListJobTest); on the author's card, a mutual follow, the more-menu's remark item
 * opens the remark screen, whose remark is saved on the (stand-in) follow server and the screen closes;
 * the card, and the card opened again, show the remark.
 */
@RunWith(RobolectricTestRunner.class)
public class RemarkEditJobTest {

    @After
    public void tearDown() {
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void aRemarkIsSavedFromTheAuthorsCard() throws Exception {
        StandIn.server().addPerson(42, "Teacher Li", null);
        StandIn.server().addCommentBy(4201L, "2", 42, "Well explained");
        CommentListActivity comments = CommentListJobTest.openComments("+86 13900000042", 42);
        int me = (int) UserManager.getInstance().getCurrentUid();
        StandIn.server().addFollow(me, 42);
        StandIn.server().addFollow(42, me);
        RecyclerView list = comments.findViewById(com.quavivik.ralnotor.comment.R.id.comment_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.getChildAt(0).findViewById(com.quavivik.ralnotor.comment.R.id.tv_reply_author).performClick();
        Intent card = shadowOf(comments).getNextStartedActivity();
        assertEquals(PersonCardActivity.class.getName(), card.getComponent().getClassName());

        Activity person = Robolectric.buildActivity(PersonCardActivity.class, card).setup().get();
        TextView name = person.findViewById(R.id.remarkName);
        waitFor(() -> "Teacher Li".contentEquals(name.getText()));
        person.findViewById(R.id.btn_more).performClick();
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items,
                person.getString(R.string.cc_personal_person_card_setting_remark), View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick();
        Intent open = shadowOf(person).getNextStartedActivity();
        RemarkEditActivity activity = Robolectric.buildActivity(RemarkEditActivity.class, open).setup().get();

        assertFalse(activity.findViewById(R.id.action_text).isEnabled());
        EditText edit = activity.findViewById(R.id.single_edit_text);
        edit.setText("Mr i");
        edit.setSelection(3);
        edit.getText().insert(3, "L"); // typed in the middle, within the limit: the caret stays after it
        assertEquals(4, edit.getSelectionStart());
        activity.findViewById(R.id.action_text).performClick();
        waitFor(activity::isFinishing);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("Mr Li", StandIn.server().remark(42));

        // back on the card the remark shows, and so it does on the card opened again
        shadowOf(person).receiveResult(open, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("Mr Li", name.getText().toString());
        Activity again = Robolectric.buildActivity(PersonCardActivity.class, card).setup().get();
        TextView named = again.findViewById(R.id.remarkName);
        waitFor(() -> named.isShown() && "Mr Li".contentEquals(named.getText()));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
