/*
 * Hosts a rating page inside a fixed action bar whose only visible control is the back button,
 * which finishes the activity. On a first creation it reads the business type, group ID, content
 * ID, visibility flag and score from the launching intent and adds a RatingPageFragment built from
 * them to the content frame. The pending flag on EvaluateStatusManager is cleared both during view
 * setup and when the activity is destroyed.
 */
package com.quavivik.ralnotor.evaluate.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.evaluate.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.hsrating.page.RatingPageFragment;

import app.proto.EvaluateStatusManager;
import app.proto.ScreenUtils;
import app.proto.StatusBarUtil;

public class EvaluateActivity extends AbstractActivity implements View.OnClickListener {
    public static final String BUSINESS_TYPE_EXTRA = "businessType";
    public static final String VISIBLE_EXTRA = "visible";
    public static final String GROUP_ID_EXTRA = "groupID";
    public static final String CONTENT_ID_EXTRA = "contentID";
    public static final String RATING_SCORE_EXTRA = "rating_score";

    private ImageView backView;
    private ImageView searchView;
    private TextView titleView;
    private View rootView;

    private RatingPageFragment ratingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_evaluate_activity_evaluate);

        initViews();
        // Only on a fresh start: after recreation the fragment manager restores the fragment added
        // earlier, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            loadRatingFragment();
        }
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.image_back);
        searchView = (ImageView) findViewById(R.id.search);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        rootView = findViewById(R.id.root_view);

        titleView.setText(getString(R.string.cc_evaluate_title));
        backView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);

        backView.setOnClickListener(this);

        EvaluateStatusManager.getInstance().setPending(false);

        // Tablets get top padding on the root view from StatusBarUtil; phones keep the layout
        // unchanged.
        if (ScreenUtils.isPad(this)) {
            StatusBarUtil.applyTopPadding(rootView);
        }
    }

    @Override
    public void onDestroy() {
        EvaluateStatusManager.getInstance().setPending(false);
        super.onDestroy();
    }

    private void loadRatingFragment() {
        if (getIntent() != null) {
            // Absent extras fall back to defaults: businessType and score become 0, groupID
            // becomes -1, visible becomes false and contentID becomes null.
            int businessType = getIntent().getIntExtra(BUSINESS_TYPE_EXTRA, 0);
            long groupID = getIntent().getLongExtra(GROUP_ID_EXTRA, -1);
            String contentID = getIntent().getStringExtra(CONTENT_ID_EXTRA);
            boolean visible = getIntent().getBooleanExtra(VISIBLE_EXTRA, false);
            int score = getIntent().getIntExtra(RATING_SCORE_EXTRA, 0);

            ratingFragment = RatingPageFragment.newInstance(businessType, groupID, contentID, visible, score);
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // so the add is not rejected.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_evaluate_content, ratingFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        }
    }
}
