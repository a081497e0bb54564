/*
 * Shows the current user's fans page by page, lets the user pick some and sends them an invitation
 * to the group. onActivityCreated reads the group and entrance from the arguments, builds the
 * views, then loadFans asks for a page at the lastTimeline cursor. Each returned fan is marked as
 * group member, already selected or free before it is appended to allFans. allFans backs the main
 * list and selectedFans backs the horizontal strip. Every selection change must also set the
 * FansType of the matching allFans entry and notify both adapters. submitInvite sends the chosen
 * ids, and openFansSelectPage hands both lists to a search page.
 */
package com.quavivik.ralnotor.personal.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.cctalk.PullToRefreshBase;
import com.handmark.pulltorefresh.cctalk.PullToRefreshListView;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.model.personal.FocusFansVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.proto.BiEventBuilder;
import app.proto.BoxNavigator;
import app.proto.CallbackWrapper;
import app.proto.DeviceInfo5;
import app.proto.ErrorMessages;
import app.proto.FansSelectAdapter;
import app.proto.UserManager;
import app.proto.Logger4;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.SelectFansAdapter;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;

/**
 * 粉丝选择（邀请）页面
 */
public class InviteFansFragment extends AbstractFragment
        implements AdapterView.OnItemClickListener
        , PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    /**
     * Used only by the log line in setSelectedFans.
     */
    private static final String TAG = InviteFansFragment.class.getSimpleName();

    //页面默认值
    private static final int PAGE_SIZE = 50;

    //root view
    private View rootView;

    //粉丝列表
    private PullToRefreshListView fansListView;
    private View noDataView;
    private TextView emptyDescription;
    private ImageView emptyImage;
    private Button refreshButton;
    private SelectFansAdapter fansAdapter;//选择粉丝的adapter

    //已选择粉丝
    private View searchView;
    private HorizontalListView selectedListView;
    private FansSelectAdapter selectedAdapter;
    private Button addMemberButton;//添加入群
    private View loadingView;
    private ImageView loadingImage; //进入loading

    /**
     * Backs fansAdapter and only grows while paging. Once no pages remain it may end with a
     * placeholder whose tag is 1, which onItemClick ignores.
     */
    private List<FocusFansUserInfoVo> allFans = new ArrayList<FocusFansUserInfoVo>(); //所有粉丝
    /**
     * Backs selectedAdapter. Entries are matched to allFans by userId, because setSelectedFans can
     * put in objects other than those held in allFans.
     */
    private List<FocusFansUserInfoVo> selectedFans = new ArrayList<FocusFansUserInfoVo>();//已选择的粉丝

    private long groupId;
    /**
     * Paging cursor sent to requestFansList. "0" asks for the first page, each response replaces
     * it, and resetPaging restores it.
     */
    private String lastTimeline = "0";
    /**
     * Taken from the last response. Above 0 it enables pull-to-load-more, and onRefresh uses it to
     * decide whether another request is made.
     */
    private int remainCount; //剩余数量
    private String entrance;//入口
    private int userId;//当前用户id
    /**
     * Made once per onActivityCreated and sent both with the invite event and to the search page,
     * so events from both screens carry the same tag.
     */
    private String biReportTag;//搜索上报tag

    //入口View实例化
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. It is detached from its old parent
        // first, because a View with a parent cannot be added to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cc_personal_fragment_invite_fans, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are read before initViews because SelectFansAdapter receives groupId when it
        // is built. initViews must run before loadFans because the callbacks touch the views.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            //群组Id
            groupId = bundle.getLong("extra_group_id", 0);
            entrance = bundle.getString("entrance");
        }

        userId = UserManager.getInstance().getCurrentUid();
        initViews(rootView);
        biReportTag = generateBiReportTag();
        loadFans();
    }

    //初始化view
    private void initViews(View view) {
        fansListView = (PullToRefreshListView) view.findViewById(R.id.list);
        noDataView = view.findViewById(R.id.no_data_view);
        emptyDescription = (TextView) view.findViewById(R.id.text_description);
        emptyImage = (ImageView) view.findViewById(R.id.iv_no_data);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);
        fansListView.setOnItemClickListener(this);
        fansListView.setOnRefreshListener(this);
        fansListView.setScrollingWhileRefreshingEnabled(true);
        // Starts with pull-from-end only. updateEmptyView later switches between this and DISABLED
        // depending on remainCount.
        fansListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        //粉丝选择的adapter
        fansAdapter = new SelectFansAdapter(getActivity(), allFans, groupId);
        fansListView.setAdapter(fansAdapter);

        searchView = view.findViewById(R.id.rl_search);
        searchView.setOnClickListener(this);

        //已选择的粉丝列表
        selectedListView = (HorizontalListView) view.findViewById(R.id.lv_head);
        selectedAdapter = new FansSelectAdapter(getActivity(), selectedFans);
        selectedListView.setAdapter(selectedAdapter);
        selectedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Removes the tapped fan from the strip, then resets the allFans entry with the
                // same userId to UnSelect so its mark in the main list clears too.
                FocusFansUserInfoVo repItem = selectedFans.get(position);
                if (repItem == null) {
                    return;
                }
                selectedFans.remove(position);
                updateSelectedCount();
                for (FocusFansUserInfoVo aFan : allFans) {
                    if (aFan.getUserId() == repItem.getUserId()) {
                        aFan.setFansType(FocusFansUserInfoVo.FansType.UnSelect);
                        break;
                    }
                }
                fansAdapter.notifyDataSetChanged();
            }
        });

        //添加入群按钮
        addMemberButton = (Button) view.findViewById(R.id.btn_add_member);
        addMemberButton.setOnClickListener(this);

        loadingView = view.findViewById(R.id.group_loading_view);
        loadingImage = (ImageView) loadingView.findViewById(R.id.iv_loading);
        // Consumes every touch so that, while the loading overlay is visible, taps cannot reach
        // the list beneath it.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    //粉丝加载完成
    private void onFansLoaded(FocusFansVo fansVo) {
        // A null response or null data leaves the lists and cursor untouched, but the empty state
        // is still refreshed.
        if (fansVo != null && fansVo.getData() != null) {
            remainCount = fansVo.getData().getRemainCount();
            lastTimeline = fansVo.getData().getLastTimeline();
            List<FocusFansUserInfoVo> loadedFans = fansVo.getData().getUserInfoList();
            if (loadedFans != null) {
                allFans.addAll(loadedFans);
            }
            // When paging is exhausted and some fans exist, a blank row tagged 1 is appended. For
            // example, 30 fans with remainCount 0 give 31 rows, the last one blank.
            if (allFans.size() > 0 && remainCount < 1) {
                //添加一个空白行
                FocusFansUserInfoVo basicVo = new FocusFansUserInfoVo();
                basicVo.setTag(1);
                allFans.add(basicVo);
            }
            fansAdapter.notifyDataSetChanged();
        }
        updateEmptyView(true);
    }

    /**
     * 数据加载完成刷新
     * @param withData true:未返回指定记录 false：无网络
     */
    private void updateEmptyView(boolean withData) {
        // Called from asynchronous callbacks, so it stops once the fragment is detached, where
        // getString and view updates are not usable.
        if (!isAdded()) {
            return;
        }

        // Loading more is disabled when the server reports nothing remaining or the list is empty.
        if (remainCount < 1 || allFans.size() < 1) {
            fansListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            fansListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        if (allFans.size() < 1) {
            noDataView.setVisibility(View.VISIBLE);
            // withData true shows the "no result" state without a retry button. false shows the
            // network-error state with the refresh button.
            if (withData) {
                refreshButton.setVisibility(View.GONE);
                emptyDescription.setText(getString(R.string.cc_personal_fans_no_result));
                emptyImage.setImageResource(R.drawable.cc_pubres_vacant_04);
            } else {
                emptyDescription.setText(getString(R.string.cc_pubres_net_error));
                refreshButton.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.cc_pubres_no_data);
            }
            searchView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            addMemberButton.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
        }
    }

    //加载粉丝
    private void loadFans() {
        // Without any network no request is sent. showNetworkError reports the failure after a
        // short delay instead.
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            showNetworkError();
            return;
        }
        showLoading(true);
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                onFansVoGot((FocusFansVo) o);
            }

            public void onFansVoGot(FocusFansVo fansVo) {
                // Marking runs before onFansLoaded, so new entries already carry their Select or
                // Disable type when they are appended and the adapter is notified.
                fansListView.onRefreshComplete();
                markSelectedFans(fansVo);
                onFansLoaded(fansVo);
                showLoading(false);
            }

            @Override
            public void onFailure(Integer j, String s) {
                fansListView.onRefreshComplete();
                updateEmptyView(true);
                showLoading(false);
            }
        };

        // Requests PAGE_SIZE fans after the current lastTimeline cursor for this group and user.
        ProxyFactory.getInstance().getFansProxy().requestFansList("",groupId, userId, lastTimeline, PAGE_SIZE, CallbackWrapper.wrap(cb));
    }

    private void showLoading(boolean show) {
        // If the drawable is not an AnimationDrawable, nothing happens, and the overlay is neither
        // shown nor hidden.
        if (loadingImage.getDrawable() != null && loadingImage.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
            if (show) {
                loadingView.setVisibility(View.VISIBLE);
                drawable.start();
            } else {
                loadingView.setVisibility(View.GONE);
                drawable.stop();
            }
        }
    }

    /**
     * 粉丝面板加载的时候将传递进来的已选择（邀请）粉丝进行标记
     * @param fansVo
     */
    private void markSelectedFans(FocusFansVo fansVo) {
        // Fans who are already group members become Disable and cannot be toggled. Others whose
        // userId is in selectedFans become Select. The rest keep the type the server returned.
        if (fansVo != null && fansVo.getData() != null
                && fansVo.getData().getUserInfoList() != null
                && fansVo.getData().getUserInfoList().size() != 0) {
            int size = fansVo.getData().getUserInfoList().size();
            for (int i = 0; i < size; i++) {
                FocusFansUserInfoVo fansUserInfoVo = fansVo.getData().getUserInfoList().get(i);
                if (!fansUserInfoVo.isGroupMember()) {
                    for (FocusFansUserInfoVo selectedFan : selectedFans) {
                        if (fansUserInfoVo.getUserId() == selectedFan.getUserId()) {
                            fansUserInfoVo.setFansType(FocusFansUserInfoVo.FansType.Select);
                            break;
                        }
                    }
                } else {
                    fansUserInfoVo.setFansType(FocusFansUserInfoVo.FansType.Disable);
                }
            }
        }
    }

    private void showNetworkError() {
        // Runs 200 ms later on the Looper of the calling thread. It ends any pending pull gesture,
        // shows the network-error empty state and shows a toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fansListView.onRefreshComplete();
                updateEmptyView(false);
                ToastUtils.createToast(getActivity(), getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
            }
        }, 200);
    }

    //重置翻页参数
    private void resetPaging() {
        // Only the refresh button calls this. allFans is not cleared here.
        lastTimeline = "0";
        remainCount = 0;
    }

    //群组人数是否达到上限
    private boolean isMemberLimitReached(int toAdd) {
        // Uses the locally held group, and no group means no limit. Example: memberCount 95,
        // userLimit 100, 4 already selected gives 99 < 100, so a fifth pick is allowed, while with
        // 5 selected 100 >= 100 blocks it.
        GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroupById(groupId);
        if (groupVo == null) {
            return false;
        }
        return groupVo.getMemberCount() + toAdd >= groupVo.getUserLimit();
    }

    //更新被选择的人数
    private void updateSelectedCount() {
        // Refreshes the strip. The button shows the count and is enabled only when at least one
        // fan is selected.
        int selectedCount = selectedFans.size();
        selectedAdapter.notifyDataSetChanged();
        if (selectedCount > 0) {
            addMemberButton.setText(String.format(getResources()
                    .getString(R.string.cc_personal_select_member_done), String.valueOf(selectedCount)));
            addMemberButton.setEnabled(true);
        } else {
            addMemberButton.setText(getResources().getString(R.string.cc_pubres_action_done));
            addMemberButton.setEnabled(false);
        }
    }

    //已选择（邀请）的粉丝
    public void setSelectedFans(List<FocusFansUserInfoVo> invitedFans) {
        Logger4.d(TAG, "refreshSelectedFansList");
        // A null list is ignored and leaves the current selection as it is.
        if (invitedFans == null) {
            return;
        }
        selectedFans.clear();
        selectedFans.addAll(invitedFans);
        updateSelectedCount();
        // Every Select entry is reset first, so fans missing from the new list lose their mark.
        // Then entries whose userId is in the new list are marked.
        for (FocusFansUserInfoVo aFan : allFans) {
            if (aFan.getFansType() == FocusFansUserInfoVo.FansType.Select) {
                aFan.setFansType(FocusFansUserInfoVo.FansType.UnSelect);
            }
            for (FocusFansUserInfoVo invitedFan : invitedFans) {
                if (aFan.getUserId() == invitedFan.getUserId()) {
                    aFan.setFansType(FocusFansUserInfoVo.FansType.Select);
                    break;
                }
            }
        }
        fansAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        FocusFansUserInfoVo fansUserInfoVo = (FocusFansUserInfoVo) adapterView.getItemAtPosition(i);
        // Tag 0 marks a real fan. The tagged blank row appended by onFansLoaded is ignored.
        if (fansUserInfoVo.getTag() != 0) {
            return;
        }
        // The limit is checked only when adding, using the count selected before this pick.
        if (fansUserInfoVo.getFansType() == FocusFansUserInfoVo.FansType.UnSelect && isMemberLimitReached(selectedFans.size())) {
            ToastUtils.createToast(getActivity(), getString(R.string.cc_personal_group_member_over_limit), Toast.LENGTH_SHORT).show();
            return;
        }

        if (fansUserInfoVo.getFansType() == FocusFansUserInfoVo.FansType.Select) {
            selectedFans.remove(fansUserInfoVo);
            fansUserInfoVo.setFansType(FocusFansUserInfoVo.FansType.UnSelect);
        } else if (fansUserInfoVo.getFansType() == FocusFansUserInfoVo.FansType.UnSelect) {
            selectedFans.add(fansUserInfoVo);
            fansUserInfoVo.setFansType(FocusFansUserInfoVo.FansType.Select);
        } else {
            return;
        }
        updateSelectedCount();
        fansAdapter.notifyDataSetChanged();
    }

    private void submitInvite() {
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            ToastUtils.createToast(getActivity(), getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Ids follow selection order and are joined for the event, for example [12, 34] becomes
        // "12,34". The event is committed before the request, whatever its outcome.
        List<Integer> beInvitedIds = extractUserIds(selectedFans);
        int inviteCode = UserManager.getInstance().getCurrentUid();
        String beInviteCode = TextUtils.join(",", beInvitedIds);
        BiEventBuilder
                .getInstance()
                .begin(getActivity(), "ralnotor_group_invite_search_finish")
                .addParam("inviteid", String.valueOf(inviteCode))
                .addParam("beinvitedid", beInviteCode)
                .addParam("groupid", String.valueOf(groupId))
                .addParam("entrance", entrance)
                .addParam("source", "android")
                .addParam("tag", biReportTag)
                .commit();
        // groupId is narrowed to int for this call.
        ProxyFactory.getInstance().getGroupMemberProxy().inviteUsers((int) groupId,
                beInvitedIds,
                CallbackWrapper.wrap(new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        onInviteSuccess((Integer) o);
                    }

                    public void onInviteSuccess(Integer code) {
                        // The result may arrive after detach. The toast and finishing the host
                        // activity happen only while the fragment is still attached.
                        if (isAdded()) {
                            ToastUtils.createToast(getActivity(), getResources().getString(R.string.cc_personal_invite_fans_into_group_success), Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(Integer i, String s) {
                        if (isAdded()) {
                            ErrorMessages.showErrorMessage(
                                    getActivity(), i, s);
                        }
                    }
                }));
    }

    //提取userId
    private List<Integer> extractUserIds(List<FocusFansUserInfoVo> fansList) {
        // Returns a new list of userIds in the same order, or an empty list for an empty input.
        List<Integer> userIds = new ArrayList<Integer>();
        int size = fansList.size();
        if (size == 0) {
            return userIds;
        }
        for (int i = 0; i < size; i++) {
            FocusFansUserInfoVo fansUserInfoVo = fansList.get(i);
            userIds.add(fansUserInfoVo.getUserId());
        }
        return userIds;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        //无数据内容时可点击 “重新加载”
        if (i == R.id.btn_refresh) {
            resetPaging();
            loadFans();
        } else if (i == R.id.btn_add_member) {
            submitInvite();
        } else if (i == R.id.rl_search) {
            openSearch();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // With more pages remaining it loads the next one. Otherwise, after 200 ms, it stops the
        // pull animation and shows a "no more" toast.
        if (remainCount > 0) {
            loadFans();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fansListView.onRefreshComplete();
                    ToastUtils.createToast(getActivity(), getActivity().getString(R.string.cc_personal_no_more_result), Toast.LENGTH_SHORT).show();
                }
            }, 200);
        }
    }

    private String generateBiReportTag() {
        // Concatenates uid, millisecond time and a random 0–999 as strings without separators. For
        // example, uid 42, time 1000 and random 7 give "4210007".
        Long timeStamp = System.currentTimeMillis();
        Random random = new Random(timeStamp);
        return String.valueOf(UserManager.getInstance()
                .getCurrentUid()) + timeStamp + random.nextInt(1000);
    }


    private void openSearch() {
        // Opening search needs a network. Without one a long toast is shown instead.
        if (!DeviceInfo5.hasAnyNetworkConnection(getContext())) {
            ToastUtils.createToast(getContext(), getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_LONG).show();
            return;
        }
        openFansSelectPage();
    }

    private void openFansSelectPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("userID", userId);
        bundle.putLong("groupId", groupId);
        bundle.putString("bireport_tag", biReportTag);
        // Both fields are ArrayList instances, so the cast to Serializable holds.
        bundle.putSerializable("init_data", (Serializable) allFans);
        bundle.putSerializable("selected_fans_list", (Serializable) selectedFans);
        BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);

        // Nothing opens if the fragment is detached or no BoxNavigator service is registered.
        if (getActivity() == null || navigator == null) { return; }
        navigator.openSearchFans(getActivity(), bundle, 1);
    }
}
