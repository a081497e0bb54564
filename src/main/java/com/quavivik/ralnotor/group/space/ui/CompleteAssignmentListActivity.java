/*
 * Shows a paged list of completed assignments for the thread whose id arrives in the "threadId"
 * extra, with a total count above it and a filter on evaluation state. Each page load goes through
 * loadData, which checks the network, records the request kind in requestStatus, updates the
 * loading UI and sends listAssignments with offset, pageSize and the current filter, then
 * refreshes the totals through loadStatistics. Only the response to the newest request reaches
 * listCallback, which replaces or appends to the list shared with the adapter, advances offset and
 * sets the footer state. Failures show the retry footer when a page is already loaded, and a
 * full-screen error panel otherwise. onResume, pull-to-refresh and a filter change each reset
 * offset to 0 before loading, so the first page is fetched again.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.remote.model.AssignmentListResult;
import com.quavivik.ralnotor.comment.remote.model.StatisticsResult;
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.comment.remote.model.vo.StatisticsVO;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import app.proto.ActivityNavigator;
import app.proto.ArticleShareAssignmentAdapter;
import app.proto.BoxNavigator;
import app.proto.CommentApi2;
import app.proto.ZoneFormatUtils;
import app.proto.DeviceInfo5;
import app.proto.NoticeNavigator;
import app.proto.NumberFormats;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ResultCallback9;
import app.proto.ServiceLocator2;
import app.proto.UserManager;

/**
 * Listens for its own clicks, load-more and swipe-refresh events, and the adapter's avatar and
 * check clicks. All of these lead to loadData or to navigation.
 */
public class CompleteAssignmentListActivity extends AbstractActivity implements View.OnClickListener, OnLoadMoreListener,
        ArticleShareAssignmentAdapter.CompletedAssignmentListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kind of the newest request sent. listCallback reads it to decide whether a response replaces
     * the list or is appended to it.
     */
    private RequestStatus requestStatus;
    private String threadId;
    ArticleShareAssignmentAdapter adapter;
    /**
     * List handed to the adapter's constructor. handleResult changes it in place and then notifies
     * the adapter, and click handlers index into it by view tag.
     */
    private List<ArticleShareVO.AssignmentVO> assignments;
    protected LinearLayoutManager layoutManager;
    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View anonymityContainer;
    private ImageView anonymityImage;
    private TextView anonymityContentText;
    private TextView anonymitySubContentText;
    private Button anonymityButton;
    private AnimationDrawable loadingAnimation;
    private View loadingView;
    private ImageView loadingBar;
    private ImageView noMoreImage;
    private View retryView;
    private ImageView filterImage;
    private LinearLayout footerView;
    /**
     * Start index of the next page to request. It grows by pageSize on each successful response
     * and is set to 0 before every first-page load. onError also uses it: a value above 0 means a
     * page is already on screen.
     */
    private long offset;
    private TextView assignmentTotalText;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * No shown code reassigns this, so requests always send NORMAL's value with isNormalOrder
     * true.
     */
    private OrderByEmum orderBy = OrderByEmum.NORMAL;

    private EvaluateFilterEmum evaluateFilter = EvaluateFilterEmum.ALL;

    /**
     * No shown code reassigns this, so requests always send false.
     */
    private boolean isOwnOnly = false;

    private final int pageSize = 10;

    /**
     * Incremented once per list request. Each callback keeps the value current when its request
     * was sent and compares it with this field, so that responses from requests made earlier are
     * dropped.
     */
    private int requestSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_space_activity_complete_assignment_list);
        threadId = getIntent().getStringExtra("threadId");

        // threadId is later parsed with Long.valueOf for every request, so the activity closes
        // when the id is empty or fails ZoneFormatUtils.isNumeric. Because finish() is called
        // inside onCreate, Android skips onResume and no load starts.
        if(TextUtils.isEmpty(threadId) || !ZoneFormatUtils.isNumeric(threadId)){
            finish();
            ActivityNavigator.closeActivity(this);
            return;
        }

        initViews();
        bindListeners();

        // Must run after initViews, because it reads recyclerView, which initViews looks up.
        initRecyclerView();

        resetOffset();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the foreground reloads from the first page. A NORMAL response then
        // clears any pages appended before.
        offset = 0;

        loadData(RequestStatus.NORMAL);
    }

    private void initViews() {
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.load_more_recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        int color = getResources().getColor(R.color.cc_richtext_business_base_app_color);
        // The same color is passed twice, so the refresh spinner shows a single color.
        swipeRefreshLayout.setColorSchemeColors(color, color);
        anonymityContainer = findViewById(R.id.ll_anonymity_container);
        anonymityImage = (ImageView) findViewById(R.id.image_anonymity);
        anonymityContentText = (TextView) findViewById(R.id.tv_anonymity_content);
        anonymitySubContentText = (TextView) findViewById(R.id.tv_anonymity_subcontent);
        anonymityButton = (Button) findViewById(R.id.btn_anonymity);
        loadingView = findViewById(R.id.loding_view);
        filterImage = (ImageView) findViewById(R.id.tv_status_filter);
        assignmentTotalText = (TextView) findViewById(R.id.assignment_total_tv);
    }

    private void resetOffset(){
        offset = 0;
    }

    private void bindListeners() {
        findViewById(R.id.image_assignment_back).setOnClickListener(this);
        filterImage.setOnClickListener(this);
        anonymityButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The full-screen loading overlay returns true for every touch, so taps cannot reach the
        // list underneath while a NORMAL load runs.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Builds the load-more footer and the adapter but does not attach the adapter; handleResult
     * attaches it once the first items arrive. The null guards let a repeated call reuse the
     * layout manager, list and adapter, although the footer is inflated again each time.
     */
    private void initRecyclerView() {
        if (recyclerView == null) {
            return;
        }

        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(recyclerView.getContext());
        }

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnLoadMoreListener(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.cc_core_footer_load_more, null);
        loadingBar = (ImageView) footerView.findViewById(R.id.loading_bar);
        noMoreImage = (ImageView) footerView.findViewById(R.id.no_more);
        retryView = footerView.findViewById(R.id.retry);
        // The cast requires the footer layout to give loading_bar an AnimationDrawable, otherwise
        // this throws ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingBar.getDrawable();
        emptyView = footerView.findViewById(R.id.ll_empty);
        emptyImage = (ImageView) footerView.findViewById(R.id.empty_image);
        emptyText = (TextView) footerView.findViewById(R.id.empty_tv);
        retryView.setOnClickListener(this);
        footerView.setLayoutParams(params);

        if (assignments == null) {
            assignments = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new ArticleShareAssignmentAdapter(assignments, this);
            adapter.setListener(this);
        }

        if (adapter != null) {
            adapter.setFooterView(footerView);
        }
    }

    /**
     * Labels are added in the order ALL, YES, NO, then cancel, so the last index is always the
     * cancel entry.
     */
    private void showFilterDialog() {
        final List<String> filterLabels = new ArrayList<>();

        filterLabels.add(getResources().getString(EvaluateFilterEmum.ALL.getNameResId()));
        filterLabels.add(getResources().getString(EvaluateFilterEmum.YES.getNameResId()));
        filterLabels.add(getResources().getString(EvaluateFilterEmum.NO.getNameResId()));

        filterLabels.add(getString(R.string.cc_group_space_cancel));

        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();

        builder.setContext(this).setItems(filterLabels.toArray(new String[filterLabels.size()])).setLineHeight(8)
                .setLineColor(getResources().getColor(R.color.cc_core_dialog_fengexin_color)).
                setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // With four labels, position 3 is cancel. It closes the dialog and leaves
                        // the filter and list unchanged.
                        if (position == filterLabels.size() - 1) {
                            return;
                        } else {
                            String name = filterLabels.get(position);

                            // The filter is recovered by comparing label text rather than by
                            // position, so reordering the labels above does not break the mapping.
                            if (name.equals(getResources().getString(EvaluateFilterEmum.ALL.getNameResId()))) {
                                evaluateFilter = EvaluateFilterEmum.ALL;
                            } else if (name.equals(getResources().getString(EvaluateFilterEmum.NO.getNameResId()))) {
                                evaluateFilter = EvaluateFilterEmum.NO;
                            } else if (name.equals(getResources().getString(EvaluateFilterEmum.YES.getNameResId()))) {
                                evaluateFilter = EvaluateFilterEmum.YES;
                            }

                            // The filter icon uses the selected look whenever the filter differs
                            // from the default ALL.
                            if (evaluateFilter == EvaluateFilterEmum.ALL) {
                                filterImage.setImageResource(R.drawable.cc_group_space_btn_filter_selector);
                            } else {
                                filterImage.setImageResource(R.drawable.cc_group_space_btn_filter_selected_selector);
                            }

                            // A new filter changes the result set, so loading restarts at the
                            // first page. The NORMAL response then clears the old items.
                            offset = 0;

                            loadData(RequestStatus.NORMAL);
                        }
                    }
                });

        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Updates the total text under the current filter. Without a network it returns at once and
     * the previous text stays. Errors are ignored, which also leaves the text unchanged.
     */
    private void loadStatistics() {
        if (!DeviceInfo5.hasAnyNetworkConnection(CompleteAssignmentListActivity.this)) {
            return;
        }
        CommentApi2.getTaskStatistics("1", Long.valueOf(threadId), new ResultCallback9<StatisticsResult>() {
            @Override
            public void onSuccess(StatisticsResult statisticsResult) {
                if (statisticsResult.getData() != null && !isFinishing()) {
                    StatisticsVO statisticsVO = statisticsResult.getData();

                    int str = R.string.cc_group_space_assignment_total_format_people;

                    long number;

                    // The count and format string follow the filter. For example, with finishCount
                    // 25 and evaluateUserCount 10, ALL shows 25, YES shows 10 and NO shows 25 − 10
                    // = 15.
                    if (evaluateFilter == EvaluateFilterEmum.ALL) {
                        number = statisticsVO.getFinishCount();
                    } else if (evaluateFilter == EvaluateFilterEmum.YES) {
                        number = statisticsVO.getEvaluateUserCount();
                        str = R.string.cc_group_space_complete_assignment_evaluate_format_text;
                    } else {
                        number = statisticsVO.getFinishCount() - statisticsVO.getEvaluateUserCount();
                        str = R.string.cc_group_space_complete_assignment_evaluate_no_format_text;
                    }

                    // The number is formatted by NumberFormats.formatWanCountLong and then put
                    // into the chosen format string.
                    assignmentTotalText.setText(getString(str, NumberFormats.formatWanCountLong(CompleteAssignmentListActivity.this, number)));
                }
            }

            @Override
            public boolean onError(int i, String s) {
                return true;
            }
        });
    }

    /**
     * Offline, a LOAD_MORE request only turns the footer to retry and keeps the list, while any
     * other request hides the list behind the network-error panel. In both offline cases
     * requestStatus is not changed and no request is sent.
     */
    private void loadData(final RequestStatus status) {
        if (!DeviceInfo5.hasAnyNetworkConnection(CompleteAssignmentListActivity.this)) {
            // 未连接网络
            if (status == RequestStatus.LOAD_MORE) {
                // 直接显示retry
                updateLoadMoreState(LoadStatus.RETRY);
            } else {
                // 显示网络错误view
                swipeRefreshLayout.setRefreshing(false);
                showErrorState(ErrorStatus.NET_WORK_ERROR);
            }
        } else {
            // 进行数据加载
            requestStatus = status;

            // Hides any error panel and shows the loading UI that fits this request kind, before
            // the request is sent.
            showRequestState(requestStatus);

            final boolean isNormalOrder = OrderByEmum.NORMAL == orderBy;

            // For example, if a filter is chosen while page one is loading, that request keeps seq
            // 1 and the new one gets 2. When the first response then arrives, 1 != 2, so it is
            // dropped before it can clear or append items.
            final int seq = ++requestSeq;
            CommentApi2.listAssignments("1", pageSize, Long.valueOf(threadId), offset, isOwnOnly, orderBy.getValue(), evaluateFilter.getValue(),
                    isNormalOrder, new ResultCallback9<AssignmentListResult>() {
                        @Override
                        public void onSuccess(AssignmentListResult response) {
                            if (seq == requestSeq) {
                                listCallback.onSuccess(response);
                            }
                        }

                        @Override
                        public boolean onError(int errorCode, String errorMsg) {
                            // Errors from superseded requests return true at once without touching
                            // the UI. Only the newest request's error reaches listCallback.
                            return seq != requestSeq || listCallback.onError(errorCode, errorMsg);
                        }
                    });

            // Totals are refreshed with every list request, load-more included, so the count
            // tracks the current filter.
            loadStatistics();
        }
    }

    /**
     * NORMAL shows the touch-blocking overlay. LOAD_MORE turns off swipe-to-refresh so that no
     * refresh can start during the append, and shows the footer spinner. REFRESH relies on the
     * spinner that SwipeRefreshLayout shows by itself.
     */
    private void showRequestState(RequestStatus status) {
        anonymityContainer.setVisibility(View.GONE);
        switch (status) {
            case NORMAL:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case LOAD_MORE:
                swipeRefreshLayout.setEnabled(false);
                recyclerView.setLoading(true);
                updateLoadMoreState(LoadStatus.LOADING);
                break;
            case REFRESH:
                recyclerView.setLoading(true);
                break;
        }
    }

    /**
     * Every successful load sets the footer to "no more" here; handleResult hides it again when
     * more pages remain. NORMAL and REFRESH switch to the empty state instead when no items are present.
     */
    private void updateListState(RequestStatus status) {
        switch (status) {
            case NORMAL:
                loadingView.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                recyclerView.setLoading(false);
                if (assignments.size() < 1) {
                    showErrorState(ErrorStatus.CONTENT_EMPTY);
                } else {
                    updateLoadMoreState(LoadStatus.NO_MORE);
                }
                break;
            case LOAD_MORE:
                // Turns swipe-to-refresh back on after showRequestState turned it off for
                // LOAD_MORE.
                swipeRefreshLayout.setEnabled(true);
                recyclerView.setLoading(false);
                updateLoadMoreState(LoadStatus.NO_MORE);
                break;
            case REFRESH:
                recyclerView.setLoading(false);
                swipeRefreshLayout.setRefreshing(false);
                if (assignments.size() < 1) {
                    showErrorState(ErrorStatus.CONTENT_EMPTY);
                } else {
                    updateLoadMoreState(LoadStatus.NO_MORE);
                }
                break;
        }
    }

    /**
     * Reached only through the wrapper in loadData, so it handles only the newest request.
     */
    private ResultCallback9<AssignmentListResult> listCallback = new ResultCallback9<AssignmentListResult>() {
        @Override
        public void onSuccess(AssignmentListResult response) {
            handleResult(response);
        }

        public void handleResult(AssignmentListResult response) {
            // A response that arrives after finish() is ignored, so the views of a closing
            // activity are never updated.
            if (CompleteAssignmentListActivity.this == null || CompleteAssignmentListActivity.this.isFinishing()) {
                return;
            }

            ArticleShareVO.AssignmentListVO list = response.getData();
            // The recycler view is told whether more pages exist, using the server's isNextPage
            // flag.
            recyclerView.setHasMore(list.isNextPage());
            // offset grows by pageSize, not by the number of items received. For example, a first
            // page with 7 items still moves offset from 0 to 10.
            offset += pageSize;

            List<ArticleShareVO.AssignmentVO> items = list.getItems();

            // NORMAL and REFRESH replace the list while LOAD_MORE appends, so requestStatus must
            // still hold the status of the request this response answers. Responses to requests
            // superseded by a later one are dropped in loadData, so it does.
            if (requestStatus == RequestStatus.REFRESH || requestStatus == RequestStatus.NORMAL) {
                assignments.clear();
                adapter.notifyDataSetChanged();
            }

            // A null or empty page adds nothing. After a NORMAL or REFRESH response this leaves
            // the list empty, and updateListState then shows the empty panel.
            if (items != null && items.size() > 0) {
                assignments.addAll(items);
                adapter.notifyDataSetChanged();
            }

            // The adapter is attached when the first non-empty result arrives. Until then the
            // recycler view has no adapter, and so no footer.
            if (recyclerView.getAdapter() == null && assignments.size() > 0) {
                recyclerView.setAdapter(adapter);
            }

            // Makes the list visible again, because showErrorState hid it on an earlier error.
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            updateListState(requestStatus);

            if (list.isNextPage()) {
                noMoreImage.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onError(int errorCode, final String errorMsg) {
            if (CompleteAssignmentListActivity.this == null || CompleteAssignmentListActivity.this.isFinishing()) {
                return true;
            }

            loadingView.setVisibility(View.GONE);
            recyclerView.setLoading(false);
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setRefreshing(false);
            if (offset > 0) {
                updateLoadMoreState(LoadStatus.RETRY);
                return true;
            }

            // Known server codes select specific article panels. Any other code falls back to the
            // network-error panel, the only one with a reload button.
            switch (errorCode) {
                case -3310005: //访问的文章不存在
                    showErrorState(ErrorStatus.ARTICLE_NO_EXIST);
                    break;
                case -3310010: //文章已删除
                    showErrorState(ErrorStatus.ARTICLE_DELETE);
                    break;
                case -3310012: //文章未通过审核
                    showErrorState(ErrorStatus.ARTICLE_NO_PASS);
                    break;
                case -3310050: //文章的群已被解散
                    showErrorState(ErrorStatus.ARTICLE_GROUP_DISMISS);
                    break;
                default:
                    showErrorState(ErrorStatus.NET_WORK_ERROR);
                    break;
            }
            return true;
        }
    };

    @Override
    public void onRefresh() {
        offset = 0;
        loadData(RequestStatus.REFRESH);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_assignment_back) {
            finish();
            ActivityNavigator.closeActivity(CompleteAssignmentListActivity.this);
        } else if (v.getId() == R.id.retry) {
            // The footer's retry reloads at the current offset. offset grows only on success, so
            // this requests the page that failed.
            loadData(RequestStatus.LOAD_MORE);
        } else if (v.getId() == R.id.tv_status_filter) {
            showFilterDialog();
        } else if (v.getId() == R.id.btn_anonymity) {
            // The tag is set only when showErrorState shows the button, which happens only for
            // NET_WORK_ERROR. So while the button is visible, its tag is that value.
            ErrorStatus tag = (ErrorStatus) v.getTag();
            switch (tag) {
                case NET_WORK_ERROR:
                    anonymityContainer.setVisibility(View.GONE);
                    // The network-error reload restarts at the first page with the full-screen
                    // loading overlay.
                    offset = 0;
                    loadData(RequestStatus.NORMAL);
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Called by LoadMoreRecyclerView when the next page is due; it is requested at the current
        // offset.
        loadData(RequestStatus.LOAD_MORE);
    }

    @Override
    public void onAuatarAndNameClick(View view) {
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }

        int position = (int) view.getTag(R.id.cc_group_space_detail_image_tag);
        if (position < assignments.size()) {
            // 跳到个人详情
            openUserProfile(assignments.get(position).getCreatedUserId());
        }
    }

    @Override
    public void onCheckClick(View view) {
        // This row position is stored as the view's plain tag, unlike the keyed tag used for the
        // avatar.
        int position = (int) view.getTag();
        if (position < assignments.size()) {
            // 跳转到通知详情页
            NoticeNavigator router = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
            // Opens the notice page for this thread and the assignment id as a string, found
            // through the service locator.
            router.gotoNoticeWithTitle(this, threadId, String.valueOf(assignments.get(position).getId()), false);
        }
    }

    /**
     * In the school product type nothing happens. Otherwise a user with a login token goes to the
     * homepage through BoxNavigator, and anyone else is sent to login.
     */
    private void openUserProfile(int userId) {
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        if (UserManager.getInstance().hasLoginToken()) {
            BoxNavigator boxNavigator = ServiceLocator2.getInstance().get(BoxNavigator.class);

            // The service locator can return null here, and then the click does nothing.
            if (boxNavigator != null) {
                boxNavigator.openHomepage(this, userId, 13);
            }

        } else {
            ensureLogin();
        }
    }

    /**
     * Checks the token again, so login starts only when no token is present.
     */
    private void ensureLogin() {
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(this, false, null);
        }
    }

    /**
     * 用来控制上拉加载更多的状态
     */
    private void updateLoadMoreState(LoadStatus status) {
        // These views come from the footer inflated in initRecyclerView. Until then the method
        // returns without changes.
        if (loadingBar == null || loadingAnimation == null || noMoreImage == null || retryView == null) {
            return;
        }

        // Each state shows exactly one of spinner, no-more image or retry, and always hides the
        // empty view. The animation runs only while the spinner is visible.
        if (status == LoadStatus.LOADING) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingAnimation.start();
            noMoreImage.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        } else if (status == LoadStatus.RETRY) {
            loadingBar.setVisibility(View.GONE);
            loadingAnimation.stop();
            noMoreImage.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else if (status == LoadStatus.NO_MORE) {
            loadingBar.setVisibility(View.GONE);
            loadingAnimation.stop();
            noMoreImage.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list and all four parts of the panel, then shows each part only if its case filled
     * it in. An empty string means that text is not shown, and a resId of -1 means no image. For
     * example, ARTICLE_GROUP_DISMISS shows image, text and subtext but no button.
     */
    private void showErrorState(ErrorStatus status) {
        swipeRefreshLayout.setVisibility(View.GONE);
        String contentText = "";
        String subContentText = "";
        String buttonText = "";
        int resId = -1;
        ErrorStatus anonymityType = null;
        anonymityContentText.setVisibility(View.GONE);
        anonymityButton.setVisibility(View.GONE);
        anonymitySubContentText.setVisibility(View.GONE);
        anonymityImage.setVisibility(View.GONE);
        switch (status) {
            case NET_WORK_ERROR:
                resId = R.drawable.cc_pubres_vacant_04;
                contentText = getResources().getString(R.string.cc_comment_toast_network_error_tip);
                buttonText = getResources().getString(R.string.cc_pubres_failed_refresh);
                anonymityType = ErrorStatus.NET_WORK_ERROR;
                break;
            case ARTICLE_DELETE:
                resId = R.drawable.cc_pubres_vacant_12;
                contentText = getResources().getString(R.string.cc_group_space_post_error_article_delete);
                break;
            case ARTICLE_NO_EXIST:
                resId = R.drawable.cc_pubres_vacant_12;
                contentText = getResources().getString(R.string.cc_group_space_post_error_no_exits);
                break;
            case ARTICLE_NO_PASS:
                resId = R.drawable.cc_pubres_vacant_11;
                contentText = getResources().getString(R.string.cc_group_space_post_error_article_no_pass);
                break;
            case ARTICLE_GROUP_DISMISS:
                resId = R.drawable.cc_pubres_vacant_12;
                contentText = getResources().getString(R.string.cc_group_space_post_error_content_no_read);
                subContentText = getResources().getString(R.string.cc_group_space_post_error_group_dismiss);
                break;
            case CONTENT_EMPTY:
                resId = R.drawable.cc_icon_empty;
                // The empty message follows the active filter, so an empty filtered result reads
                // differently from an empty unfiltered one.
                switch (evaluateFilter) {
                    case NO:
                        contentText = getResources().getString(R.string.cc_group_space_assignment_detail_empty_text_3);
                        break;
                    case ALL:
                        contentText = getResources().getString(R.string.cc_group_space_assignment_detail_empty_text);
                        break;
                    case YES:
                        contentText = getResources().getString(R.string.cc_group_space_assignment_detail_empty_text_2);
                        break;
                    default:
                        contentText = getResources().getString(R.string.cc_group_space_assignment_detail_empty_text);
                        break;
                }
                break;
        }
        if (!contentText.isEmpty()) {
            anonymityContentText.setVisibility(View.VISIBLE);
            anonymityContentText.setText(contentText);
        }
        if (!buttonText.isEmpty()) {
            anonymityButton.setVisibility(View.VISIBLE);
            anonymityButton.setText(buttonText);
            anonymityButton.setTag(anonymityType);
        }
        if (!subContentText.isEmpty()) {
            anonymitySubContentText.setVisibility(View.VISIBLE);
            anonymitySubContentText.setText(subContentText);
        }

        if (resId != -1) {
            anonymityImage.setVisibility(View.VISIBLE);
            anonymityImage.setImageDrawable(getResources().getDrawable(resId));
        }
        // The container becomes visible whatever the status; showRequestState hides it again on
        // the next request.
        anonymityContainer.setVisibility(View.VISIBLE);
    }

    /**
     * value is sent to listAssignments. nameResId provides the dialog label, which is also matched
     * back to pick the filter.
     */
    public static enum EvaluateFilterEmum {
        ALL(1, R.string.cc_group_space_complete_assignment_evaluate_all_status_text),
        YES(2, R.string.cc_group_space_complete_assignment_evaluate_status_text),
        NO(3, R.string.cc_group_space_complete_assignment_evaluate_no_status_text);

        int value;
        int nameResId;

        EvaluateFilterEmum(int val, int resId) {
            value = val;
            nameResId = resId;
        }

        public int getValue() {
            return value;
        }

        int getNameResId() {
            return nameResId;
        }
    }

    /**
     * Values are not unique: four constants send 1 and two send 2, so the server cannot tell apart
     * constants that share a value.
     */
    public static enum OrderByEmum {
        NORMAL(1, R.string.cc_group_space_complete_assignment_sort_normal),
        CATE_TIME(1, R.string.cc_group_space_complete_assignment_sort_time),
        CATE_TIME_ASC(1, R.string.cc_group_space_complete_assignment_sort_push_asc),
        CATE_TIME_DESC(1, R.string.cc_group_space_complete_assignment_sort_push_desc),
        UPDATE_TIME_ASC(2, R.string.cc_group_space_complete_assignment_sort_update_asc),
        UPDATE_TIME_DESC(2, R.string.cc_group_space_complete_assignment_sort_update_desc);

        int value;
        int nameResId;

        OrderByEmum(int val, int resId) {
            value = val;
            nameResId = resId;
        }

        public int getValue() {
            return value;
        }

        int getNameResId() {
            return nameResId;
        }
    }

    /**
     * States of the load-more footer, set through updateLoadMoreState.
     */
    static enum LoadStatus {
        NO_MORE,
        RETRY,
        LOADING
    }

    /**
     * Kinds of full-screen panel that showErrorState draws in place of the list.
     */
    static enum ErrorStatus {
        NET_WORK_ERROR,
        ARTICLE_DELETE,
        ARTICLE_NO_EXIST,
        ARTICLE_NO_PASS,
        ARTICLE_GROUP_DISMISS,
        CONTENT_EMPTY
    }

    /**
     * NORMAL loads the first page behind the overlay, LOAD_MORE appends the next page, and REFRESH
     * reloads the first page from a pull gesture.
     */
    enum RequestStatus {
        NORMAL,
        LOAD_MORE,
        REFRESH
    }
}
