/*
 * Opens courseware lessons the way the program does, through BizDataApi.play, and builds whichever
 * activity class the started intent names. Robolectric only records started services, so
 * runStartedService builds each recorded service and hands it its command. That is how media
 * loads, pages turn and the closed screen releases its player. The tests check the first and
 * second pages with the control pane, the decrypt error for an unissued sign, and the demo screen
 * alone and while a lesson plays. Pages, play state and config live in singletons, so tearDown
 * clears them after closing the screen.
 */
package com.quavivik.ocs.playv5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ralnotor.business.content.vo.OCSUserSignVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.proto.AppContextHolder2;
import app.proto.BizDataApi;
import app.proto.OcsPlayerModel;
import app.proto.PlayerController2;
import app.proto.ProgramRemoteRepository;
import app.proto.ResultCallback;
import app.proto.UserPlayState;
import stubs.server.StandIn;

/**
 * The v5 player screen, opened the way the program opens it (BizDataApi.play), loads an
 * (unencrypted) courseware the stand-in server serves, shows its first page with the control pane,
 * and the pane's next-page button turns to the second page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quavivik.ocs.player.common.record.Mp3Recorder")
public class OcsPlayerScreenJobTest {
    /**
     * Typed as a plain Activity because open() loads the activity class by name. It holds
     * whichever screen tearDown must close.
     */
    private ActivityController<Activity> screen;

    @After
    public void tearDown() throws Exception {
        // Closes the screen first so its reset command is recorded, then runs that command.
        if (screen != null) {
            screen.pause().stop().destroy();
            // the closed screen's reset reaches the player service, which releases the media
            runStartedService(org.robolectric.RuntimeEnvironment.getApplication());
        }
        OcsPlayerModel.getInstance().setCurrentPageIndex(0);
        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().setLessonItems(null);
        UserPlayState.getInstance().reset();
        AppContextHolder2.getInstance().setConfig(null);
    }

    @Test
    public void theScreenShowsTheFirstPageAndTheNextButtonTurnsIt() throws Exception {
        // Content 604 with courseware 9302 is the same pair passed to sign() below, so the sign
        // matches what the server lists.
        StandIn.server().addOcsCourseware(604, 9302);
        // The page bounds here are 0–10 and 10–20 with totalTime 20.
        StandIn.server().setOcsCoursewareContent(9302, "<lesson id=\"9302\" name=\"Greetings\" totalTime=\"20\">"
                + "<page id=\"p1\" start=\"0\" end=\"10\"><text id=\"t1\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Hello</text></page>"
                + "<page id=\"p2\" start=\"10\" end=\"20\"><text id=\"t2\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Goodbye</text></page></lesson>");
        OCSItemEntity item = new OCSItemEntity();
        item.mLessonID = 9302;
        item.mLessonName = "Greetings";
        item.mVersion = "5";
        item.mIsOnline = true;
        item.mUserID = "7";
        item.mXTenantID = "t1";
        // The sign comes from the repository's real request for the same pair, so the player's
        // check can pass. The second test uses an unissued sign instead.
        item.mXUserSign = sign(604, 9302).getUserSign();

        final Activity activity = open(item);
        final Application app = RuntimeEnvironment.getApplication();

        // The lesson has media (the stand-in lists an m3u8): once loaded, the screen asks the player
        // service to play it; the service loads the stream into the media player, whose prepared
        // lesson shows its first page.
        assertNotNull(waitFor(() -> shadowOf(app).getAllStartedServices().stream() // the start's own services come too
                .filter(c -> c.getComponent().getClassName().endsWith(".OCSPlayerService")).findFirst().orElse(null)));
        // The recorded service start has done nothing yet. Running it here is what loads the
        // stream and lets the first page appear.
        runStartedService(app);
        assertNotNull(waitFor(() -> findText(activity.getWindow().getDecorView(), "Hello")));
        // The shared controller's playing flag shows that the service's command reached the media
        // player.
        assertTrue(PlayerController2.getInstance().isPlaying());
        assertEquals("Greetings", ((TextView) activity.findViewById(R.id.ocs_control_title)).getText().toString());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.ocs_control_page)).getText().toString());

        // Any service command the click starts is only recorded, so it is run right after, before
        // waiting for "Goodbye".
        activity.findViewById(R.id.ocs_control_next).performClick();
        runStartedService(app);

        assertNotNull(waitFor(() -> findText(activity.getWindow().getDecorView(), "Goodbye")));
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.ocs_control_page)).getText().toString());
        // The model's page index is zero-based: 1 is the second of the two pages, matching the
        // counter "2/2".
        assertEquals(1, OcsPlayerModel.getInstance().getCurrentPageIndex());
    }

    /**
     * The courseware check stays in force: a lesson the learner holds no sign for gets no pages,
     * the screen shows the decrypt error.
     */
    @Test
    public void aLessonWithoutTheLearnersSignShowsTheDecryptError() throws Exception {
        StandIn.server().addOcsCourseware(605, 9303);
        StandIn.server().setOcsCoursewareContent(9303, "<lesson id=\"9303\" name=\"Locked\" totalTime=\"10\">"
                + "<page id=\"p1\" start=\"0\" end=\"10\"><text id=\"t1\">Hello</text></page></lesson>");
        OCSItemEntity item = new OCSItemEntity();
        item.mLessonID = 9303;
        item.mVersion = "5";
        item.mIsOnline = true;
        item.mUserID = "7";
        item.mXTenantID = "t1";
        // No sign was requested from the repository for this lesson, so the server has none
        // matching this value.
        item.mXUserSign = "not-issued";

        final Activity activity = open(item);
        // The expected text is read from the app's resources, so the check follows the string
        // resource rather than a fixed text.
        final String error = activity.getString(R.string.ocs_decrypt_error);
        assertNotNull(waitFor(() -> findText(activity.getWindow().getDecorView(), error)));
        // Checked without waiting: once the error is shown, no page text may be present.
        assertNull(findText(activity.getWindow().getDecorView(), "Hello"));
    }

    /** The demo screen, declared, opens on its own intent (no UI config): the player and its control pane show. */
    @Test
    public void theDemoScreenOpensOnItsOwnIntent() {
        // The raw cast lets a controller built for the demo class sit in the Activity-typed field
        // that tearDown closes.
        screen = (ActivityController) Robolectric.buildActivity(OCSPlayerDemoActivity.class).setup();
        // isShown needs the view and every ancestor to be visible, so the whole player and pane
        // are laid out and shown.
        assertTrue(screen.get().findViewById(R.id.ocsplayer_view).isShown());
        assertTrue(screen.get().findViewById(R.id.ocs_control_next).isShown());
    }

    /** The demo opened on its own intent while a lesson plays is served that lesson: its pages show. */
    @Test
    public void theDemoOpenedWhileALessonPlaysShowsItsPages() throws Exception {
        StandIn.server().addOcsCourseware(606, 9304);
        StandIn.server().setOcsCoursewareContent(9304, "<lesson id=\"9304\" name=\"Colours\" totalTime=\"20\">"
                + "<page id=\"p1\" start=\"0\" end=\"10\"><text id=\"t1\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Red</text></page>"
                + "<page id=\"p2\" start=\"10\" end=\"20\"><text id=\"t2\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Blue</text></page></lesson>");
        OCSItemEntity item = new OCSItemEntity();
        item.mLessonID = 9304;
        item.mLessonName = "Colours";
        item.mVersion = "5";
        item.mIsOnline = true;
        item.mUserID = "7";
        item.mXTenantID = "t1";
        item.mXUserSign = sign(606, 9304).getUserSign();
        final Activity player = open(item);
        final Application app = RuntimeEnvironment.getApplication();
        assertNotNull(waitFor(() -> shadowOf(app).getAllStartedServices().stream()
                .filter(c -> c.getComponent().getClassName().endsWith(".OCSPlayerService")).findFirst().orElse(null)));
        runStartedService(app);
        assertNotNull(waitFor(() -> findText(player.getWindow().getDecorView(), "Red")));

        // The playing screen is kept and only paused, not destroyed, so it can be resumed at the
        // end.
        ActivityController<Activity> playing = screen;
        playing.pause();
        screen = (ActivityController) Robolectric.buildActivity(OCSPlayerDemoActivity.class).setup();
        final Activity demo = screen.get();
        // Each poll also runs any service command the demo recorded, since the demo's first page
        // may depend on one.
        assertNotNull(waitFor(() -> {
            runStartedService(app);
            return findText(demo.getWindow().getDecorView(), "Red");
        }));
        assertEquals("1/2", ((TextView) demo.findViewById(R.id.ocs_control_page)).getText().toString());
        // The test closes the demo itself, then points screen back at the resumed player so
        // tearDown closes the player and releases its media.
        screen.pause().stop().destroy();
        screen = playing.resume();
    }

    /** Opens the lesson as the program does (BizDataApi.play) and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    private Activity open(OCSItemEntity item) throws Exception {
        // The callback is null, so the tests learn the outcome only from the started activity.
        BizDataApi.getInstance().play(item, null);
        final Application app = RuntimeEnvironment.getApplication();
        Intent started = waitFor(() -> shadowOf(app).getNextStartedActivity());
        // The class comes from the intent, so one helper serves whichever player version play
        // chose.
        Class<Activity> player = (Class<Activity>) Class.forName(started.getComponent().getClassName());
        screen = Robolectric.buildActivity(player, started).setup();
        return screen.get();
    }

    /** Robolectric records started services without running them: run the player's commands. */
    @SuppressWarnings("unchecked")
    private static void runStartedService(Application app) throws Exception {
        // Drains every recorded start, including the ones the program started alongside. Each
        // command gets a new service instance that is created and given one start command with
        // flags 0 and start id 1. It is never destroyed, so anything that must outlast the command
        // lives outside the instance.
        for (Intent command = shadowOf(app).getNextStartedService(); command != null;
                command = shadowOf(app).getNextStartedService()) {
            Class<Service> service = (Class<Service>) Class.forName(command.getComponent().getClassName());
            Robolectric.buildService(service, command).create().startCommand(0, 1);
        }
        // A final idle runs the main-thread work the commands posted.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Searches depth-first for the first shown TextView whose text starts with the prefix. Views
     * hidden directly or through an ancestor are skipped.
     */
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

    /**
     * Polls up to 500 times, about 5 s: it idles the main looper, runs the check and sleeps 10 ms
     * after each miss. It returns the first non-null value, or null on timeout.
     */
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

    /**
     * Sends the repository's asynchronous sign request and waits for onSuccess through an
     * AtomicReference, since the callback may arrive on another thread. onFailure leaves the
     * reference empty, so a refused sign makes this return null after waitFor's limit.
     */
    private static OCSUserSignVo sign(long contentId, long ocsId) throws Exception {
        final AtomicReference<OCSUserSignVo> answer = new AtomicReference<>();
        ProgramRemoteRepository.getInstance().signOcsUserAsync("learner-token", contentId, ocsId, 1, 0,
                new ResultCallback<OCSUserSignVo>() {
                    @Override
                    public void onSuccess(OCSUserSignVo result) {
                        answer.set(result);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                    }
                });
        return waitFor(answer::get);
    }
}
