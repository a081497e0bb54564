package com.quavivik.ralnotor.distribution;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.distribution.ui.PromoterDetailActivity;
import com.quavivik.ralnotor.distribution.ui.PromoterManageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.JsEventBridge;
import app.proto.SchemeConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start registers DistributionModule; the teaching management page's enter_promoter_manage
 * call opens the promoter list, which asks for the first page (the seller has no promoter on the
 * stand-in server, so it shows its empty view); a promoter_detail link opened from outside opens
 * one promoter, one without a numeric id opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void aPageOpensThePromoterListThroughTheModulesRoute() throws Exception {
        WebView page = GroupTaps.openManagePage("+86 13900000035");
        ((JsEventBridge) shadowOf(page).getJavascriptInterface("HJApp")).enter_promoter_manage("{}", "cb_promoters");

        PromoterManageActivity screen = GroupTaps.next();
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("cb_promoters"));
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("cb_promoters"));
        LoginPage.await(() -> screen.findViewById(R.id.promoter_loading_bar).getVisibility() == View.GONE); // the answer comes on the network thread
        assertEquals(View.GONE, screen.findViewById(R.id.promoter_loading_bar).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.promoter_empty_rl).getVisibility());
    }

    @Test
    public void aPromoterLinkOpensTheDetailOnlyWithANumericId() throws Exception {
        LoginPage.signInNewUser("+86 13900000036", "Amy");
        Intent next = LoginPage.openLink(SchemeConstants.SCHEME_PREFIX + "promoter_detail?userId=42&userName=amy");
        assertEquals(PromoterDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("extra_promoter_user_id", 0));

        assertNull(LoginPage.openLink(SchemeConstants.SCHEME_PREFIX + "promoter_detail?userId=abc"));
    }
}
