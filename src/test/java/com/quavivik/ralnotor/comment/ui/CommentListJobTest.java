/*
 * Checks the way from a lesson's study cards to its comment list, and from a comment to its reply
 * thread. It also holds the shared helpers the other comment tests use to reach that list.
 * openComments adds a course, opens its first lesson's cards and stores the given comments on the
 * server. It then taps the comment count and builds the list activity from the captured intent.
 * addComments sends comments through the same API call the editor uses and waits for every
 * success, and waitForText lays out a view tree and searches it until a text view with the text
 * appears.
 */
package com.quavivik.ralnotor.comment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.LongResult;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.weike.ui.WeiKeStudyCardActivity;
import com.quavivik.ralnotor.weike.ui.WeikeStudyJobTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import app.proto.CommentApi2;
import app.proto.ResultCallback;
import stubs.server.StandIn;

/**
 * On a micro-lesson's study cards (reached by taps from home, see WeikeStudyJobTest) the comment
 * count opens the lesson's comment list; a comment opens its replies.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListJobTest {

    /**
     * Sign-in and server data are global, so they are cleared here to keep tests from seeing each
     * other's comments.
     */
    @After
    public void tearDown() {
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theLessonsCommentsAreListed() throws Exception {
        CommentListActivity comments = openComments("+86 13900000041", 41, "Clear and short", "More lessons please");
        // Course 41's first lesson has id 4101 (41 × 100 + 1), and that lesson is the object whose
        // comments the list shows.
        assertEquals(4101L, comments.objectId);
        assertNotNull(waitForText(comments.getWindow().getDecorView(), "Sounds"));
        View first = waitForText(comments.findViewById(com.quavivik.ralnotor.comment.R.id.comment_list), "Clear and short");
        assertNotNull(waitForText(comments.findViewById(com.quavivik.ralnotor.comment.R.id.comment_list), "More lessons please"));

        // A comment opens its replies, headed by the comment itself.
        while (!(first.getParent() instanceof RecyclerView)) {
            first = (View) first.getParent();
        }
        first.findViewById(com.quavivik.ralnotor.comment.R.id.ll_root_group).performClick();
        // The click starts the reply list; its intent is taken and the activity is built from it.
        Intent replies = shadowOf(comments).getNextStartedActivity();
        assertEquals(ReplyListActivity.class.getName(), replies.getComponent().getClassName());
        ReplyListActivity thread = Robolectric.buildActivity(ReplyListActivity.class, replies).setup().get();
        TextView head = thread.findViewById(com.quavivik.ralnotor.comment.R.id.rt_content);
        // The head text arrives asynchronously, so this polls for up to about 20 s.
        for (int i = 0; i < 2000 && !head.getText().toString().contains("Clear and short"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // trim allows for whitespace around the rendered comment text.
        assertEquals("Clear and short", head.getText().toString().trim());
    }

    /**
     * Signed in, the user opens the first lesson of a course from home (see WeikeStudyJobTest), which
     * has these comments of the user's, and taps the study cards' comment count: the lesson's comment list.
     */
    public static CommentListActivity openComments(String mobile, long courseId, String... comments) throws Exception {
        // "Sounds" is the lesson name opened next, and "Ship or sheep?" is the text then awaited
        // on its cards.
        StandIn.server().addWeikeCourse(courseId, "Listening", 900, "Ms Lin", "Sounds\nShip or sheep?");
        WeiKeStudyCardActivity cards = WeikeStudyJobTest.openLesson(mobile, courseId, "Listening", "Sounds");
        // Comments go on lesson courseId × 100 + 1, e.g. 41 gives 4101. They are sent after the
        // lesson is opened, so they go as the signed-in user.
        addComments(courseId * 100 + 1, comments);
        assertNotNull(waitForText(cards.getWindow().getDecorView(), "Ship or sheep?"));
        Thread.sleep(600); // past the screens' fast-click guard (the lesson's tap)
        cards.findViewById(com.quavivik.ralnotor.weike.R.id.weike_tv_comment_number).performClick();
        // The count's click starts the list; its intent is checked, then the list is built from
        // it.
        Intent list = shadowOf(cards).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(CommentListActivity.class, list).setup().get();
    }

    /** Comments on a micro-lesson, as the signed-in user's comment editor sends them. */
    public static void addComments(long lessonId, String... texts) throws InterruptedException {
        final AtomicInteger sent = new AtomicInteger();
        for (String text : texts) {
            // The brief carries the plain text, empty image and audio lists, and zero counts.
            String brief = "{\"text\":\"" + text + "\",\"images\":[],\"audios\":[],\"imageTotalCount\":0,\"audioTotalCount\":0,\"hasMore\":false}";
            // The call is asynchronous and only successes are counted, so a failed send shows up
            // as a count below texts.length after the wait.
            CommentApi2.addComment("2", "<p>" + text + "</p>", lessonId, brief, 0, 0, new ResultCallback<LongResult>() {
                @Override
                public void onSuccess(LongResult response) {
                    sent.incrementAndGet();
                }

                @Override
                public void onFailure(Integer code, String msg) {
                }
            });
        }
        // Waits up to about 20 s for every send to succeed; with no texts it passes at once.
        for (int i = 0; i < 2000 && sent.get() < texts.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(texts.length, sent.get());
    }

    private static View waitForText(View root, String text) throws InterruptedException {
        // Up to 300 rounds of 10 ms, about 3 s. On timeout it returns null, so the caller's
        // assertNotNull reports the failure.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Measuring and laying out at 720 by 4000 makes RecyclerViews bind their rows before
            // the search.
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
        // Depth-first search that returns the first text view, in child order, whose text equals
        // the string exactly; otherwise null.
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
}
