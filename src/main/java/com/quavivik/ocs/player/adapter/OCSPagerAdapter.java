/*
 * Supplies one page view per position to a ViewPager and keeps a PlaybackGroup for each
 * instantiated position. Pages are built in instantiateItem but only enter pageViews once
 * setPrimaryItem makes them current. As a result, getPageView finds only pages that have been
 * primary and not yet destroyed or recycled. Each change of primary page stops the previous page,
 * stops and resets the new one, and points OcsPlayerModel's player callback at that position's
 * PlaybackGroup.
 */
package com.quavivik.ocs.player.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ocs.player.ui.page.BasePageView;

import java.util.Map;

import app.proto.PlaybackGroup;
import app.proto.OcsPlayerModel;

public class OCSPagerAdapter extends PagerAdapter
{
    private Context context;
    private int pageCount;
    /**
     * -1 means there is no current page, and getPageView(-1) then finds nothing.
     */
    private int currentPosition = -1;
    private ArrayMap<Integer, BasePageView> pageViews = new ArrayMap<Integer, BasePageView>();
    private ArrayMap<Integer, PlaybackGroup> pageLoaders = new ArrayMap<Integer, PlaybackGroup>();
    /**
     * How many upcoming getItemPosition calls still answer POSITION_NONE.
     */
    private int pendingNotifyCount = 0;
    
    private String contentId;
    
    public OCSPagerAdapter(Context context, int pageCount, String contentId){
        this.contentId = contentId;
        this.context = context;
        this.pageCount = pageCount;
    }
    /**
     * 取消分组加载
     */
    public void cancelAllLoads(){
        for(Map.Entry<Integer, PlaybackGroup> entry : pageLoaders.entrySet()){
            if(entry != null){
                entry.getValue().pauseAll();
            }
        }
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        PlaybackGroup loader = new PlaybackGroup();
        // The most recently instantiated page's group holds the callback until setPrimaryItem
        // reassigns it.
        OcsPlayerModel.getInstance().setPlayerCallback(loader);
        pageLoaders.put(position, loader);
        
        BasePageView pageView = null;
        pageView = new BasePageView(context, OcsPlayerModel.getInstance().getPageInfo(position));
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        if(object != null){
            if(object instanceof BasePageView){                
                BasePageView _view = (BasePageView)object;
                container.removeView(_view);                
                pageViews.remove(Integer.valueOf(position));                
                _view.pauseElements();
            } else {
                container.removeView((View)object);
            }
            pageLoaders.remove(position);
        }
        // Clearing the current position lets a later setPrimaryItem for the same position run in
        // full instead of returning early.
        if(currentPosition == position){
            currentPosition = -1;
        }
    }

    @Override
    public int getCount(){
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        return view == object;
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
      // Repeated calls for the page that is already current return early.
      if (currentPosition == position)
          return;
      BasePageView lastPage = getPageView(currentPosition);        
      if(lastPage != null){            
        lastPage.stopElements(); 
      }
      currentPosition = position;
      // Runs whenever the new object is not the previous primary page, including after the current
      // page was destroyed and currentPosition was reset to -1.
      if(lastPage != object){ // 对于View重创建的情况需要刷新播放器        
        BasePageView pageView = (BasePageView)object;
        pageViews.put(position, pageView);        
        pageView.stopElements();
        pageView.resetElements();
      } 
      OcsPlayerModel.getInstance().setPlayerCallback(pageLoaders.get(position));
    }
    
    @Override
    public void notifyDataSetChanged()
    {
      // For example, with 5 pages and 3 live views, ViewPager asks about each of the 3 views. Each
      // gets POSITION_NONE and is re-instantiated, which leaves 2 in the count until the next call
      // resets it.
      pendingNotifyCount = getCount();
      super.notifyDataSetChanged();
    }
    
    @Override
    public int getItemPosition(Object object)
    {
        if (pendingNotifyCount > 0)
        {
            pendingNotifyCount--;
            return POSITION_NONE;
        }
        else
        {
            return super.getItemPosition(object);
        }
    }
    
    public void notifyCurrentPage(final int millisecond){
        BasePageView _currentView = getPageView(currentPosition);
        if(_currentView != null){
            // Does nothing when no page has been made current or the current page was destroyed.
            _currentView.seekElements(millisecond);
        }
    }
    
    public BasePageView getPageView(int pageIndex){
        return pageViews.get(pageIndex);
    }
    
    public BasePageView getCurrentPageView(){
        return getPageView(currentPosition);
    }
    
    public ArrayMap<Integer, BasePageView> getPageViews(){
        // Returns the adapter's own map, not a copy, so changes made by callers affect
        // getPageView.
        return pageViews;
    }
    
    public void recycleAllPages(){
        if(pageViews != null){
            for(BasePageView p : pageViews.values()){
                if(p != null){
                    p.pauseElements();
                }
            }
            // Only the views are dropped; the PlaybackGroups and currentPosition stay as they are.
            pageViews.clear();
        }
    }
}
