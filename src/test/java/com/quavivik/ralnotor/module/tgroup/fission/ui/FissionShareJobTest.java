/*
 * Calls the page's HJApp JavaScript interface directly with a promotion JSON, as the page's script
 * would, then follows the card to FissionShareActivity. It checks the share screen's name,
 * promotion row, power text and date range. It then taps the friend share twice: first before
 * StandIn has share details for business 77, expecting the failure toast, and again after adding
 * them, expecting an intent that carries a ShareModel with the published description. Each wait
 * polls the main looper with short sleeps, because the share details arrive after the click
 * returns.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import android.os.Looper;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.share.DummyActivity;
import com.quavivik.share.model.ShareModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.proto.JsEventBridge;
import stubs.server.StandIn;

/**
 * The teaching management page's editPromotionPoster action that asks for the share panel opens the group's card,
 * which links to the group's page, and its done opens the product's share screen with the page's
 * commission and period and closes the card; sharing to a WeChat friend takes the share details the
 * server published for the group (none published: the screen's error).
 */
@RunWith(RobolectricTestRunner.class)
public class FissionShareJobTest {

    /**
     * Closes the GroupTaps screens and forgets the sign-in so the next test does not inherit them.
     */
    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void thePosterCardsDoneOpensTheProductsShareScreen() throws Exception {
        // The page is a WebView with the HJApp interface registered, so the bridge can be reached
        // through its shadow.
        WebView page = GroupTaps.openManagePage("+86 13900000037");
        ((JsEventBridge) shadowOf(page).getJavascriptInterface("HJApp")).editPromotionPoster("{name: 'Spoken English', businessId: 77, currentPrice: 50.0, distributionType: 2, needShowShare: true,"
                + " ratio: 0.1, promoteEarnPrice: 5.0, promotePower: 0, beginTime: '2020-01-01T00:00:00+0000', endTime: '2999-01-01T00:00:00+0000'}", "cb_poster");

        // businessId 77 in the JSON is the group the card links to.
        FissionInvitationCardActivity card = GroupTaps.next();
        assertEquals(StandIn.server().baseUrl() + "m/group/77", ((TextView) card.findViewById(R.id.fission_card_link)).getText().toString());
        card.findViewById(R.id.fission_card_done).performClick();

        Intent shareIntent = shadowOf(card).getNextStartedActivity();
        assertEquals(FissionShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        // The card finishes itself while it opens the share screen.
        assertTrue(card.isFinishing());
        FissionShareActivity share = Robolectric.buildActivity(FissionShareActivity.class, shareIntent).setup().get();
        assertEquals("Spoken English", ((TextView) share.findViewById(R.id.group_name)).getText().toString());
        assertEquals(View.VISIBLE, share.findViewById(R.id.every_promotion_layout).getVisibility());
        // promotePower 0 reads as the "anyone" text, and the ISO begin and end times show as the
        // dotted day range 2020.01.01-2999.01.01.
        assertEquals(share.getString(R.string.fission_every_anyone), ((TextView) share.findViewById(R.id.group_promote_power)).getText().toString());
        assertEquals(share.getString(R.string.promote_info_time, "2020.01.01-2999.01.01"), ((TextView) share.findViewById(R.id.group_time)).getText().toString());

        // no share details published for the group yet: the screen's own error
        share.findViewById(R.id.share_to_wxfriend).performClick();
        String failure = share.getString(R.string.cc_core_share_info_failure);
        // Polls for up to 2000 rounds of about 10 ms each, roughly 20 seconds, and stops as soon
        // as the failure toast appears.
        for (int i = 0; i < 2000 && !failure.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        // Publishes share details for business 77, so the second tap can succeed.
        StandIn.server().addShareInfo(1, 77, "Spoken English", "Speak with confidence in 30 days");
        share.findViewById(R.id.share_to_wxfriend).performClick();
        Intent toWeChat = null;
        // getNextStartedActivity returns null until the share intent has been started, so it is
        // polled.
        for (int i = 0; i < 2000 && toWeChat == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            toWeChat = shadowOf(share).getNextStartedActivity();
        }
        // The share SDK's activity gets the model as a serializable extra, and its description
        // must be the published one.
        ShareModel shared = (ShareModel) toWeChat.getSerializableExtra(DummyActivity.KEY_SHARE_MODEL);
        assertEquals("Speak with confidence in 30 days", shared.description);
    }
}
