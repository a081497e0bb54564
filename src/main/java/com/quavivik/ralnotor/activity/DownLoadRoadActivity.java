/*
 * Shows three download routes, highlights the one saved in AppPreferences and saves a new choice
 * when a row is tapped. onCreate passes through AspectManager.aroundOnCreate with a
 * DownLoadRoadClosure. onCreateBody does the setup: initViews handles the layout, view lookup and
 * click wiring, then updateRoadSelection applies the highlight using the views initViews found.
 * Tapping a row writes index 0, 1 or 2, sets RESULT_ROAD_SELECTED and closes the screen; the back
 * icon closes without setting a result. The highlight is computed only when the screen is created.
 */
package com.quavivik.ralnotor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;
import app.proto.AppPreferences;
import app.proto.AspectManager;
import app.proto.DownLoadRoadClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DownLoadRoadActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Built once by the static initializer, so it exists before the first onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private TextView titleText;
    private RelativeLayout roadOneLayout;
    private TextView roadOneText;
    private ImageView roadOneImage;
    private RelativeLayout roadTwoLayout;
    private TextView roadTwoText;
    private ImageView roadTwoImage;
    private RelativeLayout roadThreeLayout;
    private TextView roadThreeText;
    private ImageView roadThreeImage;
    private ImageView backButton;
    private ImageView searchButton;
    /**
     * Result code telling the caller that a route was chosen.
     */
    public static final int RESULT_ROAD_SELECTED = 10001;
    /**
     * Values stored for the three rows. updateRoadSelection compares against the literals 0, 1 and
     * 2, which equal these constants.
     */
    public static final int ROAD_INDEX_ONE = 0;
    public static final int ROAD_INDEX_TWO = 1;
    public static final int ROAD_INDEX_THREE = 2;

    static {
        initJoinPoints();
    }

    // Static join point describing onCreate for the aspect's around advice
    private static void initJoinPoints() {
        Factory factory = new Factory("DownLoadRoadActivity.java", DownLoadRoadActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.quavivik.ralnotor.activity.DownLoadRoadActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 55);
    }

    // Actual onCreate work, invoked through the aspect's closure
    public static final void onCreateBody(DownLoadRoadActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_download_road);
        activity.initViews();
        // Must follow initViews, because it writes to the text and image views found there.
        activity.updateRoadSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Wraps this call's target and bundle so the advice can see them.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AspectManager aspectManager = AspectManager.aspectOf();
            Object[] closureState = {this, savedInstanceState, joinPoint};
            aspectManager.aroundOnCreate(new DownLoadRoadClosure(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever the advice or onCreateBody throws, checked or not, unchanged.
            throw sneakyThrow(throwable);
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.image_back);
        searchButton = (ImageView) findViewById(R.id.search);
        titleText = (TextView) findViewById(R.id.actionbar_title);
        // Each row has a clickable layout, a label and a check image; only the layouts get
        // listeners.
        roadOneLayout = (RelativeLayout) findViewById(R.id.setting_rl_road_1);
        roadOneText = (TextView) findViewById(R.id.setting_text_1);
        roadOneImage = (ImageView) findViewById(R.id.setting_image_1);
        roadTwoLayout = (RelativeLayout) findViewById(R.id.setting_rl_road_2);
        roadTwoText = (TextView) findViewById(R.id.setting_text_2);
        roadTwoImage = (ImageView) findViewById(R.id.setting_image_2);
        roadThreeLayout = (RelativeLayout) findViewById(R.id.setting_rl_road_3);
        roadThreeText = (TextView) findViewById(R.id.setting_text_3);
        roadThreeImage = (ImageView) findViewById(R.id.setting_image_3);
        titleText.setText(getString(R.string.setting_road_choice));
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        roadOneLayout.setOnClickListener(this);
        roadTwoLayout.setOnClickListener(this);
        roadThreeLayout.setOnClickListener(this);
    }

    /**
     * Each row is styled on its own. The row equal to the saved value gets app_color text and a
     * visible check image; the others get feed_normal text and a hidden image. A saved value of 1,
     * for example, highlights only the second row, and a value outside 0 to 2 highlights none.
     */
    private void updateRoadSelection() {
        //初始化线路
        if (0 == AppPreferences.getInstance().getRoadSet()) {
            roadOneText.setTextColor(getResources().getColor(R.color.app_color));
            roadOneImage.setVisibility(View.VISIBLE);
        } else {
            roadOneText.setTextColor(getResources().getColor(R.color.feed_normal));
            roadOneImage.setVisibility(View.GONE);
        }

        if (1 == AppPreferences.getInstance().getRoadSet()) {
            roadTwoText.setTextColor(getResources().getColor(R.color.app_color));
            roadTwoImage.setVisibility(View.VISIBLE);
        } else {
            roadTwoText.setTextColor(getResources().getColor(R.color.feed_normal));
            roadTwoImage.setVisibility(View.GONE);
        }

        if (2 == AppPreferences.getInstance().getRoadSet()) {
            roadThreeText.setTextColor(getResources().getColor(R.color.app_color));
            roadThreeImage.setVisibility(View.VISIBLE);
        } else {
            roadThreeText.setTextColor(getResources().getColor(R.color.feed_normal));
            roadThreeImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Every row tap saves that row's index, sets the result and closes the screen, so the next
        // time the screen opens, updateRoadSelection shows the new choice.
        switch (view.getId()) {
            // Back closes without calling setResult.
            case R.id.image_back:
                finish();
                ActivityNavigator.closeWithAnimation(this);
                break;
            case R.id.setting_rl_road_1:
                AppPreferences.getInstance().setRoadSet(ROAD_INDEX_ONE);
                setResult(RESULT_ROAD_SELECTED);
                finish();
                ActivityNavigator.closeWithAnimation(this);
                break;
            case R.id.setting_rl_road_2:
                AppPreferences.getInstance().setRoadSet(ROAD_INDEX_TWO);
                setResult(RESULT_ROAD_SELECTED);
                finish();
                ActivityNavigator.closeWithAnimation(this);
                break;
            case R.id.setting_rl_road_3:
                AppPreferences.getInstance().setRoadSet(ROAD_INDEX_THREE);
                setResult(RESULT_ROAD_SELECTED);
                finish();
                ActivityNavigator.closeWithAnimation(this);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static onCreateBody access to the superclass onCreate on this instance.
        super.onCreate(savedInstanceState);
    }
}
