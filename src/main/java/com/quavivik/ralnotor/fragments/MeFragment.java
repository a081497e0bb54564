/*
 * Drives the personal "Me" tab: it fills a header that switches between a logged-in profile and an
 * anonymous login prompt, a set of entry rows, red dots and count badges, and sends each tap to a
 * page, a service or the login flow. Account listeners and course-manager observers are registered
 * in onCreate and removed in onDestroy, so they outlive any single view. refreshViews is the
 * central repaint: it runs after the view is built, on resume or unhide when a login token exists,
 * and on account changes. From there it starts background loads whose callbacks write back into
 * the views. The product type reported by ProductRegistry decides which entries, ads and follow
 * counts appear.
 */
package com.quavivik.ralnotor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserLifeCycleCallback;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.view.X5HJWebView;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.account.optional.OptionalInfo;
import com.quavivik.ralnotor.activity.MySettingActivity;
import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel;
import com.quavivik.ralnotor.business.main.object.RedDotVo;
import com.quavivik.ralnotor.business.person.object.PersonFollowCountVo;
import com.quavivik.ralnotor.model.business.ADConfigVo;
import com.quavivik.ralnotor.model.business.FollowVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;
import com.quavivik.ralnotor.model.personal.ReverseAlertVo;
import com.quavivik.ralnotor.model.personal.SellerSignInfoDataVo;
import com.quavivik.ralnotor.model.personal.SellerSignInfoVo;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.module.person.ui.MyReverseActivity;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.AppBarStateChangeListener;
import com.quavivik.ralnotor.widget.CircleImageViewV2;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.social.sdk.SocialSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.proto.ActivityRouter;
import app.proto.AutoRefreshListener;
import app.proto.LoadCallback;
import app.proto.RedDotPreferences;
import app.proto.ProductRegistry;
import app.proto.SchemeManager;
import app.proto.AppPreferences;
import app.proto.DensityUtils;
import app.proto.ActivityNavigator;
import app.proto.ScreenUtils;
import app.proto.CollectionUtils;
import app.proto.DownloadStoreFactory;
import app.proto.JSBridge;
import app.proto.JSResponseBuilder;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import app.proto.SchedulerProvider;
import app.proto.ImageLoaderHelper;
import app.proto.NumberFormats;
import app.proto.DeviceInfo5;
import app.proto.ConfirmDialog;
import app.proto.ImageAlertDialog;
import app.proto.FastClickChecker;
import app.proto.AppConfig2;
import app.proto.Logger4;
import app.proto.ListenerRegistry4;
import app.proto.PrioritizedListener;
import app.proto.AccountLoginListener;
import app.proto.AsyncTaskRunner;
import app.proto.MessageDbManager;
import app.proto.WxAuthApi;
import app.proto.ResultCallback;
import app.proto.BrowserLauncher;
import app.proto.JsEventBridge;
import app.proto.ServiceLocator2;
import app.proto.WechatListener;
import app.proto.ChatService;
import app.proto.ProxyFactory;
import app.proto.AppBuildConfig;
import app.proto.UserManager;
import app.proto.AccountStateListener;
import kotlin.Unit;
import app.proto.AccountDataManager;
import app.proto.InvitationObservable;
import app.proto.CallbackWrapper;
import app.proto.AnalyticsTracker;
import app.proto.BiEventBuilder;
import app.proto.ObjectObservable;
import app.proto.LoginCallback2;
import app.proto.NoticeNavigator;
import app.proto.BoxNavigator;
import app.proto.ReviewNavigator;
import app.proto.LiveRouter;
import app.proto.ActivityLauncher;
import app.proto.RedDotObservable;
import app.proto.WechatConstants;
import app.proto.ExecutorManager;
import app.proto.WXSubscribeMessageDialogHelper;
import app.proto.HostMapper;
import app.proto.ImageViewExtKt;
import app.proto.ToastUtils;
import app.proto.InterestGuideManager2;

import static app.proto.ProductTypeKt.isCompany;
import static app.proto.ProductTypeKt.isSchool;

/**
 * One OnClickListener instance serves every tappable row, and onClick dispatches by view id. The
 * java.util.Observer side receives red-dot, follow and invitation notifications in update(), which
 * pushes view work onto the UI thread where needed.
 */
public class MeFragment extends AbstractFragment implements View.OnClickListener, Observer {

    private static final String TAG = MeFragment.class.getSimpleName();
    private static final float OFFSET_DP = -15;

    /**
     * View fields are filled by initViews and initToolbar inside onCreateView. The update* helpers
     * null-check several of them because observer callbacks can arrive before the view has been
     * inflated.
     */
    private View assignmentDot;
    private RelativeLayout assignmentLayout;
    private ImageView teacherActivityDot;

    private TextView couponNumText;
    private RelativeLayout orderLayout;
    private View orderTopLine;
    private RelativeLayout reverseLayout;
    private RelativeLayout downloadLayout;
    private RelativeLayout feedbackLayout;

    private RelativeLayout balanceLayout;
    private RelativeLayout studyRecordLayout;
    private RelativeLayout postLayout;

    private ImageView downloadDot;

    private TextView downloadNumText;
    private CircleImageViewV2 userIcon;
    private ImageView anonymousHeaderIcon;
    private ImageView fanDot;
    private TextView focusNumText;
    private TextView fanNumText;
    private TextView nicknameText;
    private RelativeLayout couponLayout;
    private RelativeLayout teacherManagerLayout;
    private View teacherManagerDot;
    private RelativeLayout scholarshipLayout;
    private View subscribeDot;
    private RelativeLayout subscribeLayout;
    private View studyRemindView;

    private View interestView;
    private TextView companyNameText;
    private View companyNameView;
    private TextView addressBookText;
    private View addressBookView;
    private ImageView helpFeedbackDot;
    private ImageView signIcon;
    private ImageView reverseStatusTip;
    private ImageView adIcon;
    /**
     * Set by loadAdConfig when the returned ad data has enable == 1. The ad-icon click reads it
     * and logs rather than opening a page while it or its data is still null.
     */
    private ADConfigVo adConfig;

    private View anonymousHeader;
    private View payTip;
    private View deprecateTip;
    private View loginHeader;
    private View settingView;
    private View focusFansView;
    private View toolbarLayout;


    private View userPart;
    private View userHeader;
    private Toolbar toolbar;
    private CircleImageViewV2 toolbarHeadView;
    private View topShadow;
    /**
     * Picked up in onAttach when the host context implements OnRefreshListener. It stays null
     * otherwise, and remindRefresher then does nothing.
     */
    private OnRefreshListener refreshListener;
    /**
     * Created in onActivityCreated from the head-picture loader and passed to every avatar
     * displayImage call for both userIcon and toolbarHeadView.
     */
    private DisplayImageOptions imageOptions = null;

    /**
     * Holds the size of the local follow list written by loadFocusCount. That write happens on a
     * background executor. The focus-row tap passes this value to openFocusFans.
     */
    private int focusCount;
    /**
     * Set from getFollowedMeCount in loadFollowCount and reset to 0 for anonymous users. The
     * fan-row tap passes it to openFocusFans.
     */
    private int fanCount;
    /**
     * Set when a study-remind tap starts the eligibility check and cleared in the result callback
     * or the second callback. Further taps are ignored while a check is pending.
     */
    private boolean studyRemindBusy = false;
    /**
     * Once true, refreshViews draws the avatar URL cached in AccountDataManager instead of
     * requesting user head info again. avatarResetListener clears it on every account change, so a
     * new user's picture is fetched.
     */
    private boolean avatarLoaded = false;
    /**
     * Last alert type stored by loadReverseAlert. It stays 0 until a valid response arrives, and
     * reportReservationClick maps it to a status string.
     */
    private int reverseAlertType;

    /**
     * Implemented by the host activity and detected in onAttach. It is called when the interest
     * guide started from this tab finishes.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;

    /**
     * Passed to the interest guide inside an AutoRefreshListener by openMyTabInterest. When the
     * guide finishes it forwards to the host's onRefresh, so the host can reload after the user's
     * interests change.
     */
    LoadCallback remindRefresher = new LoadCallback() {
        @Override
        public void onFinished() {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    };

    /**
     * The image options are built here rather than at field initialisation, so the loader helper
     * is reached after the activity exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageOptions = ImageLoaderHelper.getHeadPicLoader().createDefaultOptions();
    }

    /**
     * Observers are registered here and removed in onDestroy, so they span view destruction and
     * recreation inside the same fragment instance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerObservers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before refreshViews, because refreshViews and the helpers it calls
        // write to the fields initViews assigns. The first refreshViews runs whether or not the
        // user is logged in, so the anonymous state is drawn as well.
        View view = inflater.inflate(R.layout.frag_me, container, false);
        initViews(view);
        refreshViews();
        // The follow list size is counted here once per view. Later updates come from
        // ObjectObservable notifications handled in update().
        loadFocusCount();
        return view;
    }


    /**
     * Host-activity capture. If the context does not implement OnRefreshListener, the field keeps
     * its previous value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRefreshListener) {
            refreshListener = (OnRefreshListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume when its host resumes. The isHidden check stops a
        // refresh for a tab that is not on screen. onHiddenChanged handles the moment it becomes
        // visible.
        if (!isHidden()) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing fragments does not fire onResume, so switching back to this tab
        // refreshes here instead.
        if (!hidden) {
            refreshData();
        }
    }

    private void refreshData() {
        // 只有已经登录的时候才会刷新
        if (UserManager.getInstance().hasLoginToken()) {
            refreshViews();
        }
        // These two run even without a login token. The teacher activity dot turns INVISIBLE when
        // logged out, and the feedback badge is fetched from the feedback SDK regardless of the
        // app session.
        updateTeacherActivityDot();
        refreshFeedbackBadge();
    }

    @Override
    public void onDestroy() {
        // Observers and listeners are removed before super.onDestroy, so no callback reaches this
        // fragment after teardown begins.
        unregisterObservers();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The uid is read once before the switch. Branches that start a login keep using this
        // value, which was taken before the login happened.
        final int userId = UserManager.getInstance().getCurrentUid();
        switch (v.getId()) {
            case R.id.arrow_study_remind:
                // The network check comes first, so an offline tap shows a toast without consuming
                // the fast-click window or starting a login.
                if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.cc_comment_toast_network_error_tip));
                    return;
                }
                // FastClickChecker is shared across entries, so a quick tap on one entry can
                // suppress a tap on another.
                if (FastClickChecker.isFastClick()) {
                    return;
                }

                if (!UserManager.getInstance().hasLoginToken()) {
                    requireLogin();
                    return;
                }

                // The busy flag drops repeat taps while showIfEligible is still deciding. It is
                // set just before the call, so a second tap in the same frame is also ignored.
                if(studyRemindBusy){
                    return;
                }
                studyRemindBusy = true;
                // The first callback receives whether the subscribe dialog should be shown. The
                // second callback is the other completion path and only clears the busy flag.
                WXSubscribeMessageDialogHelper.Companion.showIfEligible(getActivity(),
                        false, true, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean show) {
                                // The activity may have finished while the eligibility check ran.
                                // Showing a dialog or toast on a finishing activity is skipped,
                                // and in that case this callback leaves the busy flag set.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (show) {
                                        WXSubscribeMessageDialogHelper.Companion.showSimpleDialog(getActivity(), new ImageAlertDialog.ImageAlertListener() {
                                            @Override
                                            public void onSureClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                                // The session is checked again when the user
                                                // confirms, because the dialog can stay open long
                                                // enough for the login state to change. Without a
                                                // token it logs in first and runs the same binding
                                                // check and tracking on success. On a login error it
                                                // shows the returned message.
                                                if (UserManager.getInstance().hasLoginToken()) {
                                                    checkWechatBinding();
                                                    trackWechatClick();
                                                } else {
                                                    UserManager.getInstance().login(getActivity(), false, new LoginCallback2.SimpleLoginCallback(){
                                                        @Override
                                                        public void onSuccess() {
                                                            checkWechatBinding();
                                                            trackWechatClick();
                                                        }

                                                        @Override
                                                        public void onError(int code, String message) {
                                                            ToastUtils.showShort(getActivity(), message);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onCancelClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                        // Records that the dialog was shown. It runs right after
                                        // showSimpleDialog, before the user has made a choice.
                                        trackWechatExist();
                                    } else {
                                        // When the user is not eligible for the dialog, a tip
                                        // toast is shown instead, and the busy flag is cleared
                                        // just below.
                                        ToastUtils.showShort(getActivity(), getString(R.string.me_study_remind_tip));
                                    }
                                    studyRemindBusy = false;
                                }
                                return null;
                            }
                        }, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                studyRemindBusy = false;
                                return null;
                            }
                        });
                break;

            case R.id.header_anonymous:
            if (FastClickChecker.isFastClick()) {
                return;
            }
            // The login prompt tap is reported with position "start" before the login screen
            // opens.
            HashMap maps = new HashMap();
            maps.put("position", "start");
            AnalyticsTracker.reportEvent(getActivity(), "loginclick", maps);
            requireLogin();
            break;

            case R.id.image_12_12:
                // The ad URL comes from the config stored by loadAdConfig. Until that request
                // succeeds with ads enabled, the tap only writes a log line.
                if (adConfig!=null&&adConfig.getData()!=null) {
                    openUrl(adConfig.getData().getUrl());
                } else {
                    Logger4.i("MeFragment", "mADConfigVo.getData() must be not null!!!");
                }
                break;

            case R.id.ll_user_part:
                // School products do not open the personal homepage from the header. The tap
                // returns before the fast-click check or any login prompt.
                if (isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    return;
                }
                if (FastClickChecker.isFastClick()) {
                    return;
                }

                if (UserManager.getInstance().hasLoginToken()) {
                    BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                    if(navigator != null){
                        // The navigator is looked up per tap and may be missing. When it is
                        // missing, the homepage does not open, but the mypage entrance is still
                        // reported with reddot 0.
                        navigator.openHomepage(getActivity(), userId, 13);
                    }
                    reportMyEntrance("mypage", userId, 0);
                } else {
                    requireLogin();
                }
                break;

            case R.id.me_toolbar_anonymous_header:
            // The two collapsed-toolbar heads behave like the expanded header: homepage when
            // logged in, login otherwise. Unlike the header, they send no analytics.
            case R.id.me_toolbar_headview:
                if (isSchool(ProductRegistry.INSTANCE.getProductType())) {
                    return;
                }
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    BoxNavigator navigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                    if(navigator != null){
                        navigator.openHomepage(getActivity(), userId, 13);
                    }
                } else {
                    requireLogin();
                }
                break;

            case R.id.my_interest:
                if (FastClickChecker.isFastClick()) {
                    Logger4.i(TAG, "你点击得太快了，请稍后再点击");
                    return;
                }
                // The reset event is reported before the network check inside openMyTabInterest,
                // so it is counted even when the guide does not open.
                AnalyticsTracker.reportEvent(getActivity(), "mytab_tag_reset", null);
                openMyTabInterest();
                break;

            case R.id.rl_balance:
                if (FastClickChecker.isFastClick()) {
                    Logger4.i(TAG, "你点击得太快了，请稍后再点击");
                    return;
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    // The balance page URL comes from the "balance_url" config key and opens in
                    // the in-app browser. Without a token the login call is the same one
                    // requireLogin makes.
                    BrowserLauncher.getInstance().openPage(getActivity(), "",
                            AppConfig2.getInstance().getConfig("balance_url"), false);
                    reportBalanceClick();
                } else {
                    UserManager.getInstance().login(getActivity(), false, null);
                }
                break;

            case R.id.rl_scholarship:
                if (FastClickChecker.isFastClick()) {
                    Logger4.i(TAG, "你点击得太快了，请稍后再点击");
                    return;
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    // Same pattern as balance, using the "scholarship_url" config key. Both rows
                    // are hidden for school products in initViews.
                    BrowserLauncher.getInstance().openPage(getActivity(), "",
                            AppConfig2.getInstance().getConfig("scholarship_url"), false);
                    reportScholarshipClick();
                } else {
                    UserManager.getInstance().login(getActivity(), false, null);
                }
                break;

            case R.id.rl_setting:
                // Settings opens without a fast-click or login check, followed by the shared page
                // transition.
                Intent intent = new Intent();
                intent.setClass(getActivity(), MySettingActivity.class);
                startActivity(intent);
                ActivityNavigator.applyPageTransition(getActivity());
                break;

            case R.id.rl_my_assignment:
                if (UserManager.getInstance().hasLoginToken()) {
                    // Clears the per-user "task hot" flag that updateAssignmentDot reads, so the
                    // dot stays hidden on later refreshes. The flag is cleared only with a token,
                    // but the ASSIGNMENT red-dot record below is saved in both cases.
                    PreferenceHelper.getInstance(AppBuildConfig.getInstance().getAppContext()).putBoolean(
                            String.valueOf(UserManager.getInstance().getCurrentUid()),
                            "key_assignment_myself_task_hot", false);
                }
                RedDotVo vo = new RedDotVo();
                vo.setType(RedDotVo.TYPE.ASSIGNMENT);
                ProxyFactory.getInstance().getRedDotService().saveRedDot(vo);
                if (UserManager.getInstance().hasLoginToken()) {
                    NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                    if(navigator != null){
                        navigator.showNoticeMenu(getActivity());
                    }
                } else {
                    UserManager.getInstance().login(getActivity(), false, null);
                }
                break;

            case R.id.rl_my_reverse:
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                // Reservations need a login. The click is reported after the branch either way,
                // with the status taken from the last loadReverseAlert result.
                if (UserManager.getInstance().hasLoginToken()) {
                    startActivity(new Intent(getActivity(), MyReverseActivity.class));
                    ActivityNavigator.applyPageTransition(getActivity());
                } else {
                    requireLogin();
                }
                reportReservationClick();
                break;

            case R.id.rl_my_study_record:
                ChatService service = ServiceLocator2.getInstance().getService(ChatService.class);
                // The study record opens through ChatService with a fixed argument of 1 and no
                // login check. The BI event is committed even if the service is missing.
                if (service != null) {
                    service.openStudyRecordAt(getActivity(), 1);
                }

                BiEventBuilder.getInstance()
                        .begin(getActivity(), "LearningRecord")
                        .commit();
                break;

            case R.id.rl_order:
                // openOrderPage returns whether a page was opened. The order click is reported
                // only in that case.
                if(ActivityRouter.openOrderPage(getActivity())){
                    reportOrderClick();
                }
                break;

            case R.id.rl_my_download:
                // The download red-dot preference for this uid is cleared and the dot hidden right
                // away. updateDownloadDot reads the same preference and keeps it hidden on later
                // refreshes.
                RedDotPreferences.INSTANCE.setDownloadRedDot(getActivity(), userId, false);
                RedDotVo redDotVo = new RedDotVo();
                redDotVo.setType(RedDotVo.TYPE.LOOK_BACK);
                ProxyFactory.getInstance().getRedDotService().saveRedDot(redDotVo);
                downloadDot.setVisibility(View.GONE);

                ReviewNavigator navigator = ServiceLocator2.getInstance().getService(ReviewNavigator.class);
                if(navigator != null){
                    navigator.openReviewById(getActivity(), 0);
                }
                AnalyticsTracker.reportEvent(getActivity(), "click_me_vod", null);
                break;

            case R.id.rl_help_feedback:
                openHelpFeedback();
                break;

            case R.id.rl_focus:
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    BoxNavigator boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                    if(boxNavigator != null){
                        // The focus list opens with list type 1 and the focusCount counted from
                        // the local follow list. The fan row uses type 2 and fanCount.
                        boxNavigator.openFocusFans(getActivity(), 1, userId, focusCount);
                    }
                    reportMyEntrance("myfollowing", userId, 0);
                } else {
                    requireLogin();
                }
                break;

            case R.id.rl_fan:
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    // The new-fans flag for this uid is cleared, a FANS red-dot record is saved
                    // and the dot is hidden, all before the fan list opens.
                    AppPreferences.getInstance().setNewFans(userId, false);
                    RedDotVo redFanVo = new RedDotVo();
                    redFanVo.setType(RedDotVo.TYPE.FANS);
                    ProxyFactory.getInstance().getRedDotService().saveRedDot(redFanVo);
                    fanDot.setVisibility(View.GONE);
                    BoxNavigator boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                    if(boxNavigator != null){
                        boxNavigator.openFocusFans(getActivity(), 2, userId, fanCount);
                    }
                    reportMyEntrance("myfollowers", userId,
                            AppPreferences.getInstance().isNewFans(userId) ? 1 : 0);
                } else {
                    requireLogin();
                }
                break;

            case R.id.rl_coupon: // 优惠券
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    // The coupon URL is the "ct_web_browser_url_v6" config value with
                    // "m/u/coupon/" appended, then passed through HostMapper.mapUrl. If the config
                    // value lacks a trailing slash, the two parts join without one.
                    String couponUrl = HostMapper.mapUrl(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")+"m/u/coupon/");
                    BrowserLauncher.getInstance().openPage(getActivity(), "", couponUrl, false);
                    ActivityNavigator.applyPageTransition(getActivity());
                    reportCouponClick();
                } else {
                    requireLogin();
                }
                break;

            case R.id.rl_my_post:
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    NoticeNavigator noticeNavigator  = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
                    if(noticeNavigator != null){
                        noticeNavigator.gotoNoticeHome(getActivity());
                    }
                } else {
                    requireLogin();
                }

                // The "mythreads" entrance event is committed whether or not the user was logged
                // in, always with reddot "0".
                BiEventBuilder.getInstance().begin(getActivity(), "ralnotor_my_entrance")
                        .addParam("reddot", "0")
                        .addParam("action", "mythreads")
                        .commit();
                break;
            case R.id.rl_teacher_manager:
                if (FastClickChecker.isFastClick()) {
                    Logger4.i(TAG, "你点击得太快了，请稍后再点击");
                    return;
                }
                // First-use dot bookkeeping. With the dot visible and the first-use preference
                // still true, refreshViews has set teacherFirstUseCount to 1. The check 1 > 1 is
                // false, so the dot hides, the count drops to 0 and the preference is written
                // false. Later refreshViews calls then compute 0 and keep the dot hidden.
                if (teacherManagerDot.getVisibility() == View.VISIBLE) {
                    if (PreferenceHelper.getInstance(getContext()).getBoolean("key_teacher_manage_assignment_first_use", true)) {
                        teacherManagerDot.setVisibility(teacherFirstUseCount > 1 ? View.VISIBLE : View.GONE);
                        teacherFirstUseCount--;
                        PreferenceHelper.getInstance(getContext()).putBoolean("key_teacher_manage_assignment_first_use", false);
                    }
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    // The teacher page URL is the "ct_web_browser_url_v6" config value plus
                    // "mbiz/manage", mapped through HostMapper.
                    BrowserLauncher.getInstance().openPage(getActivity(), "",HostMapper.mapUrl(AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")+"mbiz/manage"), false);
                    // INVISIBLE rather than GONE keeps the row layout from shifting. Both
                    // teacher-activity preferences are cleared, so updateTeacherActivityDot keeps
                    // the dot hidden afterwards.
                    teacherActivityDot.setVisibility(View.INVISIBLE);
                    PreferenceHelper.getInstance(getActivity()).putBoolean("teacher_activity", false);
                    PreferenceHelper.getInstance(getActivity()).putBoolean("teacher_activity_dot", false);
                    reportTeacherClick();
                } else {
                    requireLogin();
                }
                break;
            case R.id.rl_my_subscribe:
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                if (UserManager.getInstance().hasLoginToken()) {
                    // The subscribe flag for this uid is cleared and an MY_SUBSCRIBE red-dot
                    // record saved before the subscriptions page opens through ChatService.
                    AppPreferences.getInstance().setMySubscribe(userId, false);
                    RedDotVo subVo = new RedDotVo();
                    subVo.setType(RedDotVo.TYPE.MY_SUBSCRIBE);
                    ProxyFactory.getInstance().getRedDotService().saveRedDot(subVo);
                    BiEventBuilder.getInstance()
                            .begin(getActivity(), "MySubscribe")
                            .commit();
                    ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
                    if (chatService != null) {
                        chatService.openMySubscribe(getActivity());
                    }
                    reportMyEntrance("mysubprograms", userId,
                            AppPreferences.getInstance().isMySubscribe(userId) ? 1 : 0);
                } else {
                    requireLogin();
                }
                break;

            case R.id.tv_addressbook:
                if (FastClickChecker.isFastClick()) {
                    return;
                }

                if(UserManager.getInstance().hasLoginToken()){
                    // School products open the group list through LiveRouter with an empty intent.
                    // Other products start the address book activity by its class name string, so
                    // that class is resolved at runtime rather than at compile time.
                    if(isSchool(ProductRegistry.INSTANCE.getProductType())){
                        Intent liveIntent = new Intent();
                        LiveRouter liveRouter = ServiceLocator2.getInstance().getService(LiveRouter.class);
                        if(liveRouter != null){
                            liveRouter.openGroupList(getActivity(), liveIntent);
                        }

                        trackContactTab();
                    } else {
                        Intent bookIntent = new Intent();
                        bookIntent.setClassName(getActivity(), "com.quavivik.ralnotor.activity.AddressBookActivity");
                        startActivity(bookIntent);
                        ActivityNavigator.applyPageTransition(getActivity());

                        trackAddressBook();
                    }

                } else {
                    requireLogin();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The link is offered to SchemeManager first. When no scheme handler claims it, a non-empty
     * URL opens in the in-app browser, and an empty or null URL does nothing.
     */
    private void openUrl(String adUrl) {
        boolean isSchemeHandled = SchemeManager.getInstance().handleLink(getActivity(), adUrl, false, false);
        if (!isSchemeHandled) {
            if (!TextUtils.isEmpty(adUrl)) {
                BrowserLauncher.getInstance().openPageSimple(getActivity(), "", adUrl);
            }
        }
    }

    /**
     * Every view field is bound here, so all later update* calls depend on this having run.
     * Visibility set here from the product type is a starting state, which refreshViews,
     * updateCompanyVisibility and loadAdConfig may change later.
     */
    private void initViews(View v) {
        initToolbar(v);
        userIcon = (CircleImageViewV2) v.findViewById(R.id.user_icon);
        nicknameText = (TextView) v.findViewById(R.id.text_nickname);
        reverseLayout = (RelativeLayout) v.findViewById(R.id.rl_my_reverse);
        orderLayout = (RelativeLayout) v.findViewById(R.id.rl_order);
        orderTopLine = v.findViewById(R.id.rl_order_top_line);
        downloadLayout = (RelativeLayout) v.findViewById(R.id.rl_my_download);
        downloadDot = (ImageView) v.findViewById(R.id.image_my_download_dot);
        downloadNumText = (TextView) v.findViewById(R.id.text_my_download_num);
        feedbackLayout = (RelativeLayout) v.findViewById(R.id.rl_help_feedback);
        focusFansView = v.findViewById(R.id.ll_focus_fans);
        // Follow and fan counts start visible for the RALNOTOR product. showLoggedInState and
        // showAnonymousState set this view again on every refresh.
        focusFansView.setVisibility(ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR?View
                .VISIBLE:View
                .GONE);
        RelativeLayout focusLayout = (RelativeLayout) v.findViewById(R.id.rl_focus);
        RelativeLayout fanLayout = (RelativeLayout) v.findViewById(R.id.rl_fan);
        focusNumText = (TextView) v.findViewById(R.id.text_focus_num);
        fanNumText = (TextView) v.findViewById(R.id.text_fan_num);
        fanDot = (ImageView) v.findViewById(R.id.image_fan_dot);
        couponLayout = (RelativeLayout) v.findViewById(R.id.rl_coupon);
        teacherManagerLayout = (RelativeLayout) v.findViewById(R.id.rl_teacher_manager);
        teacherManagerDot = v.findViewById(R.id.text_teacher_manager_dot);
        helpFeedbackDot=(ImageView)v.findViewById(R.id.image_me_item_help_feedback_dot);
        signIcon = (ImageView) v.findViewById(R.id.image_sign);
        assignmentDot = v.findViewById(R.id.text_me_assignment_dot);
        toolbarLayout = v.findViewById(R.id.me_toolbar_ll);
        userPart = v.findViewById(R.id.ll_user_part);
        userHeader = v.findViewById(R.id.header_user);
        anonymousHeader = v.findViewById(R.id.header_anonymous);
        reverseStatusTip = (ImageView) v.findViewById(R.id.tip_reverse_status);
        payTip = v.findViewById(R.id.tip_pay);
        couponNumText = (TextView) v.findViewById(R.id.text_coupon_num);
        deprecateTip = v.findViewById(R.id.tip_deprecate_soon);
        settingView = v.findViewById(R.id.rl_setting);
        subscribeLayout = (RelativeLayout) v.findViewById(R.id.rl_my_subscribe);
        subscribeDot = v.findViewById(R.id.subscribe_dot);
        // The subscribe dot starts hidden until updateSubscribeDot reads the per-user flag.
        subscribeDot.setVisibility(View.GONE);
        balanceLayout = (RelativeLayout) v.findViewById(R.id.rl_balance);
        // Balance and scholarship are hidden for school products. Their click handlers do not
        // check the product type, so hiding the rows is what keeps those taps out.
        balanceLayout.setVisibility(isSchool(ProductRegistry.INSTANCE.getProductType()) ? View.GONE : View.VISIBLE);
        studyRecordLayout = (RelativeLayout) v.findViewById(R.id.rl_my_study_record);
        scholarshipLayout = (RelativeLayout) v.findViewById(R.id.rl_scholarship);
        scholarshipLayout.setVisibility(isSchool(ProductRegistry.INSTANCE.getProductType()) ? View.GONE : View.VISIBLE);
        scholarshipLayout.setOnClickListener(this);
        interestView = v.findViewById(R.id.my_interest);
        // The interest entry starts visible only for RALNOTOR. loadAdConfig may later swap it for
        // the ad icon.
        interestView.setVisibility(ProductRegistry.INSTANCE.getProductType()==ProductType.RALNOTOR?View.VISIBLE:View.GONE);

        addressBookView = v.findViewById(R.id.my_addressbook);
        // The address book shortcut and the posts row are hidden for company products. The company
        // name line below uses the opposite rule.
        addressBookView.setVisibility(isCompany(ProductRegistry.INSTANCE.getProductType()) ? View.GONE : View.VISIBLE);

        postLayout = (RelativeLayout) v.findViewById(R.id.rl_my_post);
        postLayout.setVisibility(isCompany(ProductRegistry.INSTANCE.getProductType()) ? View.GONE : View.VISIBLE);

        assignmentLayout = (RelativeLayout) v.findViewById(R.id.rl_my_assignment);
        adIcon = (ImageView) v.findViewById(R.id.image_12_12);

        companyNameView = v.findViewById(R.id.my_company_name);
        companyNameText = (TextView) v.findViewById(R.id.tv_company_name);
        companyNameView.setVisibility(isCompany(ProductRegistry.INSTANCE.getProductType()) ? View.VISIBLE : View.GONE);

        //计算头部区域高度
        int wScreen = DensityUtils.getScreenWidth(AppBuildConfig.getInstance().getAppContext());
        if(wScreen > 0){
            View headView = v.findViewById(R.id.rl_head_bg);
            // The header background height is set to 200/375 of the screen width in integer math.
            // A 1080 px wide screen gives 1080 * 200 / 375 = 576 px. If the width comes back zero
            // or negative, the layout's own height is kept.
            CollapsingToolbarLayout.LayoutParams lp = new CollapsingToolbarLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, wScreen * 200 / 375);
            headView.setLayoutParams(lp);
        }

        studyRemindView = v.findViewById(R.id.rl_study_remind);

        teacherActivityDot = (ImageView) v.findViewById(R.id.text_teacher_manager_activity);

        reverseLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        fanLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        anonymousHeader.setOnClickListener(this);
        settingView.setOnClickListener(this);
        userPart.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        teacherManagerLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        studyRecordLayout.setOnClickListener(this);

        interestView.setOnClickListener(this);
        postLayout.setOnClickListener(this);
        assignmentLayout.setOnClickListener(this);
        adIcon.setOnClickListener(this);

        v.findViewById(R.id.arrow_study_remind).setOnClickListener(this);

        // The download count text starts at the formatted zero value until loadDownloadCount posts
        // the real count.
        downloadNumText.setText(getString(R.string.section, 0));

        int statusHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // When ScreenUtils reports enabled, the toolbar grows by the status bar height and the
        // top-anchored views are pushed down by the same amount. With a 24 px status bar, for
        // example, each gets 24 px more. A view whose params are not MarginLayoutParams keeps its
        // margin.
        if (ScreenUtils.isEnabled()) {
            toolbar.getLayoutParams().height = toolbar.getLayoutParams().height + statusHeight;
            toolbarLayout.setPadding(toolbarLayout.getPaddingLeft(),
                    toolbarLayout.getPaddingTop() + statusHeight,
                    toolbarLayout.getPaddingRight(),
                    toolbarLayout.getPaddingBottom());
            if(interestView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) interestView.getLayoutParams();
                params.topMargin += statusHeight;
                interestView.setLayoutParams(params);
            }

            if(addressBookView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) addressBookView.getLayoutParams();
                params.topMargin += statusHeight;
                addressBookView.setLayoutParams(params);
            }

            if(companyNameView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) companyNameView.getLayoutParams();
                params.topMargin += statusHeight;
                companyNameView.setLayoutParams(params);
            }

            if(adIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adIcon.getLayoutParams();
                params.topMargin += statusHeight;
                adIcon.setLayoutParams(params);
            }
        }

        // 个人通讯录入口
        addressBookText = (TextView) v.findViewById(R.id.tv_addressbook);
        // The address book text is the tappable part inside addressBookView. Its click case is
        // tv_addressbook, not the container.
        addressBookText.setOnClickListener(this);

        // 学校版隐藏预约入口
        v.findViewById(R.id.rl_my_reverse_div).setVisibility(isSchool(ProductRegistry.INSTANCE.getProductType()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The toolbar and its top shadow appear only while the app bar is fully collapsed. Expanded
     * and in-between states hide both.
     */
    private void initToolbar(View v) {
        toolbarHeadView = (CircleImageViewV2) v.findViewById(R.id.me_toolbar_headview);
        loginHeader = v.findViewById(R.id.me_toolbar_login_header);
        anonymousHeaderIcon = (ImageView) v.findViewById(R.id.me_toolbar_anonymous_header);
        toolbarHeadView.setOnClickListener(this);
        anonymousHeaderIcon.setOnClickListener(this);

        toolbar = (Toolbar) v.findViewById(R.id.me_toolbar);
        topShadow = v.findViewById(R.id.iv_top_shadow);
        AppBarLayout appBarLayout = (AppBarLayout) v.findViewById(R.id.me_appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    toolbar.setVisibility(View.VISIBLE);
                    // The login state is read again on each collapse, so the small header matches
                    // the current session even if the user logged in or out while the bar was
                    // expanded.
                    anonymousHeaderIcon.setVisibility(UserManager.getInstance().hasLoginToken() ? View.GONE : View.VISIBLE);
                    loginHeader.setVisibility(UserManager.getInstance().hasLoginToken() ? View.VISIBLE : View.GONE);
                    topShadow.setVisibility(View.VISIBLE);
                } else if (state == State.EXPANDED) {
                    toolbar.setVisibility(View.GONE);
                    topShadow.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.GONE);
                    topShadow.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Chooses the badge beside the nickname. Sign status wins over auth status. Business type 1
     * uses the organization drawable and type 2 the personal one, while other types, or neither
     * status, hide the icon. A null response or null data leaves the icon as it was.
     */
    private void updateSellerSign(SellerSignInfoVo signVo) {
        if (signVo == null || signVo.getData() == null) {
            return;
        }
        SellerSignInfoDataVo dataVo = signVo.getData();
        if (dataVo.isSign()) {
            if (dataVo.getBusinessType() == 1) {
                setSignIcon(R.drawable.cc_weike_organization_sign);
            } else if (dataVo.getBusinessType() == 2) {
                setSignIcon(R.drawable.personal_sign);
            } else {
                signIcon.setVisibility(View.GONE);
            }
        } else if (dataVo.isAuth()) {
            if (dataVo.getBusinessType() == 1) {
                setSignIcon(R.drawable.cc_weike_organization_auth);
            } else if (dataVo.getBusinessType() == 2) {
                setSignIcon(R.drawable.personal_auth);
            } else {
                signIcon.setVisibility(View.GONE);
            }
        } else {
            signIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the image and makes the icon visible together, so a hidden badge reappears whenever a
     * new one is chosen.
     */
    private void setSignIcon(int resId) {
        signIcon.setImageResource(resId);
        signIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Runs at the LOWEST listener priority. On login it loads the reservation alert. On logout it
     * hides the reservation tip and feedback dot at once. In both cases it then refetches the
     * feedback badge and repaints everything through refreshViews.
     */
    private AccountStateListener accountListener = new AccountStateListener(ListenerPriority.LOWEST) {

        @Override
        public void onAccountChanged() {
            Logger4.w("CCModuleBridge", "onAccountChanged: onLogin.");
            if (UserManager.getInstance().hasLoginToken()) {
                loadReverseAlert();
            } else {
                reverseStatusTip.setVisibility(View.GONE);
                helpFeedbackDot.setVisibility(View.GONE);
            }
            refreshFeedbackBadge();
            refreshViews();
        }
    };

    /**
     * Kept apart from accountListener so that any account change marks the cached avatar stale.
     * The next refreshViews then requests head info for the new uid instead of drawing the old
     * URL.
     */
    private AccountStateListener avatarResetListener = new AccountStateListener(ListenerPriority.LOWEST) {

        @Override
        public void onAccountChanged() {
            super.onAccountChanged();
            avatarLoaded = false;
        }
    };

    /**
     * Two account listeners plus the snapshot, queue and config observables of the course manager.
     * unregisterObservers removes the same five in the same order, and any new registration needs
     * a matching removal there.
     */
    private void registerObservers() {
        ListenerRegistry4.getInstance().addListener(accountListener);
        ListenerRegistry4.getInstance().addListener(avatarResetListener);
        ProxyFactory.getInstance().getCourseManager().getSnapshot().addObserver(this);
        ProxyFactory.getInstance().getCourseManager().getQueue().addObserver(this);
        ProxyFactory.getInstance().getCourseManager().getConfig().addObserver(this);
    }

    private void unregisterObservers() {
        ListenerRegistry4.getInstance().removeListener(accountListener);
        ListenerRegistry4.getInstance().removeListener(avatarResetListener);
        ProxyFactory.getInstance().getCourseManager().getSnapshot().deleteObserver(this);
        ProxyFactory.getInstance().getCourseManager().getQueue().deleteObserver(this);
        ProxyFactory.getInstance().getCourseManager().getConfig().deleteObserver(this);
    }

    /**
     * Starts the per-view loads, whose results arrive asynchronously, then paints the header for
     * the current login state. updateCompanyVisibility runs last so its product rules override
     * earlier visibility.
     */
    private void refreshViews() {
        loadDownloadCount();
        updateDownloadDot();
        updateFanDot();
        updateAssignmentDot();
        updateSubscribeDot();
        updateTeacherActivityDot();

        loadSellerSignInfo();
        loadStudyRemind();

        loadAdConfig();

        // Lets the hosting IndexActivity refresh its Me tab indicator whenever this screen
        // repaints.
        if(getActivity() != null && getActivity() instanceof IndexActivity){
            ((IndexActivity) getActivity()).refreshMeTab();
        }

        if (UserManager.getInstance().hasLoginToken()) {
            // The first-use preference defaults to true, so a user who has never opened teacher
            // management gets count 1 and a visible dot. After the first tap the preference is
            // false, giving 0 and a hidden dot.
            teacherFirstUseCount = PreferenceHelper.getInstance(getContext()).getBoolean("key_teacher_manage_assignment_first_use", true) ? 1 : 0;
            teacherManagerDot.setVisibility(teacherFirstUseCount > 0 ? View.VISIBLE : View.GONE);
            showLoggedInState();
            // An empty or null nickname falls back to the display name, so the header is not
            // blank.
            if (!TextUtils.isEmpty(AccountDataManager.getInstance().getNickname())) {
                nicknameText.setText(AccountDataManager.getInstance().getNickname());
            } else {
                nicknameText.setText(AccountDataManager.getInstance().getDisplayName());
            }
            // 企业相关信息
            if (isCompany(ProductRegistry.INSTANCE.getProductType())) {
                companyNameView.setVisibility(View.VISIBLE);
                companyNameText.setText(UserManager.getInstance().getCompanyName());
            } else {
                companyNameView.setVisibility(View.GONE);
            }

            // With avatarLoaded set, the cached URL is drawn into both the large and toolbar
            // avatars without a network call.
            if (avatarLoaded) {
                final String avatar = AccountDataManager.getInstance().getAvatarUrl();
                ImageLoaderHelper.getInstance().displayImage(avatar, userIcon, imageOptions);
                ImageLoaderHelper.getInstance().displayImage(avatar, toolbarHeadView, imageOptions);
            } else {
                // Fetches small head info for the current uid. On success it sets avatarLoaded,
                // stores the URL in AccountDataManager for later refreshes and draws both avatars.
                // A failure or null result leaves avatarLoaded false, so the next refresh tries
                // again.
                ProxyFactory.getInstance().getUserHeadInfoProxy().getSmallUserHeadInfo(UserManager.getInstance().getCurrentUid(), true,
                        new ResultCallback<UserHeadInfoVo>() {
                            @Override
                            public void onSuccess(UserHeadInfoVo userHeadInfoVo) {
                                if (userHeadInfoVo != null) {
                                    avatarLoaded = true;
                                    AccountDataManager.getInstance().setAvatarUrl(userHeadInfoVo.getAvatarUrl());
                                    ImageLoaderHelper.getInstance().displayImage(userHeadInfoVo.getAvatarUrl(), userIcon, imageOptions);
                                    ImageLoaderHelper.getInstance().displayImage(userHeadInfoVo.getAvatarUrl(), toolbarHeadView, imageOptions);
                                }
                            }

                            @Override
                            public void onFailure(Integer errorCode, String message) {

                            }
                        });
            }
            // Fan counts are requested on every logged-in refresh. loadFollowCount skips company
            // and school products itself.
            loadFollowCount();
        } else {
            // The anonymous state resets both counters and their texts to 0, hides the fan dot and
            // puts the anonymous picture in both avatar views. This keeps a previous user's
            // numbers off the screen.
            teacherManagerDot.setVisibility(View.GONE);
            showAnonymousState();
            focusNumText.setText("0");
            fanNumText.setText("0");
            focusCount = 0;
            fanCount = 0;
            fanDot.setVisibility(View.GONE);
            userIcon.setImageResource(R.drawable.anonymous_icon);
            toolbarHeadView.setImageResource(R.drawable.anonymous_icon);
        }
        updateCompanyVisibility();
    }

    //学校版按机构信息控制订单、优惠券和教师管理入口的显示
    private void updateCompanyVisibility() {
        // With no optional info the four entries are hidden. A companyType of 0 hides order, its
        // divider line and coupon, while any other value shows them. The teacher manager row
        // follows isTeacher alone. Non-school products show all four.
        if (isSchool(ProductRegistry.INSTANCE.getProductType())) {
            OptionalInfo optionalInfo = UserManager.getInstance().getOptionalInfo();

            if (optionalInfo == null) {
                orderLayout.setVisibility(View.GONE);
                orderTopLine.setVisibility(View.GONE);
                couponLayout.setVisibility(View.GONE);
                teacherManagerLayout.setVisibility(View.GONE);
                return;
            }

            orderLayout.setVisibility(optionalInfo.getCompanyType() == 0 ? View.GONE : View.VISIBLE);
            orderTopLine.setVisibility(optionalInfo.getCompanyType() == 0 ? View.GONE : View.VISIBLE);
            couponLayout.setVisibility(optionalInfo.getCompanyType() == 0 ? View.GONE : View.VISIBLE);
            teacherManagerLayout.setVisibility(optionalInfo.isTeacher() ? View.VISIBLE : View.GONE);
        } else {
            orderLayout.setVisibility(View.VISIBLE);
            orderTopLine.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.VISIBLE);
            teacherManagerLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 加载广告配置
     *
     */
    private void loadAdConfig() {
        // Ads only apply to the RALNOTOR product type, and the other types keep the layout's default
        // for both views.
        if(ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR){
            return;
        }

        // The callback is wrapped by CallbackWrapper and checks isViewDestroyed before touching
        // views. An enabled ad (enable == 1) stores the config, swaps the interest entry for the
        // ad icon and loads the icon image. A disabled ad, a null response or a failure restores
        // the interest entry.
        ProxyFactory.getInstance().getNetworkManager().
                requestAdConfig(CallbackWrapper.wrap(new ResultCallback<ADConfigVo>() {
                    @Override
                    public void onSuccess(@Nullable ADConfigVo adConfigVo) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        if (adConfigVo != null && adConfigVo.getData() != null && adConfigVo.getData().getEnable() == 1) {
                            adConfig = adConfigVo;
                            interestView.setVisibility(View.GONE);
                            adIcon.setVisibility(View.VISIBLE);
                            ImageViewExtKt.loadObject(adIcon, adConfigVo.getData().getIcon());
                        } else {
                            interestView.setVisibility(View.VISIBLE);
                            adIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable Integer integer, @Nullable String s) {
                        if (isViewDestroyed()) {
                            return;
                        }
                        interestView.setVisibility(View.VISIBLE);
                        adIcon.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Switches both the expanded and toolbar headers to the login prompt and hides the reservation
     * tip, since no alert applies without a session.
     */
    private void showAnonymousState() {
        anonymousHeader.setVisibility(View.VISIBLE);
        userHeader.setVisibility(View.GONE);
        focusFansView.setVisibility((isCompany(ProductRegistry.INSTANCE.getProductType()) || isSchool(ProductRegistry.INSTANCE.getProductType())) ? View.GONE : View.GONE);
        reverseStatusTip.setVisibility(View.GONE);
        anonymousHeaderIcon.setVisibility(View.VISIBLE);
        loginHeader.setVisibility(View.GONE);
    }

    /**
     * Shows the profile header and the small logged-in toolbar header. Follow and fan counts show
     * for products that are neither company nor school.
     */
    private void showLoggedInState() {
        anonymousHeader.setVisibility(View.GONE);
        userHeader.setVisibility(View.VISIBLE);
        focusFansView.setVisibility((isCompany(ProductRegistry.INSTANCE.getProductType()) || isSchool(ProductRegistry.INSTANCE.getProductType())) ? View.GONE : View.VISIBLE);
        anonymousHeaderIcon.setVisibility(View.GONE);
        loginHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the per-uid subscribe flag. The null check covers update() calls that arrive from
     * observers registered in onCreate before the views are bound.
     */
    private void updateSubscribeDot() {
        final int userId = UserManager.getInstance().getCurrentUid();
        if (AppPreferences.getInstance().isMySubscribe(userId)) {
            if (subscribeDot != null) {
                subscribeDot.setVisibility(View.VISIBLE);
            }
        } else {
            if (subscribeDot != null) {
                subscribeDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same pattern for the new-fans flag of the current uid. The fan-row tap clears the flag, so
     * the dot stays hidden afterwards.
     */
    private void updateFanDot() {
        final int userId = UserManager.getInstance().getCurrentUid();
        if (AppPreferences.getInstance().isNewFans(userId)) {
            if (fanDot != null) {
                fanDot.setVisibility(View.VISIBLE);
            }
        } else {
            if (fanDot != null) {
                fanDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the download red-dot preference for the current uid, which the download-row tap
     * clears.
     */
    private void updateDownloadDot() {
        final int userId = UserManager.getInstance().getCurrentUid();
        if (RedDotPreferences.INSTANCE.hasDownloadRedDot(getActivity(), userId)) {
            if (downloadDot != null) {
                downloadDot.setVisibility(View.VISIBLE);
            }
        } else {
            if (downloadDot != null) {
                downloadDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Defaults to hidden and reads the per-uid "task hot" flag only with a login token. A
     * logged-out user never sees the assignment dot.
     */
    private void updateAssignmentDot() {
        boolean needDisplay = false;
        if (UserManager.getInstance().hasLoginToken()) {
            needDisplay = PreferenceHelper.getInstance(AppBuildConfig.getInstance().getAppContext()).getBoolean(
                    String.valueOf(UserManager.getInstance().getCurrentUid()),
                    "key_assignment_myself_task_hot", false);
        }
        if (assignmentDot != null) {
            assignmentDot.setVisibility(needDisplay ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs both a login token and the "teacher_activity" preference. Otherwise the dot is
     * INVISIBLE rather than GONE, so the row keeps its layout.
     */
    private void updateTeacherActivityDot() {
        if (teacherActivityDot != null) {
            teacherActivityDot.setVisibility((UserManager.getInstance().hasLoginToken() &&
                    PreferenceHelper.getInstance(getActivity()).getBoolean("teacher_activity", false))
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Queries the download store for the current uid on an io scheduler and counts the result,
     * treating null or empty as 0. The count is delivered on the main thread. A positive count
     * shows the formatted number, for example 3 becomes the section string for 3, while 0 or an
     * error hides the text.
     */
    public void loadDownloadCount() {
        ObservableOnSubscribe<Integer> observableOnSubscribe = new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                List<OCSDownloadExtraVo> ocsDownloadExtraVos = DownloadStoreFactory.INSTANCE.createStore()
                        .queryPage(UserManager.getInstance().getCurrentUid(), 305);
                emitter.onNext(!CollectionUtils.isEmpty(ocsDownloadExtraVos) ? ocsDownloadExtraVos.size() : 0);
                emitter.onComplete();
            }
        };

        io.reactivex.Observable.create(observableOnSubscribe)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (downloadNumText == null) {
                            return;
                        }
                        if (integer != null && integer > 0) {
                            // The main-thread result arrives after the query finishes. The
                            // text-view check guards the case where the view was never bound.
                            downloadNumText.setText(getActivity().getString(R.string.section, integer));
                            downloadNumText.setVisibility(View.VISIBLE);
                        } else {
                            downloadNumText.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (downloadNumText != null) {
                            downloadNumText.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Skips company and school products, which hide the counts anyway. Only the fan count comes
     * from the server here, taken from getFollowedMeCount. The focus count comes from the local
     * follow list in loadFocusCount.
     */
    private void loadFollowCount() {
        if(isCompany(ProductRegistry.INSTANCE.getProductType()) || isSchool(ProductRegistry.INSTANCE.getProductType())){
            return;
        }

        if (UserManager.getInstance().hasLoginToken()) {
            int userId = UserManager.getInstance().getCurrentUid();

            ProxyFactory.getInstance().getPersonProxy().
                    fetchFollowCount(userId, new ResultCallback<PersonFollowCountVo>() {
                        @Override
                        public void onSuccess(PersonFollowCountVo followVo) {
                            if (followVo == null) {
                                return;
                            }

                            fanCount = followVo.getFollowedMeCount();
                            // fanCount is stored first so the fan-row tap passes the same number
                            // that is displayed.
                            MeFragment.this.setFanCount(fanCount);
                        }

                        @Override
                        public void onFailure(Integer errorCode, String message) {
                            Logger4.e(TAG, "Error = [" + message + "]" + errorCode);
                        }
                    });
        }
    }

    /**
     * Reads the follow list from MessageDbManager on a shared executor, off the main thread. A
     * null or empty list counts as 0. The count goes through setFocusCount, which moves the text
     * update onto the UI thread.
     */
    private void loadFocusCount() {
        ExecutorManager.getInstance().executeCommon(new Runnable() {
            @Override
            public void run() {
                final List<FollowVo> followVos = MessageDbManager.getFollowList();
                if (followVos == null || followVos.size() == 0) {
                    focusCount = 0;
                } else {
                    focusCount = followVos.size();
                }
                MeFragment.this.setFocusCount(focusCount);
            }
        });
    }

    /**
     * Can be called from a network callback thread. It drops the update when the activity is gone
     * or finishing and otherwise posts the formatted count to the UI thread.
     */
    private void setFanCount(final int count) {
        final Activity activity = getActivity();

        if(activity == null){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fanNumText.setText(NumberFormats.formatWanCount(getActivity(), count));
            }
        });
    }

    /**
     * Mirrors setFanCount for the focus text. loadFocusCount calls it from an executor thread, so
     * the runOnUiThread hop is required before touching the TextView.
     */
    private void setFocusCount(final int count) {
        final Activity activity = getActivity();
        if(activity == null){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                focusNumText.setText(NumberFormats.formatWanCount(getActivity(), count));
            }
        });
    }

    /**
     * Shared entrance event for the homepage, following, followers and subscriptions rows. The
     * reddot value is 1 or 0 and the source is fixed to "android".
     */
    private void reportMyEntrance(String action, int userId, int isReddot) {
        HashMap map = new HashMap();
        map.put("action", action);
        map.put("userid", userId);
        map.put("source", "android");
        map.put("reddot", isReddot);
        AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getAppContext(),
                "ralnotor_my_entrance", map);
    }

    //预约信息
    public void loadReverseAlert() {
        if (UserManager.getInstance().hasLoginToken()) {
            int userId = UserManager.getInstance().getCurrentUid();
            // The token is read after the same check as the outer if, so it is the current account
            // token.
            String loginToken = UserManager.getInstance().hasLoginToken()
                    ? AccountDataManager.getInstance().getToken() : "";

            ProxyFactory.getInstance().getFollowService().fetchReverseAlert(
                    userId, loginToken, CallbackWrapper.wrap(new ResultCallback<ReverseAlertVo>() {
                        @Override
                        public void onSuccess(ReverseAlertVo reverseAlertVo) {
                            // The response can arrive after the fragment is detached, and the
                            // reservation tip is only touched while isAdded holds.
                            if (!isAdded()) {
                                return;
                            }
                            if (reverseAlertVo == null || reverseAlertVo.getData() == null || !reverseAlertVo
                                    .isSuccess()) {
                                return;
                            }
                            // Alert type 2 shows the live icon and 1 the ready icon, while any
                            // other type hides the tip. The type is stored in every case, so a
                            // later reservation tap reports "live", "ready" or "live_nothing" to
                            // match.
                            reverseStatusTip.setVisibility(View.VISIBLE);
                            if (reverseAlertVo.getData().getAlertType() == 2) {
                                reverseStatusTip.setImageResource(R.drawable.icon_me_living);
                            } else if (reverseAlertVo.getData().getAlertType() == 1) {
                                reverseStatusTip.setImageResource(R.drawable.icon_me_live_ready);
                            } else {
                                reverseStatusTip.setVisibility(View.GONE);
                            }
                            reverseAlertType = reverseAlertVo.getData().getAlertType();
                        }

                        @Override
                        public void onFailure(Integer errorCode, String message) {
                            Logger4.d(TAG, "Error = [" + message + "]" + errorCode);
                        }
                    }));
        }
    }

    /**
     * Set to 1 or 0 by refreshViews from the first-use preference and decremented by the
     * teacher-row tap, which uses it to decide whether the dot stays visible.
     */
    private int teacherFirstUseCount = 0;

    @Override
    public void update(Observable observable, final Object data) {
        // Red-dot notifications carry a RedDotVo and are handled on the UI thread by type.
        // LOOK_BACK reloads both the download dot and count. ASSIGNMENT also refreshes the teacher
        // activity dot, and types not listed are ignored.
        if (observable instanceof RedDotObservable) {
            final RedDotVo redDot = (RedDotVo) data;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (redDot.getType()) {
                        case MY_SUBSCRIBE:
                            updateSubscribeDot();
                            break;
                        case FANS:
                            updateFanDot();
                            break;
                        case LOOK_BACK:
                            updateDownloadDot();
                            loadDownloadCount();
                            break;
                        case TEACHER_ACTIVITY:
                            updateTeacherActivityDot();
                            break;

                        case ASSIGNMENT:
                            updateAssignmentDot();
                            updateTeacherActivityDot();
                            break;

                        default:
                            break;
                    }
                }
            });
        } else if (observable instanceof ObjectObservable) {
            // loadFocusCount already runs on an executor and posts to the UI thread itself, so no
            // thread hop is needed here.
            loadFocusCount();
        } else if (observable instanceof InvitationObservable) {
            // loadFollowCount is posted to the UI thread when an activity is attached, and nothing
            // happens without one.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadFollowCount();
                    }
                });
            }
        }
    }

    //开启我的tab的兴趣设置界面
    private void openMyTabInterest() {
        // The guide is not started offline. It is started with source "mytab", and remindRefresher
        // tells the host to refresh when it finishes.
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            ToastUtils.showShortRes(getActivity(), R.string.networkIsUnavailable);
            return;
        }

        InterestGuideManager2.getInstance().startWithSource(getActivity(), true, false,
                "mytab", new AutoRefreshListener(remindRefresher));
    }

    private void reportReservationClick() {
        HashMap hashMap = new HashMap();
        // Maps the stored alert type: 1 gives "ready", 2 gives "live", and anything else,
        // including the initial 0, gives "live_nothing".
        hashMap.put("status", reverseAlertType == 1 ? "ready" : reverseAlertType == 2 ? "live" : "live_nothing");
        hashMap.put("userid", UserManager.getInstance().getCurrentUid());
        hashMap.put("dev_type", "app");
        AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getAppContext(),
                "myreservation", hashMap);
    }


    /**
     * Coupon clicks send the uid as a number with source "android", matching reportOrderClick.
     * Balance and scholarship send it as a String.
     */
    private void reportCouponClick() {
        HashMap hashMap = new HashMap();
        hashMap.put("userid", UserManager.getInstance().getCurrentUid());
        hashMap.put("source", "android");
        AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getAppContext(),
                "mycoupon_click", hashMap);
    }

    /**
     * Sends the uid as a String with dev_type "android" under its own event name.
     */
    private void reportBalanceClick() {
        HashMap hashMap = new HashMap();
        hashMap.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
        hashMap.put("dev_type", "android");
        AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getAppContext(),
                "Me_MyAccout_Click", hashMap);
    }

    /**
     * Sends only the uid as a String.
     */
    private void reportScholarshipClick() {
        HashMap hashMap = new HashMap();
        hashMap.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
        AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getAppContext(),
                "my_scholarship_cilck", hashMap);
    }

    /**
     * Sends an empty parameter map, so the event carries no user id.
     */
    private void reportTeacherClick() {
        HashMap hashMap = new HashMap();
        AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getAppContext(),
                "ralnotor_mine_iteacher", hashMap);
    }

    /**
     * No login callback is passed, so the tapped action does not resume after login. The screen
     * repaints through accountListener when the account changes.
     */
    private void requireLogin() {
        UserManager.getInstance().login(getActivity(), false, null);
    }

    //我的主界面点击反馈
    private void openHelpFeedback() {
        // The help URL comes from the "help_feedback_url" config key. School products append a
        // fixed path segment.
        String helpFeedbackUrl = AppConfig2.getInstance().getConfig("help_feedback_url");

        if (isSchool(ProductRegistry.INSTANCE.getProductType())) {
            helpFeedbackUrl += "/100326";
        }

        X5HJWebBrowserSDK.WebViewCallback webViewCallback = BrowserLauncher.getInstance().getWebViewCallback();
        BaseHJWebBrowserSDK.ShareCallback shareCallback = BrowserLauncher.getInstance().getShareCallback();
        // Each time the feedback web page resumes, the unread count is fetched and pushed into the
        // page as a set_faq_feedback_badge event whose badge value is count != 0. A count of 3
        // sends true and 0 sends false. School products skip this.
        X5WebBrowserLifeCycleCallback.SimpleWebBrowserLifeCycleCallback callback = new X5WebBrowserLifeCycleCallback.SimpleWebBrowserLifeCycleCallback() {
            @Override
            public void onWebResume(Context context, final X5HJWebView webView) {
                super.onWebResume(context, webView);
                if(isSchool(ProductRegistry.INSTANCE.getProductType())){
                    return;
                }

                fetchUnreadCount(new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(final Integer badge) {
                        String jsParam = JSResponseBuilder.builder().put("badge", badge != 0).build();
                        //设置H5 Feedback页面的badge
                        JSBridge.callJSFireEvent(webView, "set_faq_feedback_badge", jsParam);
                        Logger4.d("CCFeedback", "set badge success = " + (badge != 0) + "， count = " + badge);
                    }

                    @Override
                    public void onFailure(Integer errorCode, String message) {
                        Logger4.d("CCFeedback", "set badge failed: code " + errorCode + ", message = " + message);
                    }
                });
            }
        };
        // The shared web-view and share callbacks from BrowserLauncher are passed along with this
        // lifecycle callback, so the feedback page keeps the app-wide browser behavior.
        BrowserLauncher.getInstance().openPageWithCallbacks(getActivity(), "", helpFeedbackUrl, new JsEventBridge(), true, 1, webViewCallback, shareCallback, callback);
    }


    /**
     * School products skip the badge. Otherwise the SDK result is applied on the main thread: the
     * dot shows for a count above 0, the per-uid "help_feedback_red" preference stores the same
     * boolean, and a HELP_FEEDBACK red-dot record is saved. For example, a count of 2 shows the
     * dot and stores true.
     */
    private void refreshFeedbackBadge() {
        if(isSchool(ProductRegistry.INSTANCE.getProductType())){
            return;
        }

        Logger4.d("CCFeedback", "me tab set badge request");
        fetchUnreadCount(new ResultCallback<Integer>() {
            @Override
            public void onSuccess(final Integer badge) {
                Logger4.d("CCFeedback", "me tab set badge success = " + (badge != 0) + "， count = " + badge);
                // The Integer is unboxed here once, before the main-thread hop, so the lambda
                // captures a plain int.
                final int count=badge;
                AsyncTaskRunner.runOnMainThread(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        helpFeedbackDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        int userId = UserManager.getInstance().getCurrentUid();
                        PreferenceHelper.getInstance(AppBuildConfig.getInstance().getAppContext()).putBoolean(
                                String.valueOf(userId),
                                "help_feedback_red", count > 0);
                        RedDotVo feedbackVo = new RedDotVo();
                        feedbackVo.setType(RedDotVo.TYPE.HELP_FEEDBACK);
                        ProxyFactory.getInstance().getRedDotService().saveRedDot(feedbackVo);
                        return null;
                    }
                });

            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                Logger4.d("CCFeedback", "me tab set badge failed: code " + errorCode + ", message = " + message);
            }
        });
    }

    private void fetchUnreadCount(final ResultCallback<Integer> callback){
        // The callback is read through a weak reference, but the SDK callback below also holds it
        // strongly until the SDK answers, so the result is not lost to collection.
        final WeakReference<ResultCallback<Integer>> ref = new WeakReference<ResultCallback<Integer>>(callback);
        // Exceptions thrown by the SDK call itself are reported to the callback as onFailure with
        // code -1 and the exception message, so callers get one failure path.
        try {
            FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback(){
                private final ResultCallback<Integer> target = callback;

                @Override
                public void onSuccess(int count) {
                    if(ref.get() != null){
                        ref.get().onSuccess(count);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if(ref.get() != null){
                        ref.get().onFailure(code, message);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if(ref.get() != null){
                ref.get().onFailure(-1, e.getMessage());
            }
        }
    }

    // 更新个人标识
    private void loadSellerSignInfo() {

        // Sign info applies to the RALNOTOR product and needs a login token.
        if(ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR){
            return;
        }

        if (!UserManager.getInstance().hasLoginToken()) {
            return;
        }

        // The seller sign-info request (sign info with the invite count) has no API in the tree.
    }

    /**
     * The invite-card flag defaults to 2. A seller whose flag is still 2 is moved to 1 and that is
     * saved. The dot shows for a seller with any flag but 3, or when count is positive, and
     * key_teacher_red_dot records the result. Otherwise the dot falls back to the first-use
     * preference. A TEACHER red-dot record is saved either way.
     */
    private void updateTeacherRedDot(SellerSignInfoVo infoVo, int count) {
        int flag = PreferenceHelper.getInstance(AppBuildConfig.getInstance().getAppContext()).getInt("seller_create_invite_card_type", 2);
        boolean isSeller = false;
        if (infoVo != null && infoVo.getData() != null) {
            isSeller = infoVo.getData().isSeller();

            if (flag == 2 && isSeller) {
                flag = 1;
                PreferenceHelper.getInstance(AppBuildConfig.getInstance().getAppContext()).putInt("seller_create_invite_card_type", flag);
            }
        }
        if ((isSeller && flag != 3) || (count > 0)) {
            teacherManagerDot.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance(AppBuildConfig.getInstance().getAppContext()).putBoolean("key_teacher_red_dot", true);
        } else {
            teacherManagerDot.setVisibility(PreferenceHelper.getInstance(getContext()).getBoolean("key_teacher_manage_assignment_first_use", true) ? View.VISIBLE : View.GONE);
            PreferenceHelper.getInstance(AppBuildConfig.getInstance().getAppContext()).putBoolean("key_teacher_red_dot", false);
        }
        RedDotVo vo = new RedDotVo();
        vo.setType(RedDotVo.TYPE.TEACHER);
        ProxyFactory.getInstance().getRedDotService().saveRedDot(vo);
    }

    /**
     * Products other than RALNOTOR hide the reminder row. For RALNOTOR the eligibility check
     * decides visibility, and the empty second callback leaves the row as it was.
     */
    private void loadStudyRemind() {
        if(ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR){
            studyRemindView.setVisibility(View.GONE);
            return;
        }

        WXSubscribeMessageDialogHelper.Companion.showIfEligible(getActivity(), false, true, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean show) {
               updateStudyRemindVisibility(show);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
    }

    /**
     * The row is forced hidden without a login token, whatever the eligibility answer was.
     */
    private void updateStudyRemindVisibility(boolean show) {
        if(!UserManager.getInstance().hasLoginToken()){
            show = false;
        }
        studyRemindView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The result listener is set on the launcher before open is called, so the launcher can report
     * back. When it reports show and the activity is still alive, a service dialog is shown, and
     * confirming opens the Wechat app through SocialSDK and tracks the receive event. A missing
     * launcher service means nothing happens.
     */
    private void openWechatSubscribe() {
        ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
        if (launcher != null) {
            launcher.setListener(new WechatListener(){

                @Override
                public void onResult(boolean show) {
                    //显示微信绑定信息
                    if (show && getActivity() != null && !getActivity().isFinishing()) {
                        WXSubscribeMessageDialogHelper.Companion.showServiceDialog(getContext(),
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onSureClick(DialogInterface dialog) {
                                        dialog.dismiss();
                                        //打开
                                        SocialSDK.getWXAPI(getActivity()).openWXApp();
                                        trackWechatReceive();
                                    }
                                });
                    }
                }
            });
            launcher.open(getActivity(), IndexActivity.class, "0",
                    WechatConstants.companion.getAppId(), WechatConstants.companion.getSubscribePath());
        }
    }

    /**
     * Launches the mini program with the account id and page path from the bind config.
     */
    private void openMiniProgram(String miniAccountId, String pagePath) {
        ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
        launcher.launch(getActivity(), miniAccountId, pagePath);
    }

    /**
     * Requests the personal-scene bind config. The mini-program subscribe type opens the mini
     * program, while the Wechat type and any other value open the Wechat subscribe flow. A null
     * model or the failure callback shows the config-error toast.
     */
    private void checkWechatBinding(){
        WxAuthApi wxAuthApi = ServiceLocator2.getInstance().getService(WxAuthApi.class);
        wxAuthApi.requestBindConfig(getActivity(), WXBindConfigModel.SCENE_PERSONAL, new Function1<WXBindConfigModel, Unit>() {
            @Override
            public Unit invoke(WXBindConfigModel wxBindConfigModel) {
                if(wxBindConfigModel == null){
                    ToastUtils.showShortRes(getActivity(), R.string.cc_uikit_app_wechat_config_error_text);
                    return null;
                }

                int subMessageType = wxBindConfigModel.getSubscribeType();
                if(subMessageType == WXBindConfigModel.SUBSCRIBE_TYPE_WECHAT){
                    openWechatSubscribe();
                }else if(subMessageType == WXBindConfigModel.SUBSCRIBE_TYPE_MINI_PROGRAM){
                    openMiniProgram(wxBindConfigModel.getMiniAccountId(), wxBindConfigModel.getPagePath());
                }else{
                    openWechatSubscribe();
                }
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ToastUtils.showShortRes(getActivity(), R.string.cc_uikit_app_wechat_config_error_text);
                return null;
            }
        });
    }

    /**
     * The three Wechat trackers and trackAddressBook each commit a BiEventBuilder event with no
     * parameters. trackContactTab uses AnalyticsTracker instead.
     */
    private void trackWechatExist() {
        BiEventBuilder.getInstance().begin(getActivity(), "my_wechat_exist").commit();
    }

    private void trackWechatClick() {
        BiEventBuilder.getInstance().begin(getActivity(), "my_wechat_click").commit();
    }

    private void trackWechatReceive() {
        BiEventBuilder.getInstance().begin(getActivity(), "my_wechat_receive").commit();
    }

    private void trackAddressBook() {
        BiEventBuilder.getInstance().begin(getActivity(), "address_book").commit();
    }

    /**
     * Reports the group-list shortcut taken by school products from the address book entry, with
     * no parameters.
     */
    private void trackContactTab() {
        AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getAppContext(), "click_contact_tab_grouplist", null);
    }

    /**
     * Called only when openOrderPage reports that a page opened. It sends the uid as a number with
     * source "android".
     */
    private void reportOrderClick() {
        HashMap hashMap = new HashMap();
        hashMap.put("userid", UserManager.getInstance().getCurrentUid());
        hashMap.put("source", "android");
        AnalyticsTracker.reportEvent(AppBuildConfig.getInstance().getAppContext(),
                "myorder_click", hashMap);
    }
}
