/*
 * Draws the content page's list by handing each entry to the first delegate in the manager that
 * takes it. The adapter owns the delegates. Its setters route the page's listeners to the
 * delegates that raise them, so the setters must be called before those rows are clicked.
 * Separately from the displayed entries, it keeps a copy of the programme's loaded contents and a
 * play count. updateDownloadStatus writes download states onto that copy and then redraws the
 * whole list.
 */
package com.quavivik.ralnotor.content.ui.content.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quavivik.ralnotor.business.content.vo.ContentListItemVo;
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.widget.adapterdelegate.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

import app.proto.CollectionUtils;
import app.proto.ContentEntry;
import app.proto.DownloadCacheEntry;
import app.proto.GroupActionDelegate;
import app.proto.SeriesDelegate;

/**
 * The content page's list (ContentDetailFragment's entries): each entry type is drawn by its
 * delegate; the page's listeners are handed to the delegates that raise them. It keeps the
 * programme's loaded contents to carry their download states.
 */
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held by reference rather than copied. Changes the caller makes show after
     * the next notify, and the count and binds read it live.
     */
    private final List<ContentEntry> items;
    private final AdapterDelegatesManager<ContentEntry> delegatesManager = new AdapterDelegatesManager<>();
    private final ContentInfoDelegate infoDelegate;
    private final SeriesDelegate seriesDelegate;
    private final GroupActionDelegate creatorDelegate;
    private final ContentRateDelegate rateDelegate;
    private final ContentNoMoreItemDelegate noMoreDelegate;

    /**
     * The adapter's own copy, filled by setContentList. It is separate from items, so clearing it
     * never removes rows.
     */
    private final List<ContentListItemVo> contentList = new ArrayList<>();
    private int playCount;

    public ContentAdapter(Context context, List<ContentEntry> items) {
        this.items = items;
        infoDelegate = new ContentInfoDelegate(context);
        seriesDelegate = new SeriesDelegate();
        creatorDelegate = new GroupActionDelegate();
        rateDelegate = new ContentRateDelegate(context);
        noMoreDelegate = new ContentNoMoreItemDelegate(context);
        // Registration order is the manager's lookup order. Only the five delegates kept in fields
        // can receive listeners; the other three are created without one.
        delegatesManager.addDelegate(infoDelegate);
        delegatesManager.addDelegate(seriesDelegate);
        delegatesManager.addDelegate(creatorDelegate);
        delegatesManager.addDelegate(new ContentGroupDelegate(context));
        delegatesManager.addDelegate(new ContentTagDelegate(context));
        delegatesManager.addDelegate(rateDelegate);
        delegatesManager.addDelegate(new ContentRecommendItemDelegate(context));
        delegatesManager.addDelegate(noMoreDelegate);
    }

    public void setContentListener(ContentInfoDelegate.OnHomeworkClickListener listener) {
        infoDelegate.setListener(listener);
    }

    public void setActionListener(GroupActionDelegate.GroupActionListener listener) {
        creatorDelegate.setListener(listener);
    }

    public void setSeriesListener(SeriesDelegate.SeriesListener listener) {
        seriesDelegate.setListener(listener);
    }

    public void setRateListener(ContentRateDelegate.OnRateClickListener listener) {
        rateDelegate.setRateListener(listener);
    }

    public void setOnLoadMoreListener(LoadMoreFooterView.OnRetryListener listener) {
        noMoreDelegate.setRetryListener(listener);
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    /** The programme's contents loaded so far. */
    public void setContentList(List<ContentListItemVo> list) {
        // Replaces rather than appends. A null list leaves the copy empty, the same as an empty
        // one.
        contentList.clear();
        if (list != null) {
            contentList.addAll(list);
        }
    }

    /**
     * Resets both pieces of per-programme state, for when the page loads a programme anew.
     */
    public void clearCache() {
        contentList.clear();
        playCount = 0;
    }

    /** Copies the download states onto the loaded contents they are for. */
    public void updateDownloadStatus(List<DownloadCacheEntry> states) {
        // A null or empty list returns before notifyDataSetChanged, so the list is not redrawn.
        if (CollectionUtils.isEmpty(states)) {
            return;
        }
        // Every state is checked against every loaded content, so the cost is states × contents.
        // Each content with the same video id takes the state. When two states share an id, the
        // later one in the list wins: for example, states [(7, 1), (7, 3)] leave video 7 at status
        // 3.
        for (DownloadCacheEntry state : states) {
            for (ContentListItemVo item : contentList) {
                if (item.getVideoId() == state.getVideoId()) {
                    item.setDownloadStatus(state.getStatus());
                }
            }
        }
        // The whole list is redrawn, because the copy has no link to row positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return delegatesManager.getItemViewType(items.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        delegatesManager.onBindViewHolder(items.get(position), position, holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The payload variant lets delegates update part of a row without a full rebind.
        delegatesManager.onBindViewHolder(items.get(position), position, holder, payloads);
    }

    @Override
    public int getItemCount() {
        // A null entries list counts as no rows, so the page can bind before data arrives.
        return items == null ? 0 : items.size();
    }
}
