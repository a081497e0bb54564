package com.quavivik.ralnotor.module.tgroup.fission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.common.preference.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.proto.AccountDataManager;
import app.proto.SchemeManager;
import app.proto.UriUtils;
import stubs.server.StandIn;

/**
 * Signed in with a paid group: the make_fission_invitation_card link leads through the guide
 * to the group list; the group's card shows its invitation link from the server, Done makes the
 * card there and saves its picture, and the card opened to share hands the link to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationCardJobTest {

    @After
    public void tearDown() {
        LoginPage.forget();
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("fission_guide", false); // the guide seen
    }

    @Test
    public void anInvitationCardIsMadeWithItsLinkAndShared() throws Exception {
        LoginPage.signInNewUser("+86 13900000049", "Sam");
        String token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        StandIn.server().addChargeGroup(token, 4949, "Spoken English", 30);
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();

        SchemeManager.getInstance().openLink(home, UriUtils.getSchemePrefix() + "make_fission_invitation_card", true);
        Activity guide = Robolectric.buildActivity(FissionGuideActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        guide.findViewById(R.id.startFission).performClick();
        ActivityController<FissionLessonChooseActivity> list = Robolectric.buildActivity(FissionLessonChooseActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup();
        RecyclerView rows = ((LoadMoreRecyclerView) list.get().findViewById(R.id.recyclerView)).getRecyclerView();
        TextView make = (TextView) awaitRow(rows, R.id.createTextView);
        assertEquals("Make invitation card", make.getText().toString());
        make.performClick();
        Intent create = shadowOf(list.get()).getNextStartedActivity();
        FissionInvitationCardActivity card = Robolectric.buildActivity(FissionInvitationCardActivity.class, create).setup().get();
        String link = StandIn.server().groupPageUrl(4949);
        assertEquals(link, ((TextView) card.findViewById(R.id.fission_card_link)).getText().toString());
        card.findViewById(R.id.fission_card_done).performClick();
        LoginPage.await(card::isFinishing);
        assertNotNull(StandIn.server().posterOf(4949));
        Intent made = shadowOf(card).getResultIntent();
        assertTrue(new java.io.File(java.net.URI.create(made.getStringExtra("extra_fission_qrcode_path"))).length() > 0); // the card saved, its file address
        shadowOf(list.get()).receiveResult(create, Activity.RESULT_OK, made); // back on the list: the row shows the card
        awaitRow(rows, R.id.shareTextView).performClick();
        FissionInvitationCardActivity shareCard = Robolectric.buildActivity(FissionInvitationCardActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        shareCard.findViewById(R.id.fission_card_done).performClick();
        Intent chooser = shadowOf(shareCard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    /** The visible, enabled view of this id in the list's rows, once the list has laid them out. */
    private static View awaitRow(RecyclerView rows, int id) throws InterruptedException {
        LoginPage.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the list's frames
            return row(rows, id) != null;
        });
        return row(rows, id);
    }

    /** The visible, enabled view of this id in the list's rows, or null. */
    private static View row(RecyclerView rows, int id) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View view = rows.getChildAt(i).findViewById(id);
            if (view != null && view.isShown() && view.isEnabled()) {
                return view;
            }
        }
        return null;
    }
}
