/*
 * Shows the signed-in user's groups as a paged list and lets them pick one; picking a group opens
 * a notice screen for it and finishes this screen. Each fetch goes through loadData, which first
 * puts the UI into a loading state chosen by RequestStatus, then calls the remote search with
 * currentCount as the offset. The callback undoes that same state, replaces or extends groupList,
 * and either shows a tip view or pushes the list to GroupAdapter. currentCount, groupList and the
 * footer widgets are shared by the callbacks, and every callback returns early once the activity
 * is finishing.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.comment.R;
import com.quavivik.ralnotor.comment.remote.model.GroupListResult;
import com.quavivik.ralnotor.comment.remote.model.vo.GroupVO;
import com.quavivik.ralnotor.core.widget.CustomTipView;
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.RecycleDivider;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener;

import java.util.List;

import app.proto.ConcurrentPublisher;
import app.proto.DensityUtils;
import app.proto.ActivityNavigator;
import app.proto.ZoneUiNotifier;
import app.proto.GroupRemoteApi3;
import app.proto.ServiceLocator2;
import app.proto.UserManager;
import app.proto.ResultCallback9;
import app.proto.GroupInviteNavigator;
import app.proto.NoticeNavigator;
import app.proto.IntentResultKeys;
import app.proto.ListUtils2;
import app.proto.ImageViewExtKt;

/**
 * Acts as its own listener for the back button, the tip's action button, pull-to-refresh,
 * load-more and item clicks, so each handler below is reached through these interfaces.
 */
public class GroupSelectActivity extends AbstractActivity
        implements View.OnClickListener,
        CustomTipView.OnActionListener,
        SwipeRefreshLayout.OnRefreshListener,
        OnLoadMoreListener,
        AdapterView.OnItemClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private TextView backButton;
    private View loadingView;
    private CustomTipView tipView;
    private LinearLayout footerView;
    private LinearLayoutManager layoutManager;
    private ImageView noMoreView;
    private ImageView loadingBar;
    private View retryView;
    private AnimationDrawable loadingAnimation;
    /**
     * Starts as null and is only assigned by the first successful load; after that a load-more
     * appends to it, while a normal load or a refresh replaces the reference.
     */
    private List<GroupVO> groupList;
    private GroupAdapter adapter;
    private final int pageSize = 10;
    /**
     * With pageSize 10 this is 20, which is also the size of each request, so the footer appears
     * only once the list holds at least one full page.
     */
    private final int loadMoreThreshold = pageSize * 2;// 列表条目数达到该值时才显示底部加载更多
    /**
     * Offset of the next request; it is reset to 0 before every full load and set to the list size
     * after each non-empty result, e.g. 20 after the first page and 35 after a load-more that adds
     * 15.
     */
    private int currentCount = 0;

    /**
     * Selects which loading indicator updateLoadingState shows and which one finishLoadingState
     * clears, so both calls must receive the same value.
     */
    enum RequestStatus {
        NORMAL, LOAD_MORE, REFRESH
    }

    /**
     * Stored as the tip view's tag so that onActionClick can tell which action the tip button
     * should perform.
     */
    enum ErrorStatus {
        NET_WORK_ERROR, CONTENT_EMPTY
    }

    enum LoadStatus {
        NO_MORE, RETRY, LOADING
    }

    /**
     * Opens this screen and, when the caller is an Activity, closes the caller with an animation,
     * so the caller does not stay underneath.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GroupSelectActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityNavigator.closeWithAnimation((Activity) context);
        }
    }

    /**
     * Any non-null zone notification closes this screen with the same exit animation as the back
     * button.
     */
    private ConcurrentPublisher.MessageObserver<ZoneNotifyVO> zoneNotifyListener = new ConcurrentPublisher.MessageObserver<ZoneNotifyVO>() {
        @Override
        public void onMessage(ZoneNotifyVO message) {
            if (message != null) {
                closeActivity();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_comment_group_select);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        initViews();
        setListeners();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The whole list is fetched again from offset 0 on every resume, including the first one
        // after onCreate, so changes made on other screens appear on return.
        currentCount = 0;
        loadData(RequestStatus.NORMAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZoneUiNotifier.getInstance().subscribeDefaultType8(zoneNotifyListener);
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.left_back);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerview);
        loadingView = findViewById(R.id.global_loading);
        tipView = (CustomTipView) findViewById(R.id.fail_tip);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        int blue = getResources().getColor(R.color.cc_richtext_business_base_app_color);
        swipeRefreshLayout.setColorSchemeColors(blue, blue);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        tipView.setOnActionListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        ZoneUiNotifier.getInstance().subscribeType8(zoneNotifyListener);
    }

    private void loadData(final RequestStatus status) {
        updateLoadingState(status);
        // Requests twice pageSize, i.e. 20 entries, starting at currentCount; the status is
        // captured so the callback can undo the matching loading state.
        GroupRemoteApi3.searchMyGroups(pageSize * 2, currentCount, new ResultCallback9() {

            @Override
            public void onSuccess(BaseResponseData baseResponseData) {
                handleResult((GroupListResult) baseResponseData);
            }

            public void handleResult(GroupListResult result) {
                // Once the activity is finishing, the result is dropped so that no views are
                // touched.
                if (isFinishing()) {
                    return;
                }
                finishLoadingState(status);
                if (status == RequestStatus.LOAD_MORE) {
                    groupList.addAll(result.getData().getItems());
                } else {
                    groupList = result.getData().getItems();
                }
                // An empty result hides the list and shows the empty-content tip, whose button
                // leads to creating a group; currentCount and the adapter are left unchanged.
                if (ListUtils2.isEmpty(groupList)) {
                    showErrorTip(ErrorStatus.CONTENT_EMPTY);
                    return;
                }
                currentCount = groupList.size();
                // The server's next-page flag decides whether the recycler view can trigger
                // another load-more.
                recyclerView.setHasMore(result.getData().isNextPage());
                updateList();
            }

            @Override
            public boolean onError(int errorCode, String msg) {
                if (isFinishing()) {
                    return true;
                }
                // A failed load-more keeps the list and switches the footer to its retry button; a
                // failed full load or refresh replaces the list with the network-error tip.
                finishLoadingState(status);
                if (status == RequestStatus.LOAD_MORE) {
                    recyclerView.setLoading(true);
                    updateFooterState(LoadStatus.RETRY);
                } else {
                    showErrorTip(ErrorStatus.NET_WORK_ERROR);
                }
                return true;
            }
        });
    }

    /**
     * Builds the adapter with a header and the load-more footer, and a transparent 10dp divider
     * between items; the adapter is not attached here but on the first successful load in
     * updateList.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        RecycleDivider decor = new RecycleDivider(new ColorDrawable(getResources().getColor(R.color.transparent)), LinearLayoutManager.VERTICAL);
        decor.setHeight(DensityUtils.dipToPx(this, 10.0F));
        View headerView = LayoutInflater.from(this).inflate(R.layout.cc_comment_group_select_head_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.cc_core_footer_load_more, null);
        loadingBar = (ImageView) footerView.findViewById(R.id.loading_bar);
        noMoreView = (ImageView) footerView.findViewById(R.id.no_more);
        retryView = footerView.findViewById(R.id.retry);
        // The footer's loading image must be an AnimationDrawable, because updateFooterState
        // starts and stops it directly.
        loadingAnimation = (AnimationDrawable) loadingBar.getDrawable();
        retryView.setOnClickListener(this);
        footerView.setLayoutParams(layoutParams);
        adapter = new GroupAdapter(groupList);
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footerView);
        adapter.setOnItemClickListener(this);
        recyclerView.getRecyclerView().addItemDecoration(decor);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void updateList() {
        // showErrorTip hides the swipe layout, so it has to be shown again once data arrives.
        if (swipeRefreshLayout.getVisibility() != View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        adapter.setData(groupList);
        // The first successful load attaches the adapter, and later loads only notify it, because
        // setData has already swapped in the new list.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.cc_comment_anim_intent_nothing,
                R.anim.cc_comment_anim_intent_out_to_bottom);
    }

    /**
     * With a login token, opens group-type selection through the navigator looked up from the
     * service locator, and does nothing if none is registered; without a token, starts the login
     * flow.
     */
    private void requireLogin() {
        if (UserManager.getInstance().hasLoginToken()) {
            GroupInviteNavigator groupInviteNavigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
            if (groupInviteNavigator != null) {
                groupInviteNavigator.openSelectGroupType(this, false);
            }
        } else {
            UserManager.getInstance().login(this, false, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled so that the screen closes with the slide-to-bottom animation instead of
        // the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_back) {
            closeActivity();
        } else if (v.getId() == R.id.retry) {
            // A retry for the next page is ignored while a pull-to-refresh is running, since the
            // refresh resets the offset and replaces the list.
            if (swipeRefreshLayout.isRefreshing()) {
                return;
            }
            loadData(RequestStatus.LOAD_MORE);
        }
    }

    @Override
    public void onActionClick() {
        // The tag was set by showErrorTip, which decides whether the button retries the load or
        // goes to group creation.
        ErrorStatus tag = (ErrorStatus) tipView.getTag();
        switch (tag) {
            case CONTENT_EMPTY:
                requireLogin();
                break;
            case NET_WORK_ERROR:
                tipView.setVisibility(View.GONE);
                currentCount = 0;
                loadData(RequestStatus.NORMAL);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets the offset so that the refresh fetches the first page again and replaces the
        // list.
        currentCount = 0;
        loadData(RequestStatus.REFRESH);
    }

    @Override
    public void onLoadMore() {
        loadData(RequestStatus.LOAD_MORE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoticeNavigator noticeNavigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
        // The position comes straight from the adapter's click handler and is checked against the
        // list bounds before use; the screen finishes only after a notice screen was opened.
        if (noticeNavigator != null && position >= 0 && position < groupList.size()) {
            noticeNavigator.openNoticeWithType(this, groupList.get(position).getGroupId(), getFormType(groupList.get(position).getOpenType(), groupList.get(position).getIsCharge()));
            finish();
        }
    }

    /**
     * A paid group (isCharge 1) maps to the first status whatever its openType; otherwise openType
     * 1 maps to the second status, and openType 0 or any other value keeps the default. For
     * example, isCharge 0 with openType 1 gives the second status.
     */
    private int getFormType(int openType, int isCharge) {
        int formType = IntentResultKeys.Companion.getDefaultStatus();
        if (isCharge == 1) {
            formType = IntentResultKeys.Companion.getFirstStatus();
        } else {
            if (openType == 0) {
                formType = IntentResultKeys.Companion.getDefaultStatus();
            } else if (openType == 1) {
                formType = IntentResultKeys.Companion.getSecondStatus();
            }
        }
        return formType;
    }

    /**
     * 更新加载状态
     *
     * @param status 刷新状态
     */
    private void updateLoadingState(RequestStatus status) {
        switch (status) {
            case NORMAL:
                loadingView.setVisibility(View.VISIBLE);
                break;
            case LOAD_MORE:
                // Pull-to-refresh is disabled while a page is being appended, so a refresh cannot
                // start in the middle of a load-more; finishLoadingState enables it again.
                swipeRefreshLayout.setEnabled(false);
                recyclerView.setLoading(true);
                updateFooterState(LoadStatus.LOADING);
                break;
            case REFRESH:
                recyclerView.setLoading(true);
                break;
            default:
                break;
        }
    }

    /**
     * 结束加载状态
     *
     * @param status 刷新状态
     */
    private void finishLoadingState(RequestStatus status) {
        switch (status) {
            case NORMAL:
                loadingView.setVisibility(View.GONE);
                // After a full load, the footer shows the no-more image until the next load-more
                // switches it back to loading.
                updateFooterState(LoadStatus.NO_MORE);
                break;
            case LOAD_MORE:
                swipeRefreshLayout.setEnabled(true);
                recyclerView.setLoading(false);
                updateFooterState(LoadStatus.NO_MORE);
                break;
            case REFRESH:
                recyclerView.setLoading(false);
                // Stops the pull-to-refresh spinner that the swipe layout started before calling
                // onRefresh.
                swipeRefreshLayout.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /**
     * 显示错误提示
     *
     * @param status 错误状态
     */
    private void showErrorTip(ErrorStatus status) {
        // Hides the list and shows the tip in its place; the list becomes visible again in
        // updateList.
        swipeRefreshLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        int tipImageRes = -1;
        String tipText = "";
        String btnText = "";
        ErrorStatus tag = null;
        switch (status) {
            case NET_WORK_ERROR:
                tipImageRes = R.drawable.cc_pubres_vacant_04;
                tipText = getResources().getString(R.string.cc_comment_toast_network_error_tip);
                btnText = getResources().getString(R.string.cc_pubres_failed_refresh);
                tag = ErrorStatus.NET_WORK_ERROR;
                break;
            case CONTENT_EMPTY:
                tipImageRes = R.drawable.cc_pubres_vacant_05;
                tipText = getResources().getString(R.string.cc_comment_group_select_content_empty_text);
                btnText = getResources().getString(R.string.cc_comment_group_select_content_empty_btn_text);
                tag = ErrorStatus.CONTENT_EMPTY;
                break;
            default:
                break;
        }
        tipView.setTipImageResource(tipImageRes);
        tipView.setTipText(tipText);
        tipView.setTipActionText(btnText);
        tipView.setTag(tag);
    }

    /**
     * 更新底部加载更多控件的状态
     *
     * @param status 加载状态
     */
    private void updateFooterState(LoadStatus status) {
        // Returns without change if the footer views are missing, for example when a load state
        // changes before initRecyclerView has set them.
        if (loadingBar == null || loadingAnimation == null || noMoreView == null || retryView == null) {
            return;
        }
        if (status == LoadStatus.LOADING) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingAnimation.start();
            noMoreView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
        } else if (status == LoadStatus.RETRY) {
            loadingBar.setVisibility(View.GONE);
            loadingAnimation.stop();
            noMoreView.setVisibility(View.GONE);
            retryView.setVisibility(View.VISIBLE);
        } else if (status == LoadStatus.NO_MORE) {
            loadingBar.setVisibility(View.GONE);
            loadingAnimation.stop();
            noMoreView.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds GroupVO entries to one row layout; the list and the footer are inherited from
     * HFRecyclerViewAdapter and reached through mDataList and getFooterView.
     */
    class GroupAdapter extends HFRecyclerViewAdapter<GroupVO> {
        private final int emptyCount = 0;
        private AdapterView.OnItemClickListener itemClickListener;
        private final int placeholderRes = R.drawable.cc_core_group_message_list;

        public GroupAdapter(List<GroupVO> data) {
            super(data);
        }

        public void setData(List<GroupVO> data) {
            // Only swaps the reference; the caller must notify or attach the adapter for the
            // change to show.
            mDataList = data;
        }

        @Override
        public int getViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder = null;
            // Every data row uses view type 0, so this is the only case that creates a holder.
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.cc_comment_group_select_item, parent, false);
                holder = new GroupViewHolder(view);
            }
            return holder;
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof GroupViewHolder) {
                GroupViewHolder groupHolder = (GroupViewHolder) holder;
                groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // Calls the activity's onItemClick with a null parent and id -1, so
                            // handlers may rely only on the view and the position.
                            itemClickListener.onItemClick(null, v, position, -1);
                        }
                    }
                });
                // Holders are recycled, so fields from a previous row are cleared before the new
                // values are set.
                groupHolder.reset();
                GroupVO groupVO = mDataList.get(position);
                int iconRes = 0;
                // A paid group gets the charge icon, a non-paid group with openType 1 gets the
                // private icon, and the others get 0, which hides the icon.
                if (groupVO.getIsCharge() == 1) {
                    iconRes = R.drawable.cc_pic_charge;
                } else {
                    if (groupVO.getOpenType() == 1) {
                        iconRes = R.drawable.cc_comment_editor_private_icon;
                    }
                }
                groupHolder.iconView.setVisibility(iconRes > 0 ? View.VISIBLE : View.GONE);
                groupHolder.iconView.setImageResource(iconRes);
                groupHolder.nameText.setText(groupVO.getGroupName());
                groupHolder.idText.setText(getString(R.string.cc_comment_group_select_group_id_text, groupVO.getGroupId()));
                ImageViewExtKt.loadImage(groupHolder.avatarView, groupVO.getAvatar());
            }
            // The footer is shown only when the adapter's item count reaches loadMoreThreshold, so
            // short lists do not show a load-more row; this is checked again on every bind.
            boolean needMore = getItemCount() >= loadMoreThreshold;
            getFooterView().setVisibility(needMore ? View.VISIBLE : View.GONE);

        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            itemClickListener = listener;
        }

        class GroupViewHolder extends RecyclerView.ViewHolder {

            private ImageView iconView;
            private ImageView avatarView;
            private TextView nameText;
            private TextView idText;

            public GroupViewHolder(View itemView) {
                super(itemView);
                bindViews();
            }

            private void bindViews() {
                iconView = (ImageView) itemView.findViewById(R.id.group_icon);
                avatarView = (ImageView) itemView.findViewById(R.id.group_avatar);
                nameText = (TextView) itemView.findViewById(R.id.group_name);
                idText = (TextView) itemView.findViewById(R.id.group_id);
            }

            public void reset() {
                iconView.setVisibility(View.GONE);
                avatarView.setImageDrawable(null);
                nameText.setText("");
                idText.setText("");
            }
        }

    }
}
