package com.quavivik.ralnotor.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;
import com.quavivik.pay.ui.PayCashActivity;
import com.quavivik.ralnotor.course.ui.CourseDetailActivity;
import com.quavivik.ralnotor.course.ui.CourseStudyActivity;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.evaluate.ui.EvaluateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.proto.SchemeConstants;
import app.proto.SchemeManager;
import stubs.server.StandIn;

/**
 * A course_detail link opens the course's detail page, read from the stand-in server; a sold
 * course never bought, or bought and expired, shows the buy bar (buying makes an order, which the
 * cashier opens and which stays unpaid), one bought until later the study button,
 * which opens the study page. The page lists the course's intro, lessons, teacher and ratings.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailJobTest {

    @Test
    public void aCourseLinkShowsTheDetailWithTheBuyBarUntilBought() throws Exception {
        StandIn.server().addSoldCourse(7001, "Grammar Plus", 900, "99.00", null, "Tenses");
        StandIn.server().addSoldCourse(7002, "Listening Pro", 900, "59.00", "2020-01-01T00:00:00+0000", "Dialogues");
        StandIn.server().addSoldCourse(7003, "Writing Lab", 900, "39.00", "2999-01-01T00:00:00+0000", "Letters");

        CourseDetailActivity unbought = open(7001);
        assertNotNull(waitForText(unbought, "Grammar Plus"));
        // The course player is hosted at the head of the page.
        assertNotNull(unbought.findViewById(R.id.course_player_back_btn));
        assertEquals(View.VISIBLE, unbought.findViewById(R.id.course_detail_buy_layout).getVisibility());
        assertEquals(View.GONE, unbought.findViewById(R.id.course_detail_study_button).getVisibility());
        // Buying: the order sheet takes a phone and posts gateway_pay, whose order goes to the cashier and stays unpaid.
        StandIn.server().addPayChannel(1, "Alipay", "Alipay");
        unbought.findViewById(R.id.course_detail_buy_button).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        assertEquals("Grammar Plus", ((TextView) order.findViewById(R.id.course_order_name)).getText().toString());
        // The sheet's cancel has its word, and its pay button holds its label (the price)
        assertEquals(unbought.getString(com.quavivik.ralnotor.R.string.cancel), ((TextView) order.findViewById(R.id.course_order_cancel)).getText().toString());
        assertNotNull(com.quavivik.ralnotor.GroupTaps.withText(order.findViewById(R.id.course_order_pay_layout), "99.00"));
        assertEquals(unbought.getString(R.string.cc_course_price, "99.00"), ((TextView) order.findViewById(R.id.course_order_price)).getText().toString());
        ((EditText) order.findViewById(R.id.course_order_phone)).setText("13800000000");
        order.findViewById(R.id.course_order_pay_layout).performClick();
        Intent cashierIntent = null;
        for (int i = 0; i < 2000 && cashierIntent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            cashierIntent = shadowOf(unbought).getNextStartedActivity();
        }
        assertEquals(PayCashActivity.class.getName(), cashierIntent.getComponent().getClassName());
        PayCashActivity cashier = Robolectric.buildActivity(PayCashActivity.class, cashierIntent).setup().get();
        View channels = cashier.findViewById(com.quavivik.pay.R.id.paycash_platform_list);
        for (int i = 0; i < 2000 && channels.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Grammar Plus", ((TextView) cashier.findViewById(com.quavivik.pay.R.id.paycash_content_subject)).getText().toString());
        String orderId = ((PreOrderInfo) cashierIntent.getSerializableExtra("extra_info")).getData().get("orderId").getAsString();
        assertFalse(StandIn.server().payOrders(orderId).get(0).get("paid").getAsBoolean());
        assertEquals(View.VISIBLE, unbought.findViewById(R.id.course_detail_buy_layout).getVisibility());

        CourseDetailActivity expired = open(7002);
        assertNotNull(waitForText(expired, "Listening Pro"));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.course_detail_buy_layout).getVisibility());

        CourseDetailActivity bought = open(7003);
        assertNotNull(waitForText(bought, "Writing Lab"));
        assertEquals(View.GONE, bought.findViewById(R.id.course_detail_buy_layout).getVisibility());
        assertEquals(View.VISIBLE, bought.findViewById(R.id.course_detail_study_button).getVisibility());
        bought.findViewById(R.id.course_detail_study_button).performClick();
        Intent study = shadowOf(bought).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
        assertNotNull(waitForText(Robolectric.buildActivity(CourseStudyActivity.class, study).setup().get(), "Writing Lab"));
    }

    /**
     * The course page's rows: the intro, the catalogue with the lessons' names, the teacher and the
     * ratings; the rating row's "all ratings" opens the evaluation page of the course.
     */
    @Test
    public void theCoursePageShowsItsIntroLessonsTeacherAndRatings() throws Exception {
        long me = LoginPage.signInNewUser("+86 13900000031", "Kim");
        StandIn.server().addWeikeCourse(7011, "Pond Life", 901, "Ms Lin", "Frogs", "Newts");
        StandIn.server().setCourseIntro(7011, "<p>Life in and around a pond.</p>");
        long lee = StandIn.server().addAccount("+86 13900000032", "secret32", "Lee"); // another learner rated it
        StandIn.server().addCourseRating(StandIn.server().tokenOf(lee), 7011, 4, "Lovely pictures");

        CourseDetailActivity page = open(7011);
        for (String shown : new String[] {"Life in and around a pond.", "1. Frogs", "2. Newts", "Ms Lin", "Lovely pictures"}) {
            View view = waitForRow(page, shown);
            assertNotNull(shown, view);
            assertTrue(shown, view.isShown());
        }
        View more = waitForRow(page, page.getString(R.string.cc_course_detail_evaluate_more));
        ((View) more.getParent()).performClick();
        Intent evaluate = shadowOf(page).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(3, evaluate.getIntExtra(EvaluateActivity.BUSINESS_TYPE_EXTRA, 0));
        assertEquals("7011", evaluate.getStringExtra(EvaluateActivity.CONTENT_ID_EXTRA));
        // it lists the course's ratings, and its "write a review" opens the rating form
        EvaluateActivity all = Robolectric.buildActivity(EvaluateActivity.class, evaluate).setup().get();
        assertNotNull(waitForShown(all, "Lovely pictures"));
        View write = waitForShown(all, all.getString(R.string.layouts_write_review));
        assertNotNull(write);
        write.performClick();
        com.quavivik.hsrating.create.RatingViewDialog form = waitForForm(all);
        assertNotNull(form);
        assertTrue(form.getView().findViewById(com.quavivik.hsrating.R.id.submit).isShown());
        // Kim writes a review under the five stars and sends it: the evaluation page and the course page, opened again, list it.
        ((EditText) form.getView().findViewById(com.quavivik.hsrating.R.id.ratingContentET)).setText("Clear and kind teaching");
        form.getView().findViewById(com.quavivik.hsrating.R.id.submit).performClick();
        assertNotNull(waitForShown(all, "Clear and kind teaching"));
        assertEquals(1, StandIn.server().programmeRatings("7011").stream().filter(r -> r.get("content").getAsString().equals("Clear and kind teaching")).count());
        View mine = waitForRow(open(7011), "Clear and kind teaching");
        assertNotNull(mine);
        assertTrue(mine.isShown());
    }

    /** A sold course's page names its teacher, an account the server holds, by his nickname. */
    @Test
    public void aSoldCoursePageNamesItsTeacherByNickname() throws Exception {
        LoginPage.signInNewUser("+86 13900000035", "Kim");
        long wu = StandIn.server().addAccount("+86 13900000036", "secret36", "Mr Wu");
        StandIn.server().addSoldCourse(7004, "Phonics", (int) wu, "29.00", null, "Vowels");
        Activity page = com.quavivik.ralnotor.GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "course_detail?courseId=7004");
        View teacher = waitForRow(page, "Mr Wu");
        assertNotNull(teacher);
        assertTrue(teacher.isShown());
    }

    /**
     * On the course page a learner taps "Write a review", gives stars and text and sends them: the ratings row
     * turns at once to "Change my rating" with the new score and count; a change of his rating shows at once too.
     */
    @Test
    public void aRatingSentFromTheCoursePageShowsThereAtOnce() throws Exception {
        LoginPage.signInNewUser("+86 13900000045", "Kim");
        StandIn.server().addWeikeCourse(7013, "Rock Pools", 901, "Ms Lin", "Anemones");
        for (int i = 1; i <= 4; i++) { // four other learners gave it 4 stars
            StandIn.server().addCourseRating(StandIn.server().tokenOf(StandIn.server().addAccount("+86 1390004500" + i, "secret", "Lee")), 7013, 4, "Nice");
        }
        Activity page = com.quavivik.ralnotor.GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "course_detail?courseId=7013");
        String change = page.getString(com.quavivik.hsrating.R.string.layouts_change_review);
        rate(page, page.getString(R.string.layouts_write_review), 2f, "The lessons were far too short for me");
        assertNotNull(waitForShown(page, change));
        assertNotNull(waitForShown(page, "5 ratings"));
        assertNotNull(waitForShown(page, "3.6")); // (4 * 4 + 2) / 5
        rate(page, change, 5f, "Much better once I watched them all");
        assertNotNull(waitForShown(page, "4.2")); // (4 * 4 + 5) / 5
        assertNotNull(waitForShown(page, "5 ratings"));
    }

    /** Taps the shown rating button of this word on the page, gives the form these stars and text and taps Submit. */
    private static void rate(Activity page, String button, float stars, String text) throws Exception {
        View tap = waitForShown(page, button);
        assertNotNull(button, tap);
        while (!tap.hasOnClickListeners()) {
            tap = (View) tap.getParent();
        }
        com.quavivik.ralnotor.GroupTaps.pause();
        tap.performClick();
        com.quavivik.hsrating.create.RatingViewDialog form = waitForForm((android.support.v4.app.FragmentActivity) page);
        ((android.widget.RatingBar) form.getView().findViewById(com.quavivik.hsrating.R.id.ratingBar)).setRating(stars);
        ((EditText) form.getView().findViewById(com.quavivik.hsrating.R.id.ratingContentET)).setText(text);
        View submit = form.getView().findViewById(com.quavivik.hsrating.R.id.submit);
        assertTrue(submit.isShown());
        submit.performClick();
    }

    /** The rating form the ratings page opens (a dialog fragment), once shown. */
    private static com.quavivik.hsrating.create.RatingViewDialog waitForForm(android.support.v4.app.FragmentActivity all) throws InterruptedException {
        com.quavivik.hsrating.create.RatingViewDialog form = null;
        for (int i = 0; i < 2000 && form == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (android.support.v4.app.Fragment f : all.getSupportFragmentManager().getFragments()) {
                form = f instanceof com.quavivik.hsrating.create.RatingViewDialog ? (com.quavivik.hsrating.create.RatingViewDialog) f : form;
            }
        }
        return form;
    }

    /** On the course's ratings a learner who rated it taps "Change my rating", sends new stars and text, and the list shows them; the ratings fit one screen. */
    @Test
    public void aRatedLearnerChangesHisRatingFromTheRatingsList() throws Exception {
        long me = LoginPage.signInNewUser("+86 13900000033", "Kim");
        StandIn.server().addWeikeCourse(7012, "Tide Pools", 901, "Ms Lin", "Crabs");
        StandIn.server().addCourseRating(StandIn.server().tokenOf(me), 7012, 3, "Good enough");
        long lee = StandIn.server().addAccount("+86 13900000034", "secret34", "Lee");
        StandIn.server().addCourseRating(StandIn.server().tokenOf(lee), 7012, 4, "Lovely pictures");

        CourseDetailActivity page = open(7012);
        // the course page offers him "Change my rating", not "Write a review"
        assertNotNull(waitForShown(page, page.getString(com.quavivik.hsrating.R.string.layouts_change_review)));
        assertNull(shown(page.getWindow().getDecorView(), page.getString(R.string.layouts_write_review)));
        ((View) waitForRow(page, page.getString(R.string.cc_course_detail_evaluate_more)).getParent()).performClick();
        EvaluateActivity all = Robolectric.buildActivity(EvaluateActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View modify = waitForShown(all, all.getString(com.quavivik.hsrating.R.string.layouts_change_review));
        assertNotNull(modify);
        ((View) modify.getParent()).performClick();
        com.quavivik.hsrating.create.RatingViewDialog form = waitForForm(all);
        android.widget.RatingBar stars = form.getView().findViewById(com.quavivik.hsrating.R.id.ratingBar);
        EditText text = form.getView().findViewById(com.quavivik.hsrating.R.id.ratingContentET);
        assertEquals(3f, stars.getRating(), 0f); // the form opens with his rating
        assertEquals("Good enough", text.getText().toString());
        stars.setRating(5f);
        text.setText("Better than I thought");
        form.getView().findViewById(com.quavivik.hsrating.R.id.submit).performClick();
        assertNotNull(waitForShown(all, "Better than I thought"));
        assertNull(find(all.getWindow().getDecorView(), "Good enough"));
        assertEquals(5, StandIn.server().programmeRatings("7012").stream().filter(r -> r.get("content").getAsString().equals("Better than I thought")).findFirst().get().get("stars").getAsInt());
        // the rows are as high as their content: each takes less than half the screen
        int height = all.getResources().getDisplayMetrics().heightPixels;
        for (String rating : new String[] {"Better than I thought", "Lovely pictures"}) {
            View row = waitForShown(all, rating);
            assertNotNull(rating, row);
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            assertTrue(rating, row.getHeight() < height / 2);
        }
    }

    @After
    public void tearDown() {
        com.quavivik.ralnotor.GroupTaps.close();
        LoginPage.forget();
    }

    private static CourseDetailActivity open(long courseId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SchemeManager.getInstance().openLink(from, SchemeConstants.SCHEME_PREFIX + "course_detail?courseId=" + courseId, true));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CourseDetailActivity.class, next).setup().get();
    }

    /** The row showing text, scrolling the page's list through its rows as a user does. */
    private static View waitForRow(Activity page, String text) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.course_detail_recycler_view);
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the list's frames too
            for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getItemCount(); row++) {
                list.scrollToPosition(row);
                View found = laidOut(page, text);
                if (found != null) {
                    return found;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static View laidOut(Activity page, String text) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        return find(root, text);
    }

    private static View waitForText(Activity page, String text) throws InterruptedException {
        View root = page.getWindow().getDecorView();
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

    private static View waitForShown(Activity page, String text) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            View found = shown(laidOut(page, text) == null ? null : page.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return null;
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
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
