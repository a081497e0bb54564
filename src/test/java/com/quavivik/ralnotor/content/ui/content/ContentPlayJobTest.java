package com.quavivik.ralnotor.content.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.playv5.media.OCSPlayerService;
import com.quavivik.ocs.playv5.widget.OCSPlayerView;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.mediasession.MediaSessionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.proto.AppContextHolder2;
import app.proto.ChatStateService;
import app.proto.OcsPlayerModel;
import app.proto.PlayerController2;
import app.proto.UserPlayState;
import com.quavivik.ralnotor.GroupTaps;
import stubs.server.StandIn;

/**
 * Watch a replay: a member taps a programme on the group page's study board (Me -> my groups
 * -> the room -> the group page); a replay that is an OCS courseware plays in the content player on
 * top of the screen: the lesson's first page shows, and the content's media session service is
 * started with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.quavivik.ocs.player.common.record.Mp3Recorder")
public class ContentPlayJobTest {

    @After
    public void tearDown() {
        GroupTaps.forget(5301);
        ChatStateService.getInstance().setNotifyEnabled(true);
        ChatStateService.getInstance().setVoiceMuted(false);
        OcsPlayerModel.getInstance().setCurrentPageIndex(0);
        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().setLessonItems(null);
        UserPlayState.getInstance().reset();
        AppContextHolder2.getInstance().setConfig(null);
    }

    @Test
    public void openingAReplayPlaysItsLessonInThePlayer() throws Exception {
        StandIn.server().addProgram(531L, "Greetings replay", 5301L, true);
        StandIn.server().addOcsCourseware(531, 9311);
        StandIn.server().setOcsCoursewareContent(9311, "<lesson id=\"9311\" name=\"Greetings\" totalTime=\"20\">"
                + "<page id=\"p1\" start=\"0\" end=\"10\"><text id=\"t1\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Hello</text></page>"
                + "<page id=\"p2\" start=\"10\" end=\"20\"><text id=\"t2\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Goodbye</text></page></lesson>");
        StandIn.server().addProgramCourseware(531L, 9311);
        final Application app = RuntimeEnvironment.getApplication();
        final ContentActivity activity = open("531", "Greetings replay");
        // on mobile data the mask asks first: the user plays
        assertNotNull(waitFor(() -> activity.findViewById(R.id.content_no_network_layout).isShown() ? true : null));
        Thread.sleep(600); // a user's pause between taps
        activity.findViewById(R.id.content_no_network_play).performClick();

        // Once the detail came, the player opens the lesson and asks the player service to play it;
        // the media session service is started with the content.
        final List<String> services = new ArrayList<>();
        final List<Intent> playerCommands = new ArrayList<>();
        assertNotNull(waitFor(() -> {
            for (Intent s = shadowOf(app).getNextStartedService(); s != null; s = shadowOf(app).getNextStartedService()) {
                services.add(s.getComponent().getClassName());
                if (OCSPlayerService.class.getName().equals(s.getComponent().getClassName())) {
                    playerCommands.add(s);
                }
            }
            return services.contains(OCSPlayerService.class.getName()) ? services : null;
        }));
        assertTrue(services.contains(MediaSessionService.class.getName()));
        ServiceController<MediaSessionService> session = Robolectric.buildService(MediaSessionService.class).create();
        assertNotNull(session.get().getSessionToken());
        session.destroy();
        OCSPlayerView player = (OCSPlayerView) activity.findViewById(R.id.content_ocs_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        // Robolectric runs no started service: the player service gets its commands here; it loads
        // the lesson's stream into the media player, whose prepared lesson shows its first page.
        for (Intent command : playerCommands) {
            Robolectric.buildService(OCSPlayerService.class, command).create().startCommand(0, 1);
        }
        assertNotNull(waitFor(() -> findText(player, "Hello")));
        assertTrue(PlayerController2.getInstance().isPlaying());

        // The control pane's full-screen button turns the screen and gives the player all of it.
        player.findViewById(com.quavivik.ocs.player.wrapper.R.id.iv_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.content_detail_container).getVisibility());
    }

    /**
     * On mobile data (Robolectric's network) with asking on, a replay not downloaded waits behind
     * the mask that asks; playing from it shows the player and stops asking.
     */
    @Test
    public void onMobileDataTheMaskAsksBeforeTheReplayPlays() throws Exception {
        StandIn.server().addProgram(532L, "Farewells replay", 5301L, true);
        final ContentActivity activity = open("532", "Farewells replay");

        assertNotNull(waitFor(() -> activity.findViewById(R.id.content_no_network_layout).isShown() ? true : null));
        assertFalse(activity.findViewById(R.id.live_content_forecast_rest_day).isShown()); // the replay's mask shows no live countdown
        View player = activity.findViewById(R.id.content_ocs_player);
        assertEquals(View.GONE, player.getVisibility());
        Thread.sleep(600); // a user's pause between taps
        activity.findViewById(R.id.content_no_network_play).performClick();
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_mask).getVisibility());
        assertFalse(ChatStateService.getInstance().isNotifyEnabled());
    }

    /** A member of the content's group taps it on the group page's study board. */
    private static ContentActivity open(String contentId, String name) throws Exception {
        GroupTaps.signInMember("+86 13900005301", "Amy", 5301, "Greetings club", 0);
        StandIn.server().addBoardContent(5301, contentId, 1, name); // a manager put it on the study board
        return GroupTaps.openBoardItem(GroupTaps.openGroupPage(), name);
    }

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
