/*
 * Shows the members of one group in a pull-to-refresh expandable list, either split into two
 * groups by whether each member joined the current activity, or as one group when no activity has
 * started. loadMembers fetches the member list and the muted user ids together. Only once both
 * finish does refreshGroups filter, group and sort them on the common executor and hand the result
 * to MemberHandler, which replaces the adapter's backing list on its own thread. Names, nicknames
 * and avatars are fetched lazily for uncached rows that become visible when scrolling stops or
 * when a group expands, and are kept in userCache so later rebuilds can copy them. searchByKeyword
 * replaces the list with a single group of search matches through the same handler path, and a tap
 * on a member opens a chat or a homepage depending on product type, permissions and name
 * protection.
 */
package com.quavivik.ralnotor.group.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.handmark.pulltorefresh.cctalk.PullToRefreshBase;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMemberChildVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMemberGroupVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserListItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserListVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.GroupServiceImpl;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.DensityUtils;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.proto.MainThreadScheduler;
import app.proto.BaseObserver;
import app.proto.DeviceInfo5;
import app.proto.GroupUserSubscriber;
import app.proto.ItemSelectListener;
import app.proto.GroupUserCache;
import app.proto.GroupIdentityCache;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.GroupScreenNavigator;
import app.proto.BoxNavigator;
import app.proto.ExecutorManager;
import app.proto.GroupMemberAdapter;
import app.proto.ToastUtils;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderExpandableListView;
import io.reactivex.Observable;
import android.support.annotation.NonNull;

/**
 * Implements the list, header, click and refresh listeners itself and registers itself with the
 * list view in initViews. Its host activity must implement ItemSelectListener, to which adapter
 * item selections are forwarded.
 */
public class GroupMemberFragment extends AbstractFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, View.OnClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener, ItemSelectListener, PullToRefreshBase.OnRefreshListener2<PinnedHeaderExpandableListView> {
    /**
     * Bundle key under which a grouped list travels from executor work to MemberHandler inside a
     * Message.
     */
    private static final String GROUP_MEMBER_LIST_KEY = "group_member_list";
    private static final int AVATAR_SIZE = 96;
    /**
     * What codes handled by MemberHandler: refresh-list ends the pull-to-refresh and then shows
     * the list, show-list replaces the displayed groups, sort re-sorts every group, and notify
     * only redraws.
     */
    private static final int MSG_REFRESH_LIST = 1;
    private static final int MSG_SHOW_LIST = 2;
    private static final int MSG_SORT_MEMBERS = 3;
    private static final int MSG_NOTIFY_DATA = 4;
    /**
     * 出于性能考虑，只使前面20个展开的成员展示头像和昵称
     */
    private static final int MAX_EXPAND_COUNT = 20;
    // 群组ID
    private int groupId;
    private PullToRefreshPinnedHeaderExpandableListView listView;
    private GroupMemberAdapter memberAdapter;
    private View rootView = null;
    /**
     * Backing list handed to the adapter at construction. It is cleared and refilled in place
     * rather than reassigned, so the adapter keeps seeing the current groups.
     */
    private ArrayList<TGroupMemberGroupVo> groupVos = new ArrayList<>();
    /**
     * Last full member list from loadMembers and the input to filterMembers; it is replaced on the
     * main thread when a new list arrives.
     */
    private List<TGroupUserListItemVo> userItems = new ArrayList<>();
    /**
     * Created with the fragment, so it handles messages on the looper of the thread that
     * constructs the fragment. Background work reaches groupVos only through it.
     */
    private MemberHandler handler = new MemberHandler();
    // 已经获取的成员信息缓存
    private Map<Integer, TGroupMemberChildVo> userCache = Collections.synchronizedMap(new HashMap<Integer, TGroupMemberChildVo>());
    // 是否过滤掉助教和订阅者
    private boolean activeOnly = false;
    /**
     * Host activity, set in onAttach; onItemSelected forwards to it.
     */
    private ItemSelectListener authorityListener;
    // 是否处于搜索状态
    private boolean searchMode = false;
    private View searchView;
    private View protectionView;
    private EditText searchEdit;
    private RelativeLayout searchLayout;
    private SearchListener searchListener;
    private MemberCountListener memberCountListener;
    private LoadingListener loadingListener;
    private View loadingView;
    /**
     * Ids of muted members from the last mute response. buildGroups marks matching rows, and
     * sortMembers uses that mark to break ties.
     */
    private List<Integer> muteUserIds = new ArrayList<>();
    private TextView emptyText;
    private View emptyView;
    /**
     * Totals from the last member-list response. buildGroups shows activeCount on the joined group
     * and totalCount minus activeCount on the other, and removeMember decrements totalCount.
     */
    private int activeCount;
    private int totalCount;
    private ImageView loadingImage;
    private View groupMemberView;
    private View headerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, so the cast below and the forwarding in onItemSelected cannot fail
        // later.
        if (!(activity instanceof ItemSelectListener)) {
            throw new IllegalStateException("Fragment所在的Activity必须实现onTGroupMemberAuthoritySettingListenr接口");
        }
        authorityListener = (ItemSelectListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On reuse it is first detached from its
        // old parent, since Android refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cc_group_frag_member, container, false);
        } else {
            ViewGroup parentViewGroup = ((ViewGroup) rootView.getParent());
            if (parentViewGroup != null) {
                parentViewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews reads groupId from the arguments, and both the protection
        // checks and the load depend on it.
        initViews();
        updateProtectionViews();
        loadMembers();
    }

    /**
     * Shows the loading state, then fetches the member list and the muted ids in parallel on the
     * common scheduler and delivers both on the main thread. Grouping waits for onComplete, which
     * merge emits only after both sources complete, because the two results may arrive in either
     * order and buildGroups needs both.
     */
    public void loadMembers() {
        setLoadingState(true);

        Observable.merge(
                requestGroupUserList(groupId),
                requestMuteUserIds(groupId)
        ).subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new BaseObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object obj) {
                        // The member list replaces userItems and both counts. The listener
                        // receives the total from the response, not the size of the list.
                        if (obj instanceof TGroupUserListVo) {
                            TGroupUserListVo userListVo = (TGroupUserListVo) obj;
                            totalCount = userListVo.getTotalCount();
                            activeCount = userListVo.getActiveCount();
                            userItems.clear();
                            userItems.addAll(userListVo.getGroupUserListItemVoList());
                            if (null != memberCountListener) {
                                memberCountListener.onMemberCountChanged(userListVo.getTotalCount());
                            }
                        }

                        // The mute source emits a plain List, which is how its value is told apart
                        // from the member-list object.
                        if (obj instanceof List) {
                            List userIds = (List) obj;
                            // Muted ids are replaced on every successful mute response, so an
                            // empty response clears them.
                            muteUserIds.clear();
                            muteUserIds.addAll(userIds);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the refresh indicator and loading view stop, but the displayed
                        // groups stay as they are. Nothing runs if the fragment is no longer
                        // usable.
                        if (!isFragmentInvalid()) {
                            listView.onRefreshComplete();
                            setLoadingState(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Regrouping happens here only, after both sources have completed.
                        if (!isFragmentInvalid()) {
                            setLoadingState(false);
                            refreshGroups();
                        }
                    }
                });
    }

    /**
     * Delegates to GroupUserCache; what it emits and when is decided there.
     */
    private Observable<TGroupUserListVo> requestGroupUserList(int groupId) {
        return GroupUserCache.INSTANCE.loadUserList(groupId);
    }

    /**
     * Wraps the callback-based search in an Observable. A null result becomes an empty list, and a
     * failure completes without emitting, so to searchByKeyword a failed search looks like one
     * with no matches. If neither callback runs, the stream never completes.
     */
    private Observable<List<TGroupUserVo>> searchUsers(final int groupId, final String keyword) {
        return Observable.create(new ObservableOnSubscribe<List<TGroupUserVo>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<TGroupUserVo>> emitter) throws Exception {
                ProxyFactory.getInstance().getGroupUserProxy().searchGroupUsers(groupId, keyword, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        List<TGroupUserVo> userVoList = (List<TGroupUserVo>) result;
                        if (null == userVoList) {
                            userVoList = new ArrayList<>();
                        }
                        emitter.onNext(userVoList);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Same callback-to-Observable pattern for the muted ids: null becomes an empty list, and
     * failure completes without a value, so loadMembers then keeps its previous muteUserIds.
     */
    private Observable<List<Integer>> requestMuteUserIds(final int groupId) {
        return Observable.create(new ObservableOnSubscribe<List<Integer>>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<Integer>> emitter) throws Exception {
                ProxyFactory.getInstance().getGroupUserProxy().getMuteUserIds(groupId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        List<Integer> userIds = (List<Integer>) result;
                        if (null == userIds) {
                            userIds = new ArrayList<>();
                        }
                        emitter.onNext(userIds);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search field and its container both open search. The listener is told first, and the
        // header holding the search box is then removed from the list. With no listener set,
        // nothing happens.
        if (id == R.id.search_edit || id == R.id.ll_search) {
            if (null != searchListener) {
                searchListener.onSearchToggled(true);
                setHeaderVisible(false);
            }
        }
    }

    /**
     * Looks up the views, adds the search and protection header to the list, reads groupId from
     * the arguments and creates the adapter over groupVos. The adapter takes groupId, so the
     * argument is read before the adapter is built.
     */
    private void initViews() {
        groupMemberView = rootView.findViewById(R.id.rl_group_member);
        groupMemberView.setOnClickListener(this);
        emptyView = rootView.findViewById(R.id.rl_empty);
        emptyText = rootView.findViewById(R.id.tv_empty);
        listView = rootView.findViewById(R.id.lv_group_member_list);
        listView.getRefreshableView().setGroupIndicator(null);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.cc_group_member_header, null);
        listView.getRefreshableView().addHeaderView(headerView);
        protectionView = headerView.findViewById(R.id.showUserNameProtection);
        searchView = headerView.findViewById(R.id.searchView);
        searchEdit = headerView.findViewById(R.id.search_edit);
        // Not focusable, so a tap reaches onClick and switches to search mode instead of taking
        // text input here.
        searchEdit.setFocusable(false);
        searchEdit.setOnClickListener(this);
        searchLayout = headerView.findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        groupId = getArguments().getInt("extra_group_id");

        memberAdapter = new GroupMemberAdapter(getActivity(), groupVos, groupId);
        applyProtectionToAdapter();
        memberAdapter.setClickListener(this);
        listView.getRefreshableView().setAdapter(memberAdapter);
        listView.getRefreshableView().setOnChildClickListener(this);
        listView.getRefreshableView().setOnGroupClickListener(this);
        listView.getRefreshableView().setOnHeaderUpdateListener(this);
        listView.getRefreshableView().setOnGroupExpandListener(this);
        // Detail and avatar loading waits for scrolling to stop, so rows passed over during a
        // fling trigger no requests.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动停止后加载用户的头像昵称
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    int start = listView.getRefreshableView().getFirstVisiblePosition();
                    int end = listView.getRefreshableView().getLastVisiblePosition();
                    // Only visible child rows whose user is not yet in userCache come back, so
                    // stopping over rows that are already loaded sends nothing.
                    List<TGroupMemberChildVo> memberChildVos = collectVisibleMembers(start, end);
                    if (null == memberChildVos || memberChildVos.size() == 0) {
                        return;
                    }
                    fillUserDetails(memberChildVos);
                    loadAvatars(memberChildVos);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnRefreshListener(this);
        listView.setScrollingWhileRefreshingEnabled(true);
        // Only pull from the top is enabled, which is why onPullUpToRefresh is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        loadingView = rootView.findViewById(R.id.group_loading_view);
        // Consumes every touch while the loading overlay is shown, so the list beneath cannot be
        // used.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        loadingImage = loadingView.findViewById(R.id.iv_loading);
    }

    /**
     * Shows and starts, or hides and stops, the loading overlay, but only when the image holds an
     * AnimationDrawable. With any other drawable, the overlay visibility is not touched.
     */
    private void setLoadingAnimation(boolean isLoading) {
        if (loadingImage.getDrawable() != null && loadingImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            if (isLoading) {
                loadingView.setVisibility(View.VISIBLE);
                animationDrawable.start();
            } else {
                loadingView.setVisibility(View.GONE);
                animationDrawable.stop();
            }
        }
    }

    /**
     * Shows the protection notice when names are hidden from this user, and shows the search box
     * only when the user has power 117 in this group.
     */
    private void updateProtectionViews() {
        if (isUserNameProtected()) {
            protectionView.setVisibility(View.VISIBLE);
        } else {
            protectionView.setVisibility(View.GONE);
        }
        if (hasSearchPermission()) {
            searchView.setVisibility(View.VISIBLE);
        } else {
            searchView.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the group is known, has user protection on, and hasShowPower with argument 10
     * is false for this user. An unknown group counts as unprotected.
     */
    private boolean isUserNameProtected() {
        boolean isUserProtection = false;
        GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
        if (null != groupVo && groupVo.isUserProtection()) {
            isUserProtection = !GroupServiceImpl.INSTANCE.hasShowPower(Long.valueOf(groupId), 10);
        }
        return isUserProtection;
    }

    private boolean hasSearchPermission() {
        return GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 117);
    }

    /**
     * Passes true to setHideNickname unless the group is known and protected. For a protected
     * group it passes the result of hasShowPower with argument 10, the opposite sense of
     * isUserNameProtected.
     */
    private void applyProtectionToAdapter() {
        GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
        boolean isUserProtection = true;
        if (null != groupVo && groupVo.isUserProtection()) {
            isUserProtection = GroupServiceImpl.INSTANCE.hasShowPower(Long.valueOf(groupId), 10);
        }
        memberAdapter.setHideNickname(isUserProtection);
    }

    /**
     * Maps each visible flat position to a packed group/child position and skips rows that are not
     * children, such as group rows. For visible positions 3 to 10 holding one group row and seven
     * children, two of them cached, five children are returned.
     */
    private List<TGroupMemberChildVo> collectVisibleMembers(int start, int end) {
        List<TGroupMemberChildVo> memberChildVos = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            long firstVisibleItem = listView.getRefreshableView().getExpandableListPosition(i);
            int itemType = ExpandableListView.getPackedPositionType(firstVisibleItem);
            if (ExpandableListView.PACKED_POSITION_TYPE_CHILD == itemType) {
                int groupPosition = ExpandableListView.getPackedPositionGroup(firstVisibleItem);
                int childPosition = ExpandableListView.getPackedPositionChild(firstVisibleItem);
                TGroupMemberChildVo memberChildVo = memberAdapter.getChildItem(groupPosition, childPosition);
                if (!userCache.containsKey((int) memberChildVo.getUserListItemVo().getUserId())) {
                    memberChildVos.add(memberAdapter.getChildItem(groupPosition, childPosition));
                }
            }
        }
        return memberChildVos;
    }

    /**
     * Requests names for the given rows. For each returned user it sets group nickname, nickname
     * and account on every matching row, stores the row in userCache and redraws. Failures are
     * ignored, so those rows stay uncached and are requested again at the next idle scroll or
     * expand.
     */
    private void fillUserDetails(final List<TGroupMemberChildVo> memberChildVos) {
        List<Integer> userIds = extractUserIds(memberChildVos);
        ProxyFactory.getInstance().getGroupUserProxy().getGroupUsers(groupId, userIds, CallbackWrapper.wrap(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                applyGroupUsers((List<TGroupUserVo>) result);
            }

            @Override
            public void onFailure(Integer code, String msg) {

            }

            public void applyGroupUsers(List<TGroupUserVo> groupUserVoList) {
                if (null == groupUserVoList || groupUserVoList.size() == 0) {
                    return;
                }
                for (TGroupUserVo tGroupUserVo : groupUserVoList) {
                    // Rows are matched by user id. The cache keeps the row object itself, so later
                    // changes to that row, such as an avatar, are also seen through the cache.
                    for (TGroupMemberChildVo m : memberChildVos) {
                        if (tGroupUserVo.getUid() == m.getUserListItemVo().getUserId()) {
                            m.setGroupName(tGroupUserVo.getGnick());
                            m.setNickName(tGroupUserVo.getNick());
                            m.setUserName(tGroupUserVo.getAcc());
                            userCache.put(tGroupUserVo.getUid(), m);
                        }
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Fetches avatars for the same rows and writes them onto the matching rows, but not into
     * userCache. A rebuilt list therefore carries an avatar only if fillUserDetails also cached
     * that row. Failures are ignored.
     */
    private void loadAvatars(final List<TGroupMemberChildVo> memberChildVos) {
        List<Integer> userIds = extractUserIds(memberChildVos);
        ProxyFactory.getInstance().getUserHeadService().fetchHeads(userIds, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                applyAvatars((List<UserHeadInfoVo>) result);
            }

            @Override
            public void onFailure(Integer code, String msg) {

            }

            public void applyAvatars(List<UserHeadInfoVo> userHeadInfoVoList) {
                if (null == userHeadInfoVoList || userHeadInfoVoList.size() == 0) {
                    return;
                }
                for (UserHeadInfoVo userHeadInfo : userHeadInfoVoList) {
                    for (TGroupMemberChildVo m : memberChildVos) {
                        if (userHeadInfo.getUserId() == m.getUserListItemVo().getUserId()) {
                            m.setUserHeadAvatar(userHeadInfo.getAvatarUrl());
                        }
                    }
                }
                memberAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the mute flag in place on each child whose user id is in muteUserIds, skipping children
     * without a list item, and returns a new list holding the same group objects. Returns null
     * when the group list is null or empty or when muteUserIds is null.
     */
    private List<TGroupMemberGroupVo> markMutedMembers(List<TGroupMemberGroupVo> groupMemberGroupVos,
                                                       List<Integer> muteUserIds) {
        if (null == groupMemberGroupVos || groupMemberGroupVos.size() == 0 ||
                null == muteUserIds || groupMemberGroupVos.size() == 0) {
            return null;
        }
        List<TGroupMemberGroupVo> newList = new ArrayList<>();
        for (int i = 0; i < groupMemberGroupVos.size(); i++) {
            TGroupMemberGroupVo groupVo = groupMemberGroupVos.get(i);
            List<TGroupMemberChildVo> memberChildVos = groupVo.getList();
            if (null != memberChildVos && memberChildVos.size() > 0) {
                for (int j = 0; j < memberChildVos.size(); j++) {
                    TGroupMemberChildVo childVo = memberChildVos.get(j);
                    if (null == childVo.getUserListItemVo()) {
                        continue;
                    }
                    if (muteUserIds.contains((int) childVo.getUserListItemVo().getUserId())) {
                        childVo.setMute(true);
                    }
                }
            }
            newList.add(groupVo);
        }

        return newList;
    }

    /**
     * Narrows each row's user id to int for the proxy calls. Every row passed in must have a list
     * item.
     */
    private List<Integer> extractUserIds(List<TGroupMemberChildVo> memberChildVos) {
        List<Integer> userIds = new ArrayList<>();
        for (TGroupMemberChildVo m : memberChildVos) {
            userIds.add((int) m.getUserListItemVo().getUserId());
        }
        return userIds;
    }

    /**
     * Rebuilds the displayed groups from userItems without fetching. It first sets edit mode and
     * listeners from the activity state, then filters on the calling thread, groups and sorts on
     * the common executor, and posts the result to MemberHandler, asking it to end the
     * pull-to-refresh when one is in progress.
     */
    private void refreshGroups() {
        final boolean started = isActivityStarted();
        if (started) {
            memberAdapter.setEditMode(true);
            listView.getRefreshableView().setOnGroupClickListener(this);
            listView.getRefreshableView().setOnHeaderUpdateListener(this);
        } else {
            // Without an active activity, group clicks are consumed so taps cannot collapse or
            // expand the single group, and the pinned-header listener supplies no header.
            memberAdapter.setEditMode(false);
            listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
            listView.getRefreshableView().setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                @Override
                public View getPinnedHeader() {
                    return null;
                }

                @Override
                public void updatePinnedHeader(View header, int firstVisibleGroupPos) {

                }
            });
        }

        // Filtering runs here on a copy, grouping runs on the common executor, and the result
        // reaches the UI only through the handler, which runs on the thread the handler was
        // created on.
        final List<TGroupUserListItemVo> memberItems = filterMembers(activeOnly);
        // filterMembers may return userItems itself, which loadMembers clears and refills on the
        // main thread, so the executor works on a snapshot.
        final List<TGroupUserListItemVo> filteredItems = null == memberItems ? null : new ArrayList<>(memberItems);
        ExecutorManager.getInstance().executeCommon(new Runnable() {

            @Override
            public void run() {
                ArrayList<TGroupMemberGroupVo> filteredGroups = buildGroups(filteredItems, started);
                // buildGroups returns null only when there were no member items. Then no message
                // is posted, and the previous groups and any running pull-to-refresh are left as
                // they are.
                if (null == filteredGroups || filteredGroups.size() == 0) {
                    return;
                }
                // The refresh message also ends the pull-to-refresh, then falls through to the
                // same display step in MemberHandler.
                if (listView.isRefreshing()) {
                    Message message = Message.obtain();
                    Bundle data = new Bundle();
                    data.putParcelableArrayList(GROUP_MEMBER_LIST_KEY, filteredGroups);
                    message.setData(data);
                    message.what = MSG_REFRESH_LIST;
                    handler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    Bundle data = new Bundle();
                    data.putParcelableArrayList(GROUP_MEMBER_LIST_KEY, filteredGroups);
                    message.setData(data);
                    message.what = MSG_SHOW_LIST;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Regroups the current userItems and puts the search header back. In search mode it shows the
     * refresh indicator and stops the overlay; otherwise it only hides the empty-result view.
     * refreshGroups sets the same edit mode again.
     */
    public void refreshMembers() {
        if (searchMode) {
            listView.setRefreshing();
            setLoadingState(false);
        } else {
            hideEmptyView();
        }

        boolean started = isActivityStarted();
        memberAdapter.setEditMode(started);

        refreshGroups();
        setHeaderVisible(true);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 是否加入了活动 控制header是否可见
     */
    private boolean isActivityStarted() {
        // Started means activity info exists and its state equals 1. A missing record counts as
        // not started, which selects the single-group layout.
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        return null != activityInfo && activityInfo.getActivityState() == 1;
    }

    /**
     * Fetches both sources again, unlike refreshMembers, which only regroups what is already
     * loaded.
     */
    public void reloadMembers() {
        loadMembers();
    }

    /**
     * A value of 0 shows all members and 1 shows only those filterMembers keeps. Any other value
     * only shows the refresh indicator and stops the overlay, without regrouping.
     */
    public void setFilter(int memberStatus) {
        listView.setRefreshing();
        setLoadingAnimation(false);
        if (0 == memberStatus) {
            activeOnly = false;
            refreshGroups();
        } else if (1 == memberStatus) {
            activeOnly = true;
            refreshGroups();
        }
    }

    /**
     * The search is posted to the handler, so it runs on the same thread that changes groupVos;
     * only the first matching member is updated, and the sort itself happens on the handler.
     */
    public void updateMemberIdentity(final int userId, final int identity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean finish = false;
                for (TGroupMemberGroupVo groupVo : groupVos) {
                    List<TGroupMemberChildVo> memberChildVos = groupVo.getList();
                    for (TGroupMemberChildVo memberChildVo : memberChildVos) {
                        // Matches on the list item's user id. On a match the identity changes in
                        // place and a full re-sort is queued on the same handler, behind this
                        // runnable.
                        if (memberChildVo.getUserListItemVo().getUserId() == userId) {
                            memberChildVo.getUserListItemVo().setIdentity(identity);
                            handler.sendEmptyMessage(MSG_SORT_MEMBERS);
                            finish = true;
                            break;
                        }
                    }
                    if (finish) {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Posted to the handler like updateMemberIdentity. The first matching row gets the new group
     * name and is put into userCache, so the name survives the next rebuild by buildGroups, which
     * copies cached names into fresh rows.
     */
    public void updateMemberGroupName(final int userId, final String groupName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean finish = false;
                for (TGroupMemberGroupVo groupVo : groupVos) {
                    List<TGroupMemberChildVo> memberChildVos = groupVo.getList();
                    for (TGroupMemberChildVo memberChildVo : memberChildVos) {
                        if (memberChildVo.getUserListItemVo().getUserId() == userId) {
                            memberChildVo.setGroupName(groupName);
                            handler.sendEmptyMessage(MSG_NOTIFY_DATA);
                            finish = true;
                            userCache.put(userId, memberChildVo);
                            break;
                        }
                    }
                    if (finish) {
                        break;
                    }
                }
            }
        });
    }

    /**
     * Unlike the update methods, runs on the calling thread and changes groupVos directly. Only
     * the first row with the user id is removed. The break right after remove stops the for-each
     * before its iterator would throw ConcurrentModificationException. The listener receives
     * totalCount after the decrement, so 50 becomes 49.
     */
    public void removeMember(int userId) {
        boolean finish = false;
        for (TGroupMemberGroupVo groupVo : groupVos) {
            List<TGroupMemberChildVo> memberChildVos = groupVo.getList();
            for (TGroupMemberChildVo memberChildVo : memberChildVos) {
                if (memberChildVo.getUserListItemVo().getUserId() == userId) {
                    memberChildVos.remove(memberChildVo);
                    handler.sendEmptyMessage(MSG_NOTIFY_DATA);
                    finish = true;
                    if (null != memberCountListener) {
                        memberCountListener.onMemberCountChanged(--totalCount);
                    }
                    break;
                }
            }
            if (finish) {
                break;
            }
        }
    }

    /**
     * Returns null when no members are loaded, userItems itself when not filtering, and otherwise
     * a new list without identities 5 and 6. Identities 1, 5, 3 and 6 yield the members with 1 and
     * 3.
     */
    private List<TGroupUserListItemVo> filterMembers(boolean activeOnly) {
        if (null == userItems || userItems.size() == 0) {
            return null;
        }
        if (!activeOnly) {
            return userItems;
        }
        // 如果只展示主讲和讲师
        List<TGroupUserListItemVo> filteredUsers = new ArrayList<>();
        for (TGroupUserListItemVo userListItemVo : userItems) {
            // 跳过助教和订阅者
            if (userListItemVo.getIdentity() != 5 && userListItemVo.getIdentity() != 6) {
                filteredUsers.add(userListItemVo);
            }
        }
        return filteredUsers;
    }

    /**
     * Turns list items into child rows. Each row gets cached names and avatar from userCache when
     * present, plus a mute flag from muteUserIds. With an active activity the rows split into a
     * joined group (status 1) and a not-joined group (status 0); otherwise they all go into one
     * expanded group with status 0. Each group is sorted; null input gives null.
     */
    private ArrayList<TGroupMemberGroupVo> buildGroups(List<TGroupUserListItemVo> userListItemVos, boolean withActivity) {
        if (userListItemVos == null) {
            return null;
        }
        // This local list shadows the groupVos field. The field changes only when MemberHandler
        // copies this result in.
        ArrayList<TGroupMemberGroupVo> groupVos = new ArrayList<>();
        if (withActivity) {
            TGroupMemberGroupVo groupVo = new TGroupMemberGroupVo();
            List<TGroupMemberChildVo> memberChildVos = new ArrayList<>();
            TGroupMemberGroupVo groupVo1 = new TGroupMemberGroupVo();
            List<TGroupMemberChildVo> memberChildVos1 = new ArrayList<>();
            for (TGroupUserListItemVo userListItemVo : userListItemVos) {
                TGroupMemberChildVo memberChildVo = new TGroupMemberChildVo();
                if (userCache.containsKey((int) userListItemVo.getUserId())) {
                    TGroupMemberChildVo childVo = userCache.get((int) userListItemVo.getUserId());
                    memberChildVo.setGroupName(childVo.getGroupName());
                    memberChildVo.setNickName(childVo.getNickName());
                    memberChildVo.setUserName(childVo.getUserName());
                    memberChildVo.setUserHeadAvatar(childVo.getUserHeadAvatar());
                }
                if (null != muteUserIds && muteUserIds.contains((int) userListItemVo.getUserId())) {
                    memberChildVo.setMute(true);
                } else {
                    memberChildVo.setMute(false);
                }

                memberChildVo.setUserListItemVo(userListItemVo);
                // Rows whose item activity is 1 go to the first group, and all others go to the
                // second.
                if (userListItemVo.getActivity() == 1) {
                    memberChildVos.add(memberChildVo);
                } else {
                    memberChildVos1.add(memberChildVo);
                }
            }
            groupVo.setGroupId(groupId);
            // Both groups start with isExpanded false, yet MemberHandler still calls expandGroup
            // on each non-empty one.
            groupVo.setIsExpanded(false);
            groupVo.setList(memberChildVos);
            groupVo.setMemberStatus(1);
            groupVo.setStatusName(getResources().getString(R.string.cc_group_attend_in));
            // Header counts come from the last response's totals, not from list sizes. With
            // totalCount 50 and activeCount 12 the headers read 12 and 38, even when activeOnly
            // has removed some rows.
            groupVo.setShowMemberCount(activeCount);
            sortMembers(memberChildVos);
            groupVos.add(groupVo);
            groupVo1.setGroupId(groupId);
            groupVo1.setIsExpanded(false);
            groupVo1.setList(memberChildVos1);
            groupVo1.setMemberStatus(0);
            groupVo1.setStatusName(getResources().getString(R.string.cc_group_un_attend_active));
            groupVo1.setShowMemberCount(totalCount - activeCount);
            sortMembers(memberChildVos1);
            groupVos.add(groupVo1);
        } else {
            TGroupMemberGroupVo groupVo3 = new TGroupMemberGroupVo();
            List<TGroupMemberChildVo> memberChildVos3 = new ArrayList<>();
            for (TGroupUserListItemVo userListItemVo : userListItemVos) {
                TGroupMemberChildVo memberChildVo = new TGroupMemberChildVo();
                if (userCache.containsKey((int) userListItemVo.getUserId())) {
                    TGroupMemberChildVo childVo = userCache.get((int) userListItemVo.getUserId());
                    memberChildVo.setGroupName(childVo.getGroupName());
                    memberChildVo.setNickName(childVo.getNickName());
                    memberChildVo.setUserName(childVo.getUserName());
                    memberChildVo.setUserHeadAvatar(childVo.getUserHeadAvatar());
                }
                if (null != muteUserIds && muteUserIds.contains((int) userListItemVo.getUserId())) {
                    memberChildVo.setMute(true);
                } else {
                    memberChildVo.setMute(false);
                }
                memberChildVo.setUserListItemVo(userListItemVo);
                memberChildVos3.add(memberChildVo);
            }
            groupVo3.setGroupId(groupId);
            // This single group gets no member count. When no activity has started,
            // getPinnedHeader gives its pinned header zero height.
            groupVo3.setIsExpanded(true);
            groupVo3.setList(memberChildVos3);
            groupVo3.setMemberStatus(0);
            groupVo3.setStatusName(getResources().getString(R.string.cc_group_un_attend_active));
            sortMembers(memberChildVos3);
            groupVos.add(groupVo3);
        }

        return groupVos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets users open their own homepage even when names are protected.
     */
    private boolean isSelf(int userId) {
        return userId == UserManager.getInstance().getCurrentUid();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * For school products, a tap opens a private chat when the user holds power 141 both for the
     * group and from their rank toward the target's identity; this is refused for oneself and for
     * the activity's lecturer. Otherwise a tap opens the member's homepage, except for identity 6,
     * for protected names of ordinary members, and when offline. Returns true only on the school
     * path, past the self check and the lecturer check.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        TGroupMemberChildVo memberChildVo = memberAdapter.getChildItem(groupPosition, childPosition);
        if (memberChildVo == null) {
            return false;
        }
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            // 自己不能跟自己私信和取消私信
            if (UserManager.getInstance().getCurrentUid() == memberChildVo.getUserListItemVo().getUserId()) {
                return false;
            }

            int userId = UserManager.getInstance().getCurrentUid();
            int fromUserRank = GroupIdentityCache.INSTANCE.getUserRank(groupId, userId);
            int toIdentity = memberChildVo.getUserListItemVo().getIdentity();
            boolean hasProperty = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 141)
                    && GroupServiceImpl.INSTANCE.hasPower2D(Long.valueOf(groupId), fromUserRank, toIdentity, 141);
            if (hasProperty) {
                UserInfoVo userInfoVo = ProxyFactory.getInstance().getUserProxy().getUserInfo(memberChildVo.getUserListItemVo().getUserId());
                // With no cached user info the target counts as chattable. With activity info
                // present, only the lecturer is refused.
                boolean activeUser = true;
                if (null != userInfoVo) {
                    ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
                    // 活动信息不为空则活动已经开始才做判断
                    if (null != info && info.getLecturer().getUserId() == userInfoVo.getUserId()) {
                        activeUser = false;
                    } else {
                        activeUser = true;
                    }
                }
                if (!activeUser) {
                    ToastUtils.showShortRes(getActivity(), R.string.cc_group_invalid_to_chat);
                    return false;
                } else {
                    GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                    if (contentService != null)
                        contentService.openUserChat(getActivity(), memberChildVo.getUserListItemVo().getUserId(), MessageVo.DOMAIN.User.getValue(), MessageVo.CATEGORY.Chat.getValue());
                }
            }
            return true;
        } else {
            // 助教不可以点击打开名片
            if (memberChildVo.getUserListItemVo().getIdentity() == 6) {
                return false;
            } else {
                // Protected names block the homepage only for members outside identities 1 to 4
                // who are not oneself.
                if (isUserNameProtected() && !isSpecialRole(memberChildVo.getUserListItemVo().getIdentity()) && !isSelf((int) memberChildVo.getUserListItemVo().getUserId())) {
                    ToastUtils.createToast(getActivity(), getResources().getString(R.string.cc_group_username_protect_forbid_homepage), Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
                    BoxNavigator boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                    if (boxNavigator != null) {
                        boxNavigator.openHomepage(getActivity(), memberChildVo.getUserListItemVo().getUserId(), 5);
                    }
                } else {
                    ToastUtils.createToast(getActivity(), getResources().getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }
    }

    /**
     * On expansion, loads details and avatars for the uncached rows among the first
     * MAX_EXPAND_COUNT children. With 35 children, indices 0 to 19 are checked; with 7 children,
     * all 7 are. Later children wait for an idle scroll.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        List<TGroupMemberChildVo> memberChildVos = new ArrayList<>();
        // 只加载展开的前20个成员信息
        int end = memberAdapter.getChildrenCount(groupPosition) < MAX_EXPAND_COUNT ? memberAdapter.getChildrenCount(groupPosition) : MAX_EXPAND_COUNT;
        for (int i = 0; i < end; i++) {
            TGroupMemberChildVo memberChildVo = memberAdapter.getChildItem(groupPosition, i);
            if (!userCache.containsKey((int) memberChildVo.getUserListItemVo().getUserId())) {
                memberChildVos.add(memberChildVo);
            }
        }
        if (memberChildVos.size() == 0) {
            return;
        }
        fillUserDetails(memberChildVos);
        loadAvatars(memberChildVos);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
        // Pull-down fetches both sources again rather than only regrouping.
        loadMembers();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
    }

    public void openFunnel() {
        // Returns early when the fragment is not attached, since getActivity would then be null.
        if (!isAdded()) {
            return;
        }
        BoxNavigator boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        if (boxNavigator != null) {
            boxNavigator.openInviteFans(getActivity(), groupId, "funnel");
        }
    }

    /**
     * Applies list results and redraws on the handler's thread, which keeps changes to groupVos
     * from executor work in one place.
     */
    class MemberHandler extends Handler {
        private MemberHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // There is no break here: a refresh result ends the pull-to-refresh and then runs
                // the display step below.
                case MSG_REFRESH_LIST:
                    listView.onRefreshComplete();
                case MSG_SHOW_LIST:
                    List<TGroupMemberGroupVo> groups = msg.getData().getParcelableArrayList(GROUP_MEMBER_LIST_KEY);
                    // An empty or missing result keeps the current groups, but expansion and
                    // redraw still run.
                    if (groups != null && groups.size() > 0) {
                        groupVos.clear();
                        groupVos.addAll(groups);
                    }
                    int groupCount = groupVos.size();
                    // Every group with children is expanded, whatever its isExpanded flag says.
                    for (int i = 0; i < groupCount; i++) {
                        if (groupVos.get(i).getList().size() > 0) {
                            listView.getRefreshableView().expandGroup(i);
                        }
                    }
                    memberAdapter.notifyDataSetChanged();
                    // Ends the loading state for both the refresh and show messages.
                    setLoadingState(false);
                    break;
                case MSG_SORT_MEMBERS:
                    // Re-sorts each non-empty group in place, as queued by updateMemberIdentity.
                    int groupSize = groupVos.size();
                    for (int i = 0; i < groupSize; i++) {
                        TGroupMemberGroupVo d = groupVos.get(i);
                        if (d.getList().size() > 0) {
                            sortMembers(d.getList());
                        }
                    }
                    memberAdapter.notifyDataSetChanged();
                    break;
                case MSG_NOTIFY_DATA:
                    memberAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Writes the current user's identity from the group self info into every row for that user,
     * then asks the adapter to refresh; rows are not re-sorted. When the self info or its user is
     * missing, only the adapter refresh happens.
     */
    public void onSelfInfoUpdated() {
        updateSelfIdentity();
        memberAdapter.refresh();
    }

    private void updateSelfIdentity() {
        GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(groupId));
        UserInfo user = null;
        if (null != selfInfo) {
            user = selfInfo.getUser();
        }
        if (null == user) {
            return;
        }
        for (TGroupMemberGroupVo groupVo : groupVos) {
            List<TGroupMemberChildVo> memberChildVos = groupVo.getList();
            for (TGroupMemberChildVo m : memberChildVos) {
                if (m.getUserListItemVo().getUserId() == UserManager.getInstance().getCurrentUid()) {
                    m.getUserListItemVo().setIdentity(user.getIdentity());
                }
            }
        }
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void setMemberCountListener(MemberCountListener memberCountListener) {
        this.memberCountListener = memberCountListener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Adds or removes the search and protection header. Entering search removes it, and
     * refreshMembers adds it back.
     */
    private void setHeaderVisible(boolean visible) {
        if (visible) {
            listView.getRefreshableView().addHeaderView(headerView);
        } else {
            listView.getRefreshableView().removeHeaderView(headerView);
        }
    }

    /**
     * Runs the keyword search and a fresh mute fetch together. onNext tells the two results apart
     * by the type of the first element, so an empty list from either source is ignored; an empty
     * mute list therefore leaves the old muteUserIds in place.
     */
    public void searchByKeyword(final String edt) {
        setLoadingState(true);

        Observable.merge(
                searchUsers(groupId, edt),
                requestMuteUserIds(groupId)).subscribeOn(ExecutorManager.getCommonScheduler()).observeOn(MainThreadScheduler.mainThread()).subscribe(new GroupUserSubscriber<Object>() {
            @Override
            public void onNext(@NonNull Object obj) {
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 0) {
                        Object item = list.get(0);
                        if (item instanceof TGroupUserVo) {
                            setMembers(list);
                        } else if (item instanceof Integer) {
                            muteUserIds.clear();
                            muteUserIds.addAll(list);
                            setUserIds(list);
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (!isFragmentInvalid()) {
                    setLoadingState(false);
                }
            }

            @Override
            public void onComplete() {
                // Grouping of the matches runs on the executor while the empty check runs here.
                // With no matches the keyword is shown in the empty view and search mode is
                // cleared; otherwise search mode is set.
                if (!isFragmentInvalid()) {
                    setLoadingState(false);
                    ExecutorManager.getInstance().executeCommon(new Runnable() {
                        @Override
                        public void run() {
                            applySearchResults(getMembers());
                        }
                    });
                    if (null == getMembers() || getMembers().size() == 0) {
                        showEmptyMessage(edt);
                    } else {
                        searchMode = true;
                        hideEmptyView();
                    }
                }
            }
        });
    }

    /**
     * Drives both the overlay and the optional listener, so callers never change one without the
     * other.
     */
    private void setLoadingState(boolean isLoading) {
        setLoadingAnimation(isLoading);
        if (null != loadingListener) {
            loadingListener.onLoadingChanged(isLoading);
        }
    }

    /**
     * Always reports the key as handled; the back key also ends the loading state.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setLoadingState(false);
        }
        return true;
    }

    /**
     * Shows the searched keyword in the empty view and leaves search mode.
     */
    private void showEmptyMessage(String edt) {
        setLoadingState(false);
        emptyView.setVisibility(View.VISIBLE);
        emptyText.setText(edt);
        searchMode = false;
    }

    /**
     * Runs on the common executor. Converts search hits into list items carrying identity, user
     * id, title and status, then builds groups without the activity split. Returns at once for
     * null or empty hits.
     */
    private void applySearchResults(List<TGroupUserVo> groupUserVoList) {
        if (null == groupUserVoList || groupUserVoList.size() == 0) {
            return;
        }
        List<TGroupUserListItemVo> filteredItems = new ArrayList<>();
        for (TGroupUserVo group : groupUserVoList) {
            TGroupUserListItemVo item = new TGroupUserListItemVo();
            item.setIdentity(group.getIdentity());
            item.setUserId(group.getUid());
            item.setTitle(group.getTitle());
            item.setStatus(group.getStatus());
            filteredItems.add(item);
        }

        // A non-null item list always yields exactly one group here, the same single expanded
        // group that refreshGroups shows when no activity has started.
        ArrayList<TGroupMemberGroupVo> filteredGroups = buildGroups(filteredItems, false);
        // Posted before the list message, so edit mode is off and the header listener is removed
        // before the results appear.
        handler.post(new Runnable() {
            @Override
            public void run() {
                memberAdapter.setEditMode(false);
                listView.getRefreshableView().setOnHeaderUpdateListener(null);
            }
        });
        if (null == filteredGroups || filteredGroups.size() == 0) {
            return;
        }
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putParcelableArrayList(GROUP_MEMBER_LIST_KEY, filteredGroups);
        message.setData(data);
        message.what = MSG_SHOW_LIST;
        handler.sendMessage(message);
    }

    /**
     * Inflates a new header view on each call. Its height is 0 dp without an active activity and
     * 40 dp with one, so the pinned header shows only in the two-group layout. Returns null when
     * the fragment is no longer usable.
     */
    @Override
    public View getPinnedHeader() {
        if(isFragmentInvalid()) {
            return null;
        }
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.cc_group_item_member_group, null);
        if (!isActivityStarted()) {
            customView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 0.0F)));
        } else {
            customView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 40.0F)));
        }
        return customView;
    }

    @Override
    public void updatePinnedHeader(View header, int firstVisibleGroupPos) {
        if (null == header) {
            return;
        }
        // 在该方法中写更新逻辑
        if (firstVisibleGroupPos < 0 || firstVisibleGroupPos > groupVos.size() - 1) {
            return;
        }
        // Positions outside groupVos were rejected above; with two groups, only 0 and 1 reach this
        // lookup.
        TGroupMemberGroupVo vo = (TGroupMemberGroupVo) memberAdapter.getGroup(firstVisibleGroupPos);
        final ImageView indicator = (ImageView) header.findViewById(R.id.iv_arrow);
        // The arrow follows the group's isExpanded flag set in buildGroups.
        if (vo.isExpanded()) {
            indicator.setImageResource(R.drawable.cc_arrow_down);
        } else {
            indicator.setImageResource(R.drawable.cc_arrow_right);
        }
        final TextView textView = (TextView) header.findViewById(R.id.tv_group);
        // The header text combines the status name with the count stored by buildGroups.
        textView.setText(getResources().getString(R.string.cc_group_member_num, vo.getStatusName(), String.valueOf(vo.getShowMemberCount())));
    }

    @Override
    public void onItemSelected(String msg, int groupPosition, int childPosition, int type) {
        // Adapter item selections go straight to the host activity.
        authorityListener.onItemSelected(msg, groupPosition, childPosition, type);
    }

    /**
     * Sorts in place by the list items' own compareTo. Only when two items compare equal does the
     * mute flag decide, putting muted members first. With two equal items where the left is muted
     * and the right is not, the result is -1, so the muted one comes first.
     */
    private void sortMembers(List<TGroupMemberChildVo> memberChildVos) {
        Collections.sort(memberChildVos, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareChildren((TGroupMemberChildVo) lhs, (TGroupMemberChildVo) rhs);
            }

            public int compareChildren(TGroupMemberChildVo lhs, TGroupMemberChildVo rhs) {
                if (lhs.getUserListItemVo().compareTo(rhs.getUserListItemVo()) == 0) {
                    if (lhs.isMute()) {
                        if (rhs.isMute()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    } else {
                        if (rhs.isMute()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                } else {
                    return lhs.getUserListItemVo().compareTo(rhs.getUserListItemVo());
                }
            }
        });
    }

    private boolean isSpecialRole(int identity) {
        // Identities 1 to 4 may still have their homepage opened under name protection.
        return (identity == 2 || identity == 1 || identity == 3 || identity == 4);
    }

    /**
     * Told when the user taps the search entry.
     */
    interface SearchListener {
        public void onSearchToggled(boolean isSearchMode);
    }

    /**
     * Receives the member total after each list load and each removal.
     */
    interface MemberCountListener {
        public void onMemberCountChanged(int count);
    }

    /**
     * Mirrors the loading overlay state.
     */
    interface LoadingListener {
        public void onLoadingChanged(boolean isLoading);
    }
}
