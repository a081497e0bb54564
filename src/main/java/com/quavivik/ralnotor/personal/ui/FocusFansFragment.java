/*
 * Shows a paged list of users tied to one account, either the accounts it follows (type 1) or its
 * followers (any other type), and lets the viewer follow or unfollow people in it. The user id and
 * list type come from the fragment arguments. Each page is requested with a timeline cursor and
 * PAGE_SIZE. handleFansData merges the results into userList, the list the adapter was built with,
 * and then updates the pull mode and the empty view. Pulling down resets the cursor and reloads;
 * pulling up asks for more only while the server reports remaining items. Follow and unfollow taps
 * change the row in place and publish a relation notice, and while registered the fragment reloads
 * from the first page whenever its follow observer is called.
 */
package com.quavivik.ralnotor.personal.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.cctalk.PullToRefreshBase;
import com.handmark.pulltorefresh.cctalk.PullToRefreshListView;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.model.personal.FocusFansVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.BoxNavigator;
import app.proto.CallbackWrapper;
import app.proto.DeviceInfo5;
import app.proto.FocusFansAdapter;
import app.proto.ObjectObservable;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;

public class FocusFansFragment extends AbstractFragment implements
        PullToRefreshBase.OnPullEventListener<ListView>,
        PullToRefreshBase.OnRefreshListener2<ListView>,
        View.OnClickListener, Observer {
    /**
     * Static, so it outlives the fragment. Delayed runnables posted here still run after the view
     * is destroyed, so they return at once when the activity is gone or finishing.
     */
    private static Handler handler = new Handler();
    /**
     * Sent as the page size with every list request; also the minimum list size before the
     * end-of-list marker row is added.
     */
    private static final int PAGE_SIZE = 20;
    // 视图View
    private TextView emptyText;
    private ImageView emptyImage;
    private PullToRefreshListView listView;
    private LinearLayout emptyLayout;
    private Button refreshButton;
    private View shadowView;
    private FocusFansAdapter adapter;
    /**
     * The adapter is built with this same object, and it is never reassigned, only cleared and
     * refilled in place, so notifyDataSetChanged reflects its contents.
     */
    private List<FocusFansUserInfoVo> userList = new ArrayList();
    // 业务相关属性
    private String lastTimeline = "0";
    /**
     * When true, the next successful response replaces the list instead of appending to it; only a
     * pull-up sets it to false.
     */
    private boolean firstPage = true;
    // 当前列表页的角色：1关注；2粉丝
    private int focusType;
    /**
     * Number of items the server says are still left; above zero, pull-up loads another page and
     * both pull directions stay enabled.
     */
    private int remainCount;
    /**
     * Whose list is shown; compared with the logged-in uid to pick the adapter mode.
     */
    private int userId;
    // 等待加载页面LoadingView
    private View loadingView;
    private ImageView loadingImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewOfLayout = inflater.inflate(R.layout.cc_personal_fragment_focus_fans, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments focusType stays 0, which loadData treats like 2, so the followers
            // list is loaded.
            focusType = bundle.getInt("index", 1);
            userId = bundle.getInt("userID", 0);
        }
        initViews(viewOfLayout);
        return viewOfLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views already exist from onCreateView, so the first load can touch them; the observer is
        // registered only after that load has started.
        loadData();
        registerObserver();
    }

    private void initViews(View view) {
        listView = view.findViewById(R.id.list);
        emptyLayout =  view.findViewById(R.id.rl_no_result);
        emptyText =  view.findViewById(R.id.text_description);
        emptyImage = view.findViewById(R.id.empty_cat);
        refreshButton = view.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        // 监听下拉事件
        listView.setOnPullEventListener(this);
        // 监听下拉刷新SDK回调
        listView.setOnRefreshListener(this);
        // The list starts in BOTH mode, and updateEmptyState narrows it to pull-from-start once a
        // response shows nothing more to load.
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // 初始化LoadingView
        loadingView = view.findViewById(R.id.group_loading_view);
        // The overlay consumes every touch, so the list underneath cannot be scrolled or tapped
        // while a request is shown as running.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        loadingImage = loadingView.findViewById(R.id.iv_loading);

        shadowView = view.findViewById(R.id.shadowView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (shadowView != null) {
                    // The shadow shows only once the first row has scrolled off the top.
                    if (firstVisibleItem == 0) {
                        shadowView.setVisibility(View.GONE);
                    } else {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void loadData() {
        // With no connection no request is sent and no loading overlay appears; the error view and
        // toast follow 200 ms later.
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            showNetworkError();
            return;
        }

        if (focusType == 1) {
            // 加载我的关注列表
            requestFocusList();
        } else {
            // 加载我的粉丝列表
            requestFansList();
        }
    }

    private void showLoading(boolean show) {
        // Showing and hiding both depend on the image holding an AnimationDrawable; with any other
        // drawable, or none, the overlay's visibility is left unchanged.
        if (loadingImage.getDrawable() != null && loadingImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            if (show) {
                loadingView.setVisibility(View.VISIBLE);
                animationDrawable.start();
            } else {
                loadingView.setVisibility(View.GONE);
                animationDrawable.stop();
            }
        }
    }

    private void registerObserver() {
        // Paired with unregisterObserver in onDestroy.
        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().addObserver(this);
    }

    private void unregisterObserver() {
        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().deleteObserver(this);
    }

    // 供外部刷新调起
    public void refresh() {
        // Old rows stay on screen until the new first page arrives, because resetting only sets
        // firstPage, and the clear happens in handleFansData.
        resetPaging();
        loadData();
    }

    /**
     * 统一处理粉丝和关注请求成功之后的回调
     *
     * @param data 粉丝或关注回调数据
     */
    private void handleFansData(FocusFansVo data) {
        // A null response or null payload leaves userList untouched and only refreshes the pull
        // mode and the empty view.
        if (data != null && data.getData() != null) {
            remainCount = data.getData().getRemainCount();
            lastTimeline = data.getData().getLastTimeline();
            List<FocusFansUserInfoVo> rawList = data.getData().getUserInfoList();
            if (firstPage) {
                userList.clear();
            }
            userList.addAll(rawList);

            // Adds a marker row with tag 1 at the end once the list is complete. For example, 25
            // users with remainCount 0 gives 26 entries with the marker last, while 15 users gives
            // no marker. Click handling ignores rows whose tag is not 0.
            if (userList.size() >= PAGE_SIZE && remainCount < 1) {
                FocusFansUserInfoVo temp = new FocusFansUserInfoVo();
                temp.setTag(1);
                userList.add(temp);
            }
            // The adapter, its listener, its role and its mode are set up only on the first
            // response that has data; later pages only notify it, so the mode depends on the ids
            // at that first load.
            if (adapter == null) {
                adapter = new FocusFansAdapter(getActivity(), userList);
                adapter.setListener(new FocusFansAdapter.OnFansActionListener() {
                    @Override
                    public void onUserInfoClick(FocusFansUserInfoVo user) {
                        // In the school product, row clicks do nothing.
                        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                            return;
                        }
                        if (user != null && user.getTag() == 0) {
                            // 跳转到该用户的名片页
                            int type = (focusType == 2) ? 11 : 10;
                            BoxNavigator boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                            // If no navigator service is registered, the click is ignored.
                            if (boxNavigator != null) {
                                boxNavigator.openPersonCard(getActivity(), user.getUserId(), 0, false, type);
                            }
                        }
                    }

                    @Override
                    public void onFocusClick(FocusFansUserInfoVo user) {
                        handleUserAction(user);
                    }
                });
                adapter.setRole(focusType);
                updateAdapterMode();
                listView.setAdapter(adapter);
            }

            adapter.notifyDataSetChanged();
            updateEmptyState(true);
        } else {
            updateEmptyState(true);
        }
    }

    private void updateAdapterMode() {
        int currentUid = UserManager.getInstance().getCurrentUid();
        // Mode 1 when the list belongs to the logged-in user, mode 2 for anyone else's list.
        if (userId == currentUid) {
            adapter.setMode(1);
        } else {
            adapter.setMode(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than when the view is destroyed, so update() checks
        // isAdded before using the activity.
        unregisterObserver();
    }

    private void updateEmptyState(boolean refreshed) {
        // Pull-up stays on only while more items remain and the list is not empty. For example, 20
        // rows with remainCount 3 gives BOTH, and 20 rows with remainCount 0 gives
        // PULL_FROM_START.
        if (remainCount < 1 || userList.size() < 1) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (userList.size() < 1) {
            // True after a request finishes, with a no-result message that depends on the list
            // type and no button. False only from the network-error path, which shows a retry
            // button instead.
            if (refreshed) {
                refreshButton.setVisibility(View.GONE);
                if (focusType == 1) {
                    emptyText.setText(getActivity().getString(R.string.cc_personal_focus_no_result));
                } else {
                    emptyText.setText(getActivity().getString(R.string.cc_personal_fans_no_result));
                }
            } else {
                emptyText.setText(getActivity().getString(R.string.cc_personal_check_before_refresh));
                refreshButton.setVisibility(View.VISIBLE);
            }
            emptyImage.setImageResource(R.drawable.cc_pubres_vacant_10);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // 直接隐藏空视图
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求我的关注列表
     */
    private void requestFocusList() {
        showLoading(true);
        ResultCallback<FocusFansVo> onResult = new ResultCallback<FocusFansVo>() {
            @Override
            public void onSuccess(FocusFansVo data) {
                // A response arriving after the activity is gone or finishing is dropped before
                // any view is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                showLoading(false);
                // Ends the pull indicator whether or not a pull started this request.
                listView.onRefreshComplete();
                handleFansData(data);
            }

            @Override
            public void onFailure(Integer error, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                showLoading(false);
                listView.onRefreshComplete();
                // On failure the rows already loaded are kept and the cursor is not advanced, so a
                // later pull retries the same page.
                updateEmptyState(true);
            }
        };
        // The current cursor and PAGE_SIZE pick the page, so a reset must happen before this call
        // to get the first page.
        ProxyFactory.getInstance().getPersonProxy().getFocusList("", userId, lastTimeline, PAGE_SIZE, CallbackWrapper.wrap(onResult));
    }

    /**
     * 关注用户
     */
    private void followUser(final FocusFansUserInfoVo user) {
        showLoading(true);
        // Sent as an empty string when no login token exists.
        String userKey = "";
        if (UserManager.getInstance().hasLoginToken()) {
            userKey = AccountDataManager.getInstance().getUserToken();
        }
        ProxyFactory.getInstance().getPersonProxy().follow(
                userKey,
                user.getUserId(),
                CallbackWrapper.wrap(new ResultCallback<PersonFollowResVo>() {
                    @Override
                    public void onSuccess(PersonFollowResVo data) {
                        if (isActivityFinishing()) {
                            return;
                        }
                        if (data != null) {
                            // The row is marked 2, the state handleUserAction treats as already
                            // followed, so the next tap offers unfollow. The notice carries the
                            // server's relation state, not this local value.
                            user.setRelationState(2);
                            adapter.notifyDataSetChanged();
                            notifyRelation(user.getUserId(), data.getRelationState());
                        } else {
                            ToastUtils
                                    .createToast(getContext(),
                                            getString(R.string.cc_personal_card_follow_fail), Toast.LENGTH_SHORT).show();
                        }
                        // The overlay is hidden on both branches, but not when the
                        // activity-finishing guard returns early.
                        showLoading(false);
                    }

                    @Override
                    public void onFailure(Integer error, String msg) {
                        if (isActivityFinishing()) {
                            return;
                        }
                        // The server's message is shown when there is one; otherwise a generic
                        // follow-failed text is used.
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.createToast(getContext(), msg, Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            ToastUtils
                                    .createToast(
                                            getContext(),
                                            getString(R.string.cc_personal_card_follow_fail),
                                            Toast.LENGTH_SHORT).show();
                        }
                        showLoading(false);
                    }
                }));

    }

    /**
     * 取消关注
     */
    private void unfollowUser(final FocusFansUserInfoVo user) {
        showLoading(true);
        String userKey = "";
        if (UserManager.getInstance().hasLoginToken()) {
            userKey = AccountDataManager.getInstance().getUserToken();
        }
        ProxyFactory.getInstance().getPersonProxy().unfollow(
                userKey,
                user.getUserId(),
                CallbackWrapper.wrap(new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer code) {
                        // A code of zero or more counts as success and marks the row 1, so the
                        // next tap follows again. A negative code leaves the row unchanged and
                        // shows the unfollow-failed toast.
                        if (code >= 0) {
                            user.setRelationState(1);
                            adapter.notifyDataSetChanged();
                            notifyRelation(user.getUserId(), code);
                        } else {
                            ToastUtils
                                    .createToast(
                                            getContext(),
                                            getString(R.string.cc_personal_card_unfollow_fail),
                                            Toast.LENGTH_SHORT).show();
                        }
                        showLoading(false);
                    }

                    @Override
                    public void onFailure(Integer error, String msg) {
                        // Unlike the follow callbacks, neither unfollow callback checks whether
                        // the activity is finishing.
                        showLoading(false);
                        ToastUtils.createToast(getContext(),
                                getString(R.string.cc_personal_card_unfollow_fail), Toast.LENGTH_SHORT)
                                .show();
                    }
                }));
    }

    /** Tells the follow observers (the following list and its count), as the card's follow does. */
    private void notifyRelation(int userId, int relationState) {
        // The notice carries the target user and the new relation state, and it is published
        // through the same notify proxy whose follow observable this fragment observes.
        UserFollowRelationNotify notify = new UserFollowRelationNotify();
        notify.setUserId(userId);
        notify.setRelationState(relationState);
        ProxyFactory.getInstance().getNotifyProxy().notifyFollowRelation(notify);
    }

    /**
     * 请求粉丝列表
     */
    private void requestFansList() {
        showLoading(true);
        ResultCallback<FocusFansVo> onResult = new ResultCallback<FocusFansVo>() {
            @Override
            public void onSuccess(FocusFansVo data) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                showLoading(false);
                listView.onRefreshComplete();
                handleFansData(data);
            }

            @Override
            public void onFailure(Integer error, String msg) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                showLoading(false);
                listView.onRefreshComplete();
                updateEmptyState(true);
            }
        };
        // Same flow as requestFocusList; only the endpoint differs.
        ProxyFactory.getInstance().getPersonProxy().getFansList("", userId, lastTimeline, PAGE_SIZE, CallbackWrapper.wrap(onResult));
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
    }

    private void handleUserAction(final FocusFansUserInfoVo user) {
        // A logged-out tap only starts the login flow, and the follow or unfollow is not retried
        // afterwards.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getActivity(), false, null);
            return;
        }

        if (user == null) {
            return;
        }

        // State 2 means already followed and asks for confirmation first; any other state follows
        // at once, with tracking sent before the request.
        if (user.getRelationState() == 2) {
            showUnfollowDialog(user);
        } else {
            trackFollowAction(user.getUserId(), true);
            followUser(user);
        }
    }

    private void showUnfollowDialog(final FocusFansUserInfoVo user) {
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(getContext()).setTitle(getString(R.string.cc_personal_card_unfollow_tip))
                .setItems(getResources().getStringArray(R.array.cc_personal_card_unfollow_confirm))
                .setLineHeight(5)
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Only the first item confirms; any other item closes the dialog without
                        // action.
                        if (position == 0) {
                            //取消关注
                            unfollowUser(user);
                            trackFollowAction(user.getUserId(), false);
                        }
                    }
                });
        BottomItemDialog dialog = builder.build();
        dialog.show();
    }

    private void trackFollowAction(long userId, boolean isFollow) {
        // The same event name is used for both directions, told apart by the action value
        // "live_follow" or "unfollow".
        BiEventBuilder.getInstance().begin(getContext(), "ralnotor_user_profile_follow_action")
                .addParam("userid", String.valueOf(userId))
                .addParam("followerid", UserManager.getInstance().getCurrentUid())
                .addParam("action", isFollow ? "live_follow" : "unfollow")
                .addParam("type", "card")
                .addParam("source", "android")
                .commit();
    }

    private void showNetworkError() {
        // Runs 200 ms later on the static handler. It stops the pull indicator, shows the retry
        // empty view only when the list is empty, and shows a network-error toast.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                listView.onRefreshComplete();
                updateEmptyState(false);
                ToastUtils.createToast(getHostContext(),
                        getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
            }
        }, 200L);
    }

    /**
     * The list itself is kept here and replaced on the next successful response.
     */
    private void resetPaging() {
        firstPage = true;
        lastTimeline = "0";
        remainCount = 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // loadData repeats this network check, so only the toast path differs from calling
        // refresh().
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            showNetworkError();
            return;
        }
        resetPaging();
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            showNetworkError();
            return;
        }
        // Set before the remaining-count check so that the next response is appended; the
        // network-error path returns earlier and leaves the flag unchanged.
        firstPage = false;
        if (remainCount > 0) {
            loadData();
        } else {
            // With nothing left, no request is made; the indicator is stopped and a
            // no-more-results toast is shown after 200 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    listView.onRefreshComplete();
                    ToastUtils.createToast(getActivity(),
                            getActivity().getString(R.string.cc_personal_no_more_result), Toast.LENGTH_SHORT).show();

                }
            }, 200L);
        }
    }

    @Override
    public void onClick(View v) {
        // The button is visible only in the network-error empty state.
        if (v.getId() == R.id.btn_refresh) {
            resetPaging();
            loadData();
        }
    }

    /**
     * 关注变化检测回调处理
     *
     * @param o   被观察的对象
     * @param arg 传入的参数
     */
    @Override
    public void update(final Observable o, final Object arg) {
        // Calls after the fragment is detached are ignored, since getActivity would have no
        // activity to run on.
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only ObjectObservable sources trigger a reload from the first page; the argument
                // is not read.
                if (o instanceof ObjectObservable) {
                    resetPaging();
                    loadData();
                }
            }
        });
    }
}
