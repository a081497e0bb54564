/*
 * Supplies BasePageView pages to a ViewPager. The number of pages is fixed at construction, and
 * the live views are kept in pageViews keyed by position. instantiateItem registers an audio
 * player for each page number and adds the page as a CountNotifier observer, and destroyItem
 * undoes this. A forced rebuild of the current page works like this: getItemPosition returns
 * POSITION_NONE and sets needsRefresh, so destroyItem keeps the view and instantiateItem reuses
 * it, and the next setPrimaryItem clears the flag. updateTime forwards playback time only to the
 * current page.
 */
package com.quavivik.ocs.playv5.ui.page;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.whiteboard.extra.RecycleBitmapPool;
import com.quavivik.ocs.player.djinni.DynamicPanelElementInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.proto.ActionDispatcher;
import app.proto.AudioPlaybackManager;
import app.proto.BitmapPoolHolder;
import app.proto.CountNotifier;
import app.proto.EvaluationRecorder;
import app.proto.GestureListener;
import app.proto.MediaViewManager;
import app.proto.OcsPlayerModel;

/**
 * ViewPager 适配器
 */

public class OCSPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * -1 means no page has been made primary yet; getPageView(-1) then finds nothing and returns
     * null.
     */
    private int currentPosition = -1;

    private GestureListener gestureListener;
    // 因为激光笔划等 不需要每次进行重构加载  所以需要使用map 存储
    private ArrayMap<Integer, BasePageView> pageViews = new ArrayMap<Integer, BasePageView>();

    private int pageCount;
    private ActionDispatcher notifyCommand;
    private RecycleBitmapPool bitmapPool;
    // 一旦有更新 需要同时刷新 白板绘制
    private boolean needsRefresh;

    public OCSPagerAdapter(Context context, int count, ActionDispatcher notifyCommand, RecycleBitmapPool pool) {
        this.context = context;
        this.pageCount = count;
        this.notifyCommand = notifyCommand;
        this.bitmapPool = pool;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfo(position);
        if (pageInfo != null) {
            int pn = pageInfo.getPageNumber() - 1;
            if (AudioPlaybackManager.getInstance().getPlayer(pn) == null) {
                MediaViewManager player = new MediaViewManager();
                AudioPlaybackManager.getInstance().registerPlayer(pn, player);
            }
        }

        BasePageView pageView=null;
        if (needsRefresh) {
            pageView = pageViews.get(position);
        }

        if (pageView==null) {
            BitmapPoolHolder holder = new BitmapPoolHolder();
            holder.pool = bitmapPool;
            pageView = new BasePageView(context,pageInfo,notifyCommand,holder);
            pageView.setGestureListener(gestureListener);
        }

        if (container!=null) {
            container.addView(pageView);
        }

        // Replaces any view stored for this position, so the map holds the view that is attached
        // now.
        pageViews.put(position,pageView);
        CountNotifier.getInstance().addObserver(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            if (object instanceof BasePageView) {
                final BasePageView _pageView = (BasePageView) object;
                final PageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfo(position);
                // 因为需要刷新  所以不要  进入被销毁
                if (!needsRefresh) {
                    pageViews.remove(position);
                    _pageView.onPageDeactivated();
                    if (pageInfo != null) {
                        AudioPlaybackManager.getInstance().unregisterPlayer((pageInfo.getPageNumber() - 1));
                        registerDynamicStates(pageInfo);
                    }
                    CountNotifier.getInstance().removeObserver(_pageView);
                }
            }
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // 翻到新页面清除 刷新一旦刷新标志
        needsRefresh = false;
        int oldPosition = currentPosition;
        if (oldPosition == position) {
            return;
        }
        BasePageView previousView = getPageView(oldPosition);
        if (previousView != null) {
            previousView.onPageReset();
        }
        currentPosition = position;
        if (previousView != object) {
            ((BasePageView) object).onPageActivated();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        BasePageView pageView = pageViews.get(currentPosition);
        // 如果 当前obj相同 则 需要进行强制页面刷新
        if (pageView != null && pageView.equals(object)) {
            needsRefresh = true;
             return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * 更新播放时间
     *
     * @param timePos
     */
    public void updateTime(long timePos) {
        BasePageView pageView = getCurrentPageView();
        if (pageView != null) {
            pageView.onPlaybackTime((int) timePos);
        }
    }

    /**
     * 获取指定的 pageView
     *
     * @param position
     * @return
     */
    public BasePageView getPageView(int position) {
        return pageViews.get(position);
    }

    /**
     * 获取 当前显示页面
     *
     * @return
     */
    public BasePageView getCurrentPageView() {
        return getPageView(currentPosition);
    }


    /**
     * Deactivates every stored page and stops it observing counts, but leaves the views in their
     * container. It then releases all audio players and clears the evaluation records.
     */
    public void release() {
        if (pageViews != null) {
            for (Integer index : pageViews.keySet()) {
                pageViews.get(index).onPageDeactivated();
                CountNotifier.getInstance().removeObserver(pageViews.get(index));
            }
            pageViews.clear();
        }
        AudioPlaybackManager.getInstance().releaseAllPlayers();
        EvaluationRecorder.getInstance().clearAll();
    }

    /**
     * 移除选择题相关声音
     *
     * @param pageInfo
     */
    public void registerDynamicStates(PageInfo pageInfo) {
        List<LayoutAttributes> layoutAttributes = pageInfo.getElementAttributesListInfo();
        for (int i = 0; i < layoutAttributes.size(); i++) {
            LayoutAttributes attributes = layoutAttributes.get(i);
            String elementKind = attributes.getRepresentedElementKind();
            if ("dynamicPanel".equals(elementKind)) {
                ArrayList<DynamicPanelElementInfo> dynamicPanelElementListInfo = pageInfo.getDynamicPanelElementListInfo();
                if (dynamicPanelElementListInfo != null && dynamicPanelElementListInfo.size() > 0) {
                    long _index = attributes.getIndexpath().getItem();
                    DynamicPanelElementInfo dynamicPanelElementInfo = dynamicPanelElementListInfo.get((int) _index);
                    HashMap<String, String> _map = dynamicPanelElementInfo.getStateNameMap();
                    if (_map != null && _map.size() > 0) {
                        Iterator<Map.Entry<String, String>> it = _map.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, String> item = it.next();
                            StringBuffer sb = new StringBuffer();
                            sb.append("-");
                            sb.append(attributes.getAttId());
                            sb.append(item.getKey());
                            sb.append(item.getValue());
                            AudioPlaybackManager.getInstance().removePlayer(sb.toString());
                        }
                    }
                }
            }
        }
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }
}
