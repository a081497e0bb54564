/*
 * Screen that shows the download-location layout with the location-choice title. Only the back
 * button is visible in the action bar, and tapping it closes the screen with an exit transition.
 */
package com.quavivik.ralnotor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;

public class CourseLookbackActivity extends AbstractActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_LOCATION = 10002;
    public static final int LOCATION_EXTERNAL = 1;
    public static final int LOCATION_INTERNAL = 0;

    private TextView titleView;
    private ImageView backButton;
    private ImageView searchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById looks up views in this
        // content.
        setContentView(R.layout.activity_download_location);
        bindViews();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.image_back);
        searchButton = (ImageView) findViewById(R.id.search);
        titleView = (TextView) findViewById(R.id.actionbar_title);

        titleView.setText(getString(R.string.setting_location_choice));
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	// Only the back button has this listener, so any other view id is ignored.
    	if (v.getId() == R.id.image_back){
    		finish();
        	ActivityNavigator.overrideExitTransition(this);
    	}
    }
}
