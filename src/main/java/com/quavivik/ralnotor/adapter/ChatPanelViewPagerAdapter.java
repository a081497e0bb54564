/*
 * Supplies a ViewPager with pages from a list of Views given through setViews, which must be
 * called before getCount. Each page object is the View itself, so instantiateItem adds it to the
 * pager and isViewFromObject matches by identity.
 */
package com.quavivik.ralnotor.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ChatPanelViewPagerAdapter extends PagerAdapter
{
	public List<View> views ;
	
	public void setViews(List<View> views)
	{
		this.views = views ;
	}
	
	@Override
	public int getCount()
	{
		return views.size() ;
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		return super.getItemPosition(object);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object)
	{
		// Skips removal when the list has shrunk below this position, since views.get would
		// otherwise throw.
		if (this.getCount() > 0 && position < this.getCount()) {
			((ViewPager) container).removeView(views.get(position));
		}
	}
	
	@Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	
}
