/*
 * Pages through whiteboards, one ViewPager page per board id in wbIds, and keeps each board's
 * drawing elements in a WBCacheVo. Element changes go to the cache, whose listener forwards each
 * one to that board's WBHolderView. The adapter keeps holders in a map keyed by board id.
 * Selecting a page drops holders far from it, reloads the selected one from the cache, and
 * notifies the listener. The view also enforces a 4:3 size and reports short taps. A
 * WhiteBoardListener must be set before the first size change, because onSizeChanged calls it
 * without a null check.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.ralnotor.business.tgroup.whiteboard.object.WBCacheVo;
import com.quavivik.ralnotor.whiteboard.extra.BitmapPool;
import com.quavivik.ralnotor.whiteboard.extra.OffsetRecycleBitmapPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import app.proto.Logger4;

public class WBGroupView extends RelativeLayout {
    private final String  logTag = WBGroupView.class.getSimpleName();

    private WhiteBoardListener whiteBoardListener;
    private ViewPager pager;
    private WbPagerAdapter adapter;
    /**
     * Board ids in page order: page i shows board wbIds.get(i). Duplicates are not prevented, and
     * lookups by id use the first match.
     */
    private LinkedList<Integer> wbIds = new LinkedList<>();;
    /**
     * Holds every board's elements as element id to JSON. It outlives holder recycling, so a
     * recycled board can be redrawn from it.
     */
    private WBCacheVo cacheVo = new WBCacheVo();



    private float downX;
    private float downY;
    private final int NO_WB_ID = -1;


    public WBGroupView(Context context) {
        this(context, null);
    }

    public WBGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public WBGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        pager = new ViewPager(context);
        adapter = new WbPagerAdapter(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach notifyWbSelected through here; setCurrentWbId calls it directly
                // when the page does not change.
                int wbId = wbIds.get(position);
                notifyWbSelected(position, wbId);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Field initialisers run before this constructor body, so cacheListener is already
        // non-null here.
        cacheVo.setCacheChangedListener(cacheListener);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    /**
     * Each callback goes through getOrCreateHolder, which creates a holder when none exists. A
     * change to a board whose page was never built, or was recycled, therefore creates an empty
     * holder and applies just that change to it.
     */
    private WBCacheVo.CacheChangedListener cacheListener = new WBCacheVo.CacheChangedListener() {
        @Override
        public void onElementAdded(int wbId, int elementId, String json) {
            if (adapter.getOrCreateHolder(wbId) != null) {
                adapter.getOrCreateHolder(wbId).addElement(elementId, json);
            }
        }

        @Override
        public void onElementRemoved(int wbId, int elementId) {
            if (adapter.getOrCreateHolder(wbId) != null) {
                adapter.getOrCreateHolder(wbId).deleteElement(elementId);
            }
        }

        @Override
        public void onElementsCleared(int wbId) {
            if (adapter.getOrCreateHolder(wbId) != null) {
                adapter.getOrCreateHolder(wbId).clear();
            }
        }
    };


    public void notifyWbSelected(int position, int wbId) {
        // Recycling runs first, so the map holds only the new page's neighbourhood. When wbId is
        // in wbIds it is always reserved, so refreshHolder then works on a kept or newly created
        // holder.
        adapter.recycleDistantHolders(wbId);

        adapter.refreshHolder(wbId);

        if (whiteBoardListener != null) {
            whiteBoardListener.onWbPageSelected(position, wbId, wbIds.size());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A release within 10 px of the down point on both axes counts as a tap. The
                // listener is told and true is returned without passing the up to super, so the
                // pager never sees that up. For example, down at (100, 100) and up at (108, 95) is
                // a tap; up at (112, 100) is not.
                if (Math.abs(downX - event.getX()) < 10 && Math.abs(downY - event.getY()) < 10) {
                    if (whiteBoardListener != null) {
                        whiteBoardListener.onTap();
                    }
                    return true;
                } else {
                    // After zeroing, a later up without its own down is measured from (0, 0).
                    downX = 0;
                    downY = 0;
                    break;
                }
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Width over height, about 1.333, enforced by onMeasure.
     */
    private float aspectRatio = 4.0f / 3.0f;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        whiteBoardListener.onCanvasSizeChanged(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);

        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);

        if (wsize > 0 && hsize > 0) {
            // With ratio 1.333, a 1200 by 1000 spec gives 1.2, so the height is cut to 900; 1600
            // by 900 gives about 1.78, so the width becomes 1200. The original measure modes are
            // kept, and nothing changes if either size is 0.
            if (aspectRatio >= wsize / (float) hsize) { // 宽度偏小，以宽度为准
                hsize = (int) (wsize / aspectRatio);
            } else { // 高度偏小
                wsize = (int) (hsize * aspectRatio);
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(wsize, wmode), MeasureSpec.makeMeasureSpec(hsize, hmode));
    }

    public interface WhiteBoardListener {
        void onWbPageSelected(int pos, int wbId, int count);

        void onTap();

        void onCanvasSizeChanged(final int w, final int h);


    }




    /**
     * Non-static inner class, so it reads wbIds and cacheVo directly; its count is always the size
     * of wbIds.
     */
    class WbPagerAdapter extends PagerAdapter {

        /**
         * Holders within this distance of the selected index are kept: the selected one, up to two
         * after it and up to two before it.
         */
        private static final int PRELOAD_COUNT = 3;
        /**
         * Holders outlive destroyItem, which only releases their painter. A page that comes back
         * reuses its holder and elements until recycleDistantHolders removes it.
         */
        private Map<Integer, WBHolderView> holders = new HashMap<>();
        private Context context;

        private BitmapPool bitmapPool;

        public WbPagerAdapter(Context context) {
            this.context = context;

            bitmapPool = new OffsetRecycleBitmapPool(2);
        }

        @Override
        public int getCount() {
            return wbIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Logger4.d("DDD_FFF", "instantiateItem: wbId = " + position);
            int wbId = wbIds.get(position);
            WBHolderView holder = getOrCreateHolder(wbId);
            // Each instantiated page recreates its painter from the shared bitmap pool;
            // destroyItem is the counterpart that releases it.
            holder.createPainter(bitmapPool, true);

            container.addView(holder);

            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger4.d("DDD_FFF", "destroyItem: wbId = " + position);
            if (object instanceof WBHolderView) {
                WBHolderView holder = (WBHolderView) object;
                holder.destroyPainter();
            }

            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE for every page makes each notifyDataSetChanged drop and reinstantiate
            // all live pages, so inserts and removals in wbIds show at the right positions.
            return POSITION_NONE;
        }


        private WBHolderView getOrCreateHolder(int wbId) {
            WBHolderView holder = holders.get(wbId);

            if (holder == null) {
                holder = new WBHolderView(context);
                holder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                holder.setTag(wbId);
                holders.put(wbId, holder);
            }

            return holder;
        }


        public void refreshHolder(int wbId) {
            Logger4.d("DDD_FFF", "refreshWBHolderView: wbId = " + wbId);

            WBHolderView holder = getOrCreateHolder(wbId);


            holder.createPainter(bitmapPool, true);

            HashMap<Integer, String> elements = cacheVo.getElements(wbId);

            // Clearing and then refilling from the cache leaves the holder showing exactly the
            // cached elements, whatever it held before.
            holder.clear();

            for (Integer key : elements.keySet()) {
                Logger4.d("DDD_FFF", "\t elementId = " + key);
                holder.addElement(key, elements.get(key));
            }

            // Uses the holder's current width and height, which are 0 if it has not been laid out
            // yet.
            holder.updateRange(holder.getWidth(), holder.getHeight());
        }

        public void releaseAll() {
            if (holders != null) {
                int realCount = Math.min(getCount(), holders.size());

                for (int i = 0; i < realCount; i++) {
                    WBHolderView holder = holders.get(i);

                    if (holder != null) {
                        holder.clear();
                        holder.destroyPainter();
                    }
                }
            }


            bitmapPool.clear();;
        }

        private void recycleDistantHolders(int wbId) {
            int index = wbIds.indexOf(wbId);

            if (index == -1) {
                return;
            }

            // 保留
            Logger4.d("DDD_FFF", "saveWbId FF: =============================");
            Set<Integer> recycleFiles = new HashSet<>(holders.keySet());
            Set<Integer> reservedFiles = new HashSet<>();


            // With ids [a, b, c, d, e, f] and index 3, the forward loop keeps d, e and f, the
            // backward loop keeps c and b (stopping before i = 0), and only a's holder is
            // recycled. Ids no longer in wbIds are never reserved, so their holders are recycled
            // too.
            for (int i = index; i < index + PRELOAD_COUNT && i < wbIds.size(); i++) {
                reservedFiles.add(wbIds.get(i));
            }

            for (int i = index - 1; i >= 0 && i > index - PRELOAD_COUNT && i < wbIds.size(); i--) {
                reservedFiles.add(wbIds.get(i));
            }

            recycleFiles.removeAll(reservedFiles);

            // 释放
            if (holders != null) {
                for (Integer id : recycleFiles) {
                    // Removing from the map means the next getOrCreateHolder for that id builds a
                    // fresh holder.
                    WBHolderView holder = holders.remove(id);

                    if (holder != null) {
                        holder.destroyPainter();
                    }
                }
            }
        }

    }

    public WBCacheVo getCacheVo() {
        return cacheVo;
    }

    // =====================================================================================================================
    // region Pager API

    public int getWbCount() {
        return wbIds.size();
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public int getTotalWbCount() {
        return wbIds.size();
    }

    public void addWbIds(int[] ids) {
        for (int id : ids) {
            addWb(id);
        }
    }

    public void addWb(int wbId) {
        wbIds.add(wbId);
        adapter.notifyDataSetChanged();

        Logger4.d(logTag, "mWbIds << : " + wbIds.toString());
        Logger4.d(logTag, "add white board   " + wbId);
    }

    public void insertWbAfter(int wbId, int afterWbId) {
        int afterIndex = wbIds.indexOf(afterWbId);

        Logger4.d(logTag, "-----------addWB before--------------");
        Logger4.d(logTag, "mWbIds << : " + wbIds.toString());
        Logger4.d(logTag, "add white board   " + wbId + " after  " + afterIndex);
        Logger4.d(logTag, "child count : " + getChildCount());

        // If afterWbId is absent, indexOf gives -1 and the new board goes to the front; for [5, 7]
        // with afterWbId 5, wbId lands at index 1.
        wbIds.add(afterIndex + 1, wbId);

        adapter.notifyDataSetChanged();
    }

    public void removeWb(int wbId) {
        int index = wbIds.indexOf(wbId);

        Logger4.d(logTag, "-----------removeWb before--------------");
        Logger4.d(logTag, "mWbIds << : " + wbIds.toString());
        Logger4.d(logTag, "add white board   " + wbId + " after  " + index);
        Logger4.d(logTag, "child count : " + getChildCount());

        // Only an id found past the first position is removed. One at index 0, or one not present,
        // leaves the list as it is, though the adapter is still notified.
        if (index > 0) {
            wbIds.remove(index);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 释放所有资源
     */
    public void clearAll() {
        // Ids and cache are emptied before the adapter is notified, so the pager rebuilds with
        // zero pages.
        wbIds.clear();
        cacheVo.clear();
        adapter.releaseAll();
        adapter.notifyDataSetChanged();
    }

    public void setCurrentWbId(int wbId) {
        int index = wbIds.indexOf(wbId);

        if (index == -1) {
            return;
        }

        // When the target is already the current page, ViewPager would not fire onPageSelected, so
        // the selection work is done here directly.
        if (index == pager.getCurrentItem()) {
            notifyWbSelected(index, wbId);
        } else {
            pager.setCurrentItem(index);
        }
    }

    public int getCurrentWbId() {
        int index = pager.getCurrentItem();
        if (index < wbIds.size() && index >= 0) {
            return wbIds.get(index);
        }
        // With no boards, or the pager pointing past the list, 0 is returned rather than NO_WB_ID.
        return 0;
    }

    public void addWbElement(int wbId, int elementId, String json) {
        // Holders are not touched here; they change through cacheListener or refreshHolder.
        cacheVo.addElement(wbId, elementId, json);
    }

    public void removeWbElement(int wbId,int elementId){
        cacheVo.deleteElement(wbId, elementId);
    }

    public void clearWbElements(int wbId) {
        cacheVo.clearElements(wbId);
    }

    public void setWhiteBoarListener(WhiteBoardListener listener) {
        whiteBoardListener = listener;
    }

}
