package com.quavivik.ralnotor.distribution;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.quavivik.ralnotor.distribution.ui.PromoterDetailActivity;
import com.quavivik.ralnotor.distribution.ui.PromoterManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.proto.JsEventBridge;
import app.proto.SchemeConstants;
import app.proto.SchemeManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J48: the start registers DistributionModule; a page's enter_promoter_manage call opens the
 * promoter list, which asks for the first page (the seller has no promoter on the stand-in
 * server, so it shows its empty view); a promoter_detail link
 * opens one promoter, one without a numeric id opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionJobTest {

    @Test
    public void aPageOpensThePromoterListThroughTheModulesRoute() throws Exception {
        List<String> scripts = new ArrayList<>();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(page);
        bridge.setJSCallback(scripts::add);

        bridge.enter_promoter_manage("{}", "cb_promoters");
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PromoterManageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scripts.toString(), scripts.get(0).contains("cb_promoters"));

        PromoterManageActivity screen = Robolectric.buildActivity(PromoterManageActivity.class, next).setup().get();
        for (int i = 0; i < 250 && screen.findViewById(R.id.promoter_loading_bar).getVisibility() != View.GONE; i++) {
            Thread.sleep(20); // the answer comes on the network thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, screen.findViewById(R.id.promoter_loading_bar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.promoter_empty_rl).getVisibility());
    }

    @Test
    public void aPromoterLinkOpensTheDetailOnlyWithANumericId() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(SchemeManager.getInstance().openLink(from, SchemeConstants.SCHEME_PREFIX + "promoter_detail?userId=42&userName=amy", true));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PromoterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("extra_promoter_user_id", 0));

        assertFalse(SchemeManager.getInstance().openLink(from, SchemeConstants.SCHEME_PREFIX + "promoter_detail?userId=abc", true));
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
