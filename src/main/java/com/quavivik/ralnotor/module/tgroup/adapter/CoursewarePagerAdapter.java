/*
 * Supplies ViewPager pages for a courseware slide deck, each page a CoursewareView holding a slide
 * image and a whiteboard overlay. getOrCreateView creates views on demand, keeps them in a map
 * keyed by zero-based position, and prunes them to a window around the newest position. Whiteboard
 * elements live in a WBCacheVo keyed by one-based page number. Cache changes are pushed to the
 * matching view through cacheListener, and instantiateItem replays the cached elements when a page
 * is shown. Preview sizes reported by views are recorded and relayed to an outside listener.
 */
package com.quavivik.ralnotor.module.tgroup.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.business.tgroup.ppt.object.PptVo;
import com.quavivik.ralnotor.business.tgroup.whiteboard.object.WBCacheVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.ui.widget.CoursewareView;
import com.quavivik.ralnotor.whiteboard.extra.BitmapPool;
import com.quavivik.ralnotor.whiteboard.extra.OffsetRecycleBitmapPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.proto.Logger;

public class CoursewarePagerAdapter
        extends PagerAdapter {
    private static final String TAG = "CoursewarePagerAdapter";
    private static final int PRELOAD_RANGE = 3;

    private LayoutInflater inflater;
    /**
     * Width and height per position, filled when a view reports its slide loaded and removed when
     * it reports it unavailable.
     */
    private SparseArray<Pair<Integer, Integer>> previewSizes = new SparseArray<>();
    private PptVo pptVo;
    /**
     * Keyed by zero-based position; may hold views not attached to the pager, since onPageSelected
     * and cache callbacks also create views.
     */
    private Map<Integer, CoursewareView> views = new HashMap<>();
    private WBCacheVo cache = new WBCacheVo();
    private CoursewareView.OnPPTPreviewListener previewListener;
    private BitmapPool bitmapPool;

    public CoursewarePagerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        cache.setCacheChangedListener(cacheListener);
        bitmapPool = new OffsetRecycleBitmapPool(2);
    }

    public void setPptVo(PptVo pptVo) {
        // release runs first, so views, whiteboard cache and bitmap pool built for the previous
        // deck are discarded before the new one is set.
        release();
        this.pptVo = pptVo;
    }

    public void setPreviewListener(CoursewareView.OnPPTPreviewListener listener) {
        this.previewListener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object != null) {
            int pos = ((CoursewareView) object).getPosition();
            CoursewareView v = views.get(pos);
            // A position whose view was recycled or replaced returns POSITION_NONE, making the
            // pager destroy and re-instantiate that page.
            if (v == object) {
                return super.getItemPosition(object);
            }
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pptVo != null ? pptVo.getPageCount() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.d(TAG, "instantiateItem() [position: " + position + "]");

        CoursewareView view = getOrCreateView(position);
        if (view == null) {
            return container;
        }

        // The painter is initialised on each attach and destroyed in destroyItem, so it is held
        // only while the view is in the container.
        view.getWhiteBoardView().initPainter(bitmapPool);

        // Cache pages are one-based: position 0 reads page 1.
        HashMap<Integer, String> elements = cache.getElements(position + 1);

        // Cleared before the replay so the view shows exactly what the cache holds for this page.
        view.getWhiteBoardView().clear();
        for (Integer id : elements.keySet()) {
            String path = elements.get(id);
            view.getWhiteBoardView().addElement(id, path);
        }

        view.loadImage();

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.d(TAG, "destroyItem() [position: " + position + "]");
        container.removeView((View) object);
        if (object instanceof CoursewareView) {
            ((CoursewareView) object).getWhiteBoardView().destroyPainter();
        }
    }

    public void onPageSelected(int position) {
        CoursewareView v = getOrCreateView(position);
        Pair<Integer, Integer> size = previewSizes.get(position);

        // A known size is replayed straight to the listener; otherwise loading the image lets the
        // wrapped listener record the size when the view reports it.
        if (size != null) {
            if (previewListener != null) {
                previewListener.onPPTLoaded(position, size.first, size.second);
            }
        } else {
            v.loadImage();
        }
    }

    public Pair<Integer, Integer> getPreviewSize(int position) {
        return previewSizes.get(position);
    }

    private CoursewareView getOrCreateView(int position) {
        CoursewareView view = views.get(position);
        if (view == null) {
            view = (CoursewareView) inflater.inflate(R.layout.live_item_viewpager_courseware, null);
            view.bindPosition(position);
            // Wraps the outer listener so previewSizes is updated before the event is passed on.
            view.setOnPPTPreviewListener(new CoursewareView.OnPPTPreviewListener() {
                @Override
                public void onPPTUnavailable(int position) {
                    previewSizes.remove(position);
                    if (previewListener != null) {
                        previewListener.onPPTUnavailable(position);
                    }
                }

                @Override
                public void onPPTLoaded(int position, int width, int height) {
                    previewSizes.put(position, new Pair<>(width, height));
                    if (previewListener != null) {
                        previewListener.onPPTLoaded(position, width, height);
                    }
                }
            });
            view.setPptVo(pptVo);
            views.put(position, view);
            // Runs only when a view is newly created. For example, creating position 5 keeps
            // positions 2 to 8 and destroys the rest; at position 1 the start clamps to 0, keeping
            // 0 to 4.
            recycleDistantViews(position);
        }
        return view;
    }

    public void release() {
        if (views != null) {
            for (Integer id : views.keySet()) {
                CoursewareView view = views.get(id);
                if (view != null) {
                    view.refreshWhiteBoard();
                    view.destroy();
                }
            }
            views.clear();
        }

        cache.clear();
        bitmapPool.clear();
    }

    // Destroys cached views that are more than three pages away from the given position.
    private void recycleDistantViews(int position) {
        int start = position - 3;
        if (start < 0) {
            start = 0;
        }

        int end = position + 3;

        Set<Integer> set = new HashSet<>(views.keySet());
        Set<Integer> available = new HashSet<>();
        for (int i = start; i <= end; ++i) {
            available.add(i);
        }

        set.removeAll(available);

        if (views != null) {
            for (Integer id : set) {
                CoursewareView view = views.remove(id);
                if (view != null) {
                    view.destroy();
                }
            }
        }
    }

    public void dispose() {
        previewSizes.clear();
        // After dispose, cache changes no longer reach any view, and previewSizes is empty so
        // onPageSelected falls back to loading images.
        cache.setCacheChangedListener(null);
        cacheListener = null;
    }

    /**
     * 处理白板涂鸦缓存
     */
    private WBCacheVo.CacheChangedListener cacheListener = new WBCacheVo.CacheChangedListener() {
        @Override
        public void onElementAdded(int page, int id, String path) {
            // Converts the cache's one-based page to a view position, so page 3 goes to position
            // 2, creating that view if absent.
            getOrCreateView(page - 1).getWhiteBoardView().addElement(id, path);
        }

        @Override
        public void onElementRemoved(int page, int id) {
            getOrCreateView(page - 1).getWhiteBoardView().deleteElement(id);
        }

        @Override
        public void onElementsCleared(int page) {
            getOrCreateView(page - 1).getWhiteBoardView().clear();
        }
    };

    public void addCachedElement(int page, int id, String path) {
        // Empty or null paths are ignored rather than stored.
        if (!TextUtils.isEmpty(path)) {
            cache.addElement(page, id, path);
        }
    }

    public void removeCachedElement(int page, int id) {
        cache.deleteElement(page, id);
    }

    public void clearCachedElements(int page) {
        cache.clearElements(page);
        // The page's local id map is emptied along with its elements.
        cache.getLocalElementIdMap(page).clear();
    }

    public void updateViewSize(int page, int width, int height) {
        if (views != null) {
            // page is used directly as the views key, a zero-based position, unlike the one-based
            // pages of the cache methods.
            CoursewareView view = views.get(page);
            if (view != null) {
                view.relayoutWhiteBoard(width, height);
            }
        }
    }

    public WBCacheVo getCache() {
        return cache;
    }
}
