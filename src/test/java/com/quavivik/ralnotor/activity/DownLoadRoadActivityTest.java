package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quavivik.ralnotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.AppPreferences;

/** J37, the download route setting: the stored route is checked; a tap stores another and returns. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadRoadActivityTest {

    @Test
    public void pickingTheSecondRouteStoresItAndReturns() {
        AppPreferences.getInstance().setContext(RuntimeEnvironment.getApplication());
        DownLoadRoadActivity screen = Robolectric.buildActivity(DownLoadRoadActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_image_1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.setting_image_2).getVisibility());

        screen.findViewById(R.id.setting_rl_road_2).performClick();

        assertEquals(DownLoadRoadActivity.ROAD_INDEX_TWO, AppPreferences.getInstance().getRoadSet());
        assertEquals(DownLoadRoadActivity.RESULT_ROAD_SELECTED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
