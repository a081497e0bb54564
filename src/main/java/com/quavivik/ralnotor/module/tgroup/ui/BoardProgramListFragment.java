/*
 * Shows a group's program board: showPrograms takes a page of program items, marks upcoming ones
 * as reservable for managers of paid groups, loads them into a paging recycler and picks the item
 * to start on, then fills the blurred cover and the name, author and time labels for that item.
 * Scrolling the pager rebinds the labels and cover for the item landed on, through the listener
 * set in bindViews. The adapter calls back into this fragment for reserve, read-more and item
 * clicks. Reserve toggles go to the reserve service and, on success, update the item's flag and
 * redraw only its row. The programs list is handed to the adapter and also read by the scroll
 * listener and refreshProgramItem.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListVo;
import com.quavivik.ralnotor.business.content.vo.UserInfoVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.HJRecyclerViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.AnalyticsTracker;
import app.proto.CallbackWrapper;
import app.proto.ChatService;
import app.proto.FastClickChecker;
import app.proto.GroupScreenNavigator;
import app.proto.DateTimeUtils;
import app.proto.DeviceInfo5;
import app.proto.GroupServiceImpl;
import app.proto.ImageLoaderHelper;
import app.proto.Logger;
import app.proto.ProgramListAdapter;
import app.proto.ProxyFactory;
import app.proto.ResponseMapper;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;

/**
 * Board节目列表页
 *
 */
public class BoardProgramListFragment extends AbstractFragment implements ProgramListAdapter.ProgramActionListener {


    public static final String TAG = "BoardProgramListView";
    /**
     * When a response holds exactly this many items, a trailing null placeholder is added for the
     * load-more entry; a shorter page gets no placeholder.
     */
    private static final int PAGE_SIZE = 20;//page size

    private HJRecyclerViewPager programPager;
    private ImageView bgImage;
    private TextView nameText, timeText, authorText;
    private ViewGroup contentView;//节目内容视图

    private int groupId;
    private ProgramListAdapter adapter;
    /**
     * Copy-on-write list handed to the adapter; showPrograms replaces its content and may end it
     * with a null placeholder, so every reader must cope with a null item.
     */
    private List<GroupProgramListItemVo> programs = new CopyOnWriteArrayList<>();

    /**
     * Query suffix that blurCoverUrl appends after dropping any existing query from the cover URL.
     */
    private static final String blurSuffix = "?imageMogr2/blur/30x20";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_activity_board_programlist, container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read as an int with -1 when the argument is absent; the reserve checks look the group up
        // with this id.
        groupId = getArguments().getInt("extra_group_id", -1);
        bindViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the scroll listener, which refers back to this fragment's views and list, before
        // the adapter is released.
        programPager.setScrollToItemListener(null);
        adapter.release();
        Logger.e("CC_LEAK","onDestroyView");
    }

    /**
     * 显示数据
     *
     * @param programListVo
     */
    public void showPrograms(GroupProgramListVo programListVo) {
        Context context = getHostContext();
        // A null, item-less or empty response shows the no-content background and hides the pager,
        // returning before programs or the labels are touched.
        if (programListVo == null || programListVo.getItems() == null || programListVo.getItems().size() <= 0) {
            bgImage.setImageDrawable(context.getResources().getDrawable(R.drawable.live_board_no_content));
            programPager.setVisibility(View.GONE);
            return;
        }
        programs.clear();
        // markReservable sets flags on the response's own item objects, so the same instances sit
        // in programs and in programListVo's list.
        programs.addAll(markReservable(programListVo.getItems()));
        // Example: 20 items give programs 21 entries, the last one null, while the pager is told
        // 20.
        programPager.setItemCount(programListVo.getItems().size());//设置节目总数，不包括加载更多
        if (programListVo.getItems().size() == PAGE_SIZE) {
            programs.add(null);//加载更多的占位项
            programPager.setInterceptLastItemScroll(true);//拦截最后一页的滚动操作
        }
        // The index is taken from the response list; it matches positions in programs because the
        // placeholder only ever goes at the end.
        int currentIndex = findCurrentIndex(programListVo.getItems());
        if (programPager.getVisibility() != View.VISIBLE) {
            programPager.setVisibility(View.VISIBLE);
        }
        programPager.scrollToPosition(currentIndex);

        GroupProgramListItemVo currentItem = programListVo.getItems().get(currentIndex);
        loadCover(currentItem);
        bindProgramInfo(currentItem);
    }

    /**
     * Sets the reserve flag on each item with live status 0 when the user passes both group
     * checks. It never clears a flag and returns the very list it was given, null or empty
     * included.
     */
    private List<GroupProgramListItemVo> markReservable(List<GroupProgramListItemVo> items) {
        if (items != null && items.size() != 0) {
            boolean reserveable = false;
            // Both lookups run once per call, not once per item.
            if (isChargeGroup(groupId) && isGroupManager(groupId)) {
                //付费群内管理员可以预约
                reserveable = true;
            }
            int size = items.size();
            for (int i = 0; i < size; i++) {
                GroupProgramListItemVo item = items.get(i);
                if (item.getLiveStatus() == 0 && reserveable) {
                    item.setReserve(true);//必须是未直播的节目，群需要是付费群，用户需要是管理员，才可以做预约标记
                }
            }
        }
        return items;
    }

    private boolean isChargeGroup(int groupId) {
        GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
        if (groupVo != null && groupVo.isCharge() == 1) {
            return true;
        }
        return false;
    }

    /**
     * True when the user's own info in this group has identity 1, 3 or 0; missing self info or a
     * missing user gives false.
     */
    private boolean isGroupManager(int groupId) {
        GroupSelfInfo groupSelfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(groupId));
        UserInfo userInfo = groupSelfInfo != null ? groupSelfInfo.getUser() : null;
        if (userInfo == null) {
            return false;
        }
        if (userInfo.getIdentity() == 1
                || userInfo.getIdentity() == 3
                || userInfo.getIdentity() == 0) {
            return true;
        }
        return false;
    }

    /**
     * A null item leaves the background unchanged; otherwise the blurred cover, or the larger
     * placeholder when there is no URL, gets a color filter drawn over it with SRC_OVER.
     */
    private void loadCover(GroupProgramListItemVo item) {
        Context context = getHostContext();
        if (item != null) {
            if (TextUtils.isEmpty(item.getCoverUrl())) {
                bgImage.setImageDrawable(context.getResources().getDrawable(R.drawable.live_program_placeholder_bigger));
            } else {
                String url = blurCoverUrl(item.getCoverUrl());
                ImageLoaderHelper.getInstance().displayImage(url, bgImage, ImageLoaderHelper.getChatPicLoader().createDefaultOptions());
            }
            bgImage.setColorFilter(context.getResources().getColor(R.color.live_program_board_cover_color), PorterDuff.Mode.SRC_OVER);
        }
    }

    /**
     * Example: "a.jpg?w=100" splits to "a.jpg" and becomes "a.jpg" plus blurSuffix. A string made
     * only of '?' splits to an empty array, so the else branch appends the suffix to the whole
     * string. Empty or null input is returned as is.
     */
    private String blurCoverUrl(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            String[] chunks = coverUrl.split("\\?");
            if (chunks.length > 0) {
                coverUrl = chunks[0] + blurSuffix;
            } else {
                coverUrl = coverUrl + blurSuffix;
            }
        }
        return coverUrl;
    }

    private void bindViews(View view) {
        bgImage = (ImageView) view.findViewById(R.id.board_bg_image);
        contentView = (ViewGroup) view.findViewById(R.id.board_programlist_content);
        programPager = (HJRecyclerViewPager) view.findViewById(R.id.contentVp);
        nameText = (TextView) view.findViewById(R.id.tv_content_name);
        timeText = (TextView) view.findViewById(R.id.tv_content_time);
        authorText = (TextView) view.findViewById(R.id.tv_content_author);

        // The adapter gets programs and this fragment as its action listener, which is how the
        // click callbacks below arrive here.
        adapter = new ProgramListAdapter(getActivity(), programs, this);
        programPager.setAdapter(adapter);
        programPager.setScrollToItemListener(new HJRecyclerViewPager.ScrollToItemListener() {
            @Override
            public void scrollToItem(int item) {
                int listSize = programs.size();
                // Guards against -1 and positions past the list; landing on the trailing
                // placeholder yields null, which bindProgramInfo and loadCover both ignore.
                if (item != -1 && listSize > item) {
                    GroupProgramListItemVo programListItemVo = programs.get(item);
                    bindProgramInfo(programListItemVo);
                    loadCover(programListItemVo);
                }
            }
        });
    }

    /**
     * Does nothing when called before bindViews has run, since contentView is still null then.
     */
    public void setContentVisible(boolean isVisible) {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Author and time rows are shown only for status 0 items and hidden otherwise. A null user
     * info leaves the previous author text in place.
     */
    private void bindProgramInfo(GroupProgramListItemVo item) {
        if (item != null) {
            nameText.setText(item.getVideoName());
            if (item.getLiveStatus() == 0) {
                authorText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                UserInfoVo userInfoVo = item.getUserInfo();
                if (userInfoVo != null) {
                    String teacherName = ResponseMapper.resolveUserName(userInfoVo.getUserId(), userInfoVo.getUserName(), userInfoVo.getNickName(), "", "");
                    authorText.setText(teacherName);
                }
                timeText.setText(DateTimeUtils.joinTimeRange(item.getForecastStartDate(), item.getForecastEndDate()));
            } else {
                authorText.setVisibility(View.GONE);
                timeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 找到当前的item
     *
     * @param liveVideoList
     */
    private int findCurrentIndex(List<GroupProgramListItemVo> liveVideoList) {
        int currentIndex = 0;
        if (liveVideoList != null && liveVideoList.size() > 0) {
            for (int index = currentIndex; index < liveVideoList.size(); index++) {
                GroupProgramListItemVo item = liveVideoList.get(index);
                if (item.getLiveStatus() == 0 || item.getLiveStatus() == 10) {
                    currentIndex = index;
                } else {
                    break;
                }
            }
        }
        return currentIndex;
    }

    /**
     * 打开节目列表页
     */
    private void openProgramListPage() {
        // Opens the full program list for this group, then reports the click with type "not live".
        GroupScreenNavigator contentService = (GroupScreenNavigator) ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        contentService.openAllProgramList(getActivity(), groupId);
        //埋点
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("groupid", groupId);
        properties.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
        properties.put("type", "not live");
        AnalyticsTracker.reportEvent(getActivity(), "Click_GroupProgramList", properties);
    }

    @Override
    public void onReserveClick(GroupProgramListItemVo item, boolean isReserve) {
        // Rapid repeated taps are dropped before any work is done.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        // isReserve is the item's current state, so its negation is the state being requested; the
        // analytics event is sent even when toggleReserve returns early.
        toggleReserve(item, !isReserve);
        trackReserveClick(!isReserve);
    }

    @Override
    public void onReadMoreClick() {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        openProgramListPage();
    }

    @Override
    public void onItemClick(GroupProgramListItemVo item) {
        if (FastClickChecker.isFastClick()) {
            return;
        }
        // The trailing placeholder is null, so clicks on it end here.
        if (item == null) {
            return;
        }
        ChatService chatService = (ChatService) ServiceLocator2.getInstance().getService(ChatService.class);
        // Content is opened only when the chat service is found, and the BI event and click
        // tracking are sent only in that case.
        if (chatService != null) {
            chatService.openContent(getActivity(), String.valueOf(item.getVideoId()));
            BiEventBuilder
                    .getInstance()
                    .begin(getActivity(), "undefined_contentId_verify_BoardProgramListFragment")
                    .addParam("contentId", Long.valueOf(item.getVideoId()))
                    .commit();
            trackProgramClick(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (programPager != null) {
            // programPager is still null here if the view was never created.
            programPager.removerListener();
        }
    }

    /**
     * Checks run in order: null item, status other than 0, no network (toast), no login token
     * (opens login). Only after all of them is a request sent with the video id and session token.
     */
    private void toggleReserve(final GroupProgramListItemVo item, final boolean isForReserve) {
        if (item == null) {
            return;
        }
        if (item.getLiveStatus() != 0) {
            return;//只有未直播的节目，才可以预约和取消预约
        }
        if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
            ToastUtils.showLong(getHostContext(), getHostContext().getString(R.string.live_network_error));
            return;
        }
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getActivity(), false, null);//跳转到登录页面
            return;
        }
        String videoId = String.valueOf(item.getVideoId());
        String loginToken = "";
        if (UserManager.getInstance().hasLoginToken()) {
            loginToken = AccountDataManager.getInstance().getSessionToken();
        }
        if (isForReserve) {
            // 预约
            ProxyFactory.getInstance().getReserveService().reserveProgram(loginToken, videoId,
                    CallbackWrapper.wrap(new ResultCallback<Pair<Boolean, Boolean>>() {
                        @Override
                        public void onSuccess(Pair<Boolean, Boolean> result) {
                            handleReserveResult(result);
                        }

                        public void handleReserveResult(Pair<Boolean, Boolean> result) {
                            // Only result.first decides success; on true the item's flag is set
                            // and its row redrawn.
                            if (result.first) {
                                ToastUtils.showShort(getHostContext(), getHostContext().getString(R.string.live_reverse_program_success));
                                item.setReserve(true);
                                refreshProgramItem(item);
                            }
                        }

                        @Override
                        public void onFailure(Integer code, String msg) {
                            // A failure shows the server message only when it is non-empty.
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showLong(getHostContext(), msg);
                            }
                        }
                    }));
        } else {
            // Managers of paid groups have every upcoming item marked by markReservable, and here
            // they are refused the cancel with a toast instead of a request.
            if (isChargeGroup(groupId) && isGroupManager(groupId)) {
                ToastUtils.showShort(getHostContext(), getHostContext().getString(R.string.live_charge_group_cannot_cancel_reverse));
                return;
            }
            // 取消预约
            ProxyFactory.getInstance().getReserveService().cancelReserve(loginToken, videoId,
                    CallbackWrapper.wrap(new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            handleCancelResult(result);
                        }

                        public void handleCancelResult(Boolean result) {
                            if (result) {
                                ToastUtils.showShort(getHostContext(), getHostContext().getString(R.string.live_cancel_reverse_success));
                                item.setReserve(false);
                                refreshProgramItem(item);
                            }
                        }

                        @Override
                        public void onFailure(Integer code, String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showLong(getHostContext(), msg);
                            }
                        }
                    }));
        }
    }

    /**
     * Finds the item by indexOf within programs, the list given to the adapter, and notifies that
     * one position with the item as payload; an item not found is skipped.
     */
    private void refreshProgramItem(GroupProgramListItemVo item) {
        synchronized (programs) {
            int index = programs.indexOf(item);
            if (index != -1) {
                adapter.notifyItemRangeChanged(index, 1, item);
            }
        }
    }

    /**
     * isReserve is the requested state: true reports "reserve", false "unreserve".
     */
    private void trackReserveClick(boolean isReserve) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("groupid", groupId);
        properties.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
        properties.put("source", "android");
        if (isReserve) {
            properties.put("type", "reserve");
        } else {
            properties.put("type", "unreserve");
        }
        AnalyticsTracker.reportEvent(getActivity(), "btn_reserve_ingroups", properties);
    }

    /**
     * Status 0 reports a next-program click and status 11 a replay click; any other status sends
     * nothing.
     */
    private void trackProgramClick(GroupProgramListItemVo item) {
        if (item == null) {
            return;
        }
        if (item.getLiveStatus() == 0) {
            //未直播
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("groupid", groupId);
            properties.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
            properties.put("programid", item.getVideoId());
            AnalyticsTracker.reportEvent(getActivity(), "Click_GroupNextProgram", properties);
        } else if (item.getLiveStatus() == 11) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("groupid", groupId);
            properties.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
            properties.put("programid", item.getVideoId());
            AnalyticsTracker.reportEvent(getActivity(), "Click_GroupReplay", properties);
        }
    }
}
