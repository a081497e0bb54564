package com.quavivik.ralnotor.module.tgroup.live;
import app.proto.ServiceLocator2;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.person.object.IsSellerResVo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRecordInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupStopLiveExtraInfo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsStatisticsVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.VideoRewordInfoVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.CircleImageViewV2;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.SecurityView;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import app.proto.AccountDataManager;
import app.proto.AccountLoginListener;
import app.proto.UserManager;
import app.proto.AppConfigManager;
import app.proto.BrowserLauncher;
import app.proto.CallbackWrapper;
import app.proto.CancelListener;
import app.proto.ChatNavigator;
import app.proto.FastClickChecker;
import app.proto.ContentPresenter;
import app.proto.ControlListener;
import app.proto.DateTimeUtils;
import app.proto.DeviceInfo;
import app.proto.DisposableHolder;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupIdentityCache;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.ImageLoaderHelper;
import app.proto.IntValueListener;
import app.proto.LiveEventListener;
import app.proto.Logger;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.NumberFormats;
import app.proto.OnLoadMoreListener;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ReadyListener;
import app.proto.ResultCallback;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.ServiceLocator;
import app.proto.ServiceManager;
import app.proto.StateObserver;
import app.proto.StatisticsAdapter;
import app.proto.TickListener;
import app.proto.TimeManager;
import app.proto.ToastUtils;
import app.proto.ToolPanel;
import app.proto.UserCardNavigator;
import app.proto.WareActionListener;

public class GroupLiveFragment extends AbstractFragment implements IntValueListener, ReadyListener, FlowerListener,
        MicAndHandUpListFragment.MicListListener, TickListener, RetryPolicy, Observer, WareActionListener,
        View.OnClickListener, OnToggleListener, MessageListener, MicListPresenter.MicVideoListener,
        OnLoadMoreListener, ToolPanel.OnToolChangeListener, PagedSource, PlayerControlCallback, PlaybackListener,
        MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener, ControlListener,
        OnRefreshListener, CoursewareFragment.CoursewareListener, ChatFragment.RecallListener, CancelListener,
        ScrollListener {
    private String liveId;
    private GroupVideoManager mediaHelper;
    private SecurityView securityView;
    private boolean isLiving;
    private TGroupStopLiveExtraInfo stopLiveExtraInfo;
    private View coverView;
    private boolean micControlEnabled;
    private ContentSecurityView contentSecurityView;
    private View navigationView;
    private ControlFragment controlFragment;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private TextView liveNumView;
    private LiveEventListener liveEventListener;
    private TextView detailButton;
    private View finishLiveLayout;
    private String liveTitle;
    private MicAndHandUpFragment micAndHandUpFragment;
    private TextView hintText;
    private View rewardLayout;
    private TextView rewardMoneyText;
    private RecyclerView propsListView;
    private CircleImageViewV2 avatarView;
    private int liveMode;
    private TGroupRecordInfo recordInfo;
    private TextView lectureNameTextView;
    private View summaryLayout;
    private LivePresenter livePresenter;
    private TextView recordStatusView;
    private TextView liveTimeDurationTextView;
    private View containerView;
    private TextView countTextView;
    private TextView finishTipView;
    private ContentPresenter contentManager;
    private ViewGroup videoContainer;
    private long groupId;
    private LivePreviewView previewView;
    private View videoView = null;
    private final String fragmentTag;
    private int defaultIndex;
    private DisposableHolder disposables;
    boolean drawerOpen;
    private Runnable pendingTask;
    private boolean isActive;
    private AccountLoginListener loginListener;
    StateObserver<TGroupInviteMicNotifyVo> inviteMicObserver;
    StateObserver<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    StateObserver<LiveOperatorStateVo> operatorStateObserver;

    /**
     * Shows the panel displayed after the live has finished: record tip, lecturer info and statistics.
     */
    private void showFinishLivePanel() {
        // Nothing is shown, and no event is reported, when no account is logged in.
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        reportEvent(liveId, "display");
        boolean supportGroupRecord = ServiceManager.getInstance().getGroupService().isSupportRecord((int) groupId);
        Logger.d("GroupLiveFragment", "supportGroupRecord = " + supportGroupRecord);
        // Stays empty when the group does not support recording or no record info arrived. The
        // status view is then cleared, not left showing an old tip.
        String recordTip = "";
        if (supportGroupRecord) {
            if (recordInfo != null) {
                long startTime = recordInfo.getUsableTime().getStartTime();
                long usedTime = recordInfo.getUsableTime().getUsedTime();
                long availableTime = recordInfo.getUsableTime().getAvaliableTime();
                Logger.d("GroupLiveFragment", "getStartTime = " + recordInfo.getUsableTime().getStartTime());
                Logger.d("GroupLiveFragment", "getUsedTime = " + recordInfo.getUsableTime().getUsedTime());
                Logger.d("GroupLiveFragment", "getAvaliableTime = " + recordInfo.getUsableTime().getAvaliableTime());
                Logger.d("GroupLiveFragment", "getMinTime = " + recordInfo.getSetting().getMinTime());
                Logger.d("GroupLiveFragment", "getMaxTime = " + recordInfo.getSetting().getMaxTime());
                long serverTime = TimeManager.getInstance().getServerTime() / 1000L;
                // A start time of 0 means recording never began. In that case the tip depends only
                // on whether the quota was already fully used (used equals available) or the
                // recording simply failed.
                if (recordInfo.getUsableTime().getStartTime() == 0) {
                    recordTip = usedTime == availableTime
                            ? getAppContext().getString(R.string.live_mobile_live_record_time_more_tip)
                            + getAppContext().getString(R.string.live_mobile_live_record_subtip3)
                            : getAppContext().getString(R.string.live_mobile_live_record_fail_tip)
                            + getAppContext().getString(R.string.live_mobile_live_record_subtip2);
                } else {
                    // Record start time and server time are both compared in seconds here: the
                    // server clock is in milliseconds and is divided by 1000. For example, a start
                    // of 1000 and a server time of 1600 give a recording of 600 seconds, which is
                    // then checked against the minimum length and the remaining quota.
                    long recordDuration = serverTime - startTime;
                    // The order of checks matters. Too short beats over quota, and over quota
                    // beats success. So a recording that is both too short and over quota shows
                    // only the too-short tip.
                    recordTip = recordDuration < recordInfo.getSetting().getMinTime()
                            ? getAppContext().getString(R.string.live_mobile_live_record_time_less_tip)
                            + getAppContext().getString(R.string.live_mobile_live_record_subtip2)
                            : usedTime + recordDuration > availableTime
                            ? getAppContext().getString(R.string.live_mobile_live_record_time_more_tip)
                            + getAppContext().getString(R.string.live_mobile_live_record_subtip1)
                            : getAppContext().getString(R.string.live_mobile_live_record_success_tip)
                            + getAppContext().getString(R.string.live_mobile_live_record_subtip1);
                }
            }
        }
        finishLiveLayout.setVisibility(View.VISIBLE);
        recordStatusView.setText(recordTip);
        lectureNameTextView.setText(getAppContext().getString(R.string.live_mobile_live_lecture_tip,
                AccountDataManager.getInstance().getUserName()));
        ServiceManager.getInstance().getUserService().loadUserHead(UserManager.getInstance().getCurrentUid(),
                0, true, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleUserHead((UserHeadInfoVo) result);
            }

            public void handleUserHead(UserHeadInfoVo vo) {
                // The callback can arrive after the screen is gone. Views are touched only while
                // the activity exists and is not finishing.
                if (GroupLiveFragment.this.getActivity() != null && !GroupLiveFragment.this.getActivity().isFinishing()
                        && vo != null) {
                    ImageLoaderHelper.getInstance().displayImage(vo.getAvatarUrl(), GroupLiveFragment.this.avatarView,
                            ImageLoaderHelper.getInstance().getDefaultOptions());
                }
            }

            @Override
            public void onFailure(Integer errorCode, String errorMessage) {}
        });
        // Record info is used once per finish panel. It is cleared after building the tip, so a
        // later panel shows no record tip unless new info is set.
        this.recordInfo = null;
        // With power 8 and a live id, the summary is filled only after the reward request returns.
        // Otherwise it is filled at once from the stop-live extra info, with the reward section
        // hidden.
        if (GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 8) && !TextUtils.isEmpty(liveId)) {
            loadRewardInfo(liveId);
        } else {
            summaryLayout.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.GONE);
            TGroupStopLiveExtraInfo info = stopLiveExtraInfo;
            int liveNum;
            int liveFlower;
            int liveTime;
            int totalTime;
            int remainingTime;
            // With no extra info, every figure becomes 0. A total time of 0 keeps the
            // remaining-time tip hidden in showLiveSummary.
            if (info != null) {
                liveTime = info.getLiveTime();
                liveNum = stopLiveExtraInfo.getLiveNum();
                liveFlower = stopLiveExtraInfo.getLiveFlower();
                totalTime = stopLiveExtraInfo.getLiveTimeMonthly() + stopLiveExtraInfo.getLiveTimePackageTotal();
                int liveTimePackageLeft = stopLiveExtraInfo.getLiveTimePackageLeft();
                int liveTimeMonthlyUsed = stopLiveExtraInfo.getLiveTimeMonthlyUsed();
                int liveTimeMonthly = stopLiveExtraInfo.getLiveTimeMonthly();
                // While the monthly allowance is not used up, the remaining time is what is left
                // of it plus the package balance. Once it is overused, only the package balance
                // counts. For example, monthly 3600, used 1200 and package left 1800 give 4200.
                // With used 4000, they give 1800.
                remainingTime = liveTimeMonthlyUsed <= liveTimeMonthly
                        ? liveTimeMonthly + liveTimePackageLeft - liveTimeMonthlyUsed : liveTimePackageLeft;
            } else {
                liveTime = 0;
                liveNum = 0;
                liveFlower = 0;
                totalTime = 0;
                remainingTime = 0;
            }
            showLiveSummary(liveTime, liveNum, liveFlower, totalTime, remainingTime);
        }
        // The detail and settle-in controls are shown only to users with power 7. The seller check
        // decides which of the two appears, and its Boolean tag records that choice.
        if (GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 7)) {
            hintText.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
            ServiceManager.getInstance().getSellerService().checkIsSeller(getSellerCheckId(),
                    CallbackWrapper.wrap(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleSellerResult((IsSellerResVo) result);
                }

                public void handleSellerResult(IsSellerResVo vo) {
                    if (GroupLiveFragment.this.getActivity() != null
                            && !GroupLiveFragment.this.getActivity().isFinishing()) {
                        if (vo != null && vo.isSettledIn()) {
                            GroupLiveFragment.this.detailButton.setVisibility(View.VISIBLE);
                            GroupLiveFragment.this.detailButton.setText(R.string.live_see_live_detail_data);
                            GroupLiveFragment.this.detailButton.setTag(true);
                        } else {
                            GroupLiveFragment.this.detailButton.setVisibility(View.VISIBLE);
                            GroupLiveFragment.this.detailButton.setText(R.string.live_settle_in_now);
                            GroupLiveFragment.this.hintText.setVisibility(View.VISIBLE);
                            GroupLiveFragment.this.detailButton.setTag(false);
                        }
                        // The lite app always hides the hint and relabels the button, whatever the
                        // settle-in result was.
                        if (ProductTypeKt.isLiteApp(ProductRegistry.INSTANCE.getProductType())) {
                            GroupLiveFragment.this.hintText.setVisibility(View.GONE);
                            GroupLiveFragment.this.detailButton.setText(R.string.live_see_live_detail_data_2);
                        }
                    }
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage) {
                    if (GroupLiveFragment.this.getActivity() != null
                            && !GroupLiveFragment.this.getActivity().isFinishing()) {
                        GroupLiveFragment.this.detailButton.setVisibility(View.VISIBLE);
                        GroupLiveFragment.this.detailButton.setText(R.string.live_settle_in_now);
                        GroupLiveFragment.this.hintText.setVisibility(View.VISIBLE);
                        GroupLiveFragment.this.detailButton.setTag(false);
                        if (ProductTypeKt.isLiteApp(ProductRegistry.INSTANCE.getProductType())) {
                            GroupLiveFragment.this.hintText.setVisibility(View.GONE);
                            GroupLiveFragment.this.detailButton.setText(R.string.live_see_live_detail_data_2);
                        }
                    }
                }
            }));
        } else {
            hintText.setVisibility(View.GONE);
            detailButton.setVisibility(View.GONE);
        }
    }

    private void openLiveStatistics() {
        // With an empty live id, there is no statistics page to open, and the finish panel stays
        // visible.
        if (!TextUtils.isEmpty(liveId)) {
            String url = AppConfigManager.getInstance().getConfig("ct_web_browser_url_v6")
                    + String.format("m/statistics/live/%s", liveId);
            BrowserLauncher.getInstance().openUrl(getActivity(), "", url, false);
            // The finish panel is closed after handing off to the browser, so it is gone when the
            // user returns.
            hideFinishLivePanel();
        }
    }

    private void openSettleIn() {
        String url = AppConfigManager.getInstance().getConfig("ct_web_browser_url_v6") + "m/biz/verify/";
        BrowserLauncher.getInstance().openUrl(getActivity(), "", url, false);
        hideFinishLivePanel();
    }

    private void loadRewardInfo(String liveId) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        // With no login, an empty token is sent instead of skipping the request.
        String token = UserManager.getInstance().isLogin() ? AccountDataManager.getInstance().getLoginToken() : "";
        ServiceManager.getInstance().getRewardService().getVideoRewardInfo(token, liveId,
                CallbackWrapper.wrap(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleRewardInfo((VideoRewordInfoVo) result);
            }

            public void handleRewardInfo(VideoRewordInfoVo vo) {
                if (GroupLiveFragment.this.getActivity() != null && !GroupLiveFragment.this.getActivity().isFinishing()) {
                    GroupLiveFragment.this.showRewardInfo(vo);
                }
            }

            @Override
            public void onFailure(Integer errorCode, String errorMessage) {
                if (GroupLiveFragment.this.getActivity() != null && !GroupLiveFragment.this.getActivity().isFinishing()) {
                    GroupLiveFragment.this.showRewardInfo((VideoRewordInfoVo) null);
                }
            }
        }));
    }

    private void showRewardInfo(VideoRewordInfoVo vo) {
        if (vo != null) {
            summaryLayout.setVisibility(View.VISIBLE);
            TGroupStopLiveExtraInfo info = stopLiveExtraInfo;
            int liveFlower;
            int liveNum;
            int totalTime;
            int remainingTime;
            int liveTime;
            if (info != null) {
                liveTime = info.getLiveTime();
                liveNum = stopLiveExtraInfo.getLiveNum();
                liveFlower = stopLiveExtraInfo.getLiveFlower();
                totalTime = stopLiveExtraInfo.getLiveTimeMonthly() + stopLiveExtraInfo.getLiveTimePackageTotal();
                int liveTimePackageLeft = stopLiveExtraInfo.getLiveTimePackageLeft();
                int liveTimeMonthlyUsed = stopLiveExtraInfo.getLiveTimeMonthlyUsed();
                int liveTimeMonthly = stopLiveExtraInfo.getLiveTimeMonthly();
                remainingTime = liveTimeMonthlyUsed <= liveTimeMonthly
                        ? liveTimeMonthly + liveTimePackageLeft - liveTimeMonthlyUsed : liveTimePackageLeft;
            } else {
                liveFlower = 0;
                liveTime = 0;
                liveNum = 0;
                totalTime = 0;
                remainingTime = 0;
            }
            // Reward count is added to the flower figure, so the summary shows flowers and rewards
            // together.
            showLiveSummary(liveTime, liveNum, liveFlower + vo.getRewardCnt(), totalTime, remainingTime);
            TGroupStopLiveExtraInfo extraInfo = stopLiveExtraInfo;
            // The reward list is hidden only when there are neither flowers nor props. When any
            // exist, the flowers, taken from the extra info, lead the list.
            boolean hasFlower = extraInfo != null && extraInfo.getLiveFlower() > 0;
            boolean hasProps = vo.getProps() != null && vo.getProps().size() > 0;
            if (!hasFlower && !hasProps) {
                rewardLayout.setVisibility(View.GONE);
            } else {
                rewardLayout.setVisibility(View.VISIBLE);
                String revenueText = getAppContext()
                        .getString(R.string.live_reward_money_count_format,
                        NumberFormats.formatMoney(vo.getRevenue()));
                rewardMoneyText.setText(revenueText);
                List<PropsStatisticsVo> list = new ArrayList<>();
                if (hasFlower) {
                    // flowers are shown as the first prop item
                    PropsStatisticsVo flowerProp = new PropsStatisticsVo();
                    flowerProp.setPropCnt(stopLiveExtraInfo.getLiveFlower());
                    flowerProp.setPropLogo("drawable://" + R.drawable.live_flower_mini);
                    list.add(flowerProp);
                }
                // This relies on getProps() being non-null whenever hasFlower is true, because
                // addAll is called on it unconditionally.
                list.addAll(vo.getProps());
                StatisticsAdapter adapter = new StatisticsAdapter(getActivity(), list);
                propsListView.setAdapter(adapter);
            }
        } else {
            summaryLayout.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the live summary; times are in seconds.
     */
    private void showLiveSummary(int liveTime, int liveNum, int liveFlower, int totalTime, int remainingTime) {
        liveTimeDurationTextView.setText(DateTimeUtils.formatDuration(liveTime));
        liveNumView.setText(NumberFormats.formatCount(getAppContext(), liveNum));
        countTextView.setText(NumberFormats.formatCount(getAppContext(), liveFlower));
        // the remaining time tip is shown only when at most 4 hours are left
        if (totalTime > 0 && remainingTime <= 14400) {
            containerView.setVisibility(View.VISIBLE);
            // Seconds become whole hours and leftover minutes, and leftover seconds are dropped.
            // For example, 5400 gives 90 minutes, shown as 1 hour 30 minutes. 7200 gives 120
            // minutes, with a minute part of 0, so the hours-only format is used.
            int remainingMinutes = remainingTime / 60;
            int remainingMinutePart = remainingMinutes % 60;
            String remainingText = remainingMinutePart != 0
                    ? getAppContext()
                    .getString(R.string.live_finsh_minute_time, remainingMinutes / 60, remainingMinutePart)
                    : getAppContext().getString(R.string.live_finsh_hour_time, remainingMinutes / 60);
            int totalMinutes = totalTime / 60;
            int totalMinutePart = totalMinutes % 60;
            String totalText = totalMinutePart != 0
                    ? getAppContext()
                    .getString(R.string.live_finsh_minute_time, totalMinutes / 60, totalMinutePart)
                    : getAppContext().getString(R.string.live_finsh_hour_time, totalMinutes / 60);
            String addTimeTip = getAppContext().getString(R.string.live_finish_add_time_tip);
            String tip = getAppContext().getString(R.string.live_finish_time_tip, totalText, remainingText) + addTimeTip;
            // The add-time text is appended last, so indexOf finds where it starts. Only that part
            // is made clickable.
            int indexOf = tip.indexOf(addTimeTip);
            SpannableString spannable = new SpannableString(tip);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    // The link colour is read through getActivity(), so this requires the fragment
                    // to still be attached when the text is drawn.
                    paint.setColor(GroupLiveFragment.this.getActivity().getResources()
                            .getColor(R.color.cc_blue_app));
                    paint.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    String url = AppConfigManager.getInstance().getConfig("ct_web_browser_url_v6")
                            + "biz/product?functionId=30";
                    BrowserLauncher.getInstance().openPage(GroupLiveFragment.this.getActivity(), "", url);
                    GroupLiveFragment.this.hideFinishLivePanel();
                }
            }, indexOf, addTimeTip.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A link movement method is needed, or the clickable span would not receive taps.
            finishTipView.setMovementMethod(LinkMovementMethod.getInstance());
            finishTipView.setText(spannable);
        } else {
            containerView.setVisibility(View.GONE);
        }
    }

    private void hideFinishLivePanel() {
        finishLiveLayout.setVisibility(View.GONE);
        containerView.setVisibility(View.GONE);
    }

    private void showControlFragment(int state) {
        // Does nothing until the control fragment has created its view.
        if (controlFragment != null && controlFragment.getView() != null) {
            this.controlFragment.getView().setVisibility(View.VISIBLE);
            this.controlFragment.updateState(state, getControlMode());
        }
    }

    private void onUserAvatarClick(int userId, int source) {
        // Repeated fast taps are ignored before any dialog or navigation can open twice.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        if (ProductTypeKt.isReadOnlyApp(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        boolean liteApp = ProductTypeKt.isLiteApp(ProductRegistry.INSTANCE.getProductType());
        // The lite app only offers private chat, and only to other users. It needs power 141 to be
        // enabled, and the current rank must be allowed to act on the target's rank. It returns in
        // every case, so the mic dialog and user card are never reached.
        if (liteApp) {
            if (UserManager.getInstance().getCurrentUid() == userId) {
                return;
            }
            int myRank = getCurrentUserRank();
            int userRank = GroupIdentityCache.INSTANCE.getUserRank(groupId, userId);
            if (GroupServiceImpl.INSTANCE.isPowerEnabled(Long.valueOf(groupId), 141)
                    && GroupServiceImpl.INSTANCE.hasRankPower(Long.valueOf(groupId), myRank, userRank, 141)) {
                // Chat is allowed when the user info is not cached. Only a cached user who matches
                // the lecturer is refused.
                boolean canChat = true;
                UserInfoVo userInfo = ServiceManager.getInstance().getUserInfoService().getCachedUserInfo(userId);
                if (userInfo != null) {
                    ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
                    // no private chat with the lecturer
                    if (info != null && info.getLecturer().getUserId() == userInfo.getUserId()) {
                        canChat = false;
                    }
                }
                if (!canChat) {
                    ToastUtils.show(getActivity(), R.string.live_invalid_to_chat);
                    return;
                }
                ChatNavigator navigator = ServiceLocator2.getInstance().getService(ChatNavigator.class);
                if (navigator != null) {
                    navigator.openChat(getActivity(), userId, MessageVo.DOMAIN.User.getValue(),
                            MessageVo.CATEGORY.Chat.getValue());
                }
            }
            return;
        }
        // The lecturer with mic control gets the mic dialog. Missing list data is passed as state
        // 0, not on mic and no hand up.
        if (isCurrentUserLecturer() && micControlEnabled) {
            int micState;
            boolean onMic;
            boolean handUp;
            if (micAndHandUpListFragment != null) {
                micState = micAndHandUpListFragment.getMicState(userId);
                onMic = this.micAndHandUpListFragment.isOnMic(userId);
                handUp = this.micAndHandUpListFragment.isHandUp(userId);
            } else {
                micState = 0;
                onMic = false;
                handUp = false;
            }
            ChatNavigator navigator = ServiceLocator2.getInstance().getService(ChatNavigator.class);
            if (navigator != null) {
                navigator.showMicDialog(getActivity(), groupId, userId, mediaHelper.getState(), micState, onMic, handUp);
            }
        } else if (GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 2)
                || GroupIdentityCache.INSTANCE.hasIdentity(groupId, userId)) {
            if (DeviceInfo.isNetworkAvailable(getAppContext())) {
                UserInfoVo userInfo = ServiceManager.getInstance().getUserInfoService().getCachedUserInfo(userId);
                if (userInfo != null) {
                    ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
                    // The last flag is true when no activity info exists. In that case the tapped
                    // user is treated as not being the lecturer.
                    boolean notLecturer = info == null || info.getLecturer().getUserId() != userInfo.getUserId();
                    UserCardNavigator cardNavigator = ServiceLocator2.getInstance().getService(UserCardNavigator.class);
                    if (cardNavigator != null) {
                        cardNavigator.showUserCard(getActivity(), userInfo.getUserId(), (int) groupId, false,
                                isLiving ? 1 : 4, notLecturer);
                    }
                }
            } else {
                ToastUtils.makeText(getAppContext(), getAppContext().getString(R.string.live_load_net_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isCurrentUserLecturer() {
        return isLecturer(UserManager.getInstance().getCurrentUid());
    }

    private boolean isLecturer(int userId) {
        // Outside a live, no one counts as lecturer, even if the activity info names one.
        if (!isLiving) {
            return false;
        }
        int lecturerId = 0;
        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        // The lecturer is valid only in activity state 1 with a positive user id. A lecturer id of
        // 0 therefore never matches.
        if (info != null && info.getActivityState() == 1 && info.getLecturer() != null
                && info.getLecturer().getUserId() > 0) {
            lecturerId = info.getLecturer().getUserId();
        }
        return lecturerId != 0 && lecturerId == userId;
    }

    private boolean hasLecturer() {
        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        return info != null && info.getActivityState() == 1 && info.getLecturer() != null
                && info.getLecturer().getUserId() > 0;
    }
}
