/*
 * Shows a row of caller-supplied Views as a looping, auto-advancing carousel with a row of dots
 * along the bottom. setViews wraps the list in SlidePagerAdapter, whose position % size mapping
 * lets one set of View objects fill a very long page range, and starts the pager near the middle
 * of that range on a page that maps to the first View. A SlideHandler loop moves the pager one
 * page per interval by re-posting MSG_SLIDE to itself. startSlide and stopSlide add and clear that
 * message, and touch down/up, attach/detach and window visibility call them. The page listener
 * keeps the selected dot in step with position % size.
 */
package com.quavivik.dsp.templates.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环轮播图控件
 */

public class ForeverSlideView extends FrameLayout {

    //红色
    public static final int COLOR_RED = 0xffff0000;

    //蓝色
    public static final int COLOR_BLUE = 0xff0094ff;

    //自动滚动
    private static final int MSG_SLIDE = 100001;

    //默认滚动间隔 - 3s
    private static int slideInterval = 3 * 1000;

    /**
     * Kept from init so that setViews and initIndicator can build ImageViews and layouts and read
     * the display density.
     */
    private Context context;

    //当前选中的位置
    private int currentPosition;

    private List<View> views = new ArrayList<>();

    //轮播页面内容
    private ViewPager viewPager;

    //指示器控件
    private LinearLayout indicatorLayout;

    //选中指示点背景
    private GradientDrawable selectedDrawable;

    //未选中指示点背景
    private GradientDrawable unselectedDrawable;

    //点宽高
    private int indicatorMargin;

    //是否自动轮播
    private boolean autoSlideEnabled = true;

    private boolean isSliding = true;

    /**
     * Built in init once viewPager exists; Handler() binds to the constructing thread's Looper, so
     * the slide steps run on that thread.
     */
    private SlideHandler handler;

    //轮播项点击
    OnSlideItemClickListener onItemClickListener;

    public ForeverSlideView(@NonNull Context context) {
        this(context, null);
    }

    public ForeverSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs exactly once per instance whichever
     * constructor is used.
     */
    public ForeverSlideView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The pager is added first, so the indicator row that setViews adds later is drawn on top
        // of it.
        viewPager = new ViewPager(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(viewPager, params);

        // Must run before setViews, since it computes indicatorMargin, the two dot drawables and
        // the indicator layout that setViews uses.
        initIndicator();

        handler = new SlideHandler(new WeakReference<>(viewPager));
    }

    /**
     * 设置轮播页面
     */
    public void setViews(final List<View> views) {
        // Null or empty input leaves the pager without an adapter and does not start auto-sliding.
        if (views == null || views.isEmpty()) {
            return;
        }

        SlidePagerAdapter adapter = new SlidePagerAdapter(views);
        // After the adapter is set, the pager starts on the largest multiple of the list size not
        // above half the count, so the first page maps to views[0] and matches dot 0. With 4
        // views: half of 2147483647 is 1073741823, minus 1073741823 % 4 = 3 gives 1073741820, and
        // 1073741820 % 4 = 0. With 2 views the count is 2, giving page 0.
        viewPager.setAdapter(adapter);

        //设置当前的分页索引值
        viewPager.setCurrentItem(adapter.getCount() / 2 - adapter.getCount() / 2 % views.size());

        //page change listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored so onSaveInstanceState can write it out.
                currentPosition = position;

                // The dot index is position % views.size(), using the list passed to setViews;
                // with 3 views, page 1073741825 lights dot 2.
                if (indicatorLayout != null && indicatorLayout.getChildCount() > 0) {
                    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                        ((ImageView) indicatorLayout.getChildAt(i)).setImageDrawable(i == position % views.size() ? selectedDrawable : unselectedDrawable);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //启用自动轮播
        startSlide();

        //indicator layout
        for (int i = 0; i < views.size(); i++) {
            // One dot per View; only dot 0 starts selected, matching the start page chosen above.
            ImageView indicatorIcon = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Half the gap on each side puts indicatorMargin pixels between neighbouring dots.
            params.leftMargin = indicatorMargin / 2;
            params.rightMargin = indicatorMargin / 2;
            indicatorIcon.setImageDrawable(i == 0 ? selectedDrawable : unselectedDrawable);
            indicatorLayout.addView(indicatorIcon, params);
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // BOTTOM gravity pins the dot row to the bottom edge, over the pager.
        params.gravity = Gravity.BOTTOM;
        addView(indicatorLayout, params);
    }

    /**
     * 轮播图页面adapter
     */
    class SlidePagerAdapter extends PagerAdapter {
        private List<View> views;

        SlidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // Reports an effectively endless count so the pager can keep moving, unless there are
            // fewer than three views, so that each View is held at one position only. instantiateItem
            // folds each position back onto the list with position % size.
            return views.size() < 3 ? views.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the View itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (views.size() > 0) {
                view = views.get(position % views.size());
                // One View serves many positions, so it is taken out of this container before
                // being added again; a View can have only one parent.
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                container.addView(view);
            }
            return view;
        }

        /**
         * Pages are never removed here; a reused View is pulled out and re-added in
         * instantiateItem instead.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * 自动轮播Handler
     */
    static class SlideHandler extends Handler {
        //reference to view pager object
        ViewPager viewPager;

        public SlideHandler(WeakReference<ViewPager> reference) {
            this.viewPager = reference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only MSG_SLIDE is handled; any other message is ignored.
            if (msg != null && msg.what == MSG_SLIDE) {
                if (viewPager != null) {
                    // Moves one page ahead with animation, back to the first page at the end of a
                    // short list, then queues the next step. The loop runs until
                    // removeMessages(MSG_SLIDE) clears it.
                    int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
                    // With 2 views on page 1: (1 + 1) % 2 = 0, so the pager goes back to page 0.
                    viewPager.setCurrentItem(count > 0 ? (viewPager.getCurrentItem() + 1) % count : viewPager.getCurrentItem() + 1, true);

                    sendEmptyMessageDelayed(MSG_SLIDE, slideInterval);
                }
            }
        }

    }

    /**
     * 启动自动滚动播放
     */
    private void startSlide() {
        // Clearing first means repeated calls from attach, visibility and touch-up leave at most
        // one pending MSG_SLIDE rather than several loops.
        stopSlide();
        if (autoSlideEnabled) {
            handler.sendEmptyMessageDelayed(MSG_SLIDE, slideInterval);
        }
    }

    /**
     * 停止自动滚动
     */
    private void stopSlide() {
        if (viewPager != null) {
            // Re-selecting the current page without animation ends any smooth scroll that is in
            // progress on that page.
            viewPager.setCurrentItem(viewPager.getCurrentItem(), false);
        }

        if (autoSlideEnabled) {
            //remove scroll message
            if (handler != null) {
                // Removing the queued message ends the loop, since handleMessage only continues by
                // posting it again.
                handler.removeMessages(MSG_SLIDE);
            }

            if (viewPager != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem(), false);
            }
        }
    }

    /**
     * 初始化指示器背景
     */
    private void initIndicator() {
        //init indicator background
        indicatorMargin = (int) (6 * context.getResources().getDisplayMetrics().density + 0.5f);
        // indicatorMargin is 6 dp in pixels, rounded (density 2.0 gives 12). It serves as the dot
        // width, height and corner radius, so each dot is a rounded square of that side;
        // unselected dots are red and the selected dot is blue.
        unselectedDrawable = createDrawable(indicatorMargin, indicatorMargin, indicatorMargin, COLOR_RED);
        selectedDrawable = createDrawable(indicatorMargin, indicatorMargin, indicatorMargin, COLOR_BLUE);

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        // Padding of twice the margin on every side keeps the dots clear of the edges.
        indicatorLayout.setPadding(indicatorMargin * 2, indicatorMargin * 2, indicatorMargin * 2, indicatorMargin * 2);
    }

    private GradientDrawable createDrawable(int width, int height, int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The size becomes the drawable's intrinsic size, which the WRAP_CONTENT dot ImageViews
        // take on.
        drawable.setSize(width, height);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // DOWN pauses auto-sliding while a finger is down; UP and CANCEL restart it with a fresh
        // full interval; other actions such as MOVE change nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //恢复滚动
                startSlide();
                break;
            case MotionEvent.ACTION_DOWN:
                //停止滚动
                stopSlide();
                break;
        }
        // The event is always passed on, so the pager still receives swipes.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //show and hide,stop and start
        startSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSlide();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any value other than VISIBLE, that is INVISIBLE or GONE, pauses the loop.
        if (visibility == VISIBLE) {
            startSlide();
        } else {
            stopSlide();
        }
    }

    /**
     * 轮播项点击监听
     */
    public interface OnSlideItemClickListener {

        void onItemClick(int position);

    }

    public OnSlideItemClickListener getOnSlideItemClickListener() {
        return onItemClickListener;
    }

    public void setOnSlideItemClickListener(OnSlideItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    static class SavedState extends BaseSavedState {
        /**
         * The selected pager position; writeToParcel writes it after the parent state and the
         * Parcel constructor reads it back in the same order.
         */
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects state to be the SavedState built by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currentPosition = ss.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.position = currentPosition;
        return ss;
    }

}
