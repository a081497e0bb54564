/*
 * Hosts the subscription screen: a title bar with a back button and a ViewPager of tabs whose
 * titles, and whether the tab strip shows, depend on whether the product is a company or school
 * type. The starting tab comes from the tab extra or, later, from a PlayerMessage on
 * PlayerMessageBus while no non-zero tab has been chosen. Each resume asks the server whether tab
 * 2 should show a red dot; opening that tab clears the dot locally and reports it as read. A quick
 * double tap on the action bar scrolls the current page back to the top.
 */
package com.quavivik.ralnotor.content.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.adapter.SubscribePagerAdapter;
import com.quavivik.ralnotor.core.base.AbsRecyclerViewFragment;
import com.quavivik.ralnotor.core.base.SlideActivity;
import com.quavivik.ralnotor.widget.PagerSlidingTabStrip;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityNavigator;
import app.proto.BiEventBuilder;
import app.proto.ConcurrentPublisher;
import app.proto.PlayerMessage;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.PlayerMessageBus;

/**
 * 我的关注Activity
 */
public class MySubscribeActivity extends SlideActivity implements View.OnClickListener {

    /**
     * The longest gap allowed between the two taps of a double tap, and the age after which a
     * first tap is forgotten.
     */
    private final static int DOUBLE_CLICK_INTERVAL_MS = 500;
    private ViewPager viewPager;
    private SubscribePagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private String[] tabTitles;
    private boolean hasWeikeRedDot;

    /**
     * Tap counter and timestamps for double-tap detection; the times stay 0 until the first tap.
     */
    private int clickCount = 0;
    private long firstClickTime = 0;
    private long secondClickTime = 0;
    /**
     * Changed only by the tab strip's page-change listener, which is attached only for products
     * that are not company or school types, so otherwise it stays 0.
     */
    private int currentPage;

    private int initialTab = 0;
    private static final String TAB_EXTRA_KEY = "tab";

    /**
     * 启动我的关注Activity
     *
     * @param context Android上下文
     */
    public static void start(Context context, int tab) {
        // onCreate reads the tab index back; 0, or an index outside the tab titles, leaves the
        // first page shown.
        Intent intent = new Intent(context, MySubscribeActivity.class);
        intent.putExtra(TAB_EXTRA_KEY, tab);
        context.startActivity(intent);

        // Only an Activity context gets the enter animation.
        if (context instanceof Activity) {
            ActivityNavigator.applyEnterAnimation((Activity) context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_content_activity_my_subscribe);

        initialTab = getIntent().getIntExtra(TAB_EXTRA_KEY, 0);

        // tabSelectListener is set in a field initializer, so it already exists here; onDestroy
        // unregisters it.
        PlayerMessageBus.getInstance().registerMessageListener(tabSelectListener);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the red dot is refreshed after the user returns from other
        // screens.
        loadRedDotState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_back) {
            closeActivity();
        }
    }

    private void initViews() {
        View returnButtonView = findViewById(R.id.image_back);
        TextView titleTextView = (TextView) findViewById(R.id.actionbar_title);
        View searchButtonView = findViewById(R.id.search);

        titleTextView.setText(R.string.cc_content_title_my_subscribe);
        View actionBar = findViewById(R.id.action_bar);

        returnButtonView.setVisibility(View.VISIBLE);
        searchButtonView.setVisibility(View.GONE);
        returnButtonView.setOnClickListener(this);

        actionBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A first tap older than 500ms starts a new sequence. Taps at 0ms and 300ms
                    // scroll to the top; a tap at 600ms resets the count and becomes the new first
                    // tap.
                    if (firstClickTime != 0 && System.currentTimeMillis() - firstClickTime >= DOUBLE_CLICK_INTERVAL_MS) {
                        clickCount = 0;
                    }

                    clickCount++;
                    // A third tap inside the window only raises the count, so a triple tap scrolls
                    // once.
                    if (clickCount == 1) {
                        firstClickTime = System.currentTimeMillis();
                    } else if (clickCount == 2) {
                        secondClickTime = System.currentTimeMillis();
                        // 双击事件
                        if (secondClickTime - firstClickTime < DOUBLE_CLICK_INTERVAL_MS && currentPage < pagerAdapter.getCount()) {
                            // currentPage is checked against the adapter count before getItem, and
                            // the item is cast to AbsRecyclerViewFragment.
                            AbsRecyclerViewFragment fragment = (AbsRecyclerViewFragment) pagerAdapter.getItem(currentPage);
                            fragment.scrollToPosition(0);
                        }
                    }

                }

                // Returning false leaves the event unconsumed, so the action bar's own touch
                // handling still runs.
                return false;
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            tabTitles = getResources().getStringArray(R.array.cc_content_subscribe_company_tab);
        } else {
            tabTitles = getResources().getStringArray(R.array.cc_content_subscribe_tab);
        }
        // Passes whether the activity opened on the first tab.
        pagerAdapter = new SubscribePagerAdapter(getSupportFragmentManager(), tabTitles, initialTab == 0);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching between them
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabPageIndicator);
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType())
                || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            // company customization
            tabStrip.setVisibility(View.GONE);
        } else {
            tabStrip.setViewPager(viewPager);
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Positions 1 and 2 each log an analytics event. Position 2 also clears the
                    // red dot, and calls the server only while a dot is showing.
                    if (position == 1) {
                        BiEventBuilder.getInstance().begin(MySubscribeActivity.this, "MySubscribe_CourseTab").commit();
                    } else if (position == 2) {
                        BiEventBuilder.getInstance().begin(MySubscribeActivity.this, "MySubscribe_weike").commit();
                        if (hasWeikeRedDot) {
                            hasWeikeRedDot = false;
                            tabStrip.updateRedDotTip(position, false);
                            markRedDotRead();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // Index 0 is already the shown page, and indexes past the last title are ignored.
        if (initialTab > 0 && initialTab < tabTitles.length) {
            viewPager.setCurrentItem(initialTab);
        }
    }

    private void loadRedDotState() {
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getToken() : "";

        // Type 1 is used for both the query and the mark-read call; a failure is ignored and
        // leaves the current dot state.
        ProxyFactory.getInstance().getCourseSubscribeService().queryRedDot(token, UserManager.getInstance().getCurrentUid(), 1, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onRedDotLoaded(result);
            }

            @Override
            public void onFailure(Integer code, String errorMsg) {

            }

            private void onRedDotLoaded(Boolean result) {
                // Stored so that selecting tab 2 knows whether a mark-read call is needed.
                hasWeikeRedDot = result;
                tabStrip.updateRedDotTip(2, result);
            }
        });
    }

    private void markRedDotRead() {
        String token = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getToken() : "";

        // The result and any failure are ignored, because the dot has already been cleared
        // locally.
        ProxyFactory.getInstance().getCourseSubscribeService().markRedDotRead(token, UserManager.getInstance().getCurrentUid(), 1, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                onMarkRead(result);
            }

            @Override
            public void onFailure(Integer code, String errorMsg) {

            }

            private void onMarkRead(Boolean result) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener added in onCreate, so the bus stops calling into this activity
        // once it is destroyed.
        PlayerMessageBus.getInstance().unregisterMessageListener(tabSelectListener);

        super.onDestroy();
    }

    private void closeActivity() {
        finish();
        // The exit animation is applied after finish().
        ActivityNavigator.applyExitAnimation(this);
    }

    private ConcurrentPublisher.MessageObserver<PlayerMessage> tabSelectListener = new ConcurrentPublisher.MessageObserver<PlayerMessage>() {
        @Override
        public void onMessage(PlayerMessage message) {
            // Acts only while initialTab is 0, so a tab from the launch extra or an earlier
            // message takes precedence; indexes at or past the tab count are dropped.
            if (initialTab == 0 && message != null && message.getTabIndex() < tabTitles.length) {
                initialTab = message.getTabIndex();
                viewPager.setCurrentItem(initialTab);
            }
        }
    };
}
