/*
 * Shows a horizontal strip of the users on the mic and the users with raised hands in a live group
 * session, and keeps it in step with the session's state. `MicListPresenter` holds the mic list,
 * the hand list and the viewer's own mic item. `refreshWholeList` merges those with the video
 * items given through `setItems` into the presenter's shared list, which the adapter draws. A set
 * of user ids with speaking authority (`handUpUserIds`) is stamped onto both lists, and ids that
 * arrive before the data has loaded are kept and applied on the next refresh. `attachPresenter`
 * must run before the view is created, because `onCreateView` uses the presenter it builds;
 * `onDestroyView` later resets the presenter and detaches it.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandStatusVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicUpVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.model.personal.FullFocusVo;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.AtMentionManager;
import app.proto.ChatConfig;
import app.proto.CollectionUtils;
import app.proto.DensityUtils;
import app.proto.DeviceInfo5;
import app.proto.FastClickChecker;
import app.proto.GroupServiceImpl;
import app.proto.ItemEventListener;
import app.proto.Logger4;
import app.proto.MediaActivityHolder;
import app.proto.MicListAdapter;
import app.proto.MicListPresenter;
import app.proto.NotifyObservableB;
import app.proto.NumberFormats;
import app.proto.ObjectObservable;
import app.proto.ProxyFactory;
import app.proto.ServiceLocator2;
import app.proto.ToastUtils;
import app.proto.UserFollowObservable;

/**
 * Acts as the presenter's view, as the adapter's action listener, as an `Observer` that the
 * presenter registers, and as an item event listener, so most calls into it come from the
 * presenter or the adapter.
 */
public class MicAndHandUpListFragment extends BaseLiveFragment implements View.OnClickListener, Observer, MicListAdapter.MicActionListener, MicListPresenter.MicListView, ItemEventListener {
    private static final String TAG = MicAndHandUpListFragment.class.getSimpleName();

    /**
     * 视频展开高度(单位dip)
     */
    public static final int EXPANDED_HEIGHT_DP = 88;

    /**
     * 视频收起高度(单位dip)
     */
    public static final int COLLAPSED_HEIGHT_DP = 60;

    /**
     * 空列表
     */
    public static final int ITEM_TYPE_EMPTY = 0;
    /**
     * 主讲人
     */
    public static final int ITEM_TYPE_LECTURER = 1;
    /**
     * 上麦用户
     */
    public static final int ITEM_TYPE_MIC_USER = 2;
    /**
     * 其它麦上用户
     */
    public static final int ITEM_TYPE_WAIT_MIC = 3;
    /**
     * 举手
     */
    public static final int ITEM_TYPE_HAND_UP = 4;

    ///////////////////////////   Data start /////////////////////////////////
    /**
     * 是否老师在麦上
     */
    private boolean lecturerOnMic = false;

    /**
     * 是否正在互动
     */
    private boolean drawingActive = false;
    /**
     * Set only by `setDrawingState` for the `relay_video` type; while it or `drawingActive` is
     * true, `onBoardClick` shows a toast instead of reaching the presenter.
     */
    private boolean relayVideoActive = false;
    /**
     * Kept even when no view exists yet; `updateMemberCountText` renders it once `memberCountText`
     * is available.
     */
    private int memberCount;
    /**
     * Read from the "extra_group_id" argument with -1 when that key is absent; stays 0 when the
     * fragment has no arguments at all.
     */
    private int groupId;
    /**
     * Video items supplied through `setItems`; `refreshWholeList` reads it while holding its lock
     * and places the lecturer's item first and the rest after it.
     */
    private List<TGroupMicAndHandUpItemVo> itemList = new LinkedList<>();
    ///////////////////////////   Data end /////////////////////////////////

    /////////////////////////// Observer  start /////////////////////////////////
    private MicListAdapter adapter;
    /**
     * Receives the merged list and the lecturer id after each refresh; `detachPresenter` sets it
     * to null, and refreshes then skip these callbacks.
     */
    private MicListListener listener;
    /////////////////////////// Observer end /////////////////////////////////
    private View rootView;
    /**
     * 静音用户
     */
    private CopyOnWriteArrayList<Integer> micUserIds = new CopyOnWriteArrayList<>();
    /**
     * 有权限发言用户
     */
    private Set<String> handUpUserIds = new HashSet<>();
    /**
     * 提示语
     */
    private TextView emptyPromptView;
    /**
     * Horizontal manager, used to scroll back to position 0 when the lecturer first appears in an
     * incremental refresh.
     */
    private LinearLayoutManager layoutManager;
    /**
     * 全员禁言
     */
    private ImageView allMuteView;
    /**
     * Created in `attachPresenter`; owns the merged list the adapter shows and the mic, hand and
     * own-item data merged into it.
     */
    private MicListPresenter micPresenter;

    /**
     * Null until `initViews` has run, which is why `updateMemberCountText` checks it.
     */
    private TextView memberCountText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The group id is read again each time a view is created, so new arguments take effect on
        // recreation.
        Bundle b = getArguments();
        if (b != null) {
            groupId = b.getInt("extra_group_id", -1);
        }
        // The root view is kept across view recreation and inflated only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_fragment_mic_list, container, false);
        }
        // A reused root view may still sit in its old container; Android refuses to add a view
        // that already has a parent, so it is removed first.
        ViewGroup group = (ViewGroup) rootView.getParent();
        if (group != null) {
            group.removeView(rootView);
        }
        // The presenter needs the group id before it registers observers and refreshes counts.
        micPresenter.setGroupId(groupId);
        initViews(rootView);
        // Registers this fragment with the presenter's observables; `onDestroyView` undoes it, and
        // `update` receives the notifications.
        micPresenter.registerObservers(this);
        micPresenter.refreshMicHandCounts();
        return rootView;
    }

    @Override
    public void onItemEvent(MediaActivityHolder holder) {
        // Reloads the mic and hand status and the mic data, then redraws the member count, so the
        // strip follows the media activity event.
        micPresenter.updateMicHandStatus();
        micPresenter.loadMicData();
        updateMemberCountText();
    }

    /**
     * 绑定监听器和 Presenter
     *
     * @param blackListener MicListListener
     * @param videoListener 麦上视频监听器
     */
    public void attachPresenter(MicListListener blackListener, MicListPresenter.MicVideoListener videoListener) {
        // Each call builds a new presenter, replacing any earlier one and its state.
        listener = blackListener;
        micPresenter = new MicListPresenter(this);
        micPresenter.setVideoListener(videoListener);
    }

    /**
     * Cuts the presenter's references to this fragment so later presenter events do not reach a
     * destroyed view; the presenter object itself stays.
     */
    public void detachPresenter() {
        listener = null;
        micPresenter.setView((MicListPresenter.MicListView) null);
        micPresenter.setVideoListener((MicListPresenter.MicVideoListener) null);
    }

    @Override
    public void onDestroyView() {
        // Local lists are cleared and the presenter's pending refresh cancelled and state reset
        // before the observers are unregistered and the presenter detached.
        micUserIds.clear();
        itemList.clear();
        micPresenter.cancelRefresh();
        micPresenter.reset();
        micPresenter.unregisterObservers(this);
        detachPresenter();
        Logger4.e("CC_LEAK", "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Records the expanded state and sets the root height; at a density factor of 2, 88 dip gives
     * 176 px and 60 dip gives 120 px. Nothing changes once the activity is gone or finishing.
     */
    private void updateHeight(boolean isOpen) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        expanded = isOpen;
        if (isOpen) {
            rootView.getLayoutParams().height = DensityUtils.dipToPx(getHostContext(), EXPANDED_HEIGHT_DP);
        } else {
            rootView.getLayoutParams().height = DensityUtils.dipToPx(getHostContext(), COLLAPSED_HEIGHT_DP);
        }

    }


    /**
     * Empties the video items under the same lock that `refreshWholeList` uses, then clears the
     * silent ids and resets the presenter. The adapter is not notified here.
     */
    public void clearList() {
        synchronized (itemList) {
            itemList.clear();
        }
        micUserIds.clear();
        micPresenter.reset();
    }

    /**
     * 删除 position 位置的数据项
     *
     * @param position 位置
     */
    public void removeItem(int position) {
        Logger4.d(TAG, "removeItem position:" + position);
        // Removes only when the position lies inside the merged list, then tells the adapter about
        // that single row.
        if (micPresenter.getMicAndHandUpItems().size() > 0 && position < micPresenter.getMicAndHandUpItems().size()) {
            micPresenter.getMicAndHandUpItems().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Every supplied item becomes a mic-user row, with its authority taken from `handUpUserIds`:
     * with the set {"42"}, an item whose uid is 42 gets authority true. A null or empty list just
     * clears the items. A full redraw always follows.
     */
    public void setItems(List<TGroupMicAndHandUpItemVo> items) {
        itemList.clear();
        if (!CollectionUtils.isEmpty(items)) {
            for (TGroupMicAndHandUpItemVo v : items) {
                v.setItemType(ITEM_TYPE_MIC_USER);
                v.setAuthority(handUpUserIds.contains(String.valueOf(v.getUserVo().getUid())));
            }
            itemList.addAll(items);
        }
        refreshWholeList(true);
    }

    /**
     * 初始化整个列表
     */
    private void initViews(View rootView) {
        // Binds the strip's views and builds the adapter over the list returned by
        // `getMicAndHandUpItems()`, the same accessor that `refreshWholeList` fills.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_mic_recycler_view);
        emptyPromptView = (TextView) rootView.findViewById(R.id.text_empty_prompt);
        memberCountText = (TextView) rootView.findViewById(R.id.text_number);
        // The member count is shown only when the chat config enables groups; clicking it shows a
        // toast.
        if (ServiceLocator2.getInstance().getService(ChatConfig.class).isGroupEnabled()) {
            memberCountText.setVisibility(View.VISIBLE);
        } else {
            memberCountText.setVisibility(View.GONE);
        }
        memberCountText.setOnClickListener(this);
        // Applies any count stored by `setMemberCount` before the view existed.
        updateMemberCountText();
        allMuteView = (ImageView) rootView.findViewById(R.id.all_mute_view);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // 适配器
        adapter = new MicListAdapter(getActivity(), micPresenter.getMicAndHandUpItems());
        recyclerView.setAdapter(adapter);
        adapter.setMicActionListener(this);
        // 关闭 Item 动画
        recyclerView.setItemAnimator(null);
    }

    /**
     * Decides whether the follow button appears for `uid`. Logged-out viewers depend only on the
     * group's power 2. A logged-in viewer never sees it for themself, nor for a uid already in the
     * full-focus data, nor when that data is missing. Otherwise power 2 decides.
     */
    private boolean canShowFollow(int uid) {
        if (!UserManager.getInstance().hasLoginToken()) {
            GroupServiceImpl groupService = GroupServiceImpl.INSTANCE;
            return groupService.hasShowPower(Long.valueOf(groupId), 2);
        }
        if (uid == UserManager.getInstance().getCurrentUid()) {
            return false;
        }
        FullFocusVo vo = AtMentionManager.getInstance().getFullFocus();
        if (vo != null) {
            if (vo.getData().contains(uid)) {
                return false;
            } else {
                GroupServiceImpl groupService = GroupServiceImpl.INSTANCE;
                return groupService.hasShowPower(Long.valueOf(groupId), 2);
            }
        }
        return false;
    }

    /**
     * 刷新整个列表
     */
    private synchronized void refreshWholeList(boolean refresh) {
        // The lecturer state from before this pass decides later whether to scroll to the front.
        boolean preLecturerState = lecturerOnMic;
        // The incremental path removes the old lecturer row at position 0 first, so the later
        // `notifyItemInserted(0)` matches a re-added one.
        if (!refresh) {
            synchronized (itemList) {
                if (lecturerOnMic) {
                    removeItem(0);
                }
            }
        }
        // 总列表
        LinkedList<TGroupMicAndHandUpItemVo> totalList = new LinkedList<>();
        // -999 matches no real uid, so without an activity lecturer no entry is treated as the
        // lecturer.
        int lecturerUid = -999;
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        SparseArray<Object> micUsers = new SparseArray<>();
        if (activityInfo != null && activityInfo.getLecturer() != null) {
            lecturerUid = activityInfo.getLecturer().getUserId();
        }
        // Reset here and set true only when the lecturer comes from the mic list rather than from
        // a video item.
        lecturerOnMic = false;
        synchronized (itemList) {
            // Entries without a user are skipped. The lecturer's item goes to the front, and the
            // others keep their order at the back.
            for (TGroupMicAndHandUpItemVo item : itemList) {
                TGroupUserVo uVo = item.getUserVo();
                if (uVo == null) {
                    continue;
                }
                if (uVo.getUid() == lecturerUid) {
                    totalList.addFirst(item);
                } else {
                    totalList.addLast(item);
                }
                // Items whose content type ordinal is at least `video_teacher` count as video
                // entries. They are recorded by uid so that the mic list adds no second row for
                // the same user.
                if (item.getContentInfoType().ordinal() >= ContentInfo.Type.video_teacher.ordinal()) {
                    micUsers.put(uVo.getUid(), uVo);
                }
                // The silent flag comes from `micUserIds`.
                item.setSilent(isMicUser(uVo.getUid()));
            }
        }
        // The strip expands whenever `itemList` contributed at least one entry; mic-only users do
        // not expand it.
        boolean isVideoOnTop = totalList.size() > 0;
        updateHeight(isVideoOnTop);
        // The viewer's own video item also covers its uid, so the mic list adds no row for it.
        TGroupMicAndHandUpItemVo ownItem = micPresenter.getOwnMicItem();
        if (ownItem != null && ownItem.getUserVo() != null
                && ownItem.getContentInfoType().ordinal() >= ContentInfo.Type.video_teacher.ordinal()) {
            micUsers.put(ownItem.getUserVo().getUid(), ownItem);
        }
        // 添加麦上用户
        TGroupMicListVo micList = micPresenter.getMicList();
        if (micList != null && micList.getUsers() != null) {
            for (TGroupUserVo uVo : micList.getUsers()) {
                // A mic user already covered by a video entry is skipped. If uid 7 is both a video
                // item and on the mic list, it yields one row.
                Object cachedUserVo = micUsers.get(uVo.getUid());
                if (cachedUserVo != null) {
                    // Sets hasMic on the own item only when the covering video entry is the own
                    // item itself.
                    if (ownItem != null && cachedUserVo == ownItem) {
                        ownItem.setHasMic(true);
                    }
                    continue;
                }
                TGroupMicAndHandUpItemVo item = new TGroupMicAndHandUpItemVo();
                item.setUserVo(uVo);
                //在麦上
                if (uVo.getUid() == lecturerUid) {
                    lecturerOnMic = true;
                    //主讲人
                    item.setItemType(ITEM_TYPE_LECTURER);
                    item.setWillShowFollow(canShowFollow(uVo.getUid()));
                    item.setHasSmallVideo(isVideoOnTop);
                    totalList.addFirst(item);
                } else {
                    //其它麦上用户
                    item.setItemType(ITEM_TYPE_WAIT_MIC);
                    totalList.addLast(item);
                }
                item.setSilent(isMicUser(uVo.getUid()));
            }
        }

        // The presenter's list is replaced in place with the merged result, and the adapter reads
        // that list.
        micUsers.clear();
        micPresenter.getMicAndHandUpItems().clear();
        micPresenter.getMicAndHandUpItems().addAll(totalList);

        totalList.clear();

        /* 添加手举数据 . */
        TGroupHandListVo handList = micPresenter.getHandList();
        if (handList != null && handList.getUsers() != null) {
            for (TGroupUserVo v : handList.getUsers()) {
                TGroupMicAndHandUpItemVo itemUser = new TGroupMicAndHandUpItemVo();
                itemUser.setItemType(ITEM_TYPE_HAND_UP);
                itemUser.setUserVo(v);
                micPresenter.getMicAndHandUpItems().add(itemUser);
            }
        }
        // Counts every row, hand-up entries included.
        int preCount = micPresenter.getMicAndHandUpItems().size();
        // The adapter recomputes where the hand-up section starts once the list has changed.
        adapter.updateHandUpStartPosition();

        if (listener != null) {
            if (micList != null) {
                // The mic-up details are passed only when a mic list exists; otherwise null is
                // passed.
                listener.onUserListUpdated(micPresenter.getOtherMicCount(), micPresenter.getMicAndHandUpItems(), micList.getMics());
            } else {
                listener.onUserListUpdated(micPresenter.getOtherMicCount(), micPresenter.getMicAndHandUpItems(), null);
            }
            // The -999 sentinel and any non-positive lecturer id are reported as -1.
            if (lecturerUid > 0) {
                listener.onSpeakerSelected(lecturerUid);
            } else {
                listener.onSpeakerSelected(-1);
            }
        }
        // Ids gathered before loading, or added since, are stamped onto the rebuilt rows.
        if (handUpUserIds.size() > 0) {
            setAuthorityForAll(true);
        }
        updateEmptyPrompt();
        // Copies the presenter's mic users into the group record so that other readers of it see
        // the same list.
        syncMicUsers();
        // A refresh redraws everything. The incremental path also reports the lecturer insertion
        // and scrolls only when the lecturer newly appeared, and each `preCount` branch then ends
        // in `notifyDataSetChanged`.
        if (refresh) {
            Logger4.d(TAG, "refreshWholeList notifyDataSetChanged");
            adapter.notifyDataSetChanged();
        } else {
            if (lecturerOnMic) {
                adapter.notifyItemInserted(0);
                if (!preLecturerState) {
                    Logger4.d(TAG, "refreshWholeList scrollToPosition");
                    layoutManager.scrollToPosition(0);
                }
            }

            if (preCount == 0) {
                adapter.notifyDataSetChanged();
            } else if (preCount == 1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 更新举手用户的发言权限状态
     *
     * @param isHandUp 是否有权限
     */
    private void setAuthorityForAll(boolean isHandUp) {
        // The counter follows the row position and advances for null rows too, so
        // `notifyItemChanged` hits the right row. Passing false clears the flags and then empties
        // `handUpUserIds`.
        int i = 0;
        for (TGroupMicAndHandUpItemVo ui : micPresenter.getMicAndHandUpItems()) {
            if (ui == null || ui.getUserVo() == null) {
                i++;
                continue;
            }
            if (handUpUserIds.contains(String.valueOf(ui.getUserVo().getUid()))) {
                ui.setAuthority(isHandUp);
                adapter.notifyItemChanged(i);
            }
            i++;
        }

        // `itemList` gets the same flags so that its items match the merged rows.
        for (TGroupMicAndHandUpItemVo ui : itemList) {
            if (ui == null || ui.getUserVo() == null) {
                continue;
            }
            if (handUpUserIds.contains(String.valueOf(ui.getUserVo().getUid()))) {
                ui.setAuthority(isHandUp);
            }
        }
        if (!isHandUp) {
            handUpUserIds.clear();
        }
    }

    /**
     * 更新用户是否有权限发言状态
     *
     * @param userId    用户id
     * @param hasHandUp 是否举手
     */
    public void setUserAuthority(int userId, boolean hasHandUp) {
        // Non-positive ids and an empty merged list return before `handUpUserIds` changes, so the
        // call leaves no trace.
        if (userId <= 0 || micPresenter.getMicAndHandUpItems() == null || micPresenter.getMicAndHandUpItems().size() < 1) {
            Logger4.d(TAG, "userId error or mMicListPresenter.getDataListList() size < 0");
            return;
        }
        // The id set is updated first; it is what `setItems` and later refreshes use to restore
        // the flag.
        if (hasHandUp) {
            handUpUserIds.add(String.valueOf(userId));
        } else {
            handUpUserIds.remove(String.valueOf(userId));
        }
        int itemCount = micPresenter.getMicAndHandUpItems().size();
        // Stays 0 when no row matches, so row 0 is redrawn in that case.
        int count = 0;
        for (int i = 0; i < itemCount; i++) {
            TGroupMicAndHandUpItemVo ui = micPresenter.getMicAndHandUpItems().get(i);
            if (ui == null || ui.getUserVo() == null) {
                continue;
            }
            if (ui.getUserVo().getUid() == userId) {
                ui.setAuthority(hasHandUp);
                count = i;
                break;
            }
        }
        adapter.notifyItemChanged(count);

        // Mirrors the flag into the first `itemList` entry with this uid.
        itemCount = itemList.size();
        for (int i = 0; i < itemCount; i++) {
            TGroupMicAndHandUpItemVo ui = itemList.get(i);
            if (ui == null || ui.getUserVo() == null) {
                continue;
            }
            if (ui.getUserVo().getUid() == userId) {
                ui.setAuthority(hasHandUp);
                break;
            }
        }
    }

    /**
     * A non-positive id clears every authority flag through `notifyHandUpChanged`. Once the
     * presenter has loaded a non-empty list, the flag is applied at once; otherwise the id waits
     * in `handUpUserIds` for the next refresh.
     */
    public void addHandUpUser(int userId) {
        if (userId <= 0) {
            Logger4.d(TAG, "userId error");
            notifyHandUpChanged();
            return;
        }
        if (micPresenter.isLoaded() && micPresenter.getMicAndHandUpItems() != null && micPresenter.getMicAndHandUpItems().size() > 0) {
            setUserAuthority(userId, true);
        } else {    // 列表数据未加载完成, 将所有举手用户 id 保存起来, 在刷新列表时进行添加
            handUpUserIds.add(String.valueOf(userId));
        }

    }

    /**
     * Does nothing when no ids are held or the activity is gone. Otherwise it posts the clearing
     * pass to the UI thread, because it notifies the adapter.
     */
    public void notifyHandUpChanged() {
        if (handUpUserIds.size() < 1) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setAuthorityForAll(false);
                }
            });
        }
    }

    /**
     * Reports true only for a positive id present in `handUpUserIds`.
     */
    public boolean isAuthorityUser(int userID) {
        if (userID <= 0) {
            return false;
        }
        if (handUpUserIds.size() < 1) {
            return false;
        } else {
            return handUpUserIds.contains(String.valueOf(userID));
        }
    }

    /**
     * 更新Empty Prompt
     */
    private void updateEmptyPrompt() {
        // A logged-in viewer's uid comes from `UserManager`, otherwise from the account data.
        int currentUid;
        if (UserManager.getInstance().hasLoginToken()) {
            currentUid = UserManager.getInstance().getCurrentUid();
        } else {
            currentUid = AccountDataManager.getInstance().getUid();
        }

        int firstUid = 0;
        TGroupMicAndHandUpItemVo vo;
        // The viewer's own mic item picks the branch, and `firstUid` is its uid.
        vo = micPresenter.getOwnMicItem();
        boolean hasLecturerInList = false;
        boolean hasVideo = false;
        if (vo != null && vo.getUserVo() != null) {
            firstUid = vo.getUserVo().getUid();
            hasVideo = vo.getContentInfoType().ordinal() >= ContentInfo.Type.video_teacher.ordinal();
            hasLecturerInList = micPresenter.isLecturer(firstUid);
        }
        // With own video as the lecturer, the prompt shows only to other viewers when the list is
        // empty or holds one row whose uid is -1. For example, with an empty list and viewer 5
        // while the lecturer is 9, it shows. Own video that is not the lecturer always hides the
        // prompt.
        if (hasVideo) {
            if (hasLecturerInList) {
                if (micPresenter.getMicAndHandUpItems().size() == 0) {
                    if (currentUid != firstUid) {
                        updatePromptText();
                        emptyPromptView.setVisibility(View.VISIBLE);
                    } else {
                        emptyPromptView.setVisibility(View.GONE);
                    }
                } else if (micPresenter.getMicAndHandUpItems().size() == 1) {
                    TGroupMicAndHandUpItemVo itemVo = micPresenter.getMicAndHandUpItems().get(0);
                    if (itemVo != null && itemVo.getUserVo() != null) {
                        // A single row with uid -1 is treated like an empty list.
                        if (itemVo.getUserVo().getUid() == -1 && currentUid != firstUid) {
                            updatePromptText();
                            emptyPromptView.setVisibility(View.VISIBLE);
                        } else {
                            emptyPromptView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    emptyPromptView.setVisibility(View.GONE);
                }
            } else {
                emptyPromptView.setVisibility(View.GONE);
            }
        } else {
            // Without own video, an empty list shows the prompt, and so does a single lecturer row
            // seen by someone other than the lecturer. A single row with no user leaves the
            // visibility as it was.
            if (micPresenter.getMicAndHandUpItems().size() == 0) {
                updatePromptText();
                emptyPromptView.setVisibility(View.VISIBLE);
            } else if (micPresenter.getMicAndHandUpItems().size() == 1) {
                TGroupMicAndHandUpItemVo itemVo = micPresenter.getMicAndHandUpItems().get(0);
                if (itemVo != null && itemVo.getUserVo() != null) {
                    if (micPresenter.isLecturer(itemVo.getUserVo().getUid()) && currentUid != itemVo.getUserVo().getUid()) {
                        updatePromptText();
                        emptyPromptView.setVisibility(View.VISIBLE);
                    } else {
                        emptyPromptView.setVisibility(View.GONE);
                    }
                }
            } else {
                emptyPromptView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否可以开启 摄像头/麦克
     */
    public boolean isMicEnabled() {
        // Delegates to the presenter's check that the viewer is in the mic list.
        return micPresenter.isSelfInMicList();
    }

    /**
     * `curMode` 1 picks the hand-up texts and any other value picks the mic texts. The "forbid"
     * text goes only to logged-in users in hand mode, or to group members in mic mode, when the
     * action is not allowed; everyone else gets the "for active" text. Nothing changes while the
     * layout is suspended.
     */
    private void updatePromptText() {
        if (isLayoutSuspended()) {
            return;
        }
        TGroupMicAndHandStatusVo vo = micPresenter.getMicHandStatus();
        String promptText;
        if (vo.getCurMode() == 1) {
            if (vo.canHand()) {
                promptText = getHostContext().getString(R.string.live_prompt_hand_for_active);
            } else {
                if (UserManager.getInstance().hasLoginToken()) {
                    promptText = getHostContext().getString(R.string.live_prompt_hand_forbid);
                } else {
                    promptText = getHostContext().getString(R.string.live_prompt_hand_for_active);
                }
            }
            emptyPromptView.setText(promptText);
        } else {
            if (vo.canMic()) {
                promptText = getHostContext().getString(R.string.live_prompt_mic_for_active);
            } else {
                if (GroupServiceImpl.INSTANCE.isInGroup((long) groupId)) {
                    promptText = getHostContext().getString(R.string.live_prompt_mic_forbid);
                } else {
                    promptText = getHostContext().getString(R.string.live_prompt_mic_for_active);
                }
            }
            emptyPromptView.setText(promptText);
        }
    }


    /**
     * 视图的监听器
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        // Only the member count view is handled; it shows a short toast.
        if (v.getId() == R.id.text_number) {
            ToastUtils.createToastRes(getHostContext(), R.string.live_program_detail_member, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 被观察的对象数据更新后会执行此方法
     *
     * @param o   指保存被观察对象主要数据的类
     * @param arg 这个参数是数据更新后回传的对象
     */
    @Override
    public void update(final Observable o, final Object arg) {
        // Runs only while the fragment is added and its layout not suspended, and posts the work
        // to the UI thread because it touches views. The observable's type picks exactly one
        // branch.
        if (isAdded() && !isLayoutSuspended()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (o instanceof NotifyObservableB) {
                        // 用户信息更新,需要更新 Item 界面
                        if (arg == null) {
                            return;
                        }
                        // Only a `UserInfoVo` argument triggers a redraw, and `updateUserName`
                        // redraws only the lecturer row.
                        if (arg instanceof UserInfoVo) {
                            UserInfoVo userInfoVo = (UserInfoVo) arg;
                            updateUserName(userInfoVo.getUserId());
                        }
                        return;
                    }
                    if (o instanceof UserFollowObservable) { //来自关注状态更新通知
                        if (arg == null) {
                            return;
                        }
                        // The argument is cast without a check; this observable is expected to
                        // pass a `UserFollowRelationNotify`. Only the lecturer's relation affects
                        // the strip.
                        UserFollowRelationNotify followRelationNotify = (UserFollowRelationNotify) arg;
                        if (micPresenter.isLecturer(followRelationNotify.getUserId())) {
                            updateFollowState(followRelationNotify.getRelationState());
                        }
                        return;
                    }
                    if (o instanceof ObjectObservable) {
                        if (arg == null) {
                            return;
                        }
                        ActivityInfo activity = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
                        if (activity != null && activity.getLecturer() != null) {
                            boolean canFollow = canShowFollow(activity.getLecturer().getUserId());
                            // Maps the follow check onto the relation codes `updateFollowState`
                            // reads. A true check gives 0, so the follow button is shown; a false
                            // check gives 1, which counts as a friend and hides it.
                            int followState = canFollow ? 0 : 1;
                            updateFollowState(followState);
                        }
                        return;
                    }
                    // Any other observable refreshes the mic and hand status and the empty prompt.
                    micPresenter.updateMicHandStatus();
                    updateEmptyPrompt();
                }
            });
        }
    }

    /**
     * 麦上用户声音点击回调
     *
     * @param position 位置
     */
    @Override
    public void onMicVoiceClick(int position) {
        Logger4.d(TAG, "onHeadImageClick onclick:" + position);
        // The adapter position is handed to the presenter unchanged.
        micPresenter.onMicUserClick(position);
    }

    @Override
    public void onBoardClick(int position) {
        // Repeated taps are dropped. While a drawing or relay video is active, a toast explains
        // the lock (drawing takes precedence) and the presenter is not called.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (drawingActive || relayVideoActive) {
            if (drawingActive) {
                ToastUtils.showLongRes(getHostContext(), R.string.live_wb_draw_session_tip);
            } else if (relayVideoActive) {
                ToastUtils.showLongRes(getHostContext(), R.string.live_relay_vr_video_lock);
            }
            return;
        }
        micPresenter.onWholeBoardClick(position);
    }

    @Override
    public void onFollowClick(int position) {
        Logger4.d(TAG, "onAddFollowClick handling...");
        // A follow needs a network connection and a login; without a login, the login flow opens
        // and the click is not retried.
        if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
            ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.live_load_net_error), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getActivity(), false, null);
            return;
        }
        micPresenter.onFollowClick(position, getActivity());
    }

    /**
     * 设置画板互动状态
     *
     * @param isRunning true 互动中, false 未互动
     */
    @Deprecated
    public void setDrawingState(boolean isRunning, WareFragment.Type type) {
        // Types other than `white_board` and `relay_video` are ignored.
        if (type == WareFragment.Type.white_board) {
            drawingActive = isRunning;
        } else if (type == WareFragment.Type.relay_video) {
            relayVideoActive = isRunning;
        }
    }


    /** Whether the strip shows at its expanded (video) height. */
    private boolean expanded;

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 是否正在互动（白板或转播视频）
     */
    public boolean hasInteraction() {
        return drawingActive || relayVideoActive;
    }

    /**
     * 摄像头是否开启
     */
    public boolean isMicOpen() {
        // Delegates to the presenter's local video check.
        return micPresenter.hasLocalVideo();
    }

    /**
     * 更新操作者的在线状态
     */
    public void updateOperatorState(LiveOperatorStateVo vo) {
        // The adapter records the user's online state, and the row the presenter maps the uid to
        // is redrawn.
        adapter.setCurrentUser(vo.getUid(), vo.isOnline());
        adapter.notifyItemChanged(micPresenter.getMicIndex(vo.getUid()));
    }

    public boolean isUserSilent(int userId) {
        // Answers with the presenter's hand-list membership for this id.
        return micPresenter.isInHandList(userId);
    }

    public int getHandUpCount() {
        // Returns the presenter's other-mic count.
        return micPresenter.getOtherMicCount();
    }

    /**
     * 设置自己在麦上的数据
     *
     * @param itemVo 用户的数据
     */
    public void addMicItem(TGroupMicAndHandUpItemVo itemVo) {
        // Stores the own item in the presenter and updates only the empty prompt; the rows pick it
        // up on the next refresh. Nothing happens while the layout is suspended.
        if (isLayoutSuspended()) {
            return;
        }
        micPresenter.setOwnMicItem(itemVo);
        updateEmptyPrompt();
    }

    /**
     * 更新用户姓名
     */
    public void updateUserName(int userId) {
        //主讲人变化
        if (micPresenter.isLecturer(userId)) {
            // Only the first row, and only when it is the lecturer row, is redrawn.
            if (micPresenter.getMicAndHandUpItems().size() > 0 && micPresenter.getMicAndHandUpItems().get(0).getItemType() == ITEM_TYPE_LECTURER) {
                Logger4.d(TAG, "updateUserShowName notifyItemChanged");
                adapter.notifyItemChanged(0);
            }
        }
    }

    private void updateFollowState(int relationState) {
        // Relation codes -1, 1 and 3 count as already related and hide the follow button; any
        // other code shows it. The change applies only when the group grants power 2 and the first
        // row is the lecturer.
        boolean isFriend  = relationState == -1 ||
        relationState == 1 ||
        relationState == 3;
        GroupServiceImpl groupService =  GroupServiceImpl.INSTANCE;
        if (groupService.hasShowPower(Long.valueOf(groupId), 2) && micPresenter.getMicAndHandUpItems().size() > 0) {
            TGroupMicAndHandUpItemVo itemVo = micPresenter.getMicAndHandUpItems().get(0);
            if (itemVo.getItemType() == ITEM_TYPE_LECTURER) {
                itemVo.setWillShowFollow(!isFriend);
                Logger4.d(TAG, "updateUserFollowUI notifyItemChanged");
                adapter.notifyItemChanged(0);
            }
        }
    }

    public void setMemberCount(int mMemberCount) {
        // Stores the count first, so that `initViews` can show it later if the view is not yet
        // built.
        this.memberCount = mMemberCount;
        updateMemberCountText();
    }

    private void updateMemberCountText() {
        if (isAdded() && memberCountText != null) {
            // isAdded alone does not mean the view exists. Before initViews has run,
            // memberCountText is null; initViews applies the stored count later.
            memberCountText.setText(getHostContext().getString(R.string.live_program_detail_member_count,
                    NumberFormats.formatWanCount(getHostContext(), memberCount)));
        }
    }

    /**
     * 获取用户在列表的视频位置
     */
    public int getUserPosition(int userId) {
        // Returns whatever the presenter's `getUserMicState` gives for this user.
        return micPresenter.getUserMicState(userId);
    }

    /**
     * 获取用户视频/音频在麦
     */
    public boolean isUserOnMic(int userId) {
        // Answers with the presenter's video invitation state for this id.
        return micPresenter.isInviteVideo(userId);
    }

    public boolean isUserMuted(int userId) {
        // Answers with the presenter's mic invitation state for this id.
        return micPresenter.isInviteMic(userId);
    }

    /**
     * Replaces the silent ids and rebuilds every row so the silent flags follow. `userIds` must
     * not be null, as `addAll` rejects null.
     */
    public void setMicUserIds(List<Integer> userIds) {
        micUserIds.clear();
        micUserIds.addAll(userIds);
        refreshWholeList(true);
    }

    public boolean isMicUser(int userId) {
        if (micUserIds == null) {
            return false;
        }
        return micUserIds.contains(userId);
    }

    /**
     * Passing true hides the all-mute icon and false shows it; nothing happens while the layout is
     * suspended or the fragment is detached.
     */
    public void setAllMuteVisible(boolean visible) {
        if (isLayoutSuspended() || !isAdded()) {
            return;
        }
        if (allMuteView != null) {
            allMuteView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // True redraws the whole strip; false takes the incremental path that re-places the
        // lecturer row.
        refreshWholeList(refreshing);
    }

    @Override
    public void setSelfOnMic(boolean on) {
        // Forwards the presenter's self-on-mic state to the listener's all-mute callback when a
        // listener is attached.
        if (listener != null) {
            listener.onAllMuteChanged(on);
        }

    }

    @Override
    public void onFollowResult(PersonFollowResVo vo) {
        // A result arriving after detachment is ignored; a null result shows no toast.
        if (!isAdded()) {
            return;
        }
        if (vo != null) {
            updateFollowState(vo.getRelationState());
            ToastUtils.createToast(getHostContext(),
                    getHostContext().getString(R.string.live_follow_result_success), Toast.LENGTH_SHORT).show();
        }
    }

    private void syncMicUsers(){
        // The group record comes from the group service and is left untouched when it or the mic
        // list is missing.
        GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        if (vo != null && micPresenter.getMicList() != null) {
            vo.setMicUsers(micPresenter.getMicList().getUsers());
        }
    }

    @Override
    public void showTipMessage(int resId, Object... args) {
        // Formats the string resource with the given arguments and shows it as a short toast.
        ToastUtils.createToast(getHostContext(), getHostContext().getString(resId, args), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOperatorStateChanged(LiveOperatorStateVo vo) {
        // Applies the presenter's operator state change to the matching row.
        updateOperatorState(vo);
    }

    /**
     * 麦上用户列表listener
     */
    public interface MicListListener {
        /**
         * 列表刷新回调
         *
         * @param otherMicCount 麦上用户数量
         */
        void onUserListUpdated(int otherMicCount, List<TGroupMicAndHandUpItemVo> items, List<TGroupMicUpVo> micUpList);

        /**
         * 讲师改变回调
         *
         * @param uid 用户ID
         */
        void onSpeakerSelected(int uid);

        /**
         * 全场禁麦变化回调
         *
         * @param isAllMute 是否全场禁麦
         */
        void onAllMuteChanged(boolean isAllMute);
    }

    // Roles the live room fragment takes; they declare no calls of their own.
    public interface Callback {
    }

    /**
     * Declares no methods; like `Callback`, it only marks a role.
     */
    public interface HandUpStateProvider {
    }

    public interface Listener {
    }
}
