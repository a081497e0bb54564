package com.quavivik.ralnotor.weike.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.ui.record.StudyRecordActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.weike.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import app.proto.SchemeConstants;
import stubs.server.StandIn;

/**
 * Signed in, a learner taps home's Discover tab and, in its Recommended feed, a card linking to a
 * micro-lesson course; on the course page the learner picks a lesson from its catalogue and studies its cards.
 */
@RunWith(RobolectricTestRunner.class)
public class WeikeStudyJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theCataloguesLessonOpensItsStudyCards() throws Exception {
        StandIn.server().addWeikeCourse(31, "Spoken English", 900, "Ms Lin",
                "Greetings\nHello!\nGood morning!", "Numbers\nOne, two, three");

        ActivityController<WeikeInfoForStudentActivity> page = Robolectric.buildActivity(WeikeInfoForStudentActivity.class,
                openCourseFromDiscover("+86 13900000034", 31, "Spoken English")).setup();
        WeikeInfoForStudentActivity course = page.get();
        View row = waitForText(course.findViewById(R.id.weike_recyclerview), "Greetings");
        assertEquals("Spoken English", ((TextView) course.findViewById(R.id.weike_name)).getText().toString());
        assertNotNull(waitForText(course.findViewById(R.id.weike_recyclerview), "Numbers"));
        // the catalogue's order icon shows; a tap lists the lessons the other way round, a second tap back
        View reverse = course.findViewById(R.id.btn_reverse);
        assertTrue(reverse.isShown() && reverse.getWidth() > 0);
        Thread.sleep(600); // past the page's fast-click guard
        reverse.performClick();
        assertTrue(rowOf(waitForText(course.findViewById(R.id.weike_recyclerview), "Numbers")) < rowOf(waitForText(course.findViewById(R.id.weike_recyclerview), "Greetings")));
        Thread.sleep(600);
        reverse.performClick();
        Thread.sleep(600);
        row = waitForText(course.findViewById(R.id.weike_recyclerview), "Greetings");

        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent study = shadowOf(course).getNextStartedActivity();
        assertEquals(WeiKeStudyCardActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(3101L, study.getLongExtra("lessonId", 0));

        ActivityController<WeiKeStudyCardActivity> cardPage = Robolectric.buildActivity(WeiKeStudyCardActivity.class, study).setup();
        WeiKeStudyCardActivity cards = cardPage.get();
        assertNotNull(waitForText(cards.getWindow().getDecorView(), "Greetings"));
        assertNotNull(waitForText(cards.getWindow().getDecorView(), "Hello!"));

        // The pager stops on the last card before the progress card: the lesson is finished,
        // and the course page moves on to the next lesson.
        cards.onScrollStopAtPosition(1);
        for (int i = 0; i < 2000 && course.getCurrentLessonId() != 3102L; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3102L, course.getCurrentLessonId());
        cardPage.pause().stop().destroy();

        // The lesson studied is in the user's study records (Me -> study records)
        StudyRecordActivity records = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_study_record, "Study records");
        View record = waitForText(records.getWindow().getDecorView(), "Greetings");
        assertNotNull(record);
        assertEquals("Watched", ((TextView) ((View) record.getParent()).findViewById(com.quavivik.ralnotor.content.R.id.content_desc)).getText().toString());
        page.pause().stop().destroy();
    }

    /** The lesson's last card asks whether its goal was reached: the answer is kept by the server, and the card asks no more when the lesson opens again. */
    @Test
    public void theLearnerRatesTheLessonsGoal() throws Exception {
        StandIn.server().addWeikeCourse(31, "Spoken English", 900, "Ms Lin", "Greetings\nHello!\nGood morning!");
        WeiKeStudyCardActivity cards = openLesson("+86 13900000034", 31, "Spoken English", "Greetings");
        View reached = lastCardText(cards, cards.getString(R.string.cc_weike_lessons_reached));
        assertTrue(reached.isShown());
        Thread.sleep(600); // past the fast-click guard
        reached.performClick();
        String token = app.proto.AccountDataManager.getInstance().getToken();
        LoginPage.await(() -> Integer.valueOf(1).equals(StandIn.server().weikeTarget(token, 3101)));
        WeiKeStudyCardActivity again = Robolectric.buildActivity(WeiKeStudyCardActivity.class, cards.getIntent()).setup().get(); // the lesson tapped again
        assertFalse(lastCardText(again, again.getString(R.string.cc_weike_lessons_reached)).isShown());
        assertTrue(waitForText(again.getWindow().getDecorView(), "Goal answered").isShown());
    }

    /** "Not yet" is kept as an answer too: the lesson opened again asks no more. */
    @Test
    public void theLearnerAnswersNotYet() throws Exception {
        StandIn.server().addWeikeCourse(31, "Spoken English", 900, "Ms Lin", "Greetings\nHello!\nGood morning!");
        WeiKeStudyCardActivity cards = openLesson("+86 13900000035", 31, "Spoken English", "Greetings");
        View notYet = lastCardText(cards, cards.getString(R.string.cc_weike_lessons_not_reached));
        assertTrue(notYet.isShown());
        Thread.sleep(600); // past the fast-click guard
        notYet.performClick();
        String token = app.proto.AccountDataManager.getInstance().getToken();
        LoginPage.await(() -> Integer.valueOf(0).equals(StandIn.server().weikeTarget(token, 3101)));
        WeiKeStudyCardActivity again = Robolectric.buildActivity(WeiKeStudyCardActivity.class, cards.getIntent()).setup().get();
        assertFalse(lastCardText(again, again.getString(R.string.cc_weike_lessons_not_reached)).isShown());
    }

    /** The study pager moved to its last card (the goal card), and the view showing this text there. */
    private static View lastCardText(WeiKeStudyCardActivity cards, String text) throws InterruptedException {
        assertNotNull(waitForText(cards.getWindow().getDecorView(), "Hello!"));
        RecyclerView pager = cards.findViewById(R.id.weike_recyclerviewpager);
        pager.scrollToPosition(pager.getAdapter().getItemCount() - 1);
        return waitForText(cards.getWindow().getDecorView(), text);
    }

    /** On the course page the learner follows its teacher, kept by the server and shown when the page reopens, then unfollows. */
    @Test
    public void theLearnerFollowsAndUnfollowsTheTeacher() throws Exception {
        StandIn.server().addWeikeCourse(31, "Spoken English", 900, "Ms Lin", "Greetings\nHello!");
        StandIn.server().addPerson(900, "Ms Lin", null); // the follow server knows the teacher
        Intent open = openCourseFromDiscover("+86 13900000034", 31, "Spoken English");
        int me = (int) app.proto.UserManager.getInstance().getCurrentUid();
        WeikeInfoForStudentActivity course = Robolectric.buildActivity(WeikeInfoForStudentActivity.class, open).setup().get();
        View follow = waitForText(course.findViewById(R.id.weike_recyclerview), course.getString(R.string.cc_weike_btn_follow));
        assertTrue(follow.isShown());
        follow.performClick();
        assertNotNull(waitForText(course.findViewById(R.id.weike_recyclerview), course.getString(R.string.cc_weike_btn_followed)));
        assertTrue(StandIn.server().isFollowing(me, 900));

        WeikeInfoForStudentActivity again = Robolectric.buildActivity(WeikeInfoForStudentActivity.class, open).setup().get();
        View following = waitForText(again.findViewById(R.id.weike_recyclerview), again.getString(R.string.cc_weike_btn_followed));
        assertTrue(following.isShown());
        Thread.sleep(600); // past the page's fast-click guard
        following.performClick();
        java.util.ArrayList<View> items = new java.util.ArrayList<>();
        String unfollow = again.getResources().getStringArray(R.array.cc_weike_unfollow_confirm)[0];
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, unfollow, View.FIND_VIEWS_WITH_TEXT);
        items.removeIf(item -> !unfollow.contentEquals(((TextView) item).getText()));
        assertTrue(items.get(0).isShown());
        Thread.sleep(600);
        items.get(0).performClick();
        assertNotNull(waitForText(again.findViewById(R.id.weike_recyclerview), again.getString(R.string.cc_weike_btn_follow)));
        assertFalse(StandIn.server().isFollowing(me, 900));
    }

    /**
     * Signed in, the user taps home's Discover tab and, on its Recommended feed, the card the server
     * links to this course (its weike link): the course page's intent.
     */
    public static Intent openCourseFromDiscover(String mobile, long courseId, String name) throws Exception {
        LoginPage.signInNewUser(mobile, "Mia");
        StandIn.server().addChannel("1", "Recommended");
        JsonObject card = new JsonObject();
        card.addProperty("title", name);
        card.addProperty("subTitle", "");
        card.addProperty("schemeUrl", SchemeConstants.SCHEME + "://weike?courseId=" + courseId);
        StandIn.server().addRecommendFloor(card);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        ((ViewGroup) home.findViewById(com.quavivik.ralnotor.R.id.index_tabs)).getChildAt(1).performClick();
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS); // the feed's posted loads
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            row = find(root, name);
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent[] opened = new Intent[1];
        LoginPage.await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(WeikeInfoForStudentActivity.class.getName(), opened[0].getComponent().getClassName());
        return opened[0];
    }

    /** The same user goes on to the course page and taps this lesson in its catalogue: the lesson's study cards. */
    public static WeiKeStudyCardActivity openLesson(String mobile, long courseId, String name, String lesson) throws Exception {
        WeikeInfoForStudentActivity course = Robolectric.buildActivity(WeikeInfoForStudentActivity.class,
                openCourseFromDiscover(mobile, courseId, name)).setup().get();
        View row = waitForText(course.findViewById(R.id.weike_recyclerview), lesson);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return Robolectric.buildActivity(WeiKeStudyCardActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
    }

    /** The list position of the row holding this view. */
    private static int rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return ((RecyclerView) view.getParent()).getChildAdapterPosition(view);
    }

    public static View waitForText(View root, String text) throws InterruptedException {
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
