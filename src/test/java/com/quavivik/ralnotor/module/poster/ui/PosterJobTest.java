/*
 * Drives the poster flow against the StandIn server. Each test signs in, seeds a paid group for
 * the account's token, and follows the make_poster link through the guide to
 * PosterGroupChooseActivity. It then makes the group's card in FissionInvitationCardActivity.
 * Robolectric only records started intents, so each next activity is built by hand from the intent
 * the previous one started, and the card's result is handed back with receiveResult. The
 * RecyclerView is measured and laid out again after each data change so its rows exist as
 * children. tearDown closes GroupTaps screens, forgets the sign-in and resets the guide preference
 * so the next test does not inherit them.
 */
package com.quavivik.ralnotor.module.poster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionInvitationCardActivity;
import com.quavivik.common.preference.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.proto.AccountDataManager;
import app.proto.UriUtils;
import stubs.server.StandIn;

/**
 * Signed in with a paid group: the make_poster link leads through the guide to the group list;
 * the group's card makes its poster on the server, the row shows it, and its share opens
 * PosterShareActivity with the poster's picture and its Save, WeChat, Moments and Cancel: Save keeps it in the
 * pictures, WeChat and Moments hand it to WeChat, Cancel closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterJobTest {

    /**
     * Runs after each test, failed ones too, so a leftover session or open screen cannot leak into
     * the next test.
     */
    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("key_poster_guide", false); // the guide seen
    }

    @Test
    public void aPosterMadeForAChosenGroupReachesTheShareScreen() throws Exception {
        // Each test signs in its own new user, so a group seeded for one account is not in the
        // other's list.
        LoginPage.signInNewUser("+86 13900000050", "Sam");
        String token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        // Seeds group 5050 for this token; the list's first row is expected to be this group.
        StandIn.server().addChargeGroup(token, 5050, "Spoken English", 30);
        Activity guide = GroupTaps.openLink(UriUtils.getSchemePrefix() + "make_poster"); // a make-poster link opened
        guide.findViewById(R.id.btn_make).performClick();
        // The list is built from the intent the guide started, so it gets exactly the extras the
        // guide put on it.
        ActivityController<PosterGroupChooseActivity> list = Robolectric.buildActivity(PosterGroupChooseActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        // The adapter is filled from the server after setup returns, so the test waits until at
        // least one row's data exists.
        LoginPage.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Without an explicit measure and layout the RecyclerView has no children, and
        // getChildAt(0) would return null.
        layOut(rows);
        assertEquals("Spoken English", ((TextView) rows.getChildAt(0).findViewById(R.id.group_name)).getText().toString());

        // not_have_poster_root is the part of a row without a poster; tapping it starts the card
        // editor.
        rows.getChildAt(0).findViewById(R.id.not_have_poster_root).performClick();
        Intent cardIntent = shadowOf(list.get()).getNextStartedActivity();
        FissionInvitationCardActivity card = Robolectric.buildActivity(FissionInvitationCardActivity.class, cardIntent).setup().get();
        assertEquals(StandIn.server().groupPageUrl(5050), ((TextView) card.findViewById(R.id.fission_card_link)).getText().toString());
        card.findViewById(R.id.fission_card_done).performClick();
        LoginPage.await(card::isFinishing);
        // The card's done creates the poster on the server before the card finishes.
        assertNotNull(StandIn.server().posterOf(5050));
        // The card's result intent is delivered to the list by hand; the list then rebinds the row
        // with its poster.
        shadowOf(list.get()).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        layOut(rows);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.poster_root).getVisibility());
        android.widget.ImageView made = rows.getChildAt(0).findViewById(R.id.poster_image);
        View loading = rows.getChildAt(0).findViewById(R.id.loading_image);
        // The wait ends on success (placeholder hidden) and on failure (image hidden) alike, so
        // the next assertion can tell them apart.
        LoginPage.await(() -> loading.getVisibility() == View.GONE || made.getVisibility() == View.GONE); // loaded, or failed
        assertTrue(made.isShown()); // the row shows the card just made

        ((View) rows.getChildAt(0).findViewById(R.id.poster_shr).getParent()).performClick();
        Intent share = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(PosterShareActivity.class.getName(), share.getComponent().getClassName());
        PosterShareActivity screen = Robolectric.buildActivity(PosterShareActivity.class, share).setup().get();
        // Once the loading bar is gone, the retry view being hidden means the poster loaded
        // without error.
        LoginPage.await(() -> screen.findViewById(R.id.loading_bar).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.retry).getVisibility());
        android.widget.ImageView poster = screen.findViewById(R.id.share_poster);
        LoginPage.await(() -> poster.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(poster.isShown()); // the poster's picture drawn
        GroupTaps.pause();
        button(screen, "Save").performClick();
        // The wait only polls; the assertion that follows makes a failure report the last toast
        // text.
        LoginPage.await(() -> "Poster saved to your pictures".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("Poster saved to your pictures", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        GroupTaps.installWeChat();
        String[] buttons = {"WeChat", "Moments"};
        // The loop index is also the expected scene value: 0 for the first button, 1 for the
        // second.
        for (int scene = 0; scene < buttons.length; scene++) { // the poster handed to WeChat (a chat, then the moments) through the share SDK
            assertEquals(com.quavivik.share.DummyActivity.class, GroupTaps.tap(button(screen, buttons[scene])).getClass());
            android.os.Bundle message = GroupTaps.sentToWeChat();
            assertEquals(scene, message.getInt("_wxapi_sendmessagetowx_req_scene"));
            // The image path must name a non-empty file, so the poster bitmap was written before
            // it was handed over.
            assertTrue(new java.io.File(message.getString("_wximageobject_imagePath")).length() > 0);
        }
        GroupTaps.pause();
        button(screen, "Cancel").performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Repeats the first test's setup with group 5051 to get a row that has a poster, then checks
     * the row's edit and delete icons.
     */
    @Test
    public void aRowWithAPosterEditsOnItsEditIconAndAsksBeforeDeletingOnItsDeleteIcon() throws Exception {
        LoginPage.signInNewUser("+86 13900000051", "Kim");
        StandIn.server().addChargeGroup(AccountDataManager.getInstance().getToken(), 5051, "Spoken French", 30);
        Activity guide = GroupTaps.openLink(UriUtils.getSchemePrefix() + "make_poster");
        guide.findViewById(R.id.btn_make).performClick();
        ActivityController<PosterGroupChooseActivity> list = Robolectric.buildActivity(PosterGroupChooseActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup();
        RecyclerView rows = list.get().findViewById(R.id.recycler_view);
        LoginPage.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layOut(rows);
        rows.getChildAt(0).findViewById(R.id.not_have_poster_root).performClick();
        Intent cardIntent = shadowOf(list.get()).getNextStartedActivity();
        FissionInvitationCardActivity card = Robolectric.buildActivity(FissionInvitationCardActivity.class, cardIntent).setup().get();
        card.findViewById(R.id.fission_card_done).performClick();
        LoginPage.await(card::isFinishing);
        shadowOf(list.get()).receiveResult(cardIntent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        layOut(rows);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.poster_root).getVisibility()); // the row has its poster

        ((View) rows.getChildAt(0).findViewById(R.id.poster_edit).getParent()).performClick();
        Intent edit = shadowOf(list.get()).getNextStartedActivity();
        assertNotNull("the edit icon opens the poster's editor", edit);
        assertEquals(FissionInvitationCardActivity.class.getName(), edit.getComponent().getClassName());
        ((View) rows.getChildAt(0).findViewById(R.id.poster_del).getParent()).performClick();
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the delete icon asks to confirm", asked instanceof app.proto.AlertDialog2 && asked.isShowing());
        assertNotNull(GroupTaps.withText(asked.getWindow().getDecorView(), list.get().getString(R.string.poster_group_choose_delete_text)));
        // The edit intent was already taken off the queue above, so a null here means the delete
        // tap started no activity.
        assertNull(shadowOf(list.get()).getNextStartedActivity()); // and opens nothing
    }

    /** The share screen's button showing this word (shown), as a user taps it. */
    private static View button(Activity screen, String word) {
        View view = GroupTaps.withText(screen.getWindow().getDecorView(), word);
        assertTrue(word, view != null && view.isShown());
        // Climbs from the labelled text view to the first ancestor with a click listener, which is
        // the view a user's tap triggers.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Lays the list out in a fixed 480 by 1600 pixel box so its rows are created and bound; the
     * box only has to fit the rows the tests read.
     */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 1600);
    }
}
