/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists the current user's
 * groups 20 at a time, fetched through CourseApi2.groups. refresh() requests page 0 and replaces
 * the shared items list. Reaching the list end or tapping retry in the footer appends the next
 * page, and the page field tracks which page index to ask for. A tapped row goes to the listener,
 * becomes the selected row and closes the dialog. The dialog also closes itself when a first load
 * returns no rows, or when any load fails while no rows are held.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.course.common.remote.model.vo.GroupListVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.RecyclerItemClickListener;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.proto.UserManager;
import app.proto.ApiFactory;
import io.reactivex.functions.Consumer;
import app.proto.CourseApi2;
import app.proto.ExecutorManager;
import app.proto.GroupAdapter;
import app.proto.GroupSummary;
import app.proto.MainThreadScheduler;
import app.proto.SingleDataExtractor2;

/**
 * 微课下的直播间列表窗口
 */

public class GroupListDialog extends Dialog {
    private LoadMoreRecyclerView recyclerView;
    private GroupAdapter adapter;
    /**
     * Handed to the adapter at construction and never reassigned, only cleared or appended to,
     * with an adapter notify call after each change.
     */
    private List<GroupSummary> items = new ArrayList<>();
    private LoadMoreFooterView footerView;
    private CourseApi2 service;
    /**
     * Index of the next page to request: 0 before any load, 1 right after a successful first load,
     * and one higher after each non-empty next page.
     */
    private int page = 0;
    private final int pageSize = 20;
    private ImageView loadingBar;
    private AnimationDrawable loadingAnimation;
    private OnDataChangeListener listener;

    public GroupListDialog(@NonNull Context context) {
        super(context);
        initViews();
        service = ApiFactory.createServiceWithDefaults(CourseApi2.class);
    }

    @Override
    public void show() {
        super.show();
        // Row 0 is already at the top, so it needs no scroll, and a negative value (the click
        // handler treats -1 as nothing selected) skips the scroll too.
        if (adapter.getSelectedPosition() > 0) {
            recyclerView.scrollToPosition(adapter.getSelectedPosition());
        }
    }

    private void initViews() {
        // Android requires window features to be requested before setContentView, which would
        // otherwise throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cc_weike_dialog_group_list);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.cc_uikit_popup_window_from_bottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        recyclerView = findViewById(R.id.group_list);
        loadingBar = findViewById(R.id.loading_bar);
        // The layout's loading_bar must hold an AnimationDrawable, or this cast throws while the
        // dialog is being built.
        loadingAnimation = (AnimationDrawable) loadingBar.getDrawable();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GroupAdapter(items);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerView = new LoadMoreFooterView(getContext());
        footerView.setLayoutParams(lps);
        // The footer shows LOADING, NO_MORE or RETRY depending on the last page result, and
        // tapping retry reloads the next page.
        adapter.setFooterView(footerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        footerView.setOnRetryListener(new LoadMoreFooterView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadNextPage();
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext()) {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside items, such as a footer row, are ignored, so items.get cannot
                // go out of range.
                if (position >= 0 && position < items.size()) {
                    // With no listener set, a tap does nothing: the selection stays the same and
                    // the dialog stays open.
                    if (listener != null) {
                        listener.onItemSelected(items.get(position));
                        int oldPosition = adapter.getSelectedPosition();
                        adapter.setSelectedPosition(position);
                        // Redrawing both the old and the new row moves the highlight, and the old
                        // row is skipped when nothing was selected yet.
                        if (oldPosition > -1) {
                            adapter.notifyItemChanged(oldPosition);
                        }
                        adapter.notifyItemChanged(position);
                        dismiss();
                    }
                }
            }
        });
    }

    public void refresh() {
        loadFirstPage();
    }

    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnDataChangeListener listener) {
        this.listener = listener;
    }

    private void loadFirstPage() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        // Always asks for page 0 whatever page holds, runs the request on the common scheduler and
        // delivers results on the main thread, because the callbacks change views.
        service.groups(UserManager.getInstance().getCurrentUid(), 0, pageSize)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<>())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<GroupListVo>() {
                    @Override
                    public void accept(GroupListVo vo) throws Exception {
                        loadingBar.setVisibility(View.GONE);
                        loadingAnimation.stop();
                        if (vo != null && vo.getItems() != null && vo.getItems().size() > 0) {
                            recyclerView.setVisibility(View.VISIBLE);
                            // Clear, reset and refill happen together, and page++ below then
                            // leaves page at 1, so the next load-more asks for index 1.
                            items.clear();
                            page = 0;
                            items.addAll(vo.getItems());
                            adapter.notifyDataSetChanged();
                            updateMoreState(vo.isMorePage());
                            page++;
                        } else {
                            // The list is left untouched here, so the count reported below is
                            // whatever rows are still held, which is 0 on a first load.
                            dismiss();
                        }

                        if (listener != null) {
                            listener.onDataCountChanged(items.size());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingBar.setVisibility(View.GONE);
                        loadingAnimation.stop();
                        // With rows already held this only shows retry in the footer, yet the
                        // listener is still told the count is 0.
                        showLoadError();
                        if (listener != null) {
                            listener.onDataCountChanged(0);
                        }
                    }
                });
    }

    private void loadNextPage() {
        // Every outcome below ends in updateMoreState or showLoadError, and both clear this
        // loading flag.
        recyclerView.setLoading(true);
        footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING);
        service.groups(UserManager.getInstance().getCurrentUid(), page, pageSize)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(new SingleDataExtractor2<>())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new Consumer<GroupListVo>() {
                    @Override
                    public void accept(GroupListVo vo) throws Exception {
                        if (vo != null && vo.getItems() != null && vo.getItems().size() > 0) {
                            // With 40 rows held and 15 returned, items grows to 55 and the
                            // inserted range starts at 40 with a length of 15.
                            items.addAll(vo.getItems());
                            // Notifies the inserted range, which starts where the old rows ended,
                            // before the footer row.
                            adapter.notifyItemRangeInserted(items.size() - vo.getItems().size(), vo.getItems().size());
                            updateMoreState(vo.isMorePage());
                            page++;
                        } else {
                            // An empty page counts as a failure, and page is not advanced, so
                            // retry asks for the same page again.
                            showLoadError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showLoadError();
                    }
                });
    }

    /**
     * A LOADING footer stays shown while more pages remain, and NO_MORE marks the end of the list.
     */
    private void updateMoreState(boolean hasMore) {
        recyclerView.setLoading(false);
        recyclerView.setHasMore(hasMore);
        footerView.setFooterStatus(hasMore ? LoadMoreFooterView.LoadStatus.LOADING : LoadMoreFooterView.LoadStatus.NO_MORE);
    }

    /**
     * With rows held the footer offers retry, and with none there is nothing to show, so the
     * dialog closes.
     */
    private void showLoadError() {
        recyclerView.setLoading(false);
        if (items.size() > 0) {
            footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.RETRY);
        } else {
            dismiss();
        }
    }

    /**
     * onItemSelected fires on a row tap before the dialog closes, and onDataCountChanged after
     * each first-page load, with 0 on failure.
     */
    public interface OnDataChangeListener {
        void onItemSelected(GroupSummary item);
        void onDataCountChanged(int count);
    }
}
