/*
 * setViewPager stores the pager, adds a page listener and builds the tabs. notifyDataSetChanged
 * rebuilds one equal-width TextView per page and marks the current one; it must be called again
 * when the adapter's page count or titles change. The page listener updates the selection first
 * and then forwards all three callbacks to the listener from setOnPageChangeListener. The red dot
 * is kept in the tab's text itself, as a suffix after the title.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; the tab of the shown page is selected, and a tab can carry a red dot.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter whose tabs can show a red dot (see updateRedDotTip). */
    public interface RedDotTabProvider {
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Receives every pager callback after the strip's own handling; while it is null, nothing is
     * forwarded.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * When false, taps on tabs are ignored, but swiping the pager still moves the selection.
     */
    private boolean tabClickable = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the weighted tabs stretch across the whole width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setTabClickable(boolean clickable) {
        tabClickable = clickable;
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Called before setViewPager, or with a pager that has no adapter, this leaves the strip
        // empty.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickable) {
                        pager.setCurrentItem(position);
                    }
                }
            });
            // Width 0 with weight 1 shares the width equally, so four tabs on a 400px strip get
            // 100px each.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the current page right away, since onPageSelected fires only on later changes.
        updateSelection(pager.getCurrentItem());
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // An index outside the tabs, such as -1, clears every selection.
            tabsContainer.getChildAt(i).setSelected(i == selected);
        }
    }

    public View getTabView(int position) {
        // Returns null for a position that has no tab.
        return tabsContainer.getChildAt(position);
    }

    /** Shows or hides the red dot after the title of the tab at position. */
    public void updateRedDotTip(int position, boolean show) {
        View view = getTabView(position);
        // Tabs that are missing (null fails instanceof) or are not TextViews are skipped.
        if (view instanceof TextView) {
            TextView tab = (TextView) view;
            // Removes any dot first, so repeated calls never add a second one: "Math ●" with show
            // true stays "Math ●", and with show false becomes "Math".
            String title = tab.getText().toString().replace(" \u25CF", "");
            tab.setText(show ? title + " \u25CF" : title);
        }
    }
}
