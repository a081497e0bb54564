package com.quavivik.ralnotor.module.tgroup.fission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.browser.vo.PromotionPosterVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.PromotionPosterHandler;

/**
 * J49: a page's editPromotionPoster action that asks for the share panel opens the group's card,
 * and its done opens the product's share screen with the page's commission and closes the card.
 */
@RunWith(RobolectricTestRunner.class)
public class FissionShareJobTest {

    @Test
    public void thePosterCardsDoneOpensTheProductsShareScreen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PromotionPosterVo poster = new Gson().fromJson("{name: 'Spoken English', businessId: 77, currentPrice: 50.0,"
                + " distributionType: 2, needShowShare: true, ratio: 0.1, promoteEarnPrice: 5.0, promotePower: 0}", PromotionPosterVo.class);
        new PromotionPosterHandler().process(page, poster, null, null);

        Intent cardIntent = shadowOf(page).getNextStartedActivity();
        FissionInvitationCardActivity card = Robolectric.buildActivity(FissionInvitationCardActivity.class, cardIntent).setup().get();
        card.findViewById(R.id.fission_card_done).performClick();

        Intent shareIntent = shadowOf(card).getNextStartedActivity();
        assertEquals(FissionShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        assertTrue(card.isFinishing());
        FissionShareActivity share = Robolectric.buildActivity(FissionShareActivity.class, shareIntent).setup().get();
        assertEquals("Spoken English", ((TextView) share.findViewById(R.id.group_name)).getText().toString());
        assertEquals(View.VISIBLE, share.findViewById(R.id.every_promotion_layout).getVisibility());
        assertEquals(share.getString(R.string.fission_every_anyone), ((TextView) share.findViewById(R.id.group_promote_power)).getText().toString());
    }
}
