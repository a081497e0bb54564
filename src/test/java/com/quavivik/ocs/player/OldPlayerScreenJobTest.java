/*
 * Plays a fourth-version lesson written to app storage through BizDataApi.play and checks which
 * player activity each item starts. The first test builds the started OCSPlayerActivity, hands its
 * service bind the audio service's binder, and waits for the first page, the title, the page
 * counter and the watermark row. The second test only reads the started intent's class name. A
 * shadow of HJFile grants the licence check for one lesson and user pair. waitFor polls the main
 * looper because play and the page set-up finish in posted work.
 */
package com.quavivik.ocs.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.activity.OCSPlayerActivity;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.media.OCSPlayerAudioService;
import com.quavivik.trunk.HJFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import app.proto.AppContextHolder2;
import app.proto.BizDataApi;
import app.proto.OcsPlayerModel;
import app.proto.UserPlayState;
import stubs.server.StandIn;

/**
 * A downloaded lesson whose XML is an older (fourth) version, played through BizDataApi as the
 * program plays it, opens the old OCSPlayerActivity, which binds its audio service and shows the
 * first page with the lesson's copyright watermark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldPlayerScreenJobTest.ShadowLicence.class,
        instrumentedPackages = {"com.quavivik.trunk.HJFile", "com.quavivik.ocs.player.common.record.Mp3Recorder"})
public class OldPlayerScreenJobTest {

    /** The native trunk-file library holds the learner's licence for lesson 88 only. */
    @Implements(value = HJFile.class, isInAndroidSdk = false)
    public static class ShadowLicence {
        /**
         * Replaces HJFile's static initializer with an empty body, so the class's own static
         * set-up does not run under the JVM.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected int checkPermission(String trunkFolder, long lessonId, String userId, String userKey) {
            // Returns 0 only for lesson 88 with user "1001", the pair olderLesson() writes. Any
            // other pair gets -3.
            return lessonId == 88 && "1001".equals(userId) ? 0 : -3;
        }
    }

    // Set only by the first test. JUnit makes a new instance per test, so it is still null in the
    // second test and tearDown skips the close.
    private ActivityController<OCSPlayerActivity> screen;

    // The provider lambda ignores the source, so every data source the media player opens gets a
    // 20000 ms duration and a preparation delay of 0.
    @Before
    public void setUp() {
        // The decoded lesson audio: the media player reports 20 s of it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    // The activity is paused, stopped and destroyed first. Then every singleton the player touched
    // is cleared, because these outlive the test and would leak a page index, lesson, callback,
    // play state or config into the next one.
    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        OcsPlayerModel.getInstance().setCurrentPageIndex(0);
        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().setLessonItems(null);
        OcsPlayerModel.getInstance().setPlayerCallback(null);
        UserPlayState.getInstance().reset();
        AppContextHolder2.getInstance().setConfig(null);
    }

    @Test
    public void anOlderLessonOpensTheOldPlayerOnItsFirstPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lesson 88 is the id olderLesson() writes. The last assertion waits for this watermark to
        // reach the page.
        StandIn.server().addWatermark(88);
        BizDataApi.getInstance().play(olderLesson(), null);
        // play may post the activity start, so waitFor idles the main looper until Robolectric has
        // recorded one.
        Intent started = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(OCSPlayerActivity.class.getName(), started.getComponent().getClassName());

        // Robolectric binds no service by itself: the player's bind gets the audio service's binder.
        OCSPlayerAudioService service = Robolectric.buildService(OCSPlayerAudioService.class).create().get();
        // The registration must come before the activity is built, because the activity binds
        // during setup().
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OCSPlayerAudioService.class),
                service.onBind(null));
        // setup() runs create, start, post-create, resume and visible on the very intent play
        // started, so its extras reach the activity.
        screen = Robolectric.buildActivity(OCSPlayerActivity.class, started).setup();
        OCSPlayerActivity activity = screen.get();

        // The first page holds the lesson's first text; an older lesson gets a summary page added.
        assertNotNull(waitFor(() -> activity.getPagerAdapter() == null ? null
                : findText(activity.getPagerAdapter().getCurrentPageView(), "Hello")));
        // The pager's first item is index 0. The counter "1/3" checked below counts the two
        // written pages plus the added summary page.
        assertEquals(0, activity.getPager().getCurrentItem());
        assertNotNull(findText(activity.getWindow().getDecorView(), "Old greetings"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "1/3"));
        // the lesson's copyright watermark, from the course service, shows in the page's top right row
        assertNotNull(waitFor(() -> watermarkOf((ViewGroup) activity.getPagerAdapter().getCurrentPageView())));
    }

    /** The page's watermark row (top right) once it holds a picture. */
    private static View watermarkOf(ViewGroup page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View row = page.getChildAt(i);
            // Checks only the page's direct children. A row matches when it is a LinearLayout
            // whose first child is an ImageView and whose RelativeLayout params carry
            // ALIGN_PARENT_RIGHT, which getRule reports as non-zero. The row is null until it
            // exists, and waitFor keeps polling on null.
            if (row instanceof LinearLayout && ((LinearLayout) row).getChildAt(0) instanceof ImageView
                    && ((RelativeLayout.LayoutParams) row.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0) {
                return row;
            }
        }
        return null;
    }

    /** An item that forces the v5 player opens it even for an older lesson. */
    @Test
    public void anItemForcingTheV5PlayerOpensItForAnOlderLesson() throws Exception {
        OCSItemEntity item = olderLesson();
        // The lesson is the same as in the first test and only this flag changes, so the v5 class
        // name below comes from the flag.
        item.mCompulsoryFivePlay = true;
        BizDataApi.getInstance().play(item, null);
        Intent started = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The v5 activity is compared by name, since it is a different class from the imported
        // OCSPlayerActivity.
        assertEquals("com.quavivik.ocs.playv5.OCSPlayerActivity", started.getComponent().getClassName());
    }

    /** A downloaded lesson of the fourth XML version: two pages, decoded audio beside them. */
    private static OCSItemEntity olderLesson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The folder is the files dir plus ocs/1001/88, the same user id and lesson id set on the
        // item below. mkdirs makes any missing parents.
        File lesson = new File(app.getFilesDir(), "ocs/1001/88");
        lesson.mkdirs();
        // The page bounds 0–10000 and 10000–20000 end at 20000, the duration setUp gives the media
        // player.
        Files.write(new File(lesson, "index.xml").toPath(), ("<lesson id=\"88\" name=\"Old greetings\" totalTime=\"20\" version=\"4\">"
                + "<page id=\"p1\" start=\"0\" end=\"10000\"><text id=\"t1\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Hello</text></page>"
                + "<page id=\"p2\" start=\"10000\" end=\"20000\"><text id=\"t2\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Goodbye</text></page>"
                + "</lesson>").getBytes(StandardCharsets.UTF_8));
        // The audio file holds 16 zero bytes. The media player's duration comes from setUp's
        // provider, not from these bytes.
        Files.write(new File(lesson, "index.hjmp3").toPath(), new byte[16]);
        OCSItemEntity item = new OCSItemEntity();
        // The item is offline, so it carries the local folder in mMediaPath rather than a server
        // address.
        item.mIsOnline = false;
        item.mVersion = "4";
        item.mLessonID = 88;
        item.mLessonName = "Old greetings";
        item.mUserID = "1001";
        item.mUserToken = "token";
        item.mMediaPath = lesson.getPath();
        return item;
    }

    // Searches depth-first and returns the first shown TextView whose text starts with the prefix,
    // so "1/3" or a title still matches with text after it. isShown is false when the view or any
    // ancestor is hidden, so hidden views are skipped.
    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Polls at most 500 times: each round runs the main looper's queued work, then the check, and
    // sleeps 10 ms after a miss, so about 5 s at most. It returns the first non-null value, or
    // null on timeout, which the callers' assertNotNull turns into a failure.
    private static <T> T waitFor(Callable<T> check) throws Exception {
        T value = null;
        for (int i = 0; i < 500 && value == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            value = check.call();
            if (value == null) {
                Thread.sleep(10);
            }
        }
        return value;
    }
}
