package com.quavivik.ralnotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavivik.ralnotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.ActivityRouter;

/** J55: my settings, then "who may message me", which starts on "all persons". */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void messageSettingFromMySettingsShowsAllPersonsChosen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.goMySettings(host);
        Intent mySettingsIntent = shadowOf(host).getNextStartedActivity();
        MySettingActivity mySettings = Robolectric.buildActivity(MySettingActivity.class, mySettingsIntent).setup().get();

        mySettings.findViewById(R.id.item_receive_message).performClick();
        Intent messageIntent = shadowOf(mySettings).getNextStartedActivityForResult().intent;
        assertEquals(MessageSettingActivity.class.getName(), messageIntent.getComponent().getClassName());

        MessageSettingActivity messageSetting = Robolectric.buildActivity(MessageSettingActivity.class, messageIntent).setup().get();
        assertEquals(View.VISIBLE, messageSetting.findViewById(R.id.iv_all_person_select).getVisibility());
        assertEquals(View.GONE, messageSetting.findViewById(R.id.iv_my_focus_select).getVisibility());
    }
}
