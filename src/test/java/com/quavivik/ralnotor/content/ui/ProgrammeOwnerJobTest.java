/*
 * Robolectric tests that compare what a programme page offers its creator and another user, and
 * that check a group's recommendations list. The first test seeds two programmes that both use
 * program 521. One is created by the signed-in user, with the last flag true and a promote entry;
 * the other is created by user 31 with the flag false. It subscribes to both, opens each from My
 * subscriptions, and compares the edit button, the share icon resource and the result of a
 * download tap. The second test seeds three programs in group 79 and one in group 80, waits for
 * three rows, and taps the second.
 */
package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.proto.ChatService;
import app.proto.ServiceLocator2;
import stubs.server.StandIn;

/**
 * Signed in, the creator of a programme sees its edit button and downloads its contents when
 * the programme allows it; another's programme offers no edit. A group's recommendations list
 * its open contents.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeOwnerJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void theCreatorEditsAndDownloadsAnotherOnlyReads() throws Exception {
        long me = LoginPage.signInNewUser("+86 13900000001", "Amy");
        StandIn.server().addProgram(521L, "Reading, lesson 2", 79L, true);
        // Creator and last flag differ between the two programmes: the signed-in user and true
        // here, user 31 and false below; the download checks follow from that difference.
        StandIn.server().addProgramme(71L, "Reading", 79L, me, true);
        StandIn.server().addProgrammeUnit(71L, 1, "Unit 1", 521L);
        StandIn.server().addProgramme(72L, "Listening", 79L, 31L, false);
        StandIn.server().addProgrammeUnit(72L, 1, "Unit 1", 521L);
        StandIn.server().addPromotePower(me, 3, 71L, 12.5); // the creator may promote programme 71

        // Both subscriptions use the token of the account signed in above, so they must come after
        // signInNewUser.
        StandIn.server().addSubscribedProgramme(app.proto.AccountDataManager.getInstance().getToken(), 71L);
        StandIn.server().addSubscribedProgramme(app.proto.AccountDataManager.getInstance().getToken(), 72L);
        ProgrammeActivity mine = open("Reading");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_edit).getVisibility());
        // The icon is identified by the drawable resource it was created from, polled until it is
        // the promote icon.
        waitFor(() -> shareIcon(mine) == R.drawable.cc_icon_share_promote);
        View download = downloadButton(mine);
        // Full opacity, compared with zero tolerance.
        assertEquals(1f, download.getAlpha(), 0f);
        GroupTaps.pause(); // past the download button's fast-click guard
        download.performClick();
        // The intent the tap queued; its class name shows the download catalogue was opened.
        Intent catalogue = shadowOf(mine).getNextStartedActivity();
        assertEquals(com.quavivik.ralnotor.content.download.ui.ProgramDownloadCatalogueActivity.class.getName(), catalogue.getComponent().getClassName());

        ProgrammeActivity others = open("Listening");
        assertEquals(View.GONE, others.findViewById(R.id.btn_edit).getVisibility());
        waitFor(() -> shareIcon(others) == R.drawable.cc_xml_common_btn_share);
        GroupTaps.pause(); // past the download button's fast-click guard
        downloadButton(others).performClick();
        // For the other user's programme, the tap shows a toast with the cache-disabled string and
        // starts no activity.
        assertEquals(others.getString(R.string.cc_core_program_content_disable_cache), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(others).getNextStartedActivity());
    }

    @Test
    public void aGroupsRecommendationsListItsOpenContents() throws Exception {
        StandIn.server().addProgram(521L, "Reading, lesson 2", 79L, true);
        StandIn.server().addProgram(522L, "Reading, lesson 3", 79L, true);
        StandIn.server().addProgram(523L, "Members only", 79L, false);
        StandIn.server().addProgram(601L, "Another group's lesson", 80L, true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the recommendations for group 79 through ChatService; program 601 belongs to group
        // 80.
        ServiceLocator2.getInstance().getService(ChatService.class).openGroupRecommend(from, 79L);
        GroupRecommendActivity screen = Robolectric.buildActivity(GroupRecommendActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A height of 2000 gives the rows room to be laid out as children, so getChildAt can read
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        assertEquals("Reading, lesson 2", ((TextView) list.getChildAt(0).findViewById(R.id.content_recommend_name)).getText().toString());
        assertEquals("Reading, lesson 3", ((TextView) list.getChildAt(1).findViewById(R.id.content_recommend_name)).getText().toString());
        assertTrue(list.isShown()); // the refresh header's end shows the list, not "Load failed"
        View row = list.getChildAt(1);
        assertTrue(row.isShown());
        // Taps the second row, the one named for program 522, and the wait ties the opened screen
        // to that row by its name.
        Activity content = GroupTaps.tap(row); // the row opens its content
        waitFor(() -> GroupTaps.withText(content.getWindow().getDecorView(), "Reading, lesson 3") != null);
    }

    /** Me -> My subscriptions -> the programme of this name: its page, once loaded. */
    private static ProgrammeActivity open(String name) throws Exception {
        ProgrammeActivity programme = GroupTaps.openSubscribedProgramme(name);
        // Loaded means program 521 is in the catalogue and the download button is visible; both
        // programmes list 521, so the same check fits each.
        waitFor(() -> programme.getContentById(521L) != null && downloadButton(programme).getVisibility() == View.VISIBLE);
        return programme;
    }

    /** The picture the programme page's share button shows. */
    private static int shareIcon(ProgrammeActivity programme) {
        android.widget.ImageView share = programme.findViewById(R.id.btn_share);
        // Zero when the button is not shown, and no drawable resource id equals zero, so the wait
        // keeps polling.
        return share.isShown() ? shadowOf(share.getDrawable()).getCreatedFromResId() : 0;
    }

    /** The programme page's download button (the one that answers a tap). */
    private static View downloadButton(ProgrammeActivity programme) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The text search may return several views showing the download label; the loop keeps only
        // the one with the btn_download id and a click listener.
        programme.getWindow().getDecorView().findViewsWithText(found, programme.getString(R.string.cc_content_btn_download), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getId() == R.id.btn_download && view.hasOnClickListeners()) {
                return view;
            }
        }
        // Fails the test at once when no such view exists, rather than returning null.
        throw new AssertionError("no download button");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 2000 rounds of idle and 10 ms sleep, then a final assertion on the condition.
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
