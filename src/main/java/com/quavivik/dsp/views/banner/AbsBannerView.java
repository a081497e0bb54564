/*
 * Builds an auto-scrolling carousel: a ViewPager loops over a list of views by reporting a
 * near-endless page count, with a row of page indicators drawn over its bottom edge. Subclasses
 * supply a CompatImpl through createCompat, which is called once from the constructor. It reports
 * the real page count for the indicators and receives the content size after the first measure
 * pass. setViews must be called to create the pager. AutoScrollHandler then advances it, and
 * scrolling pauses while a touch is down, while the view is detached or while the window is
 * hidden.
 */
package com.quavivik.dsp.views.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

import java.util.List;

import app.proto.AdUtils;
import app.proto.Logger;
import app.proto.ScreenUtils3;
import app.proto.SizeInfo;

public abstract class AbsBannerView extends FrameLayout {

    /**
     * Subclass hook: getPageCount is the number of distinct pages, used for the indicator count
     * and to reduce looped positions; onMeasured is called once, after the first measure pass.
     */
    interface CompatImpl {
        int getPageCount();

        void onMeasured(int widthMeasure, int heightMeasure, SizeInfo sizeInfo);
    }

    /**
     * Equal to the platform MATCH_PARENT value, so it serves both as a layout-param width and as
     * the parsed XML dimension that means fill the screen.
     */
    private static final int MATCH_PARENT = -1;
    private static final int UNSET = -1;
    private AutoScrollHandler autoScrollHandler;
    private Context hostContext;
    private int indicatorSpacing;
    private int indicatorBottomPadding;
    private GradientDrawable unselectedIndicator;
    private GradientDrawable selectedIndicator;
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    /**
     * Raw adapter position from the last onPageSelected, not reduced by the page count; it is what
     * instance state saves and restores.
     */
    private int currentPage;
    /**
     * onMeasure acts only while this is below 1, so the content size is taken from measuring once
     * per instance.
     */
    private int measureCount = 0;
    /**
     * Content size (view size minus padding), shared with subclasses through getParentSize; set in
     * the constructor and updated in place by the first onMeasure.
     */
    private SizeInfo parentSize = new SizeInfo(0, 0);
    private boolean autoScroll = true;
    private CompatImpl compat;
    /**
     * Only stored for subclasses to read through getCorner; this class never draws with it.
     */
    private int corner;

    public AbsBannerView(@NonNull Context context) {
        this(context,null);
    }

    public AbsBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the raw layout_width and layout_height strings so that a size is known before any
        // measure pass; indexes 0 and 1 follow the order of this array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.layout_width, // 0
                android.R.attr.layout_height // 1
        });
        String width = typedArray.getString(0);
        String height = typedArray.getString(1);
        Logger.info("typedArray","width="+width+";height="+height);
        typedArray.recycle();
        int w = AdUtils.parseDimension(width,context), h = AdUtils.parseDimension(height,context);
        // A match_parent dimension becomes the full screen size on that axis. Positive sizes then
        // lose the padding, so a 1080 px screen with 16 px padding on each side gives w = 1048.
        // Values that are not positive are stored unchanged.
        if (w == MATCH_PARENT) {
            w = ScreenUtils3.getScreenSize(context).x;
        }
        if (h == MATCH_PARENT) {
            h = ScreenUtils3.getScreenSize(context).y;
        }
        if (w > 0) {
            w = w - getPaddingLeft() - getPaddingRight();
        }
        if (h > 0) {
            h = h - getPaddingTop() - getPaddingBottom();
        }
        parentSize = new SizeInfo(w, h);
        Logger.info("init: width:"+width+",height:"+height);

        // initialize calls the abstract createCompat while this constructor is still running, so
        // field initializers in subclasses have not run yet at that point.
        initialize(context);
    }

    private void initialize(Context context) {
        this.hostContext = context;
        autoScrollHandler = new AutoScrollHandler();
        createIndicators();
        // A null compat is rejected here because getPageCount and onMeasured are later called on
        // it without checks.
        compat = createCompat();
        if (compat == null) {
            throw new IllegalArgumentException("banner compat impl must be not null");
        }
    }

    protected ViewPager getViewPager() {
        return viewPager;
    }

    protected AutoScrollHandler getAutoScrollHandler() {
        return autoScrollHandler;
    }

    protected Context getHostContext() {
        return hostContext;
    }

    protected SizeInfo getParentSize() {
        return parentSize;
    }

    /**
     * Replaces every child, the indicator row included, with a new ViewPager; updateIndicators
     * adds the row back at the end. A null or empty list leaves the current content as it is.
     */
    public void setViews(List<View> views) {
        if (views == null || views.isEmpty()) return;

        autoScrollHandler.viewPager = null;
        removeAllViews();
        viewPager = new ViewPager(hostContext);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(viewPager, params);
        // The handler scrolls whichever pager it holds, so it is pointed at the new one.
        autoScrollHandler.viewPager = viewPager;
        viewPager.removeAllViews();
        viewPager.setAdapter(new ViewPagerAdapter(views));

        // Starts near the middle of the int range, rounded down to a multiple of the list size so
        // that position % size is 0 and the first view shows first. With 2 views: 1073741823 -
        // 1073741823 % 2 = 1073741822.
        int item = views.size() == 1 ? 0 : Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % views.size();
        viewPager.setCurrentItem(item);
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPage = position;

                if (indicatorLayout != null && indicatorLayout.getChildCount() > 0) {
                    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                        GradientDrawable drawable;
                        // Maps the looped adapter position back to a page. With 3 pages, position
                        // 1073741825 gives indicator 2. Indicators exist only when the page count
                        // is above 1, so the divisor is never 0 here.
                        drawable = (i == position % compat.getPageCount()) ? selectedIndicator : unselectedIndicator;
                        ((ImageView) indicatorLayout.getChildAt(i)).setImageDrawable(drawable);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Auto-scroll is restarted for the new pager. The indicator row is then rebuilt from the
        // new current item and is added last, so it stays on top.
        startAutoScroll();
        updateIndicators();
    }


    /**
     * Serves the same View objects over and over: position modulo the list size picks the view.
     * destroyItem does nothing, so a view stays in the container until instantiateItem reuses it.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // a single view is not looped
            if (this.views.size() == 1) {
                return 1;
            } else {
                // Integer.MAX_VALUE pages make the loop look endless; only the modulus in
                // instantiateItem keeps positions inside the list.
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so comparing by identity is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //not need
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (views.size() > 0) {
                // Several positions share one view; with 3 views, positions 4 and 7 both get view
                // 1. It may still be attached somewhere, so it is detached from any parent before
                // it is added, because a View cannot have two parents.
                View view = views.get(position % views.size());
                if (container.equals(view.getParent())) {
                    container.removeView(view);
                }
                if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }
            return null;
        }
    }

    /**
     * Rebuilds the indicator row from scratch. It adds one ImageView per page when compat reports
     * more than one page and none otherwise, and gives the current page the wider selected
     * drawable.
     */
    private void updateIndicators() {
        indicatorLayout.removeAllViews();
        removeView(indicatorLayout);
        int indicators = compat.getPageCount();
        if (indicators > 1) {
            int index;
            if (viewPager != null) {
                // Reduced by the page count in the same way onPageSelected does.
                index = viewPager.getCurrentItem() % indicators;
            } else {
                index = 0;
            }
            for (int i = 0; i < indicators; ++i) {
                ImageView imageView = new ImageView(hostContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Half the spacing on each side gives one full spacing between neighbouring dots.
                params.leftMargin = indicatorSpacing / 2;
                params.rightMargin = indicatorSpacing / 2;
                imageView.setImageDrawable((i == index) ? selectedIndicator : unselectedIndicator);
                indicatorLayout.addView(imageView, params);
            }
        }
        // The row is re-added even when it holds no dots, so its padding still takes space at the
        // bottom.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(indicatorLayout, params);
    }

    private void startAutoScroll() {
        // Any pending step is cancelled first, so repeated starts from touch-up, attach and
        // visibility changes never queue a second message.
        stopAutoScroll();
        if (!autoScroll) {
            return;
        }
        if (viewPager == null) return;
        // 若适配器未设置则不轮播
        if ((viewPager.getAdapter() == null) ||
                (viewPager.getAdapter().getCount() <= 1)) {
            return;
        }
        autoScrollHandler.scheduleNext();
    }

    private void stopAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.close();
        }
    }

    private void createIndicators() {
        int dpSize = 6;
        float density = hostContext.getResources().getDisplayMetrics().density;
        // 6 dp is rounded to pixels; at density 3.0 this gives (int)(18 + 0.5) = 18 px. It serves
        // as dot size, corner radius and margin unit.
        indicatorSpacing = (int) (dpSize * density + 0.5f); // 指示器边距

        int size = indicatorSpacing;
        // The selected indicator is 2.5 times as wide (45 px at density 3.0) but has the same
        // height, so it reads as a pill beside round dots.
        int size1 = (int) (indicatorSpacing * 2.5f);
        int radius = indicatorSpacing;

        unselectedIndicator = createIndicatorDrawable(size, size, radius, Color.WHITE);
        selectedIndicator = createIndicatorDrawable(size1, size, radius, Color.WHITE);

        indicatorLayout = new LinearLayout(hostContext);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        updateIndicatorPadding();
    }

    private void updateIndicatorPadding() {
        if (indicatorLayout != null) {
            int bottomPadding;
            // A bottom padding of zero or less counts as not set, and twice the spacing is used to
            // match the other sides.
            if (indicatorBottomPadding <= 0) {
                bottomPadding = (indicatorSpacing * 2);
            } else {
                bottomPadding = indicatorBottomPadding;
            }
            indicatorLayout.setPadding(indicatorSpacing * 2, (indicatorSpacing * 2),
                    indicatorSpacing * 2, bottomPadding);
        }
    }

    private GradientDrawable createIndicatorDrawable(int width, int height,
                                                    int corners, int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(width, height);
        gradientDrawable.setCornerRadius(corners);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure pass counts. Width always replaces the stored content width.
        // Height is replaced only when the mode is not AT_MOST, because an AT_MOST size is only an
        // upper bound. compat.onMeasured is then told the size once.
        if (measureCount < 1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            parentSize.setWidth(width - getPaddingLeft() - getPaddingRight());
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                parentSize.setHeight(height - getPaddingTop() - getPaddingBottom());
            }
            measureCount++;
            compat.onMeasured(widthMeasureSpec, heightMeasureSpec, parentSize);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pausing on ACTION_DOWN keeps the timer from moving the page under the user's finger. UP
        // or CANCEL schedules a fresh step, so each touch restarts the full interval. The event is
        // still passed on so the pager can handle the swipe.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * view显示到屏幕
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    /**
     * view不再显示到屏幕上
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    /**
     * view的可见状态发生变化时调用
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Only the raw position is carried across; requestLayout then asks for a new layout pass.
        currentPage = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPage;
        return savedState;
    }

    // 自定义控件状态
    static class SavedState extends BaseSavedState {
        /**
         * Parcelable contract; createFromParcel reads in the order writeToParcel wrote, super
         * state first and then the position.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPosition);
        }
    }

    /**
     * Drives auto-scroll by posting itself a delayed message. Each handled message advances the
     * pager by one and posts the next, so the loop runs until close removes the pending message.
     */
    class AutoScrollHandler extends Handler {
        static final int MSG_AUTO_SCROLL = 100001;
        ViewPager viewPager;
        /**
         * Delay between steps, 3 seconds by default; a new value applies from the next scheduled
         * step.
         */
        int intervalMillis = 3000;

        private AutoScrollHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            if (msg.what != MSG_AUTO_SCROLL) return;
            if (viewPager == null) return;
            // Stepping to current + 1 relies on the adapter's near-endless count.
            viewPager.setCurrentItem(
                    viewPager.getCurrentItem() + 1, true);
            scheduleNext();
        }

        void scheduleNext() {
            sendEmptyMessageDelayed(MSG_AUTO_SCROLL, intervalMillis);
        }

        void close() {
            removeMessages(MSG_AUTO_SCROLL);
        }
    }

    public void setCorner(int px){
        this.corner = px;
    }

    public int getCorner() {
        return corner;
    }

    /**
     * Turning auto-scroll on starts it at once if a pager with more than one page exists.
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (this.autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScrollIntervalTime(int intervalMillis) {
        // Values of 10 ms or less are ignored, and the previous interval is kept.
        if (intervalMillis > 10) {
            if (autoScrollHandler != null) {
                autoScrollHandler.intervalMillis = intervalMillis;
            }
        }
    }

    public void setIndicatorBottomPadding(int padding) {
        this.indicatorBottomPadding = padding;
        updateIndicatorPadding();
    }

    /**
     * Both drawables are rebuilt with the same sizes as in createIndicators, and the row is then
     * rebuilt so the new colours show at once.
     */
    public void setIndicatorColor(int unselectedColor, int selectedColor) {
        int size = indicatorSpacing;
        int size1 = (int) (indicatorSpacing * 2.5f);
        int radius = indicatorSpacing;

        unselectedIndicator = createIndicatorDrawable(size, size, radius, unselectedColor);
        selectedIndicator = createIndicatorDrawable(size1, size, radius, selectedColor);

        updateIndicators();
    }

    /**
     * Called from the AbsBannerView constructor, before subclass constructors run; returning null
     * makes construction throw.
     */
    protected abstract CompatImpl createCompat();

}
