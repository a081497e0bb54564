/*
 * Shows an action bar with a visible back button and a title, plus the installed app version
 * formatted into a string resource; tapping back finishes the screen.
 */
package com.quavivik.ralnotor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;
import app.proto.DeviceInfo5;

/**
 * 关于：the app's name and installed version, opened from the settings screen.
 */
public class AboutActivity extends AbstractActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Made visible in code and given this activity as its listener, so taps on it arrive in
        // onClick.
        ImageView backButton = findViewById(R.id.image_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.about_title);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, DeviceInfo5.getAppVersionName(this)));
    }

    @Override
    public void onClick(View v) {
        // Only the back image is handled; a click from any other view id does nothing.
        if (v.getId() == R.id.image_back) {
            finish();
            // Runs after finish(), with this activity passed in, for the closing animation.
            ActivityNavigator.closeAnimated(this);
        }
    }
}
