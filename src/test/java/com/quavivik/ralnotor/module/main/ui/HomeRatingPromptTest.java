package com.quavivik.ralnotor.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.quavivik.hsrating.create.RatingViewDialog;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.discover.ui.NativeDiscoverFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.proto.SchemeConstants;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubs.server.StandIn;

/**
 * Signed in, a user who rated a lesson four stars (its link's page, add rating) is on the home screen (its first tab, the web discover
 * page); once the server's config publishes the rate-app entry (APPPositive), the home screen asks once to rate
 * the app with the config's texts, and its "Send feedback" opens the config's feedback link (the feedback screen) and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRatingPromptTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler clock = new TestScheduler();

    private ActivityController<IndexActivity> homeScreen;

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        GroupTaps.close();
        if (homeScreen != null) {
            homeScreen.pause().stop().destroy();
        }
        LoginPage.forget();
    }

    @Test
    public void ratingConfigAfterAFourStarLessonOpensTheRatingPromptOnce() throws Exception {
        AppEvaluationActivity page = openPrompt("+86 13900000006");
        TextView send = page.findViewById(R.id.comments_entry);
        assertEquals("Enjoying the app?", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Send feedback", send.getText().toString());
        send.performClick();
        assertTrue(page.isFinishing());
        Intent[] opened = new Intent[1];
        LoginPage.await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(FeedbackActivity.class.getName(), opened[0] == null ? null : opened[0].getComponent().getClassName());
        View sendFeedback = GroupTaps.withText(Robolectric.buildActivity(FeedbackActivity.class, opened[0]).setup().get().getWindow().getDecorView(), "Send");
        assertTrue(sendFeedback.isShown()); // the feedback screen opened

        leaveAndReturn(homeScreen);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(homeScreen.get()).getNextStartedActivity());
    }

    /** The back key leaves the prompt open (only its buttons close it); its "Rate us" opens the app's store listing. */
    @Test
    public void rateUsOpensTheStoreListing() throws Exception {
        AppEvaluationActivity page = openPrompt("+86 13900000016");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());

        page.findViewById(R.id.evaluate_entry).performClick();
        assertEquals("market://details?id=" + page.getPackageName(), shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    /** The walk: this user rates a lesson four stars, goes home, and the config's rate-app entry opens the prompt. */
    private AppEvaluationActivity openPrompt(String mobile) throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginPage.signInNewUser(mobile, "Ann");
        StandIn.server().addProgram(4712L, "Tides, lesson 1", 79L, true);
        StandIn.server().addGroup(79L, "Reading club");
        FragmentActivity lesson = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "coursedetail?id=4712"); // the lesson's link
        View[] add = new View[1];
        LoginPage.await(() -> { // its list's end holds the ratings, with the add-rating button
            RecyclerView list = lesson.findViewById(com.quavivik.ralnotor.content.R.id.content_recycler_view);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            View root = lesson.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return (add[0] = lesson.findViewById(com.quavivik.hsrating.R.id.ratingHeaderViewAddRatingButton)) != null;
        });
        add[0].performClick();
        Fragment[] dialog = new Fragment[1];
        LoginPage.await(() -> {
            for (Fragment fragment : lesson.getSupportFragmentManager().getFragments()) {
                dialog[0] = fragment instanceof RatingViewDialog ? fragment : dialog[0];
            }
            return dialog[0] != null;
        });
        ((RatingBar) dialog[0].getView().findViewById(com.quavivik.hsrating.R.id.ratingBar)).setRating(4f);
        dialog[0].getView().findViewById(com.quavivik.hsrating.R.id.submit).performClick();
        LoginPage.await(() -> StandIn.server().programmeRatings("4712").size() == 1);
        GroupTaps.close(); // back home

        homeScreen = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup();
        IndexActivity home = homeScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof NativeDiscoverFragment);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before the config
        }
        String feedback = SchemeConstants.SCHEME_PREFIX + "feedback"; // the app's feedback link
        StandIn.server().setAppConfig("APPPositive", "{\"title\":\"Enjoying the app?\",\"content\":\"Tell us\",\"noOpen\":false,\"linkList\":["
                + "{\"linkTitle\":\"Rate us\",\"linkUrl\":\"\"},{\"linkTitle\":\"Send feedback\",\"linkUrl\":\"" + feedback + "\"},"
                + "{\"linkTitle\":\"Close\",\"linkUrl\":\"\"}]}");
        leaveAndReturn(homeScreen); // the app asks for its config when it comes to the foreground
        Intent[] prompt = new Intent[1];
        LoginPage.await(() -> (prompt[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(AppEvaluationActivity.class.getName(), prompt[0].getComponent().getClassName());
        return Robolectric.buildActivity(AppEvaluationActivity.class, prompt[0]).setup().get();
    }

    private void leaveAndReturn(ActivityController<IndexActivity> homeScreen) {
        homeScreen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        homeScreen.resume();
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
    }
}
