/*
 * Feeds a ViewPager with pages taken from an ordered list of page sets, where each set adds
 * getPageCount() consecutive pages. A global page index is mapped to a set, and to a page within
 * it, by subtracting the page counts of the sets before it. Update strategies are stored by set
 * position in the list, and only keys 0 and 1 are written here. A stored entry marks that set as
 * due for reload and is cleared when the reload runs. onPagerWillLayoutNewItem watches layout near
 * the end of the first set and schedules its reload through updatePageSetAsync, which later calls
 * updatePageSetSync. After a reload every page is rebuilt, and if the set's page count changed the
 * current item is shifted to keep the same page in view.
 */
package com.quavivik.ralnotor.emoticon.core.adapter;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.emoticon.core.data.page.EmoticonPageSetEntity;
import com.quavivik.ralnotor.emoticon.core.data.page.PageSetEntity;
import com.quavivik.ralnotor.emoticon.core.utils.notify.EmoticonDataChangeUpdateStrategy;
import com.quavivik.ralnotor.emoticon.core.widget.NoPreloadViewPager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.EmoticonConfig;
import app.proto.PageItem;

/**
 * <p/>
 * 页面组的主要类，将PageSet与ViewPager进行绑定，
 * <p/>
 * 作为ViewPager的适配器，管理多个PageSet的进入与退出，
 * 提供获取某一PageSet、PageSet的添加、移除、更新、更新策略的设置、
 * 在下一页PageLayout时通知更新对应PageSet 等功能
 */


public class PageSetAdapter extends PagerAdapter {

    private static final boolean DEBUG = false;

    /**
     * 绑定的PageSetEntityList
     */
    private final CopyOnWriteArrayList<PageSetEntity> pageSetEntityList = new CopyOnWriteArrayList<>();

    /**
     * 绑定PageSet时的更新策略
     */
    private final HashMap<Integer, EmoticonDataChangeUpdateStrategy> updateStrategies = new HashMap<>();

    /**
     * Held weakly so the adapter does not keep the pager alive; it is only used to read and
     * restore the current item.
     */
    private WeakReference<NoPreloadViewPager> viewPagerRef;

    /**
     * Returns the field itself, so changes made through this list skip notifyDataSetChanged.
     */
    public List<PageSetEntity> getPageSetEntityList() {
        return pageSetEntityList;
    }

    /**
     * 获得PageSet的初始第一页的位置
     *
     * @param setEntity PageSetEntity
     * @return 第一页的位置
     */
    public int getPageSetStartPosition(PageSetEntity setEntity) {
        // Sets are matched by uuid, and the result is the sum of the page counts of the sets
        // before the match: with counts 3, 5 and 2 and a match at the third set, this gives 3 + 5
        // = 8. A null set, an empty uuid or an empty list gives 0.
        if (setEntity == null || TextUtils.isEmpty(setEntity.getUuid())) {
            return 0;
        }

        int position = 0;
        for (int i = 0; i < pageSetEntityList.size(); i++) {
            // Reaching the last set without a match returns 0, so an unknown set is treated as
            // starting at page 0.
            if (i == pageSetEntityList.size() - 1 && !setEntity.getUuid().equals(pageSetEntityList.get(i).getUuid())) {
                return 0;
            }

            if (setEntity.getUuid().equals(pageSetEntityList.get(i).getUuid())) {
                return position;
            }
            position += pageSetEntityList.get(i).getPageCount();
        }
        return position;
    }


    public void addPageSetView(View view) {
        insertPageSetView(pageSetEntityList.size(), view);
    }

    /**
     * Wraps a plain view as a one-page, non-lazy set. Unlike insertPageSet, this does not call
     * notifyDataSetChanged, so the pager only sees the set after a later notify.
     */
    public void insertPageSetView(int position, View view) {
        PageSetEntity firstPageSetEntity = new PageSetEntity.Builder<>().
                setPageItem(new PageItem(view)).setLazy(false).build();
        pageSetEntityList.add(position, firstPageSetEntity);
    }

    /**
     * 增加一个PageSet
     *
     * @param entity PageSet
     */
    public void addPageSet(PageSetEntity entity) {
        insertPageSet(pageSetEntityList.size(), entity);
    }

    /**
     * Appends every set and then notifies once.
     */
    public void addPageSets(List<PageSetEntity> pageSetList) {
        pageSetEntityList.addAll((pageSetList));
        notifyDataSetChanged();
    }

    /**
     * 往指定位置增加一个PageSet
     *
     * @param position 指定位置
     * @param entity   PageSet
     */
    public void insertPageSet(int position, PageSetEntity entity) {
        if (entity == null) {
            return;
        }

        pageSetEntityList.add(position, entity);
        notifyDataSetChanged();
    }

    /**
     * 获取指定位置的PageSet
     *
     * @param position 指定位置
     * @return PageSet
     */
    public PageSetEntity getPageSet(int position) {
        return pageSetEntityList.get(position);
    }

    /**
     * 移除指定位置的PageSet
     *
     * @param position PageSet的位置
     */
    public void removePageSet(int position) {
        pageSetEntityList.remove(position);
        this.notifyDataSetChanged();
    }

    public void setViewPager(WeakReference<NoPreloadViewPager> viewPagerRef) {
        this.viewPagerRef = viewPagerRef;
    }

    /**
     * 在进入PageSet的最后一页并将要调入下一页时会触发
     * 主要作用于在末页进入下一PageSet机制触发及变更数据源时，刷新末页PageSet
     *
     * @param position 当前页位置
     * @param action   动作
     */
    public void onPagerWillLayoutNewItem(int position, String action) {
        try {
            log("pagerWillLayoutNewItem: " + position + " action: " + action);
            if (pageSetEntityList.isEmpty()) {
                return;
            }

            // Only the first set is checked. Its start resolves to 0, so position2 is its page
            // count, which is the index just past its last page.
            PageSetEntity recentPageSetEntity = pageSetEntityList.get(0);
            int position2 = getPageSetStartPosition(recentPageSetEntity) + recentPageSetEntity.getPageCount();

            // Fires when layout reaches within three pages after the first set's end. With 4 pages
            // in that set, positions up to 7 qualify, since 7 - 3 = 4 <= 4.
            if (position - 3 <= position2) {
                // If no strategy is stored for set 0, no reload is pending.
                if (!updateStrategies.containsKey(0)) {
                    return;
                }

                EmoticonDataChangeUpdateStrategy strategy = updateStrategies.get(0);
                int currentItemIndex = getCurrentItemIndex();
                // A LAZY_UPDATE_NEXT_OPEN strategy holds the reload back while the current item is
                // at or before position2, and its entry stays stored.
                if (currentItemIndex <= position2 && strategy == EmoticonDataChangeUpdateStrategy.LAZY_UPDATE_NEXT_OPEN) {
                    return;
                }
                updatePageSetAsync(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步更新PageSet
     *
     * @param position PageSet的位置
     */
    public void updatePageSetAsync(final int position) {
        log("========update: " + position);
        if (!updateStrategies.containsKey(position)) {
            return;
        }

        log("========update start : " + position);
        // The entry is removed before posting, so further calls within the delay find no entry and
        // return, and at most one reload is scheduled. The posted run then forces the reload.
        updateStrategies.remove(position);
        //此处延时更新UI
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Handler() binds to the Looper of the thread that called updatePageSetAsync, so
                // the reload runs on that thread 100 ms later.
                updatePageSetSync(position, true);
            }
        }, 100);
    }

    /**
     * 同步更新PageSet
     *
     * @param position PageSet的位置
     * @param force    是否强制更新
     */
    public void updatePageSetSync(int position, boolean force) {
        // Returns early on an empty list or a position past the end; the next check also catches a
        // position equal to the size.
        if (pageSetEntityList.size() == 0 || pageSetEntityList.size() < position) {
            log("update: updatePageSetSync but mPageSetEntityList is Empty");
            return;
        }

        if (pageSetEntityList.size() <= position) {
            log("update: updatePageSetSync but ArrayIndexOutOfBoundsException");
            return;
        }

        // Without force, only a pending entry triggers the reload; in both cases the entry is
        // cleared.
        if (force || updateStrategies.containsKey(position)) {
            updateStrategies.remove(position);
            int currentItem = getCurrentItemIndex();
            // The set at this position must be an EmoticonPageSetEntity, since reload() is called
            // on it.
            EmoticonPageSetEntity pageSetEntity = (EmoticonPageSetEntity) pageSetEntityList.get(position);
            int position2 = getPageSetStartPosition(pageSetEntity);
            // The page counts before and after reload give the shift for the current item.
            // notifyDataSetChanged then rebuilds all pages, because getItemPosition returns
            // POSITION_NONE.
            int tempOldPageCount = pageSetEntity.getPageCount();
            pageSetEntity.reload();
            int tempNewPageCount = pageSetEntity.getPageCount();
            notifyDataSetChanged();

            if (tempNewPageCount != tempOldPageCount) {
                log("update: page change currentItem: " + currentItem);
                // A current item at or before the set's start is unaffected when the set grows or
                // shrinks, and later items shift by the difference. For example, with a start of 5
                // and 4 pages becoming 6, current item 7 moves to 9. Math.max keeps the result
                // from going below 0.
                if (currentItem <= position2) {
                    restoreCurrentItem(Math.max(0, currentItem));
                } else {
                    restoreCurrentItem(Math.max(0, currentItem + (tempNewPageCount - tempOldPageCount)));
                }
            }
        }
    }

    /**
     * 获取当前页位置
     *
     * @return 当前页位置
     */
    private int getCurrentItemIndex() {
        try {
            // Returns 0 when no pager was set, when it has been collected, or when the call
            // throws.
            if (viewPagerRef != null && viewPagerRef.get() != null) {
                return viewPagerRef.get().getCurrentItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 恢复当前页位置
     *
     * @param position 需要恢复到的当前页位置
     */
    private void restoreCurrentItem(int position) {
        try {
            log("restoreLastItem: " + position);

            // Does nothing if no pager is attached.
            if (viewPagerRef != null && viewPagerRef.get() != null) {
                viewPagerRef.get().setCurrentItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置绑定PageSet时的更新策略
     *
     * @param pageType     PageSet类型
     * @param updateAction 更新策略
     */
    public void setUpdateStrategy(@NonNull String pageType, @NonNull EmoticonDataChangeUpdateStrategy updateAction) {
        // The separator type stores its strategy under set position 1 and reloads that set at
        // once. Folder emoticons use position 0 and reload only on FORCE_UPDATE; otherwise the
        // entry is left pending for onPagerWillLayoutNewItem. Any other page type is ignored.
        if (TextUtils.equals(pageType, EmoticonConfig.Companion.getSeparator())) {
            updateStrategies.put(1, updateAction);
            updatePageSetSync(1, true);
        } else if (TextUtils.equals(pageType, EmoticonConfig.Companion.getFolderEmoticons())) {
            updateStrategies.put(0, updateAction);
            if (updateAction == EmoticonDataChangeUpdateStrategy.FORCE_UPDATE) {
                updatePageSetSync(0, true);
            }
        }
    }

    /**
     * 获取指定位置的PageEntity
     *
     * @param position PageEntity位置
     * @return PageEntity
     */
    public PageItem getPageEntity(int position) {
        // This maps a global page index to an index within a set by subtracting each earlier set's
        // page count. A set that reports pages but holds no entities yields PageItem.DEFAULT, and an
        // index past the end yields null.
        for (PageSetEntity setEntity : pageSetEntityList) {
            if (setEntity.getPageCount() > position) {
                if (setEntity.getPageEntityList().size() == 0) {
                    return PageItem.DEFAULT;
                } else {
                    return (PageItem) setEntity.getPageEntityList().get(position);
                }
            } else {
                position -= setEntity.getPageCount();
            }
        }
        return null;
    }

    /**
     * 获取包含指定位置PageEntity的PageSet
     *
     * @param position PageEntity的位置
     * @return 包含PageEntity的PageSet
     */
    public PageSetEntity getPageSetForPage(int position) {
        // Uses the same index walk as getPageEntity but returns the set itself, or null past the
        // end.
        for (PageSetEntity setEntity : pageSetEntityList) {
            if (setEntity.getPageCount() > position) {
                return setEntity;
            } else {
                position -= setEntity.getPageCount();
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        // Total pages across all sets. It has to agree with the walks in getPageEntity and
        // getPageSetForPage so that every index below it resolves to a set.
        int count = 0;
        for (PageSetEntity pageSetEntity : pageSetEntityList) {
            count += pageSetEntity.getPageCount();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches them.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        log("instantiateItem: " + position);

        View view = null;
        try {
            PageItem pageItem = getPageEntity(position);
            // A set that reports pages but holds no entities is shown through its empty view.
            if (pageItem == PageItem.DEFAULT) {
                log("instantiateItem -- EMPTY_PageEntity : " + position);
                view = getPageSetForPage(position).getEmptyView(container.getContext());
            } else {
                view = pageItem.createView(container, position, null);
            }
        } catch (Exception e) {
            // Any exception here leaves view null, so instantiateItem returns null for this
            // position.
            e.printStackTrace();
        }

        if (view == null) {
            log("instantiateItem -- view null : " + position);
            return null;
        }
        // The tag records the global page index the view was built for.
        view.setTag(position);
        try {
            container.addView(view);
        } catch (IllegalStateException e) {
            try {
                ((ViewGroup) view.getParent()).removeView(view);
                container.removeView(view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                container.addView(view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        log("destroyItem: " + position);
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        log("getItemPosition: " + object);
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so reloaded sets show their new pages.
        return POSITION_NONE;
    }

    private void log(String msg) {
    }
}
