/*
 * Shows a two-column, paged grid of example courses fetched through CourseApi2 and opens a
 * course's student info page when one is tapped. onCreate builds the views and calls
 * loadFirstPage, and later pages come from the list's load-more callback or the footer's retry.
 * All of these paths end in requestExamples. The offset field is the shared cursor. While it is 0,
 * responses drive the full-screen loading layout; once it is positive, they append to the grid and
 * drive the footer instead. Every request is held in disposables and disposed in onDestroy.
 */
package com.quavivik.ralnotor.weike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;
import com.quavivik.ralnotor.course.common.remote.model.vo.ExampleListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ExampleVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.LoadingStatusLayout;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.CollectionUtils;
import io.reactivex.functions.Consumer;
import app.proto.CourseApi2;
import app.proto.ErrorConsumer;
import app.proto.ExampleAdapter;
import app.proto.ExecutorManager;
import app.proto.FastClickChecker;
import app.proto.MainThreadScheduler;
import app.proto.SingleDataExtractor2;
import app.proto.BiEventBuilder;
import app.proto.WeikeToaster;
import app.proto.ApiFactory;
import io.reactivex.disposables.CompositeDisposable;

public class WeikeExampleActivity extends AbstractActivity
        implements View.OnClickListener, LoadMoreFooterView.OnRetryListener,
        OnLoadMoreListener, ExampleAdapter.OnExampleClickListener {

    private final int pageSize = 10;
    /**
     * Count of examples already received, grown only by a successful non-empty response, so after
     * a failure the next request asks for the same window. Example: a first page of 10 items moves
     * it from 0 to 10, and the next call asks for 10 items from 10.
     */
    private int offset;

    private LoadingStatusLayout loadingLayout;

    private LoadMoreRecyclerView recyclerView;
    private ExampleAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews and only ever appended to; the span lookup
     * and the click handler index into it directly.
     */
    private List<ExampleVo> examples = new ArrayList<>();
    private LoadMoreFooterView footerView;

    private CourseApi2 courseApi = ApiFactory.createServiceWithDefaults(CourseApi2.class);
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Opens this screen from any context and, when the caller is an Activity, also passes that
     * caller to ActivityNavigator.close.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WeikeExampleActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.close((Activity) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_weike_activity_example);
        initViews();
        loadFirstPage();
    }

    private void initViews() {
        // actionbar
        ((TextView) findViewById(R.id.actionbar_title)).setText(R.string.cc_weike_example);
        findViewById(R.id.image_back).setOnClickListener(this);

        loadingLayout = (LoadingStatusLayout) findViewById(R.id.cc_weike_example_loading_status_view);
        loadingLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstPage();
            }
        });

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.cc_weike_example_list);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The span lookup gives the row at examples.size(), one past the last example, both
        // columns so it spans the full width. Example: with 5 examples, positions 0 to 4 take one
        // column each and position 5 takes two.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == examples.size() ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExampleAdapter(examples);
        footerView = new LoadMoreFooterView(this);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        footerView.setLayoutParams(layoutParams);
        footerView.setOnRetryListener(this);
        adapter.setFooterView(footerView);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
    }

    private void loadFirstPage() {
        loadingLayout.showLoading();
        requestExamples();
    }

    private void requestExamples() {
        // observeOn comes before map, so the map step and both callbacks run on the main thread,
        // where they update views.
        disposables.add(courseApi.queryExample(offset, pageSize)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.get())
                .map(new SingleDataExtractor2())
                .subscribe(new Consumer<ExampleListVo>() {
                    @Override
                    public void accept(ExampleListVo exampleListVo) throws Exception {
                        // A zero offset marks a first-page response, which goes to the full-screen
                        // loading layout; an empty first page shows the empty text and leaves
                        // offset at 0.
                        if (offset == 0) {
                            if (null == exampleListVo || CollectionUtils.isEmpty(exampleListVo.getItems())) {
                                loadingLayout.showEmpty();
                                loadingLayout.setEmptyText(R.id.cc_weike_empty_text, getResources().getString(R.string.cc_weike_no_example));
                            } else {
                                loadingLayout.showContent();
                                examples.addAll(exampleListVo.getItems());
                                adapter.notifyDataSetChanged();
                                offset += exampleListVo.getItems().size();
                                // The list's more flag and the footer both follow isNextPage:
                                // LOADING while more may follow, NO_MORE once the last page has
                                // arrived.
                                recyclerView.setHasMore(exampleListVo.isNextPage());
                                footerView.setFooterStatus(exampleListVo.isNextPage()
                                        ? LoadMoreFooterView.LoadStatus.LOADING
                                        : LoadMoreFooterView.LoadStatus.NO_MORE);
                            }
                        } else {
                            // Clears the list's loading flag on every later-page response,
                            // including one with no items.
                            recyclerView.setLoading(false);
                            if (null != exampleListVo && !CollectionUtils.isEmpty(exampleListVo.getItems())) {
                                // Item count minus one discounts the extra row after the examples,
                                // so new items are inserted right after the last example. Example:
                                // 10 examples plus that row give 11, so 10 new items are inserted
                                // starting at 10.
                                final int count = adapter.getItemCount() - 1;
                                examples.addAll(exampleListVo.getItems());
                                adapter.notifyItemRangeInserted(count, exampleListVo.getItems().size());
                                offset += exampleListVo.getItems().size();
                            }

                            recyclerView.setHasMore(exampleListVo.isNextPage());
                            footerView.setFooterStatus(exampleListVo.isNextPage()
                                    ? LoadMoreFooterView.LoadStatus.LOADING
                                    : LoadMoreFooterView.LoadStatus.NO_MORE);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(int code, String msg) {
                        WeikeToaster.showToast(WeikeExampleActivity.this, code, msg);
                        // A first-page failure shows the full-screen error, whose retry calls
                        // loadFirstPage. A later-page failure sets the footer to RETRY, whose tap
                        // reaches onRetry. In both cases offset is left unchanged, so the same
                        // window is requested again.
                        if (offset == 0) {
                            loadingLayout.showError();
                        } else {
                            recyclerView.setLoading(false);
                            footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.RETRY);
                        }
                    }
                })
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back :
                finish();
                break;
        }
    }

    @Override
    public void onRetry() {
        footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING);
        requestExamples();
    }

    @Override
    public void onLoadMore() {
        footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING);
        requestExamples();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending request so its callbacks no longer update this screen's
        // views.
        disposables.dispose();
    }

    @Override
    public void onExampleClick(int position) {
        // Taps caught by FastClickChecker are dropped, so one tap opens one info page and logs one
        // event.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        ExampleVo vo = examples.get(position);
        WeikeInfoForStudentActivity.start(this, vo.getCourseId());

        // 透传参数: weikeid、weiketitle
        BiEventBuilder.getInstance().begin(this, "WeikeMake_sample_list").addParam("weikeid", vo.getCourseId()).addParam("weiketitle", vo.getCourseName()).commit();
    }
}
