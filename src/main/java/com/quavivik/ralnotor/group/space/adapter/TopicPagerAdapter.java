/*
 * Supplies a tabbed pager with one fragment per title, choosing between a reply page and a publish
 * page by product type. The titles list drives getCount and the tab labels, and
 * notifyDataSetChanged arms a counter that forces the current pages to be rebuilt.
 */
package com.quavivik.ralnotor.group.space.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.group.space.ui.PublishFragment;
import com.quavivik.ralnotor.group.space.ui.ReplyFragment;
import com.quavivik.ralnotor.widget.NoneStatePagerAdapter;
import com.quavivik.ralnotor.widget.PagerSlidingTabStripSenior;

import java.util.List;

import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;

public class TopicPagerAdapter extends NoneStatePagerAdapter implements
        PagerSlidingTabStripSenior.TextTabProvider {

    private List<String> titles;

    private int cachedCount = 0;

    public TopicPagerAdapter(FragmentManager fragmentManager, List<String> titles) {
        super(fragmentManager);

        this.titles = titles;
    }

    /**
     * Position 0 gets ReplyFragment when isSchool holds for the registry's product type, and
     * PublishFragment otherwise. Every other position gets the opposite, so two titles show both
     * pages in swapped order.
     */
    @Override
    public Fragment getItem(int position) {
        // 子 Fragment 的顺序取决于产品类型
        if (position == 0) {
            return ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType()) ? new ReplyFragment() : new PublishFragment();
        }
        return ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType()) ? new PublishFragment() : new ReplyFragment();
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call so the counter is ready when the pager re-queries
        // getItemPosition; with two titles, the next two queries answer POSITION_NONE.
        cachedCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each POSITION_NONE makes the pager drop that fragment and call getItem again, which
        // picks up a changed product type. Once the counter reaches zero, the inherited answer
        // applies.
        if (cachedCount > 0) {
            cachedCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {

        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Every tab gets the same text style, whatever the position.
     */
    public int getTextAppearance(int position) {
        return R.style.cc_group_space_space_date_text_style;
    }
}
