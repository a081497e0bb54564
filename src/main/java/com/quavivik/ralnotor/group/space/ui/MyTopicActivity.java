/*
 * Shows the user's own topics in two tabs, replies and publications, whose order depends on
 * whether the product type is school: school puts replies first, any other type puts publications
 * first. The tab titles are filled before the pager adapter is built from them. A double tap on
 * the action bar reloads the fragment of the current tab, and when the activity stops while it is
 * not the top activity, audio playback is finished.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.adapter.TopicPagerAdapter;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.PagerSlidingTabStripSenior;

import java.util.ArrayList;

import app.proto.ForegroundChecker;
import app.proto.Logger4;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;

public class MyTopicActivity extends AbstractActivity {

    // widget
    private PagerSlidingTabStripSenior tabStrip;
    private ViewPager viewPager;

    // logic value
    private ArrayList<String> tabTitles = new ArrayList<String>();
    /**
     * Built with a no-op listener and given a double-tap listener afterward; it receives its
     * events only through the action bar's touch listener.
     */
    private GestureDetectorCompat gestureDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_space_activity_topic);
        initViews();
    }

    private void initTabTitles() {
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            tabTitles.add(getString(R.string.cc_group_space_my_reply));
            tabTitles.add(getString(R.string.cc_group_space_my_publish));
        } else {
            tabTitles.add(getString(R.string.cc_group_space_my_publish));
            tabTitles.add(getString(R.string.cc_group_space_my_reply));
        }
    }

    private void setupViewPager() {
        TopicPagerAdapter adapter = new TopicPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the tab at the selected position as selected and clears every other
                // tab.
                for (int i = 0; i < tabTitles.size(); i++) {
                    tabStrip.getTabView(i).setSelected(i == position);
                }
            }
        });

        tabStrip.setViewPager(viewPager);
    }

    private void initViews() {

        // Must exist before the action bar touch listener below can forward events to it.
        gestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener());

        tabStrip = (PagerSlidingTabStripSenior) findViewById(R.id.post_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.post_viewpager);

        ImageView backIcon = (ImageView) findViewById(R.id.image_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gestureDetector.setOnDoubleTapListener(new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With fewer than two fragments attached, the casts below would fail, so the tap
                // is logged and consumed without doing anything.
                if (getSupportFragmentManager().getFragments().size() < 2) {
                    Logger4.e("maybe fragment init error");
                    return true;
                }
                // The fragment indices expected here follow the same order as initTabTitles: for
                // school, index 0 is ReplyFragment and index 1 is PublishFragment, and the other
                // way round otherwise. A ReplyFragment is refreshed, while a PublishFragment is
                // only told to show its loading status.
                if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    if (viewPager.getCurrentItem() == 0) {
                        ReplyFragment replyFragment = (ReplyFragment) (getSupportFragmentManager()
                                .getFragments().get(0));
                        replyFragment.refresh();
                    } else {
                        PublishFragment publishFragment = (PublishFragment) (getSupportFragmentManager()
                                .getFragments().get(1));
                        publishFragment.showLoadingStatus();
                    }
                } else {
                    if (viewPager.getCurrentItem() == 0) {
                        PublishFragment publishFragment = (PublishFragment) (getSupportFragmentManager()
                                .getFragments().get(0));
                        publishFragment.showLoadingStatus();
                    } else {
                        ReplyFragment replyFragment = (ReplyFragment) (getSupportFragmentManager()
                                .getFragments().get(1));
                        replyFragment.refresh();
                    }
                }
                return true;
            }
        });

        TextView titleTextView = (TextView) findViewById(R.id.actionbar_title);
        titleTextView.setText(R.string.cc_group_space_my_post);

        RelativeLayout layoutOne = (RelativeLayout) findViewById(R.id.action_bar);
        layoutOne.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returns true for every event, so the action bar consumes all touches and keeps
                // getting the full sequence the detector needs to see a double tap.
                return true;
            }
        });

        // Titles must be filled first, since setupViewPager builds the adapter from this list and
        // the page listener loops over its size.
        initTabTitles();
        setupViewPager();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback ends only when this activity is no longer the top one, so stopping while it is
        // still on top leaves audio running.
        if (!ForegroundChecker.getInstance(this).isTopActivity(MyTopicActivity.class.getName())) {
            AudioEngineManager.INSTANCE.finishPlay(this, "foreground onStop: " + this);
        }
    }

}
