/*
 * Walks from Me through Settings to the route page and checks the first route's mark. It picks the
 * second route and feeds the page's result back to the settings screen by hand, then reopens the
 * page to see the stored choice marked.
 */
package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The download route (Me -> Settings -> Notifications -> Choose a route): the stored route is
 * checked and each of the three routes shows its label; a tap on another returns to the settings, which show it, and it is checked when the page opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadRoadActivityTest {

    /**
     * Runs after each test, a failed one too, so the signed-in user does not carry over.
     */
    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void pickingTheSecondRouteStoresItAndReturns() throws Exception {
        LoginPage.signInNewUser("+86 13900000137", "Amy");
        Activity mine = GroupTaps.tapMeRow(R.id.rl_setting, "Settings");
        SettingActivity settings = GroupTaps.tap(mine.findViewById(R.id.item_notice_setting));
        TextView route = settings.findViewById(R.id.text_road);
        assertEquals("Route 1", route.getText().toString());
        DownLoadRoadActivity screen = GroupTaps.tap(settings.findViewById(R.id.setting_rl_road_choice));
        // Before any choice only the first route's mark shows: image 1 is visible, image 2 is not.
        assertTrue(screen.findViewById(R.id.setting_image_1).isShown());
        assertFalse(screen.findViewById(R.id.setting_image_2).isShown());
        for (int n = 1; n <= 3; n++) {
            assertTrue(GroupTaps.withText(screen.getWindow().getDecorView(), "Route " + n).isShown());
        }

        // The label's parent row is what takes the click.
        View second = (View) GroupTaps.withText(screen.getWindow().getDecorView(), "Route 2").getParent();
        assertTrue(second.isShown());
        GroupTaps.pause();
        second.performClick();
        // The page finishes on the click itself, before any looper idle.
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver activity results. The request the settings made is replayed
        // into them with the page's result code and intent, so their result handler updates the
        // label.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("Route 2", route.getText().toString());

        DownLoadRoadActivity again = GroupTaps.tap(settings.findViewById(R.id.setting_rl_road_choice));
        assertTrue(again.findViewById(R.id.setting_image_2).isShown());
        assertFalse(again.findViewById(R.id.setting_image_1).isShown());
    }
}
