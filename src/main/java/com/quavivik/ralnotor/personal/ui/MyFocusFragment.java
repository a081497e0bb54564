/*
 * Shows the follow list held by the login manager in a ListView with a search header and a "no
 * more" footer, and lets the user unfollow someone through a confirmation dialog. fetchFollowList
 * reads and sorts the list off the main thread, copies it into the followList shared with
 * FollowListAdapter, and then loadVisibleHeads asks for avatars only for the rows in view whose
 * ids are not yet in loadedUserIds. A successful unfollow sends a follow-relation notice instead
 * of editing the list; update() reloads the whole list when the follow-change observable fires.
 * Opening search swaps headerView for the local search row, and the end of a layout-transition
 * animator then tells the host Activity and raises the keyboard. The observer is added in
 * onActivityCreated and removed in onDestroy.
 */
package com.quavivik.ralnotor.personal.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.core.widget.InterceptTouchListView;
import com.quavivik.ralnotor.model.business.FollowUserInfo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import app.proto.BoxNavigator;
import io.reactivex.ObservableEmitter;
import app.proto.FollowListAdapter;
import app.proto.MainThreadScheduler;
import app.proto.ObjectObservable;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import app.proto.ImageLoaderHelper;
import app.proto.NumberFormats;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.CallbackWrapper;
import app.proto.BiEventBuilder;
import app.proto.ExecutorManager;
import app.proto.ToastUtils;
import android.support.annotation.NonNull;

public class MyFocusFragment extends AbstractFragment implements Observer, View.OnClickListener {
    /**
     * Used by setupLayoutTransitions in milliseconds: APPEARING_START_DELAY is the start delay of
     * CHANGE_DISAPPEARING, CHANGE_START_DELAY that of CHANGE_APPEARING, and both of those phases
     * last TRANSITION_DURATION.
     */
    private static final int APPEARING_START_DELAY = 40;
    private static final int CHANGE_START_DELAY = 0;
    private static final int TRANSITION_DURATION = 200;

    /**
     * Decides only whether the footer shows: a list of 20 or more entries shows it.
     * DEFAULT_VISIBLE_END is the page end used when the list reports no usable last visible
     * position.
     */
    private static final int PAGE_SIZE = 20;
    private static final int DEFAULT_START_INDEX = 0;
    private static final int DEFAULT_VISIBLE_END = 20;

    /**
     * Kept across onCreateView calls so the same view tree, header and footer are reused when the
     * fragment's view is recreated.
     */
    private View rootView = null;
    /**
     * This same instance is handed to FollowListAdapter, so loads change it in place with clear
     * and addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<FollowUserInfo> followList = new CopyOnWriteArrayList<>();
    /**
     * Ids whose avatars were requested or received; guarded by listLock. A full reload clears it,
     * and a failed request removes its ids again.
     */
    private List<Integer> loadedUserIds = new ArrayList<>();
    private FollowListAdapter followAdapter;
    private int userId;
    /**
     * Set by openSearch and consumed once by the DISAPPEARING animator end, so onSearchOpen runs
     * only after a search was asked for.
     */
    private boolean searchTransitionPending = false;
    /** 搜索是否闲置，true闲置 */
    private boolean searchIdle = true;
    private View shadowView;

    private View loadingView;
    private ImageView loadingImage;
    private View noResultView;
    private int pageIndex = 1;
    /**
     * Guards loadedUserIds and the writing of avatars between collectNewUserIds, the failure
     * rollback and applyAvatars.
     */
    private Lock listLock = new ReentrantLock();

    private TextView titleText;
    private TextView subtitleText;
    private RelativeLayout headerView;
    private LinearLayout localSearchHeader;
    private InterceptTouchListView focusListView;
    private View noMoreFooterView;
    private View searchBar;
    private EditText searchEditText;
    private RelativeLayout containerLayout;

    private View searchHeaderView;
    /**
     * Comes from the "total" argument and fills the subtitle until a load replaces it with the
     * real list size.
     */
    private int totalCount;
    private TextView clearSearchText;
    private TextView searchEntryView;
    /**
     * Set in onAttach; onAttach throws if the host Activity does not implement SearchListener, so
     * this is non-null once attached.
     */
    private SearchListener searchListener;

    public MyFocusFragment() {
    }

    /**
     * The first call inflates the root, the search header and the footer; later calls reuse the
     * root and detach it from its old parent, because Android rejects adding a view that already
     * has a parent. Arguments are read and initViews runs on every call, which rewires listeners
     * and makes a new adapter over the same followList.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cc_personal_fragment_focus, container, false);
            searchHeaderView = inflater.inflate(R.layout.cc_personal_fragment_search_header, null);
            noMoreFooterView = inflater.inflate(R.layout.cc_personal_item_focus_fans_no_more, null);
        } else {
            ViewGroup rootGroup = (ViewGroup) rootView.getParent();
            if (rootGroup != null) {
                rootGroup.removeView(rootView);
            }
        }
        // Keys "userID", "index" and "total"; with no arguments the fields keep their previous or
        // default values.
        Bundle args = getArguments();
        if (args != null) {
            userId = args.getInt("userID", 0);
            pageIndex = args.getInt("index", 1);
            totalCount = args.getInt("total", 0);
        }
        initViews(rootView);
        showFollowCount(totalCount);
        return rootView;
    }

    /**
     * Loading starts here, after onCreateView has wired loadingView, noResultView and the adapter
     * that the load callbacks touch.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadInitial();
        subscribeToUpdates();
    }

    /**
     * The observable keeps a reference to this fragment until unsubscribeFromUpdates runs in
     * onDestroy.
     */
    private void subscribeToUpdates() {
        ProxyFactory.getInstance().getNotifyProxy().getFollowChangeObservable().addObserver(this);
    }

    private void unsubscribeFromUpdates() {
        ProxyFactory.getInstance().getNotifyProxy().getFollowChangeObservable().deleteObserver(this);
    }

    /**
     * Failing here makes a host without SearchListener fail at attach time rather than at the
     * first search.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MyFocusFragment.SearchListener) {
            searchListener = (MyFocusFragment.SearchListener) activity;
        } else {
            throw new IllegalStateException("Fragment所在的Activity必须实现SearchListener接口");
        }
    }


    private void initViews(View view) {
        titleText = (TextView) view.findViewById(R.id.actionbar_title);
        subtitleText = (TextView) view.findViewById(R.id.actionbar_subtitle);
        view.findViewById(R.id.image_back).setOnClickListener(this);

        focusListView = (InterceptTouchListView) view.findViewById(R.id.rv_focus);
        focusListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The root and its ListView survive across onCreateView calls, so header and footer are
        // added only on the first pass; adding again would show them twice.
        if (focusListView.getHeaderViewsCount() == 0) {
            focusListView.addHeaderView(searchHeaderView);
        }
        if (focusListView.getFooterViewsCount() == 0) {
            focusListView.addFooterView(noMoreFooterView);
        }
        shadowView = view.findViewById(R.id.shadowView);
        containerLayout = (RelativeLayout) view.findViewById(R.id.container);
        headerView = (RelativeLayout) view.findViewById(R.id.header_view);
        localSearchHeader = (LinearLayout) searchHeaderView.findViewById(R.id.local_search_header_ll);

        searchBar = searchHeaderView.findViewById(R.id.rl_search);
        searchBar.setOnClickListener(this);
        searchBar.setVisibility(View.VISIBLE);
        searchEditText = (EditText) searchHeaderView.findViewById(R.id.local_search_edit);
        searchEditText.setHint(getString(R.string.cc_personal_search_focus));
        clearSearchText = (TextView) searchHeaderView.findViewById(R.id.local_search_clear_text);
        // Shows the clear button only while the search box holds text; setText("") in closeSearch
        // and in the clear click hides it through this watcher.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    clearSearchText.setVisibility(View.VISIBLE);
                } else {
                    clearSearchText.setVisibility(View.GONE);
                }
            }
        });
        searchEntryView = (TextView) searchHeaderView.findViewById(R.id.search_edit);
        searchEntryView.setHint(getString(R.string.cc_personal_search_focus));
        searchEntryView.setOnClickListener(this);
        TextView cancelText = (TextView) searchHeaderView.findViewById(R.id.local_search_cancel_text);

        clearSearchText.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // Wraps the shared followList, so notifyDataSetChanged after any in-place change shows it.
        followAdapter = new FollowListAdapter(getContext(), followList);
        focusListView.setAdapter(followAdapter);
        // PauseOnScrollListener pauses the head-picture loader while scrolling and flinging, and
        // passes the scroll events on to the inner listener.
        focusListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getHeadPicLoader(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // The list positions include the search header at 0. The header count is
                // subtracted so that the slice matches the followList indexes, with an exclusive end.
                int startIndex = focusListView.getFirstVisiblePosition();
                if (startIndex == ListView.INVALID_POSITION) {
                    return;
                }

                int endIndex = focusListView.getLastVisiblePosition();
                if (endIndex == ListView.INVALID_POSITION) {
                    return;
                }

                int headerCount = focusListView.getHeaderViewsCount();
                // Example: positions 0 to 9 visible with one header gives start max(0 - 1, 0) = 0
                // and end 9 - 1 + 1 = 9, so followList indexes 0 to 8 get avatars.
                loadVisibleHeads(Math.max(startIndex - headerCount, 0), endIndex - headerCount + 1);
            }

            // Position 0 is the search header, so the shadow is hidden only while that header is
            // the first visible row.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if (shadowView != null) {
                    if (i == 0) {
                        shadowView.setVisibility(View.GONE);
                    } else {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }));

        setupLayoutTransitions();

        followAdapter.setListener(new FollowListAdapter.FollowItemListener() {
            @Override
            public void onUserInfoClick(FollowUserInfo info) {
                // For the school product type a tap on a user does nothing.
                if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) return;

                if (info != null) {
                    BoxNavigator navProtocol = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                    if (navProtocol != null) {
                        navProtocol.openPersonCard(getActivity(), (int) info.getUserId(), 0, false, 10);
                    }
                }
            }

            @Override
            public void onFocusClick(FollowUserInfo info) {
                if (info != null) {
                    // Unfollowing always goes through the confirmation dialog first.
                    showUnfollowDialog((int) info.getUserId());
                }
            }
        });

        loadingView = view.findViewById(R.id.group_loading_view);
        // Returning true consumes every touch, so the list below cannot be used while the loading
        // overlay shows.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
        noResultView = view.findViewById(R.id.rl_no_result);
    }

    /**
     * Does nothing, not even hiding the overlay, unless the loading image holds an
     * AnimationDrawable; otherwise the overlay and its animation start and stop together.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingImage.getDrawable() == null || !(loadingImage.getDrawable() instanceof AnimationDrawable)) {
            return;
        }

        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
            drawable.start();
        } else {
            loadingView.setVisibility(View.GONE);
            drawable.stop();
        }
    }

    public void hideKeyboard() {
        hideSoftInput(searchEditText.getWindowToken());
    }

    /**
     * A null token means the edit text is not attached to a window, and then nothing is done.
     */
    private void hideSoftInput(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(searchEditText, 0);
    }
    /**
     * markSearchPending and clearSearchPending always change both flags together; the delayed
     * focus step in setupLayoutTransitions reads searchIdle to learn whether search was closed in
     * the meantime.
     */
    private void markSearchPending(){
        this.searchTransitionPending = true;
        this.searchIdle = false;
    }

    private void clearSearchPending(){
        this.searchTransitionPending = false;
        this.searchIdle = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeFromUpdates();
    }

    /**
     * followUserId is captured by the dialog listener and used only if the first item is chosen.
     */
    private void showUnfollowDialog(int followUserId) {
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        builder.setContext(getContext())
                .setTitle(getString(R.string.cc_personal_card_unfollow_tip))
                .setItems(getResources().getStringArray(R.array.cc_personal_card_unfollow_confirm))
                .setLineHeight(5)
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        // Item 0 confirms; any other index closes the dialog without action.
                        if (i == 0) {
                            unfollow(followUserId);
                            trackFollowAction(followUserId, false);
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * 取消关注
     */
    private void unfollow(int unfolloweduserid) {

        // The stored access token is fetched only when a login token exists; the request is sent
        // in both cases.
        String accessToken = "";
        if (UserManager.getInstance().hasLoginToken()) {
            // 登录状态
            accessToken = AccountDataManager.getInstance().getAccessToken();
        }

        ProxyFactory.getInstance().getPersonProxy().unfollow(accessToken, unfolloweduserid, CallbackWrapper.wrap(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                onUnfollowResult(integer);
            }

            public void onUnfollowResult(Integer result) {
                // The reply can arrive after the view is gone, so no toast or notice is made then.
                if (isViewDestroyed()) {
                    return;
                }
                // A negative result is a failure; any other value becomes the new relation state
                // in the notice.
                if (result < 0) {
                    ToastUtils.createToast(getHostContext(), getString(R.string.cc_personal_card_unfollow_fail), Toast.LENGTH_SHORT).show();
                } else {
                    // The follow notice (as the person card sends): the following is reloaded, then this list is told.
                    UserFollowRelationNotify notify = new UserFollowRelationNotify();
                    notify.setUserId(unfolloweduserid);
                    notify.setRelationState(result);
                    ProxyFactory.getInstance().getNotifyProxy().notifyFollowRelation(notify);
                }

                // 取消成功不用更新界面，通过广播被通知到
            }

            @Override
            public void onFailure(Integer code, String msg) {
                if (isViewDestroyed()) {
                    return;
                }
                ToastUtils.createToast(getHostContext(), getString(R.string.cc_personal_card_unfollow_fail), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Removes the first entry with the given id and then sets the no-result view and footer from
     * the new size. The loop stops right after the removal, so the size taken before the loop is
     * not used past the change.
     */
    private void removeFollowUser(int removeId) {
        synchronized (followList) {
            int size = followList.size();
            if (size <= 0) {
                return;
            }
            FollowUserInfo target;
            for (int i = 0; i < size; ++i) {
                target = followList.get(i);
                if (target == null) {
                    continue;
                }

                if (removeId == target.getUserId()) {
                    followList.remove(target);
                    break;
                }
            }

            if (followList.size() < 1) {
                noResultView.setVisibility(View.VISIBLE);
            } else {
                noResultView.setVisibility(View.GONE);
            }

            updateFooterVisibility(followList.size());
        }
    }

    /**
     * 返回本页数据
     */
    private List<FollowUserInfo> getFollowPage(int start, int end) {
        // The end is clamped to the list size but the start is not, so start must lie between 0
        // and the clamped end, as subList requires. Example: 5 entries with start 0 and end 20
        // give subList(0, 5). The copy keeps later changes to followList out of the page, while
        // its items are the same objects.
        int endIndex = (followList.size() < end) ? followList.size() : end;
        List<FollowUserInfo> curData = new ArrayList<>();
        curData.addAll(followList.subList(start, endIndex));

        return curData;
    }

    /**
     * Avatars are written into the same FollowUserInfo objects that followList holds, so on
     * success only notifyDataSetChanged is needed. A failure leaves the rows as they are.
     */
    private void loadVisibleHeads(int startIndex, int endIndex) {
        List<FollowUserInfo> pageData = getFollowPage(startIndex, endIndex);
        if (pageData == null || pageData.size() == 0) {
            return;
        }

        loadUserAvatars(pageData, new ResultCallback<List<FollowUserInfo>>() {
            @Override
            public void onSuccess(List<FollowUserInfo> userInfos) {
                refreshAdapter(userInfos);
            }

            @Override
            public void onFailure(Integer code, String msg) {

            }

            public void refreshAdapter(List<FollowUserInfo> userInfos) {
                if (!isAdded()) {
                    return;
                }
                followAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadInitial() {
        fetchFollowList();
    }

    /**
     * getFollowUsers and the sort run on the common scheduler, and the result is handled on the
     * main thread. A null list reaches the error consumer, because RxJava 2 turns a null onNext
     * into an error, and so ends on the no-result view.
     */
    private void fetchFollowList() {
        setLoadingVisible(true);
        io.reactivex.Observable.create(new ObservableOnSubscribe<List<FollowUserInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FollowUserInfo>> e) throws Exception {
                List<FollowUserInfo> followList = ProxyFactory.getInstance().getLoginManager().getFollowUsers();
                sortByFollowTime(followList);
                e.onNext(followList);
            }
        }).subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(MainThreadScheduler.get()).subscribe(new Consumer<List<FollowUserInfo>>() {
            @Override
            public void accept(@NonNull List<FollowUserInfo> followList) throws Exception {
                onFollowListLoaded(followList);
            }

            public void onFollowListLoaded(@NonNull List<FollowUserInfo> followList) throws Exception {
                if (!isAdded()) {
                    return;
                }

                // The overlay is hidden before branching, so it goes away for both the empty and
                // the filled case.
                setLoadingVisible(false);
                if (followList == null || followList.size() == 0) {
                    noResultView.setVisibility(View.VISIBLE);
                    updateFooterVisibility(0);

                    // The shared list is cleared so rows from an earlier load do not stay on
                    // screen while the no-result view shows.
                    MyFocusFragment.this.followList.clear();
                    followAdapter.notifyDataSetChanged();
                    showFollowCount(0);
                    return;
                }
                if (searchListener != null) {
                    showFollowCount(followList.size());
                }
                noResultView.setVisibility(View.GONE);

                updateFooterVisibility(followList.size());

                MyFocusFragment.this.followList.clear();
                MyFocusFragment.this.followList.addAll(followList);
                // Clearing makes every id eligible again, so avatars are requested anew for the
                // rows now in view.
                loadedUserIds.clear();
                followAdapter.notifyDataSetChanged();

                // An invalid first position falls back to index 0.
                int startIndex = focusListView.getFirstVisiblePosition();
                if (startIndex == ListView.INVALID_POSITION) {
                    startIndex = DEFAULT_START_INDEX;
                }

                int endIndex = focusListView.getLastVisiblePosition();
                // A last position of 0 or 1 includes the case of no layout yet, which reports -1.
                // Example: first 0 and last -1 give start max(0 - 1, 0) = 0 and end 20, and
                // getFollowPage then clamps 20 to the list size.
                if (endIndex <= 1) {
                    endIndex = DEFAULT_VISIBLE_END;
                }

                loadVisibleHeads(Math.max(startIndex - focusListView.getHeaderViewsCount(), 0), endIndex);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                onFollowListError(throwable);
            }

            // The previous rows stay in followList and the no-result view is shown over them.
            public void onFollowListError(@NonNull Throwable e) throws Exception {
                if (!isAdded()) {
                    return;
                }
                setLoadingVisible(false);
                noResultView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Example: 19 entries hide the footer and 20 show it.
     */
    private void updateFooterVisibility(int listSize) {
        if (listSize < PAGE_SIZE) {
            noMoreFooterView.setVisibility(View.GONE);
        } else {
            noMoreFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 降序排列，最近关注在前面
     */
    private void sortByFollowTime(List<FollowUserInfo> followUsers) {
        if (followUsers == null || followUsers.size() == 0) {
            return;
        }

        // Sorts the caller's list in place on the background thread. Collections.sort is stable,
        // so entries with equal follow times keep their incoming order.
        Collections.sort(followUsers, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareFollowTime((FollowUserInfo) o, (FollowUserInfo) t1);
            }

            public int compareFollowTime(FollowUserInfo left, FollowUserInfo right) {
                // Compares the two follow times so that larger (later) times sort first.
                return Long.compare(right.getFollowTime(), left.getFollowTime());
            }
        });
    }

    /**
     * Picks the ids not yet requested and marks them in one locked step, so two overlapping loads
     * of the same rows do not both request an id. Null entries are skipped and a repeated id in
     * the input is taken once. Example: loaded {1, 2} and input ids 2, 3, 3 give [3], and loaded
     * becomes {1, 2, 3}.
     */
    private List<Integer> collectNewUserIds(List<FollowUserInfo> followUsers) {
        try {
            listLock.lock();
            List<Integer> newUserIds = new ArrayList<>();
            if (followUsers == null || followUsers.size() == 0) {
                return newUserIds;
            }

            FollowUserInfo user;
            for (int index = 0; index < followUsers.size(); ++index) {
                user = followUsers.get(index);
                if (user == null) {
                    continue;
                }

                if (!loadedUserIds.contains((int) user.getUserId())) {
                    newUserIds.add((int) user.getUserId());
                    loadedUserIds.add((int) user.getUserId());
                }
            }

            return newUserIds;
        } finally {
            listLock.unlock();
        }
    }

    /**
     * The Observable is subscribed and observed on the main thread. With no new ids the input list
     * is passed on unchanged; otherwise requestUserHeads fills avatars in place, and every ending
     * hands the list to the callback as success.
     */
    private void loadUserAvatars(List<FollowUserInfo> followUsers, ResultCallback<List<FollowUserInfo>> callback) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<List<FollowUserInfo>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FollowUserInfo>> e) throws Exception {
                // Reserves the ids before the request is sent. If requestUserHeads fails, those
                // ids are released again so that a later load requests them.
                List<Integer> newUserIds = collectNewUserIds(followUsers);
                // Also reached when all rows in view were loaded before, so the callback still
                // refreshes the adapter.
                if (newUserIds == null || newUserIds.size() == 0) {
                    // 所有用户信息已经加载过了
                    e.onNext(followUsers);
                    return;
                }

                ProxyFactory.getInstance().getUserProxy().requestUserHeads(newUserIds, new ResultCallback<List<UserHeadInfoVo>>() {
                    @Override
                    public void onSuccess(List<UserHeadInfoVo> userHeadInfoVos) {
                        applyAvatars(userHeadInfoVos);
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        listLock.lock();
                        try {
                            // removeAll drops every occurrence of these ids, letting a later
                            // scroll or reload request them again.
                            loadedUserIds.removeAll(newUserIds);
                        } finally {
                            listLock.unlock();
                        }
                        e.onNext(followUsers);
                    }

                    public void applyAvatars(List<UserHeadInfoVo> userHeadInfoVos) {
                        // An empty or null reply goes straight to the callback without passing
                        // through the emitter; the ids stay marked as loaded.
                        if (userHeadInfoVos == null || userHeadInfoVos.size() == 0) {
                            if (callback != null) {
                                callback.onSuccess(followUsers);
                            }
                            return;
                        }

                        try {
                            listLock.lock();
                            for (FollowUserInfo userInfo : followUsers) {
                                for (UserHeadInfoVo headInfo : userHeadInfoVos) {
                                    // For each user the first head with the same id wins; users
                                    // with no matching head keep the avatar they had.
                                    if (userInfo != null && headInfo.getUserId() == userInfo.getUserId()) {
                                        userInfo.setUserAvatar(headInfo.getAvatarUrl());
                                        break;
                                    }
                                }
                            }
                            e.onNext(followUsers);
                        } finally {
                            listLock.unlock();
                        }
                    }
                });
            }
        }).subscribeOn(MainThreadScheduler.get()).observeOn(MainThreadScheduler.get())
                .subscribe(new Consumer<List<FollowUserInfo>>() {
                    @Override
                    public void accept(@NonNull List<FollowUserInfo> followUserInfoList) throws Exception {
                        onAvatarsReady(followUserInfoList);
                    }

                    public void onAvatarsReady(@NonNull List<FollowUserInfo> infoList) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(infoList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        onAvatarsError(throwable);
                    }

                    // Errors are still reported as success with the unchanged list, but only while
                    // the fragment is added.
                    public void onAvatarsError(@NonNull Throwable throwable) throws Exception {
                        if (!isAdded()) {
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(followUsers);
                        }
                    }
                });
    }

    /**
     * Records an analytics event with the target id, the current user's id and an action of
     * "live_follow" or "unfollow"; in this class it is called only with isFollow false.
     */
    private void trackFollowAction(long targetUserId, boolean isFollow) {
        BiEventBuilder.getInstance()
                .begin(getContext(), "ralnotor_user_profile_follow_action")
                .addParam("userid", String.valueOf(targetUserId))
                .addParam("followerid", UserManager.getInstance().getCurrentUid())
                .addParam("action", isFollow ? "live_follow" : "unfollow")
                .addParam("type", "card")
                .addParam("source", "android")
                .commit();
    }

    /**
     * Both animators run for 0 ms, so children of containerLayout appear and vanish at once while
     * their siblings slide using the CHANGE durations set below. The DISAPPEARING animator's end
     * is the only place this class calls onSearchOpen.
     */
    private void setupLayoutTransitions() {
        LayoutTransition transition = new LayoutTransition();
        containerLayout.setLayoutTransition(transition);

        // Appearing
        ObjectAnimator appearing = ObjectAnimator.ofFloat(null, "alpha", new float[]{0.0f, 1.0f});
        appearing.setDuration(0);
        appearing.setStartDelay(0);
        appearing.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        ObjectAnimator changing = ObjectAnimator.ofFloat(null, "alpha", new float[]{1.0f, 0.0f});
        changing.setDuration(0);
        changing.setStartDelay(0);
        changing.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without the pending flag, any child disappearing from containerLayout would open
                // the search.
                if (searchTransitionPending) {
                    searchTransitionPending = false;
                    if (searchListener != null) {
                        searchListener.onSearchOpen();
                    }
                    // After 100 ms focus and keyboard are given only if search is still open; a
                    // closeSearch in that window sets searchIdle back to true and cancels it.
                    searchEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!searchIdle) {
                                searchEditText.requestFocus();
                                showSoftInput();
                            }
                        }
                    }, 100);
                }
            }
        });

        transition.setAnimator(LayoutTransition.DISAPPEARING, changing);
        transition.setAnimator(LayoutTransition.APPEARING, appearing);

        // Siblings moving after a child leaves take 200 ms and start 40 ms late; siblings moving
        // for an appearing child take 200 ms with no delay.
        transition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, TRANSITION_DURATION);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, APPEARING_START_DELAY);

        transition.setDuration(LayoutTransition.CHANGE_APPEARING, TRANSITION_DURATION);
        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, CHANGE_START_DELAY);
    }

    /**
     * The pending flag is set before headerView is hidden so the layout transition started by that
     * change finds it. The host receives the edit text before the header rows are swapped.
     */
    public void openSearch() {
        markSearchPending();
        focusListView.smoothScrollToPosition(0);
        focusListView.setEnabledScroll(false);
        if (searchListener != null) {
            searchListener.focusSearchField(searchEditText);
        }

        headerView.setVisibility(View.GONE);
        localSearchHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Flags are cleared first so a focus step still waiting from openSearch does nothing. Clearing
     * the text also hides the clear button through the TextWatcher.
     */
    public void closeSearch() {
        clearSearchPending();
        if (searchListener != null) {
            searchListener.onSearchClose();
        }
        focusListView.setEnabledScroll(true);
        searchEditText.clearFocus();
        searchEditText.setText("");
        hideSoftInput(searchEditText.getWindowToken());

        localSearchHeader.setVisibility(View.GONE);
        headerView.setVisibility(View.VISIBLE);
    }

    /**
     * The observer call can come from any thread, so the reload is posted to the UI thread; data
     * is ignored and any change from an ObjectObservable reloads the whole list rather than
     * patching it.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (observable instanceof ObjectObservable) {
                    fetchFollowList();
                }
            }
        });
    }

    /**
     * The count is formatted by NumberFormats.formatWanCount and put into the subtitle template;
     * it is called with the "total" argument at view creation and with the list size after loads.
     */
    private void showFollowCount(int totalCount) {
        String countStr = NumberFormats.formatWanCount(getContext(), totalCount);
        titleText.setText(getString(R.string.cc_personal_title_focus));
        subtitleText.setText(getString(R.string.cc_personal_title_focus_count, countStr));
    }

    /**
     * The search bar row and the entry text both open search. The clear button keeps the keyboard
     * up and empties the text, and back finishes the host Activity when there is one.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_search || id == R.id.search_edit) {
            openSearch();
        } else if (id == R.id.local_search_cancel_text) {
            closeSearch();
        } else if (id == R.id.image_back) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (id == R.id.local_search_clear_text) {
            searchEditText.requestFocus();
            showSoftInput();
            searchEditText.setText("");
        }
    }

    /**
     * focusSearchField is called at the start of openSearch, onSearchOpen after the disappearing
     * transition ends, and onSearchClose at the start of closeSearch.
     */
    public interface SearchListener {
        void focusSearchField(EditText editText);

        void onSearchOpen();

        void onSearchClose();
    }
}
