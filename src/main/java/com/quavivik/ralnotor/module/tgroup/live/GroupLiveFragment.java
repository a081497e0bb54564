package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO;
import com.quavivik.ralnotor.bridge.service.wx.model.WXCustomStatusModel;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.RestNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupStopLiveNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAcceptInviteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRecordInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemindStopLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupSilentListNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupStopLiveExtraInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupTopToolNtfVO;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoQueueNtfVo;
import com.quavivik.ralnotor.model.business.GroupLiveInfoChangedVo;
import com.quavivik.ralnotor.model.content.ProtectionConfigVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionView;
import com.quavivik.ralnotor.module.tgroup.live.model.DakaInfo;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupAnnouncementDialog;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView;
import com.quavivik.ralnotor.module.tgroup.ui.AnswerFragment;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.RelayVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.VideoListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.module.tgroup.ui.widget.WBPromptView;
import com.quavivik.ralnotor.sale.ui.LiveSaleView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.CircleImageViewV2;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.DrawTextEditView;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import kotlin.jvm.functions.Function1;
import app.proto.CancelListener;
import app.proto.ContentController;
import app.proto.DakaInfoApi;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.LiveActionHandler;
import app.proto.LiveControl;
import app.proto.EarthquakeDialog;
import app.proto.LoadingDialog;
import app.proto.MessageListener;
import app.proto.NoticeApi;
import app.proto.OnAddGroupListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.PropsDialog;
import app.proto.ReadyListener;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.TickListener;
import app.proto.ToggleWidget;
import app.proto.WareActionListener;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.module.tgroup.ui.widget.FlowerView2;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;
import java.util.HashMap;
import kotlin.jvm.functions.Function0;
import app.proto.MediaServiceImpl;
import app.proto.GroupServiceImpl;
import app.proto.IntValueListener;
import app.proto.LoginStateHolder;
import app.proto.ContentPresenter;
import app.proto.GroupVideoManager;
import app.proto.WidgetManager;
import app.proto.MicListPresenter;
import app.proto.FragmentListener;
import app.proto.SendMsgControl;
import app.proto.WbToolDialog;
import app.proto.LiveIntroReporter;
import app.proto.ImageFitUtil;
import app.proto.Interceptor2;
import app.proto.Callback2;
import io.reactivex.disposables.Disposable;
import app.proto.PayModuleBridge;
import app.proto.EvaluateStatusManager;
import app.proto.DeviceInfo5;
import app.proto.ConfirmDialog;
import app.proto.FastClickChecker;
import app.proto.AppConfig2;
import app.proto.Logger4;
import app.proto.PrioritizedListener;
import app.proto.AccountLoginListener;
import app.proto.AsyncTaskRunner;
import app.proto.ResultCallback;
import app.proto.ChatStateService;
import app.proto.ProxyFactory;
import app.proto.NameFormatter;
import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.Callback3;
import app.proto.ApiFactory;
import app.proto.ApiConfigHolder;
import app.proto.ToastUtils;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.module.tgroup.live.model.ContentEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.LockSmallWindowEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.VideoListInfo;
import com.quavivik.ralnotor.module.tgroup.ui.VideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.DragView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.MicVoiceProgressView;
import java.util.ArrayList;
import java.util.LinkedList;
import app.proto.ContentItem2;
import app.proto.AlertDialog2;
import app.proto.DensityUtils;
import app.proto.EvaluationManager;
import app.proto.GroupLiveCallback;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.widget.Toast;
import com.quavivik.ralnotor.module.tgroup.live.model.VideoEvent;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import app.proto.DensityUtils2;
import app.proto.LiveContentListener;
import app.proto.VoicePlayRecord;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.ViewParent;
import com.ralnotor.module.group.Group;
import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel;
import app.proto.AtMentionManager;
import app.proto.ChatConfig;
import app.proto.CountdownTimer;
import app.proto.ImageViewExtKt;
import app.proto.LiveStateListener;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ServiceLocator2;
import app.proto.WxAuthApi;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.GroupInfo;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicUpVo;
import com.quavivik.ralnotor.live.flow.FlowStatus;
import com.quavivik.ralnotor.live.flow.model.FlowModel;
import com.quavivik.ralnotor.module.tgroup.object.EarthQuakeVo;
import java.util.Observable;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.AccountStateListener;
import app.proto.ActiveStateObservable;
import app.proto.ChangeNotifier;
import app.proto.ChangedObservable;
import app.proto.ConnectionInfo;
import app.proto.ConnectionObservable;
import app.proto.DownloadStateObservable;
import io.reactivex.ObservableEmitter;
import app.proto.FlowObservable;
import app.proto.PermissionUtils;
import app.proto.GroupChatObservable;
import app.proto.GroupEventListener;
import app.proto.GroupMemberChangeObservable;
import app.proto.GroupOpenServiceKey;
import app.proto.GroupUserKickObservable;
import app.proto.InviteObservable;
import app.proto.ListenerRegistry;
import app.proto.LiveViewCallback;
import app.proto.NoticeDialog;
import app.proto.NoticeObservable;
import app.proto.ObjectObservable;
import app.proto.ScoreObservable;
import app.proto.SpeakerObservable;
import app.proto.StatusObservable;
import app.proto.TimerObservable;
import app.proto.UserStateObservable;
import app.proto.VideoStateObservable;
import app.proto.JsonUtils3;
import com.ralnotor.module.group.ActivityStopRestObserver;
import com.quavivik.ralnotor.business.logic.object.TGroupPptNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupWBNotify;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserStatusVo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;
import com.quavivik.ralnotor.module.tgroup.live.model.WidgetEvent;
import java.util.concurrent.TimeUnit;
import app.proto.AvatarClickListener;
import io.reactivex.ObservableOnSubscribe;
import app.proto.MainThreadScheduler;
import io.reactivex.functions.Consumer;
import app.proto.AnalyticsTracker;
import app.proto.ActivityLauncher;
import android.support.annotation.NonNull;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import com.quavivik.ralnotor.module.tgroup.ui.DesktopFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MediaVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WhiteBoardFragment;
import app.proto.CheckableControl;
import app.proto.ControlListener;
import app.proto.GroupInviteNavigator;
import app.proto.SimpleCallback;
import kotlin.Unit;
import android.Manifest;
import com.ralnotor.module.group.ActivityInfoLiveInfoUsableTime;
import com.quavivik.ralnotor.model.business.GroupLiveUsableTimeVo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.permissiondispatcher.PermissionItem;
import java.text.SimpleDateFormat;
import java.util.Date;
import app.proto.AccountDataManager;
import app.proto.FragmentNavigator;
import app.proto.GroupLiveListenerHub;
import app.proto.LectureHistory;
import app.proto.LiveTipTimer;
import app.proto.NoticeListener;
import com.quavivik.pb.PacketBase;
import com.quavivik.ralnotor.business.content.vo.NoticeInfoVo;
import app.proto.PermissionCallback2;
import app.proto.PermissionListener;
import app.proto.PermissionRequester;
import app.proto.TaskInfo;
import app.proto.PausableTimer;
import com.ralnotor.module.group.GroupOpenInfo;
import com.ralnotor.module.group.GroupSelfInfoMute;
import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.message.vo.BaseElement;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.message.vo.TextElement;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAddMuteNtfVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserGroupVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import app.proto.ActivityDisposableKt;
import app.proto.BlockStateManager;
import app.proto.DateTimeUtils;
import app.proto.EventObserver;
import app.proto.GroupModel;
import app.proto.JsonUtils2;
import app.proto.Logger;
import app.proto.MessageDbManager;
import app.proto.MuteService;
import app.proto.OnLoadMoreListener;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.SchedulerProvider;
import app.proto.UserPreferences;
import com.quavivik.ralnotor.bridge.router.model.NoticeExtendData;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import app.proto.GroupEventAdapter;
import app.proto.ActiveStateListener;
import app.proto.AppPreferences;
import io.reactivex.functions.Action;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.DialogProvider;
import app.proto.NoticeNavigator;
import app.proto.ExecutorManager;
import app.proto.ProductLiveFragment;
import app.proto.GroupScreenNavigator;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import com.quavivik.ralnotor.model.business.RatingTagVo;
import app.proto.AccountManager;
import app.proto.CameraView;
import app.proto.ContentListener;
import app.proto.DialogCallback;
import app.proto.DialogUtils;
import app.proto.GroupFlowCallback;
import app.proto.GroupNavigator;
import app.proto.HandUpView;
import app.proto.InviteView;
import app.proto.KeyEventHandler;
import app.proto.LiveFloatHelper;
import app.proto.LiveMenu;
import app.proto.ItemEventListener;
import app.proto.MediaActivityHolder;
import app.proto.LiveStateView;
import app.proto.LiveView;
import app.proto.MediaUserView;
import app.proto.MediaView;
import app.proto.MessageActionListener;
import app.proto.MicView;
import app.proto.NetworkStatusListener;
import app.proto.NetworkUtils;
import app.proto.RemainTimeView;
import app.proto.ScreenShareView;
import app.proto.ServiceCallback;
import app.proto.ServiceManager;
import app.proto.StartupTracker;
import app.proto.TouchEventHandler;
import app.proto.WareView;
import app.proto.WidgetView;
import android.support.annotation.ColorRes;
import android.view.Gravity;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizedInfo;
import com.quavivik.ralnotor.module.tgroup.whiteboard.draw.WBPaintMode;
import java.net.URLEncoder;
import app.proto.CoreEngineManager;
import app.proto.BoxNavigator;
import app.proto.BrowserLauncher;
import app.proto.ForegroundChecker;
import app.proto.GroupTimeUpdater;
import app.proto.WhiteboardController;
import android.content.Intent;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavivik.ralnotor.business.message.vo.EmoticonStickerElement;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveBannerVO;
import com.quavivik.pb.legality.PacketLegality;
import app.proto.ActionListener;
import app.proto.LiveStateCallback;
import app.proto.MicVideoController;
import app.proto.SpeakStateSource;
import app.proto.ToggleListener;
import app.proto.Toggleable;
import app.proto.WhiteboardJsonConverter;
import android.support.v7.widget.LinearLayoutManager;
import com.quavivik.ralnotor.business.tgroup.object.TGroupBoardHistoryStatusVo;
import com.quavivik.ralnotor.model.content.CopyrightProtectionVo;
import com.quavivik.hjaction.client.HJActionSessionStatus;
import app.proto.StageListener;
import app.proto.HJActionSessionManager;
import app.proto.EvaluateTimer;
import app.proto.RatingRouter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import com.quavivik.ralnotor.business.person.object.IsSellerResVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsStatisticsVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.VideoRewordInfoVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import app.proto.AppConfigManager;
import app.proto.GroupIdentityCache;
import app.proto.ImageLoaderHelper;
import app.proto.NumberFormats;
import app.proto.StatisticsAdapter;
import app.proto.ToolPanel;
import app.proto.BoxNavigator;
import android.support.v4.app.FragmentActivity;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.ralnotor.business.tgroup.reward.object.PayOrderParamVo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetBroadcastData;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetFullObject;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetUserLeaveVo;
import app.proto.BiEventBuilder;
import app.proto.BrowserApi;
import app.proto.ErrorMessages;
import app.proto.JsEventBridge;
import app.proto.LiveRouter;
import app.proto.LiveUiListener;
import app.proto.PayModuleBridge;
import app.proto.PhotoPicker;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import app.proto.AccountListenerRegistry;
import app.proto.DakaTracker;
import app.proto.EmojiTextUtils;
import app.proto.ImageAlertDialog;
import app.proto.ListenerRegistry4;
import app.proto.LoginCallback2;
import app.proto.MessageFactory;
import app.proto.PptSyncInfo;
import app.proto.ResponseMapper;
import app.proto.SuccessConsumer;
import app.proto.UserInfoPage;
import app.proto.WechatConstants;
import app.proto.WechatListener;
import com.quavivik.ralnotor.model.business.StudyRecordSimpleVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.module.tgroup.live.model.DakaInfoVO;
import com.quavivik.social.sdk.SocialSDK;
import kotlin.jvm.functions.Function2;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoVisibleVo;
import app.proto.LiveListener;
import app.proto.MediaControlPanel;


/**
 * Live-room screen of a teaching group: its views, notification observers and live state flags.
 *
 * desc   : 视频直播 Fragment，动态管理Ware内容并响应节目单
 * Live room screen of a group.
 * Orchestrates media, chat, content rendering, and interaction UI.
 * T群直播间
 * 直播教室，内有直播和IM两个功能
 * Live group room screen. It receives whiteboard, mic, courseware and playback callbacks through
 * the many listener interfaces it implements and routes them to the child fragments and
 * controllers it holds.
 * Live-room screen for one group. Most behaviour comes from the listener interfaces it implements;
 * the send bar, the whiteboard text editor and the activity banner are built here from the group
 * id and the permission flags held in fields.
 */
public class GroupLiveFragment extends AbstractFragment implements
        OnAddGroupListener,
        ReadyListener,
        FlowerListener,
        MicAndHandUpListFragment.Callback,
        TickListener,
        RetryPolicy,
        Observer,
        WareActionListener,
        View.OnClickListener,
        OnToggleListener,
        MessageListener,
        LiveActionHandler.Listener,
        OnLoadMoreListener2,
        ContentController.Listener,
        PagedSource,
        PlayerControlCallback,
        PlaybackListener,
        MicAndHandUpFragment.Callback,
        FinishListener,
        WidgetFragment.Callback,
        ToggleWidget,
        OnRefreshListener,
        CoursewareFragment.Callback,
        ChatFragment.Callback,
        CancelListener,
        ScrollListener,
        IntValueListener,
        MicAndHandUpListFragment.MicListListener,
        MicListPresenter.MicVideoListener,
        WbToolDialog.OnToolChangeListener,
        MicAndHandUpFragment.MicDownChecker,
        WidgetFragment.WidgetStateListener,
        FragmentListener,
        CoursewareFragment.CoursewareListener,
        ChatFragment.RecallListener,
        GroupLiveCallback,
        LiveContentListener,
        LiveStateListener,
        MicListPresenter.Listener,
        LiveViewCallback,
        MicAndHandUpFragment.Listener,
        WidgetFragment.Listener,
        CoursewareFragment.Listener,
        ChatFragment.Listener,
        MicAndHandUpListFragment.HandUpStateProvider,
        AvatarClickListener,
        CheckableControl,
        NoticeListener,
        OnLoadMoreListener,
        MicListPresenter.MicManagerView,
        WidgetFragment.OnWidgetFragmentInteractionListener,
        ActiveStateListener,
        CoursewareFragment.OnCoursewareFragmentInteractionListener,
        ChatFragment.OnSubjectFragmentInteractionListener,
        ProductLiveFragment,
        GroupFlowCallback,
        LiveView,
        MediaView,
        MicAndHandUpListFragment.Listener,
        MediaUserView,
        MicView,
        CameraView,
        HandUpView,
        MessageActionListener,
        WareView,
        LiveMenu.Listener,
        KeyEventHandler,
        TouchEventHandler,
        LiveStateView,
        WidgetView,
        ContentListener,
        ScreenShareView,
        RemainTimeView,
        InviteView,
        GroupTimeUpdater,
        MicVideoController.MicVideoListener,
        Toggleable,
        StageListener,
        ToolPanel.OnToolChangeListener,
        LiveUiListener,
        LiveListener {
    /**
     * Timeout value is counted in seconds; 30 here means 30,000 ms if passed to an API that takes
     * milliseconds.
     */
    private static final int TIMEOUT_SECONDS = 30;
    private int chatSourceId;
    private WXCustomStatusModel wxStatus;
    private PropsDialog propsDialog;
    private BottomItemDialog bottomDialog;
    private ViewGroup containerLayout;
    private View rootView;
    private String groupName;
    private VideoListFragment videoListFragment;
    private DrawTextEditView drawTextEdit;
    private LinearLayout bottomLayout;
    private VoiceDialog voiceDialog;
    private LiveControl liveController;
    private WidgetFragment widgetFragment;
    private TextView notifyText;

    private GroupVideoManager mediaHelper;
    private RelativeLayout topBarLayout;
    private View controlLayer;
    private View dividerView;
    private WBPromptView wbPromptView;
    private RelayVideoFragment relayVideoFragment;
    private SecurityView securityView;
    private boolean boardOpen;
    private boolean drawerOpen;
    private ViewGroup overlayContainer;
    private ImageView coverImage;
    private BottomItemDialog moreDialog;
    private OrientationEventListener orientationListener;
    private Dialog confirmDialog;
    private TGroupStopLiveExtraInfo stopLiveExtraInfo;
    private boolean stopLiveHandled;
    private TextView finishTipView;
    private View hintView;
    private String liveId;
    private EarthquakeDialog dataHolder;
    private int liveMode;
    private boolean deferredAction;
    private View bottomBarView;
    private ContentSecurityView contentSecurityView;
    private CountDownTimer countDownTimer;
    private TextView statusText;
    private View badgeView;
    private ControlFragment controlFragment;
    private TextWatcher textWatcher;
    private int groupType;
    private Consumer<Object> resultConsumer;
    /**
     * A List field that can hold duplicates and keeps insertion order; it is null until assigned.
     */
    private List<TGroupMicAndHandUpItemVo> micAndHandUpItems;
    private DialogFragment dialogFragment;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private int courseType;
    private boolean cameraEnabled;
    private TextView countTextView;
    /**
     * Kept apart from liveSubscriptions, so the two groups can be released at different times.
     */
    private CompositeDisposable compositeSubscription = new CompositeDisposable();
    private TextView liveNumView;
    private View overlayView;
    private String currentText;
    private MicAndHandUpFragment micAndHandUpFragment;
    private VoiceDialog operatorVoiceDialog;
    private View contentView;
    private LinearLayout controlBar;
    private TextView durationText;
    private View emptyView;
    private TextView hintText;
    private RecyclerView messageList;
    private AnswerFragment answerFragment;
    private CircleImageViewV2 avatarView;
    /**
     * Holds a nested WareFragment type value; null until a ware type is chosen.
     */
    private WareFragment.Type currentWareType;
    private Dialog kickDialog;
    private GroupLiveBannerView liveBannerView;
    private LinearLayout headerLayout;
    private View maskView;
    private LiveSaleView liveSaleView;
    private int rotationValue;
    private WbToolDialog contentController;
    private ImageView lectureBadgeView;
    private LiveExceptionView liveExceptionView;
    private LinearLayout sideLayout;
    private TGroupRecordInfo recordInfo;
    private Dialog restDialog;
    private ViewGroup chatLayer;
    private SendMsgViewV2 sendMsgView;
    private TextView recordStatusView;
    private View loadingView;
    private LivePresenter presenter;
    private int lastTopicId;
    private View floatLayer;
    private Dialog stopLiveDialog;
    private Dialog remindDialog;
    private ChatFragment chatFragment;
    private boolean isActive;
    private TextView titleText;
    private TextView subtitleText;
    private NoticeVO noticeVo;
    private View headerView;
    private LinearLayout toolLayout;

    private WidgetManager mediaController;
    private DakaInfo dakaInfo;
    private FrameLayout hostFrame;
    private TextView countdownText;
    private boolean recording;
    private TextView teacherNameText;

    private SendMsgControl liveControl;

    private ContentPresenter contentManager;
    private ConfirmDialog loadingDialog;
    private FrameLayout floatFrame;
    private ViewGroup liveContainer;
    private GroupAnnouncementDialog announcementDialog;
    private long groupId;
    private ViewGroup previewContainer;
    private TextView liveTimeDurationTextView;
    private LivePreviewView previewView;
    private ImageView bufferingImage;
    /**
     * Explicitly starts as null, so code reading it must allow for it being unset until assigned.
     */
    private View mainContentView = null;
    /**
     * Declared final with no initializer, so every constructor must assign it exactly once or the
     * class will not compile.
     */
    private final String logTag = "GroupLiveFragment";
    private boolean audioFocusRequested = true;
    private boolean dakaPending;
    private boolean keyboardShown;
    private boolean micReady;
    private boolean listenerReady;
    /**
     * Keyed by String; a second put with an existing key replaces the earlier fragment rather than
     * keeping both.
     */
    private Map<String, WareFragment> wareFragments = new HashMap<>();
    private String currentWareId;
    private int defaultIndex;
    private int lastIndex;
    private boolean willDismiss;
    private boolean reconnectToShowSnack;
    private boolean backBehaviorEnabled;
    /**
     * Separate from compositeSubscription; clearing one leaves subscriptions in the other
     * untouched.
     */
    private boolean isFullScreen;
    private boolean microphoneMuted;
    private NoticeApi noticeApi;
    private DakaInfoApi dakaService = ApiFactory.createServiceWithDefaults(DakaInfoApi.class);
    private boolean joinSucceeded;
    private boolean loginSucceeded;
    private int retryCount = 2;
    private boolean courseChanged;
    private Handler uiHandler = new Handler();
    private boolean isGuest;
    private boolean shareIconShown;
    private boolean renewForInvite;
    private int categoryId;
    private Callback3<GroupLiveInfoChangedVo> liveInfoChangedObserver;
    /**
     * Package-private and not prefixed like the other flags, so same-package code may read or set
     * it directly.
     */
    boolean visibleToUser;
    private Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            // Clears the voice dialog views only when one is present, so running this twice is
            // harmless.
            if (voiceDialog != null) {
                bottomLayout.removeAllViews();
                voiceDialog = null;
                sendMsgView.reset();
            }
        }
    };
    private boolean downMicAll;
    private boolean chatEnterHidden;
    private PausableTimer liveEventListener;
    private boolean fixDrag;

    private Callback3<FlowInfo> flowInfoObserver = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleFlowInfo((FlowInfo) result);
        }

        public void handleFlowInfo(FlowInfo value) {
            Logger4.d("CREATE_FLOW", "closeFlowNotify groupId:" + (value != null ? value.getGroupId() : 0L));
            flagSixteen = true;
        }
    };

    private Callback3<TGroupStopLiveNotifyInfo> stopLiveObserver
            = CallbackWrapper.wrap(new Callback3<TGroupStopLiveNotifyInfo>() {
        @Override
        public void onResult(TGroupStopLiveNotifyInfo result) {
            handleStopLive(result);
        }

        public void handleStopLive(TGroupStopLiveNotifyInfo value) {
            // Stop notices for other groups are ignored; a null notice throws because nothing
            // checks it.
            if (value.getGroupId() == GroupLiveFragment.this.groupId) {
                Logger4.d("GroupLiveFragment", "GroupStopLiveNotify");

                // Lecturer status is read before switchLive changes any state, so the toast
                // reflects the role the user held when the stop arrived.
                boolean hadPower = GroupLiveFragment.this.isCurrentUserLecturer();

                if (hadPower && value.getOperatorId() !=
                        GroupLiveFragment.this.getCurrentUserId()) {
                    // The toast appears only for a lecturer whose live was stopped by someone
                    // else; when the user stopped it themselves, no toast is shown.
                    if (value.isUseUpTimeStop()) {
                        ToastUtils.createToast(GroupLiveFragment.this.getHostContext(),
                                GroupLiveFragment.this.getHostContext().getString(
                                        R.string.live_mobile_live_force_stop_useuptime),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.createToast(GroupLiveFragment.this.getHostContext(),
                                GroupLiveFragment.this.getHostContext().getString(
                                        R.string.live_mobile_live_force_stop),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                // The extra info is stored before switchLive runs, so the stop handling can read
                // it.
                GroupLiveFragment.this.stopLiveExtraInfo = value.getTGroupStopLiveExtraInfo();
                boolean hasPower = GroupServiceImpl.INSTANCE.hasCCRatingPower(Long.valueOf(
                        GroupLiveFragment.this.groupId));

                GroupLiveFragment.this.switchLive(false, true, hasPower);
            }
        }
    });
    private Callback3<Long> groupIdObserver;

    private Callback3<GroupNotifyInfo> groupNotifyObserver
            = CallbackWrapper.wrap(
            new Callback3<GroupNotifyInfo>() {
                @Override
                public void onResult(GroupNotifyInfo result) {
                    handleGroupNotify(result);
                }

                public void handleGroupNotify(GroupNotifyInfo value) {
                    if (GroupLiveFragment.this.isActivityFinishing()) {
                        return;
                    }

                    // Close goes through closeLiveActivity, while Finish only ends the activity.
                    if (value.getNotifyType() == GroupNotifyInfo.NotifyType.Close) {
                        GroupLiveFragment.this.closeLiveActivity();
                    } else if (value.getNotifyType() == GroupNotifyInfo.NotifyType.Finish) {
                        GroupLiveFragment.this.getActivity().finish();
                    } else if (value.getNotifyType() ==
                            GroupNotifyInfo.NotifyType.OpenTypeChanged) {
                        GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(
                                value.getGroupId());

                        // The open-type check needs the group to be known locally; without it the
                        // notification is ignored.
                        if (groupVo == null) {
                            return;
                        }

                        GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(
                                Long.valueOf(GroupLiveFragment.this.groupId));
                        UserInfo userInfo = null;

                        if (selfInfo != null) {
                            userInfo = selfInfo.getUser();
                        }

                        // When the group's open type is 1, users whose identity is 5 or 6 are
                        // removed by finishing the activity; if self info or its user is missing,
                        // the activity stays open.
                        if (groupVo.getOpenType() == 1 && userInfo != null &&
                                (userInfo.getIdentity() == 5 ||
                                        userInfo.getIdentity() == 6)) {
                            GroupLiveFragment.this.getActivity().finish();
                        }
                    }
                }
            });
    /**
     * Same payload type as groupNotifyObserver, so the compiler will not catch the two being
     * registered for each other's events.
     */
    private Callback3<GroupNotifyInfo> groupChangeObserver;
    private Callback3<Integer> liveStateObserver;

    private Callback3<TGroupRemindStopLiveVo> remindStopLiveObserver
            = CallbackWrapper.wrap(
            new Callback3<TGroupRemindStopLiveVo>() {
                @Override
                public void onResult(@Nullable TGroupRemindStopLiveVo result) {
                    handleRemindStop(result);
                }

                public void handleRemindStop(@Nullable TGroupRemindStopLiveVo value) {
                    // Both reminder kinds are skipped while an announcement is already showing, so
                    // they do not stack.
                    if (GroupLiveFragment.this.isActivityFinishing() || value == null) {
                        return;
                    }

                    if (value.getType() == TGroupRemindStopLiveVo.Companion.getRemindStopLiveTypeBefore()) {
                        if (GroupLiveFragment.this.announcementDialog != null &&
                                GroupLiveFragment.this.announcementDialog.getDialog() != null &&
                                GroupLiveFragment.this.announcementDialog.getDialog().isShowing()) {
                            return;
                        }

                        GroupLiveFragment.this.announcementDialog = new GroupAnnouncementDialog();
                        GroupLiveFragment.this.announcementDialog.setAnnouncement(GroupLiveFragment.this.getStopLiveTip(value));
                        GroupLiveFragment.this.announcementDialog.setTopOffset(GroupLiveFragment.this.getTopOffset());
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state, where a plain commit would throw; the cost is that
                        // the dialog may be lost.
                        GroupLiveFragment.this.getActivity().getSupportFragmentManager().beginTransaction()
                                .add(GroupLiveFragment.this.announcementDialog, "GroupAnnouncementDialog")
                                .commitAllowingStateLoss();
                    } else if (value.getType() == TGroupRemindStopLiveVo.Companion.getRemindStopLiveTypeAfter()) {
                        if (GroupLiveFragment.this.announcementDialog != null &&
                                GroupLiveFragment.this.announcementDialog.getDialog() != null &&
                                GroupLiveFragment.this.announcementDialog.getDialog().isShowing()) {
                            return;
                        }

                        // A dialog reminder is also skipped while the previous confirm dialog is
                        // still open.
                        if (GroupLiveFragment.this.loadingDialog != null && GroupLiveFragment.this.loadingDialog.isShowing()) {
                            return;
                        }

                        ConfirmDialog.ConfirmBuilder builder = new ConfirmDialog.ConfirmBuilder();
                        GroupLiveFragment.this.loadingDialog = builder
                                .setSureText(
                                        GroupLiveFragment.this.getHostContext().getString(R.string.live_action_known))
                                .setContent(GroupLiveFragment.this.getStopLiveTip(value))
                                .setContentColor(R.color.live_limit_content_text_color).setContentSize(16f)
                                .create(GroupLiveFragment.this.getContext());
                        GroupLiveFragment.this.loadingDialog.show();
                    }
                }
            });

    private Callback3<TGroupRemainTimeVo> remainTimeObserver
            = CallbackWrapper.wrap(
            new Callback3<TGroupRemainTimeVo>() {
                @Override
                public void onResult(@Nullable TGroupRemainTimeVo result) {
                    handleRemainTime(result);
                }

                public void handleRemainTime(@Nullable TGroupRemainTimeVo value) {
                    if (GroupLiveFragment.this.isActivityFinishing() || value == null) {
                        return;
                    }

                    // Remind type 1 reports the remaining time, and type 2 reports a countdown;
                    // any other type is only logged.
                    if (value.getRemindType() == 1) {
                        ToastUtils.showShort(GroupLiveFragment.this.getHostContext(),
                                GroupLiveFragment.this.getHostContext().getString(
                                        R.string.live_remain_live_time_tip, value.getRemindStopTime()));
                    } else if (value.getRemindType() == 2) {
                        ToastUtils.showShort(GroupLiveFragment.this.getHostContext(),
                                GroupLiveFragment.this.getHostContext().getString(
                                        R.string.live_countdown_live_time_tip, value.getCountDownStopTime()));
                    } else {
                        Logger4.e(logTag, "groupRemainTimeVoNotifyCallBack[type is invalid...]");
                    }
                }
            });

    private Callback3<TGroupAcceptInviteNotifyVo> acceptInviteObserver=new Callback3<TGroupAcceptInviteNotifyVo>() {
        @Override
        public void onResult(@Nullable TGroupAcceptInviteNotifyVo result) {
            if (result == null) {
                Logger4.e(logTag, "acceptInviteNotify[result is null...]");
                return;
            }

            GroupLiveFragment.this.showWbPrompt(result.getType());
        }
    };
    /**
     * Same Long payload type as groupIdObserver; take care not to confuse which stream each is
     * attached to.
     */
    private Callback3<Long> memberCountObserver;

    private Callback3<RestNotifyInfo> restNotifyObserver = new Callback3() {
        @Override
        public void onResult(@Nullable Object result) {
            handleRestNotify((RestNotifyInfo) result);
        }

        public void handleRestNotify(@Nullable RestNotifyInfo value) {
            if (GroupLiveFragment.this.isActivityFinishing() || value == null) {
                return;
            }

            // Notify type 1 starts a rest of the given duration, type 2 ends it, and type 3 ends
            // it by force; only non-lecturers are told about a forced stop.
            if (value.getNotifyType() == 1) {
                Logger4.i(logTag, "rest start: duration(" + value.getRestDuration() + ")");
                GroupLiveFragment.this.showRest(value.getRestDuration());
            } else if (value.getNotifyType() == 2) {
                Logger4.i(logTag, "rest stop...");
                GroupLiveFragment.this.hideRest();
            } else if (value.getNotifyType() == 3) {
                Logger4.i(logTag, "rest force stop...");
                GroupLiveFragment.this.hideRest();
                if (!GroupLiveFragment.this.isCurrentUserLecturer()) {
                    ToastUtils.showShortRes(GroupLiveFragment.this.getHostContext(), R.string.live_rest_force_stop);
                }
            } else {
                Logger4.i(logTag, "rest type: " + value.getNotifyType() + " is undefine...");
            }
        }
    };

    private Callback3<TGroupTopToolNtfVO> topToolObserver = new Callback3() {
        @Override
        public void onResult(@Nullable Object result) {
            handleTopTool((TGroupTopToolNtfVO) result);
        }

        public void handleTopTool(@Nullable TGroupTopToolNtfVO value) {
            // A null notification or a finished fragment is dropped before contentManager is
            // touched.
            if (value == null || GroupLiveFragment.this.isActivityFinishing()) {
                return;
            }

            Logger4.i("GroupLiveFragmentContentPresenter_dev0001",
                    value.getGroupId() + "---------" + value.getTopToolId());

            int toolId = value.getTopToolId();
            // Tool ids 2 to 5 select a specific ware type; any other id, including 0, 1 and
            // unknown values, falls back to ppt.
            switch (toolId) {
                case 2:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.white_board;
                    break;

                case 3:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.desktop;
                    break;

                case 4:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.file;
                    break;

                case 5:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.relay_video;
                    break;

                default:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.ppt;
                    break;
            }

            // Maps the ware type onto the content type by ordinal, so both enums must declare
            // their constants in the same order; reordering either one silently selects the wrong
            // content type.
            ContentInfo.Type contentType = ContentInfo.Type.values()[GroupLiveFragment.this.currentWareType.ordinal()];

            GroupLiveFragment.this.contentManager.setContentType(contentType);
        }
    };

    private Callback3<TGroupVideoQueueNtfVo> videoQueueObserver = new Callback3() {
        @Override
        public void onResult(@Nullable Object result) {
            handleVideoQueue((TGroupVideoQueueNtfVo) result);
        }

        public void handleVideoQueue(@Nullable TGroupVideoQueueNtfVo value) {
            // The sequence is updated only when the notification, its user ids and the content
            // manager are all present.
            if (value == null || GroupLiveFragment.this.isActivityFinishing() ||
                    GroupLiveFragment.this.contentManager == null || value.getUserIds() == null) {
                return;
            }

            GroupLiveFragment.this.contentManager.updateSequence(Integer.valueOf(value.getSwitchId()),
                    value.getUserIds());
        }
    };

    private Callback3<TGroupSilentListNtfVo> silentListObserver
            = new Callback3<TGroupSilentListNtfVo>() {
        @Override
        public void onResult(@Nullable TGroupSilentListNtfVo result) {
            // Null lists, late notices and other groups' notices are dropped; the same id list is
            // passed to both the mic list and the video list.
            if (result == null || result.getUserIds() == null ||
                    GroupLiveFragment.this.isActivityFinishing()) {
                return;
            }

            if (result.getGroupId() != GroupLiveFragment.this.groupId) {
                return;
            }

            Logger4.d(logTag, "silentListNtfVoNotifyCallBack1 -> ");
            if (GroupLiveFragment.this.micAndHandUpListFragment != null) {
                GroupLiveFragment.this.micAndHandUpListFragment.setMicUserIds(result.getUserIds());
            }

            if (GroupLiveFragment.this.videoListFragment != null) {
                GroupLiveFragment.this.videoListFragment.updateSilentUsers(result.getUserIds());
            }
        }
    };
    /**
     * Shares its payload type with the cancel-authorize observer below. Swapping the two still
     * compiles, so wiring must be checked by name, not by type.
     */
    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeObserver;
    private Callback3<TGroupWBAuthorizeNotify> wbCancelAuthorizeObserver;

    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver = new
            Callback3() {
                @Override
                public void onResult(Object result) {
                    handleInviteMic((TGroupInviteMicNotifyVo) result);
                }

                public void handleInviteMic(TGroupInviteMicNotifyVo value) {
                    // Any mic invite opens the preview when the board is closed, without checking
                    // which user it is for; autoOpenFlag is set before the refresh so that
                    // refreshPreview sees it.
                    if (!GroupLiveFragment.this.boardOpen) {
                        GroupLiveFragment.this.autoOpenFlag = true;
                        GroupLiveFragment.this.refreshPreview(true);
                    }
                }
            };

    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver = new Callback3<TGroupInviteVideoNotifyVo>() {
        @Override
        public void onResult(TGroupInviteVideoNotifyVo result) {
            // Only an invite that targets the current user opens the preview, and only when the
            // board is not already open; a null affected user throws.
            if (result.getAffectedUser().getUid() == UserManager.getInstance().getCurrentUid()
                    && !GroupLiveFragment.this.boardOpen) {
                GroupLiveFragment.this.autoOpenFlag = true;
                GroupLiveFragment.this.refreshPreview(true);
            }
        }
    };

    Callback3<LiveOperatorStateVo> operatorStateObserver = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleOperatorState((LiveOperatorStateVo) result);
        }

        public void handleOperatorState(LiveOperatorStateVo value) {
            // The hint is shown (VISIBLE, 0) only while the operator is offline and hidden (GONE,
            // 8) otherwise; a null value throws here because nothing checks it.
            GroupLiveFragment.this.hintView.setVisibility(!value.isOnline() ? View.VISIBLE : View.GONE);
        }
    };
    private Callback3<ProtectionConfigVo> protectionConfigObserver;

    private Callback3<Boolean> booleanCallback = new Callback3() {
        @Override
        public void onResult(@Nullable Object result) {
            handleBoolean((Boolean) result);
        }

        public void handleBoolean(@Nullable Boolean value) {
            // The resume work runs through AsyncTaskRunner and ignores the delivered Boolean, so
            // true, false and null all lead to the same resumeMediaIfNeeded call.
            AsyncTaskRunner.post(new Function0() {
                @Override
                public Object invoke() {
                    return runPreviewInit();
                }

                public Unit runPreviewInit() {
                    GroupLiveFragment.this.resumeMediaIfNeeded();
                    return null;
                }
            });
        }
    };
    private boolean pausedByUser;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A null view is ignored.
            if (view == null) {
                return;
            }

            Logger4.d(logTag, "personalHeadClick");

            // Only head views carrying a user id start a user action, using action code 2.
            if (view instanceof MicVoiceProgressView) {
                MicVoiceProgressView progressView = (MicVoiceProgressView) view;

                GroupLiveFragment.this.onUserAvatarClick(progressView.getUserId(), 2);
            }
        }
    };
    private Function1<Boolean, Object> permissionCallback;

    private LivePreviewView.PreviewListener previewCallback = new LivePreviewView.PreviewListener() {
        @Override
        public VideoView createVideoView(TGroupMediaUserVo mediaUser, Context context) {
            return GroupLiveFragment.this.mediaHelper.createVideoView(mediaUser.getType(),
                    mediaUser, context);
        }

        @Override
        public void onMediaUserSet(TGroupMediaUserVo mediaUser) {
            // The video for the previously set user is closed first, then any voice view's video
            // is released before the layout is cleared, so its renderer is not left running.
            GroupLiveFragment.this.mediaHelper.closeVideo(mediaUser.getType(), mediaUser.getUid());

            if (GroupLiveFragment.this.bottomLayout3.getChildCount() > 0) {
                View child = GroupLiveFragment.this.bottomLayout3.getChildAt(0);
                if (child != null && child instanceof VideoVoiceView) {
                    VideoVoiceView voiceView = (VideoVoiceView) child;
                    voiceView.videoView.release();
                }

                GroupLiveFragment.this.bottomLayout3.removeAllViews();
            }
        }

        @Override
        public void onVoiceViewReady(TGroupMediaUserVo mediaUser, VideoVoiceView videoView){
            // The bottom container holds at most one voice view, and it fills the container.
            GroupLiveFragment.this.bottomLayout3.removeAllViews();
            GroupLiveFragment.this.bottomLayout3.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onPreviewExit() {
            if (GroupLiveFragment.this.chatFragment != null) {
                GroupLiveFragment.this.chatFragment.setVoiceAutoPlay(false);
            }

            GroupLiveFragment.this.showControlFragment(View.VISIBLE);

            if (GroupLiveFragment.this.liveControl != null) {
                GroupLiveFragment.this.liveControl.setChatEnabled(true);
                GroupLiveFragment.this.liveControl.setLiveMode(GroupLiveFragment.this.isLiving);
                GroupLiveFragment.this.liveControl.setGroupAdmin(false);
                GroupLiveFragment.this.liveControl.setInputHidden(
                        GroupLiveFragment.this.isCurrentUserLecturer());
                GroupLiveFragment.this.liveControl.refreshState();
            }

            if (GroupLiveFragment.this.liveController != null) {
                GroupLiveFragment.this.liveController.setPaused(false);
            }
        }

        @Override
        public void onLiveStopped() {
            // After the live stops, chat is switched to the admin mode with input hidden, and the
            // preview is reopened with the cover hidden.
            if (GroupLiveFragment.this.liveControl != null) {
                GroupLiveFragment.this.liveControl.setLiveMode(true);
                GroupLiveFragment.this.liveControl.setGroupAdmin(true);
                GroupLiveFragment.this.liveControl.setInputHidden(true);
                GroupLiveFragment.this.liveControl.refreshState();
            }

            GroupLiveFragment.this.coverImage.setVisibility(View.GONE);
            GroupLiveFragment.this.refreshPreview(true);
        }

        @Override
        public void onStopVideo() {
            onLiveStopped();
        }

        @Override
        public void onCountdownTick(int seconds) {
        }
    };
    private boolean previewShown;
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // The bottom layout is refreshed on dismiss only while the activity is live and the
            // board is open.
            if (GroupLiveFragment.this.isActivityFinishing() || !GroupLiveFragment.this.boardOpen) {
                return;
            }

            GroupLiveFragment.this.setBottomLayoutShown(true);
        }
    };
    private OnAddGroupListener addGroupListener;
    private PropsDialog.PropsSelectListener propsListener;

    private PropsDialog propsListDialog;

    private View containerView;

    private View overlayView4;

    private boolean isLiving;

    private boolean autoOpenFlag = false;

    private CompositeDisposable mCompositeDisposable;

    private boolean flagNine = true;
    private boolean flagTen = false;
    private boolean flagEleven = false;
    private boolean activeFlag = false;

    private GroupLiveBannerView bannerView;

    private String orientation = "portrait";

    private int liveState;

    private LinearLayout bottomLayout3;

    private Dialog dialog;

    private LivePresenter livePresenter;

    private boolean flagThirteen = false;

    private CompositeDisposable liveDisposables = new CompositeDisposable();

    private boolean flagSixteen = false;
    private boolean flagFifteen = false;

    private ImageView avatarImage;

    private NoticeApi eventListener = ApiFactory.createServiceForBaseUrl(
            NoticeApi.class, AppConfig2.getInstance().getConfig("ct_web_url_v6"),
            ApiConfigHolder.getConfig().createApplicationInterceptor());

    private boolean flagEighteen = false;

    private boolean chatReady = false;

    private int groupNextType = -1;

    private boolean flagTwenty = false;

    private boolean resumePending = false;

    private int topOffset = 0;

    private AccountStateListener eventSubscriber = new AccountStateListener(ListenerPriority.LOWEST) {
        @Override
        public void onConnected() {
            Logger4.e(logTag, "登录成功状态 hideLoadingDialog");
            dismissWaitingDialog();
        }

        @Override
        public void onConnecting() {
            Logger4.e(logTag, "connectIng -> 连接中 ....");
            // The waiting dialog is shown only when some network is present; with no network at
            // all, the reconnect attempt gets no dialog.
            if (DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
                showWaitingDialog();
            }

            // Any flow still running for this group is stopped both when reconnecting and when
            // disconnected.
            if (LoginStateHolder.INSTANCE.isValid(groupId)) {
                LoginStateHolder.INSTANCE.clear();
            }
        }

        @Override
        public void onDisconnected() {
            Logger4.e(logTag, "connectBroken -> 断开连接 ....");
            // While live, all incoming audio and remote video is muted on disconnect; local video
            // is muted only for users who are not the host.
            if (isLiving) {
                if (!isCurrentUserHost()) {
                    MediaServiceImpl.INSTANCE.muteLocalVideo(true);
                }
                MediaServiceImpl.INSTANCE.muteAllAudio(true);
                MediaServiceImpl.INSTANCE.muteAllRemoteVideo(true);

                ChatStateService.getInstance().setActive(false);
            }

            if (LoginStateHolder.INSTANCE.isValid(groupId)) {
                LoginStateHolder.INSTANCE.clear();
            }

            if (liveSaleView != null) {
                liveSaleView.reset();
            }

            if (controlFragment != null) {
                controlFragment.setShareEnabled(false);
            }

            // The window is read through getActivity, so the keep-screen-on flag is cleared only
            // while the fragment is not finished.
            if (!isActivityFinishing()) {
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            hideRest();
        }
    };

    private PrioritizedListener accountListener = new PrioritizedListener(ListenerPriority.LOW) {
        @Override
        public void onEvent() {
            Logger4.w("CCModuleBridge", "onAccountChanged: onLogin.");

            onUserSwitched();
        }
    };
    private AccountStateListener eventSubscriberThree = new AccountStateListener(ListenerPriority.LOWEST) {
        @Override
        public void onLoggedOut() {

            // Only lecturers stop their local video and audio before the state is reset.
            if (isCurrentUserLecturer()) {
                Logger4.d("KickoffObservable mute video and audio");

                // With the native engine, state is reset in the stop callback, after the media has
                // stopped; otherwise the stop is called without a callback and state is reset
                // right away.
                if (MediaServiceImpl.INSTANCE.isNativeEngine()) {
                    MediaServiceImpl.INSTANCE.stopLocalVideoAndAudio(
                            new Callback2() {
                                @Override
                                public void invoke() {
                                    resetLiveState();
                                }
                            });
                } else {
                    MediaServiceImpl.INSTANCE.stopLocalVideoAndAudio((Callback2) null);
                    resetLiveState();
                }
            } else {
                resetLiveState();
            }
        }
    };

    private Callback3<GroupLiveInfoChangedVo> groupLiveInfoObserver
            = CallbackWrapper.wrap(
            new Callback3() {
                @Override
                public void onResult(Object result) {
                    handleInfoChanged((GroupLiveInfoChangedVo) result);
                }

                public void handleInfoChanged(GroupLiveInfoChangedVo value) {
                    // Null values and changes for other groups are dropped first, then changes
                    // that arrive after the fragment has finished.
                    if (value == null || value.getGroupId() != GroupLiveFragment.this.groupId) {
                        return;
                    }

                    if (GroupLiveFragment.this.isActivityFinishing()) {
                        return;
                    }

                    GroupLiveFragment.this.handleLiveInfoChanged(value);
                }
            });

    private boolean flagTwentyFive = false;

    private boolean flagTwentySix = false;

    private Callback3<Long> durationRelay
            = new Callback3<Long>() {
        @Override
        public void onResult(Long result) {
            handleGroupStart(result);
        }

        public void handleGroupStart(Long value) {
            // This handler has no isFinished guard, unlike most of the other handlers; it depends
            // only on the group id matching, and a null id throws when it is unboxed.
            if (value.longValue() == GroupLiveFragment.this.groupId) {
                Logger4.e("DDTAG", "showTip4GDialog ---> registerGroupStartLiveNotify");
                if (GroupLiveFragment.this.liveController != null) {
                    GroupLiveFragment.this.liveController.setActive(true);
                }

                // Any dialog still showing is closed and the field cleared before switching to
                // active, so a stale dialog does not stay over the live view.
                if (GroupLiveFragment.this.dialog != null && GroupLiveFragment.this.dialog.isShowing()) {
                    GroupLiveFragment.this.dialog.dismiss();
                    GroupLiveFragment.this.dialog = null;
                }
                GroupLiveFragment.this.requestSwitchActive(GroupLiveFragment.this.groupId, true, false);

                GroupLiveFragment.this.fetchViewersCount();

                // Only non-lecturers have the default tags disabled and the evaluation pop-up
                // timer started.
                if (!GroupLiveFragment.this.isCurrentUserLecturer()) {
                    EvaluateStatusManager.getInstance().setEnabled(false);

                    GroupLiveFragment.this.startEvaluatePopTimer();
                }
            }
        }
    };

    private Callback3<GroupNotifyInfo> groupNotifyCallbackB
            = CallbackWrapper.wrap(
            new Callback3<GroupNotifyInfo>() {
                @Override
                public void onResult(GroupNotifyInfo result) {
                    handleActivityStop(result);
                }

                public void handleActivityStop(GroupNotifyInfo value) {
                    // The flow is torn down only when it belongs to this group; the media service
                    // is initialized before the flow is stopped.
                    if (LoginStateHolder.INSTANCE.getCurrentGroupId() == GroupLiveFragment.this.groupId) {
                        Logger4.d("CREATE_FLOW", "groupStopActivityNotify destroy flow");
                        MediaServiceImpl.INSTANCE.initialize();
                        LoginStateHolder.INSTANCE.clear();
                    }
                }
            });

    private Callback3<Integer> countObserver = new Callback3<Integer>() {
        @Override
        public void onResult(Integer result) {
            Logger4.d(logTag, "GroupLiveViewerCountChangeNotify onSuccess result= " + result);
            // Every count is stored, including zero or negative values, but only a positive count
            // is pushed to the mic list; a null result throws when it is unboxed.
            GroupLiveFragment.this.liveState = result;

            if (GroupLiveFragment.this.micAndHandUpListFragment != null &&
                    GroupLiveFragment.this.liveState > 0) {
                GroupLiveFragment.this.micAndHandUpListFragment.setMemberCount(GroupLiveFragment.this.liveState);
            }
        }
    };

    private Callback3<Long> activeInfoObserver = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleActiveInfo((Long) result);
        }

        public void handleActiveInfo(final Long value) {
            Logger4.d(logTag, "TGroupActiveInfoNotify");
            if (GroupLiveFragment.this.isActivityFinishing()) {
                return;
            }

            // The active-info refresh runs through AsyncTaskRunner, and the group id is compared
            // inside the task, so a notification for another group does nothing beyond the
            // finished check.
            AsyncTaskRunner.post(new Function0() {
                @Override
                public Object invoke() {
                    return runActiveCheck();
                }

                public Unit runActiveCheck() {
                    if (value.longValue() == GroupLiveFragment.this.groupId) {
                        GroupLiveFragment.this.refreshActiveInfo();
                    }
                    return null;
                }
            });
        }
    };

    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeRelay
            = CallbackWrapper.wrap(new Callback3() {
        @Override
        public void onResult(Object result) {
            handleWbAuthorize((TGroupWBAuthorizeNotify) result);
        }

        public void handleWbAuthorize(TGroupWBAuthorizeNotify value) {
            if (value != null) {
                GroupLiveFragment.this.onUserMicEnabled(value.getUserID(),
                        ImageFitUtil.getOperatorDisplayName(value));
            }
        }
    });

    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeCallbackB
            = CallbackWrapper.wrap(new Callback3() {
        @Override
        public void onResult(Object result) {
            handleWbAuthorizeCallback((TGroupWBAuthorizeNotify) result);
        }

        public void handleWbAuthorizeCallback(TGroupWBAuthorizeNotify value) {
            // Without a login token, revocations are ignored.
            if (!UserManager.getInstance().hasLoginToken()) {
                return;
            }

            if (value != null) {
                GroupLiveFragment.this.onUserMicDisabled(value.getUserID(),
                        value.getOperatorId(),
                        ImageFitUtil.getOperatorDisplayName(value));
            }
        }
    });

    private Callback3<ProtectionConfigVo> protectionConfigRelay
            = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleProtection((ProtectionConfigVo) result);
        }

        public void handleProtection(ProtectionConfigVo value) {
            if (GroupLiveFragment.this.isActivityFinishing()) {
                return;
            }

            if (value == null || value.getCopyrightProtection() == null) {
                Logger4.d("GroupLiveFragment", "onCopyRightNtf --> data is null");
                return;
            }

            GroupLiveFragment.this.applyCopyrightProtection(value.getCopyrightProtection());
        }
    };

    private boolean flagTwentyEight = false;

    private Function1<Boolean, Object> liveFinishCallback = new Function1() {
        @Override
        public Object invoke(Object obj0) {
            return applyBannerVisible((Boolean) obj0);
        }

        public Object applyBannerVisible(Boolean value) {
            // Hidden means GONE rather than INVISIBLE, so the banner gives up its space; an intro
            // show is reported only when the banner becomes visible.
            GroupLiveFragment.this.bannerView.setVisible(value.booleanValue() ? View.VISIBLE : View.GONE);
            if (value) {
                LiveIntroReporter.INSTANCE.reportIntroPopShow(GroupLiveFragment.this.getHostContext(),
                        GroupLiveFragment.this.groupId, false);
            }
            return null;
        }
    };

    private boolean flagTwentyNine = false;

    private OnAddGroupListener dialogListener = new OnAddGroupListener() {
        @Override
        public void onValueChanged(int value) {
            GroupLiveFragment.this.onValueChanged(value);
        }
    };

	private PropsDialog.PropsSelectListener flowerClickListener = new PropsDialog.PropsSelectListener() {
        @Override
        public void onFlowerSelected(FlowerView2 flowerView) {
            if (flowerView != null && flowerView.getPresenter() != null && flowerView.isEnabled()) {
                flowerView.getPresenter().setMicIndex(GroupLiveFragment.this.defaultIndex);
                flowerView.getPresenter().sendFlower();

                GroupLiveFragment.this.reportRewardPropClick(0);
            }
            Logger4.d("PropsListDialog", "onFlowerClicked");
        }

        @Override
        public void onPropsSelected(int position, final PropsVo props) {
            // Users who are not logged in are sent to login instead of being offered a purchase.
            if (!UserManager.getInstance().hasLoginToken()) {
                UserManager.getInstance().login(GroupLiveFragment.this.getActivity(), false, null);
                return;
            }

            // Lecturers are warned about rewarding themselves, but the flow still continues after
            // the warning.
            if (GroupLiveFragment.this.isCurrentUserLecturer()) {
                ToastUtils.showShort(GroupLiveFragment.this.getHostContext(), GroupLiveFragment.this.getHostContext()
                        .getString(R.string.live_reward_gift_to_myself_tip));
            }

            // 防止连击
            if (FastClickChecker.isFastClick()) {
                Logger4.d(GroupLiveFragment.this.logTag, "interrupt repeated clicks when paying ");
                return;
            }

            if (props != null) {
                GroupLiveFragment.this.reportRewardPropClick(props.getPropsId());
                // A purchase is attempted only when there is a current content id and the activity
                // is live; otherwise the user sees a not-live tip.
                if (!TextUtils.isEmpty(GroupLiveFragment.this.getCurrentContentId()) &&
                        !GroupLiveFragment.this.isActivityFinishing()) {
                    new PayModuleBridge().isPayClosed(GroupLiveFragment.this.getActivity(), "1003",
                            new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    handlePayResult((Boolean) result);
                                }

                                public void handlePayResult(Boolean value) {
                                    if (GroupLiveFragment.this.isActivityFinishing()) {
                                        return;
                                    }

                                    // A true result means the purchase can proceed directly and
                                    // the dialog is closed; a false result requests a pay order
                                    // for this content and prop.
                                    if (value) {
                                        GroupLiveFragment.this.payForProps(props);
                                        GroupLiveFragment.this.propsListDialog.dismiss();
                                    } else {
                                        GroupLiveFragment.this.requestPayOrder(GroupLiveFragment.this.getActivityContentId(),
                                                String.valueOf(props.getPropsId()));
                                    }
                                }

                                @Override
                                public void onFailure(Integer code, String message) {

                                }
                            });

                } else {
                    ToastUtils.showShort(GroupLiveFragment.this.getHostContext(),
                            GroupLiveFragment.this.getHostContext().getString(R.string.live_reward_not_live_tip));
                }
            }
            Logger4.d("PropsListDialog", "position:" + position + "; name :" +
                    (props != null ? props.getName() : "null"));
        }
    };

    private Interceptor2 cameraCommandeerChecker = new Interceptor2() {
        @Override
        public boolean shouldIntercept() {
            // Camera actions are blocked, with a toast, while the camera is commandeered.
            if (ChatStateService.getInstance().isCameraCommandeered()) {
                ToastUtils.showShortRes(getHostContext(), R.string.cc_core_camera_commandeered);
                return true;
            }
            return false;
        }
    };       // 直播预览
    private LinearLayout linearLayoutB;        // 主窗口
    private ViewGroup containerView2;

    private AlertDialog2 infoDialog;
    private CompositeDisposable compositeDisposable;
    private VoiceDialog voiceDialog2;
    private View overlayView2;
    private int viewportSize;
    private BottomItemDialog bottomItemDialogB;
    private LiveExceptionView exceptionView;

    Callback3<TGroupInviteMicNotifyVo> micInviteCallback;
    Callback3<TGroupInviteVideoNotifyVo> videoInviteCallback;
    Callback3<LiveOperatorStateVo> operatorStateCallback;
    private boolean dakaShown;
    private TextView titleView;
    private LinearLayout saleLayout;
    private View contentView2;
    private int sensorOrientation;
    private ViewGroup rootContainer;
    private boolean flagSeventeen;

	private GroupVideoManager groupVideoManager;

	private View bottomView;

	private boolean isGroupActive;

	private TextView titleTextView;

	private boolean isInteractive;

	private ObservableEmitter<Object> eventSubject;


	private View guideView;

	private Dialog waitingDialog;

	private View liveContentView;

	private TextView durationTextView;

	private WidgetManager widgetManager;

	private TextView statusTextView;

	private ViewGroup inputContainer;

	private TextView tipTextView;

	private View floatView = null;


	private boolean isFirstResume;

	private boolean isLiveEnded;

	private boolean isKickedOut;

	private boolean isInvitePending;

	private boolean isMicRequested;

	private AccountStateListener accountStateListener;

	boolean isForeground;

	private boolean isRewardShown;

    private boolean flagSeven;
    private TextView detailButton;

    private RecyclerView recyclerView;
    private boolean drawerOpened;
    private Dialog bottomSheetDialog;

    private Callback3<FlowInfo> flowCallback;
    private Callback3<GroupNotifyInfo> groupNotifyCallback;
    private Callback3<TGroupTopToolNtfVO> topToolCallback;
    Callback3<TGroupInviteMicNotifyVo> inviteMicCallback;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoCallback;
    private TextView statusText2;
    private TextView restFinishText;
    private Dialog confirmDialog2;
    private LinearLayout bottomLayout2;
    private boolean flagFour;
    private boolean flagTwo;
    private View chatLayerFrame;
    private ImageView slidingImage;
    private View topSeatFrame;
	private LectureHistory lectureHistory = new LectureHistory();
	private boolean isLive;
	private View tipView;
	private boolean flagFive;
	private View waitingView;
	private Dialog progressDialog;
	private boolean flagSix;
	private TextView bannerTextView;
	private boolean pendingRefresh;
	private ViewGroup rootLayout;
	private boolean sessionActive;
	private boolean micRequested;
	private boolean wbMode;
	private boolean fullScreen;
	private boolean subscribed;
	private Handler handler;
	private AccountLoginListener loginListener;
	private PrioritizedListener prioritizedListener;
	private boolean liveViewInitialized;
	private boolean globalListenerRegistered;
	private Callback3<FlowInfo> flowInfoCallback;
	private Callback3<TGroupStopLiveNotifyInfo> stopLiveCallback;
	private Callback3<Integer> countCallback;
	private Callback3<TGroupRemainTimeVo> remainTimeCallback;
	private Callback3<TGroupVideoQueueNtfVo> videoQueueCallback;
	private Callback3<ProtectionConfigVo> protectionConfigCallback;

	private boolean liveStarted;

	private LinearLayout linearLayout;

	private boolean timerActive;

	private boolean modeSwitched;

	private boolean bannerPending;

	private boolean openFailed;
    private DrawTextEditView drawTextEditView;
    private View coverView;
    private int liveType;
    private ImageView iconView;
    private Dialog noticeDialog;
    private View footerView;
    private boolean noticePending;
    private int screenMode;
    private boolean pendingFlag;
    private boolean liveEntered;
    boolean pageVisible;

    private TextView lectureNameTextView;

    private boolean layoutInitialized;

    private boolean viewCreated;

    private boolean dataLoaded;
    private boolean pendingMicStart;
    private boolean evaluateShown;
    private int messageDomain;
    private boolean liveReady;
    private View handOrMicView;
    private boolean configEnabled;
    private CompositeDisposable timerDisposable;
    private String liveTopicName;
    private VoiceDialog micVoiceDialog;
    private Dialog headsetDialog;
    private LinearLayout videoLayout;
    private View pauseHintView;
    private int selectedIndex;
    private ImageView handUpLogo;
    private LinearLayout videoContainer;
    private LiveFloatHelper floatHelper;
    private ViewGroup fragmentContainer;
    private boolean destroyed;
    private boolean needSwitchActive;
    private boolean notifyStart;
    private int retryTimes;
    private boolean pendingAutoOpen;
    private CompositeDisposable liveDisposable;
    private boolean ownsFlow;
    private boolean saleEnabled;
    boolean resumed;
    private NetworkStatusListener networkObserver;
    private View overlayView1;
    private boolean evaluationOpened;
    private View panelView;
    private MicListPresenter micListPresenter;
    private Callback3<GroupNotifyInfo> firstGroupNotifyCallback;
    private Callback3<GroupNotifyInfo> secondGroupNotifyCallback;
	private CountDownTimer timer;

	private AlertDialog2 ioDialog;

	private boolean hasFocus;
	boolean liveShown;
	private boolean recordTipShown;

	private RelativeLayout relativeLayout;
	private ImageView liveImageView;
	private TextView noticeTextView;
	private TextView hotValueTextView;
	private TextView settleInLayout;
	private View finishAnimationView;
	private TextView settleInTipTextView;
	private View rewardGiftView;
	private TextView rewardCountTextView;
	private RecyclerView rewardPropsListView;
	private ImageView thumbImageView;
	private TextView lectureTextView;
	private View messageContainer;
	private View finishButton;
	private TextView recordTipTextView;
	private View endTipLayout;
	private TextView timeCountTextView;
	private TextView timeTipTextView;
    private boolean micControlEnabled;
    private View navigationView;
    private View finishLiveLayout;
    private String liveTitle;
    private View rewardLayout;
    private TextView rewardMoneyText;
    private RecyclerView propsListView;
    private View summaryLayout;
    private View videoView = null;
    private CompositeDisposable disposables;

    private boolean checked;

    private boolean micPanelHidden;

    private boolean requestingProps;

    private int selfUserId;

    private boolean videoVisible;
    private boolean mediaAreaShown;
    private MediaControlPanel.Callback mediaControlCallback;
    //-----------------------E: widgetCallback---------------------------------

    private void resetLiveState() {
        // The live and active flags are set to false before observers are notified, so they see
        // the reset state.
        switchLive(false);
        switchActive(false);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSilentState().notifyObservers();
    }

    private void handleLiveInfoChanged(GroupLiveInfoChangedVo changedVo) {
        if (changedVo.getGroupLiveInfoVo() == null) {
            return;
        }
        //监听contentId，进行评价查询
        Logger4.d("EvaluateTAG",
                "LiveInfoChanged-contentId = "
                        + changedVo.getGroupLiveInfoVo().getId()
                        + "; isLecture = " + isCurrentUserLecturer()
                        + "; userId = " + UserManager.getInstance().getCurrentUid());
        // Evaluation is loaded only for a non-empty content id and only when the current user is
        // not the lecturer.
        if (changedVo.getGroupLiveInfoVo().getId() != 0 && !isCurrentUserLecturer()) {
            EvaluationManager.getInstance().loadEvaluation(changedVo.getGroupLiveInfoVo().getId());
        }
    }

    private int getCurrentUserId() {
        if (UserManager.getInstance().hasLoginToken()) {
            return UserManager.getInstance().getCurrentUid();
        }
        // -1 marks that there is no login token; it never collides with the 0 used for an empty
        // main window.
        return -1;
    }

    //--------------------------B: share--1

    /**
     * 仅用于执行媒体打开操作
     */
    @Override
    public void onWareClick(WareFragment.Type wareType, TGroupMediaUserVo userVo) {
        Logger4.e("GroupLiveFragment", "mediaOpen --> type: " + wareType + " userVo: " + userVo);
        // Clears the current ware before the new content is opened, so any early exit below would
        // leave nothing shown.
        clearWare();

        // Relay video switches playback to the music volume stream; a relay video type of 2 also
        // needs the extra open step for that video.
        if (wareType == WareFragment.Type.relay_video && userVo != null) {
            useMusicVolumeStream();
            if (userVo.getRelayVideoType() == 2) {
                handleVrVideoOpen();
            }
        }

        // A null user means the content is not tied to a member; user id 0 is used for it, the
        // same value liveMode uses for the courseware or whiteboard main window.
        int mediaId = userVo == null ? 0 : userVo.getUid();
        // Maps the ware type onto the content type by ordinal, so the two enums must keep the same
        // constants in the same order; reordering either one silently opens the wrong content
        // type, and a ware type past the end of ContentInfo.Type throws
        // ArrayIndexOutOfBoundsException.
        ContentInfo.Type contentType = ContentInfo.Type.values()[wareType.ordinal()];

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.userID = mediaId;
        contentInfo.type = contentType;

        Logger4.d("GroupLiveFragment", "mediaOpen user:" + mediaId + "; type:" + contentType);
        contentManager.openContent(contentInfo);      // 执行媒体打开，将当前的内容入节目单表
    }

    /**
     * 仅用于执行媒体关闭操作
     */
    @Override
    public void onWareUpdate(WareFragment.Type wareType, TGroupMediaUserVo userVo) {
        Logger4.e("GroupLiveFragment", "mediaClose --> type: " + wareType + " userVo: " + userVo);
        clearWare();

        // Closing a relay video hands audio focus back to the mic; type 2 also has its extra video
        // state turned off. A null user skips only that second step.
        if (wareType == WareFragment.Type.relay_video) {
            requestAudioFocusForMic();
            if (userVo != null && userVo.getRelayVideoType() == 2) {
                disableVrVideo();
            }
        }

        ContentInfo contentInfo = new ContentInfo();
        if (userVo != null) {
            contentInfo.userID = userVo.getUid();
        } else {
            contentInfo.userID = 0;
        }
        // Unlike the open path, closing maps by name, so a ware type with no ContentInfo.Type of
        // the same name throws IllegalArgumentException here, after the ware has already been
        // cleared and audio focus requested.
        contentInfo.type = ContentInfo.Type.valueOf(wareType.name());

        contentManager.closeContent(contentInfo);      // 媒体关闭
    }

    /**
     * 显示与当前内容类型相同的 Ware，隐藏其他 Ware；无当前内容时全部隐藏
     */
    private void updateWareVisibility(boolean isContentPlayerMain, boolean hasPlayerMic) {
        WareFragment.Type top = null;
        Logger4.i("liveDebug", "changeCourseContent currentTopToolId = " + currentWareType);

        ContentInfo currentInfo = contentManager.getMainContent();
        if (currentInfo != null) {
            try {
                top = WareFragment.Type.valueOf(currentInfo.type.toString()); // 获取到当前媒体类型
                // A ware type held in currentWareType overrides the type of the current content,
                // so the tool the user picked stays on top even when the list head is another
                // type.
                if (currentWareType != null) {
                    top = currentWareType;
                }

                for (WareFragment curFragment : this.wareFragments.values()) {
                    View containerView = curFragment.getContainer();
                    boolean isHidden = curFragment.type != top; // 与当前媒体类型不同的隐藏

                    if (curFragment instanceof VideoFragment) {
                        boolean hideVideo = isHidden;
                        // In the side-window layout, a video ware that is the top type and not the
                        // main content has its video hidden when hasPlayerMic is true, even though
                        // its container stays visible.
                        if (isContentPlayerMain && !isHidden && !isContentMain()) {
                            hideVideo = hasPlayerMic;
                        }
                        Logger4.i("GroupLiveFragment", "changeCourseContent type= " + curFragment.type + " | hide= " + isHidden + " | hideVideo = " + hideVideo);
                        ((VideoFragment) curFragment).setVideoVisible(hideVideo);
                    }
                    containerView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 全部隐藏
            for (WareFragment curFragment : this.wareFragments.values()) {
                View containerView = curFragment.getContainer();
                containerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 节目单组件对应的 view
     * ppt/白板: liveContainer
     * 其他: 由 ContentManager 获取
     *
     * @param contentInfo content info
     * @return view
     */
    private View getContentView(ContentInfo contentInfo) {
        View view = null;
        if (contentInfo != null) {
            // Courseware and whiteboard share liveContainer; every other content type gets a
            // per-user view from the content manager, which may be null.
            if (contentInfo.isCourse()) {
                view = liveContainer;
            } else {
                view = contentManager.getView(contentInfo.userID, contentInfo.type);
            }
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContentEvent(ContentEvent contentEvent) {
        Logger4.d("GroupLiveFragment", "onContentEvent");
        List<ContentItem2> items = contentManager.getPortraitList();

        // Locks on the content list the manager returns, so anything else using the same object as
        // a lock cannot change it while it is laid out here.
        synchronized (items) {
            if (isLandscape(getScreenOrientation())) {
                // In the special orientation the control module is updated from the side list read
                // before the event is handled, not from the main content list.
                List<ContentItem2> oldItems = contentManager.getLandscapeList();
                handleHorizontalContentEvent(contentEvent); // 侧窗管理，根据事件处理
                updateControlFragment(oldItems);   // 更新控制模块
            } else {
                handleVerticalContentEvent(contentEvent, items); // 主麦管理，主窗模块
                updateControlFragment(items); // 更新控制模块
            }
        }

    }

    private void updateControlFragment(List<ContentItem2> items) {
        // Only the first usable item drives the control module; an empty list, a null item or a
        // null content info reports null content instead.
        if (items != null && items.size() > 0) {
            ContentItem2 contentItem = items.get(0);
            if (contentItem != null) {
                ContentInfo contentInfo = contentItem.getContent();
                if (contentInfo != null) {
                    if (controlFragment != null) {
                        controlFragment.onContentChanged(contentInfo, getScreenOrientation());
                    }
                    return;
                }
            }
        }

        if (controlFragment != null) {
            controlFragment.onContentChanged(null, getScreenOrientation());
        }


    }

    @Deprecated
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockSmallWindowContentEvent(LockSmallWindowEvent lockSmallWindowEvent) {
        Logger4.d("GroupLiveFragment", "onLockSmallWindowContentEvent");
        int lockSmallWindowCode = lockSmallWindowEvent.getCode();
        switch (lockSmallWindowCode) {
            // Code 7 turns off the drawing state of the matching small window, and code 8 turns it
            // on; any other code is ignored.
            case 7:
                if (micAndHandUpListFragment != null) {
                    micAndHandUpListFragment.setDrawingState(false, lockSmallWindowEvent.getType());
                }
                break;
            case 8:
                if (micAndHandUpListFragment != null) {
                    micAndHandUpListFragment.setDrawingState(true, lockSmallWindowEvent.getType());
                }
                break;
        }

    }

    private void handleVerticalContentEvent(ContentEvent contentEvent, List<ContentItem2> contentItem2s) {
        Logger4.d("MultiVideo", "handleVerticalContentEvent -> contentInfo = " + contentEvent.getContentInfo());
        // 主麦管理

        int count = contentItem2s.size();
        // Ware visibility is set before the views are moved, with no side-window rules, so a video
        // ware follows only its type match here.
        updateWareVisibility(false, false);

        // The first item with a view takes the main window and every later one goes to the mic
        // list, so list order decides who is main.
        if (count > 0) {
            boolean isMain = false;
            // The mic item list is one reused instance, cleared on each event instead of replaced,
            // so its contents are the same object handed to setItems.
            if (this.micAndHandUpItems == null) {
                this.micAndHandUpItems = new LinkedList<>();
            } else {
                this.micAndHandUpItems.clear();
            }

            for (int i = 0; i < count; i++) {
                ContentItem2 item = contentItem2s.get(i);
                if (item == null) {
                    Logger4.d("GroupLiveFragment", "handleVerticalContentEvent info is null at position " + i);
                    continue;
                }

                ContentInfo tempContentInfo = item.getContent();
                if (tempContentInfo == null) {
                    Logger4.d("GroupLiveFragment", "handleVerticalContentEvent info is null at position " + i);
                    continue;
                }

                View contentView = this.getContentView(tempContentInfo);
                if (contentView == null) {
                    Logger4.d("GroupLiveFragment", "handleVerticalContentEvent ui sequence " + i + " :" + tempContentInfo.type + "; view: null");
                    continue;
                }

                Logger4.d("GroupLiveFragment", "handleVerticalContentEvent ui sequence " + i + " :" + tempContentInfo.type);
                if (!isMain) {
                    // 主窗口，麦上第一个
                    isMain = true;
                    if (this.micAndHandUpListFragment != null) {
                        // Passing null first clears the main mic slot before the item for the new
                        // main view is added.
                        this.micAndHandUpListFragment.addMicItem((TGroupMicAndHandUpItemVo) null);
                        if (contentView instanceof VideoVoiceView) {
                            ((VideoVoiceView) contentView).micVoiceView.setOnClickListener(clickListener);
                            ((VideoVoiceView) contentView).applyLargeLayout();
                            ((VideoVoiceView) contentView).setMuteVisibility(false);
                            ((VideoVoiceView) contentView).setWBFlagVisibility(
                                    this.micAndHandUpListFragment.isAuthorityUser(((VideoVoiceView) contentView).getVoiceUserId())
                                            ? View.VISIBLE : View.GONE);
                            ((VideoVoiceView) contentView).setWBFlagOfMicVoiceProgressViewMargin(
                                    0,
                                    DensityUtils.dip2px(getHostContext(), 3.0F),
                                    DensityUtils.dip2px(getHostContext(), 3.0F),
                                    0);

                            if (((VideoVoiceView) contentView).videoView != null) {
                                if (((VideoVoiceView) contentView).videoView.getVideoView() != null) {
                                    ((VideoVoiceView) contentView).videoView.getVideoView().setVisibility(View.VISIBLE);
                                }
                            }
                            // 默认主麦
                            TGroupMicAndHandUpItemVo itemVo = new TGroupMicAndHandUpItemVo();
                            TGroupUserVo userVo = new TGroupUserVo();
                            userVo.setUid(((VideoVoiceView) contentView).getVoiceUserId());
                            itemVo.setUserVo(userVo);
                            itemVo.setContentInfoType(tempContentInfo.type);

                            this.micAndHandUpListFragment.addMicItem(itemVo);
                        }
                    }

                    if (contentView instanceof ViewGroup) {
                        DragView.applySurfaceOnTop((ViewGroup) contentView, false);
                    }

                    // The main user's remote stream switches to the normal stream and other users
                    // switch to the small one, so each stream matches its window size.
                    MediaServiceImpl.INSTANCE.switchRemoteToNormal(tempContentInfo.userID);
                    // Only a change of main user re-parents the view; code 4 forces a rebuild even
                    // for the same user.
                    boolean needChange = liveMode != tempContentInfo.userID;

                    liveMode = tempContentInfo.userID;

                    if (contentEvent.getCode() == 4) {
                        needChange = true;
                    }

                    Logger4.d("MultiVideo", "refreshMainWindow= " + needChange + " | mMainWindowUserId= " + liveMode);
                    if (needChange) {
                        linearLayoutB.removeAllViews();
                        // A view can have only one parent, so it is detached from wherever it is
                        // before being added to the main window; this clears every child of that
                        // old parent, not just this view.
                        if (contentView.getParent() != null) {
                            ((ViewGroup) contentView.getParent()).removeAllViews();
                        }
                        linearLayoutB.addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                } else {
                    MediaServiceImpl.INSTANCE.switchRemoteToSmall(tempContentInfo.userID);
                    // 其余添加到麦上列表
                    TGroupMicAndHandUpItemVo tempItemVo = new TGroupMicAndHandUpItemVo();
                    TGroupUserVo userVo = new TGroupUserVo();
                    userVo.setUid(tempContentInfo.userID);
                    tempItemVo.setUserVo(userVo);
                    tempItemVo.setContentInfoType(tempContentInfo.type);
                    tempItemVo.setExternalView(contentView);

                    micAndHandUpItems.add(tempItemVo);

                    if (contentView instanceof ViewGroup) {
                        DragView.applySurfaceOnTop((ViewGroup) contentView, false);
                    }
                }
            } // for

            // This dereferences the mic list fragment without the null checks used above, so a
            // null fragment throws here when there is content.
            this.micAndHandUpListFragment.setItems(micAndHandUpItems);
        } else {
            // 主麦，无人
            if (this.micAndHandUpListFragment != null) {
                this.micAndHandUpListFragment.addMicItem((TGroupMicAndHandUpItemVo) null);
            }

            // With no content the main window falls back to liveContainer and liveMode goes back
            // to 0, meaning courseware or whiteboard.
            if (this.liveContainer.getParent() != null) {
                ((ViewGroup) this.liveContainer.getParent()).removeAllViews();
            }

            Logger4.d("MultiVideo", "mMainWindowUserId = 0");
            this.liveMode = 0;

            // 主窗口回到白板/ppt
            this.linearLayoutB.removeAllViews();
            this.linearLayoutB.addView(liveContainer,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    )
            );
            // Passing null empties the mic list when nobody is on mic.
            this.micAndHandUpListFragment.setItems(null);
        }
    }

    private void handleHorizontalContentEvent(ContentEvent contentEvent) {
        List<ContentItem2> contentItems = contentManager.getLandscapeList();
        // noMainContent stays true until an item with a view is found; if none is found, the main
        // window falls back to liveContainer after the loop.
        boolean noMainContent = true;
        boolean refreshMainWindow = false;
        List<VideoListInfo> videoListInfos = new ArrayList<>();

        for (int i = 0; i < contentItems.size(); i++) {
            ContentItem2 item = contentItems.get(i);
            if (item == null) {
                Logger4.d("GroupLiveFragment", "handleVerticalContentEvent info is null at position " + i);
                continue;
            }

            ContentInfo tempContentInfo = item.getContent();
            if (tempContentInfo == null) {
                Logger4.d("GroupLiveFragment", "handleVerticalContentEvent info is null at position " + i);
                continue;
            }

            View contentView = this.getContentView(tempContentInfo);
            if (contentView == null) {
                Logger4.d("GroupLiveFragment", "handleVerticalContentEvent ui sequence " + i + " :" + tempContentInfo.type + "; view: null");
                continue;
            }

            Logger4.d("GroupLiveFragment", "handleVerticalContentEvent ui sequence " + i + " :" + tempContentInfo.type);
            if (noMainContent) {
                noMainContent = false;
                if (this.micAndHandUpListFragment != null) {
                    this.micAndHandUpListFragment.addMicItem((TGroupMicAndHandUpItemVo) null);
                    if (contentView instanceof VideoVoiceView) {
                        ((VideoVoiceView) contentView).micVoiceView.setOnClickListener(clickListener);
                        ((VideoVoiceView) contentView).applyLargeLayout();
                        ((VideoVoiceView) contentView).setMuteVisibility(false);
                        ((VideoVoiceView) contentView).setWBFlagOfMicVoiceProgressViewMargin(
                                0,
                                DensityUtils.dip2px(getHostContext(), 3.0F),
                                DensityUtils.dip2px(getHostContext(), 3.0F),
                                0);
                        if (((VideoVoiceView) contentView).videoView != null) {
                            if (((VideoVoiceView) contentView).videoView.getVideoView() != null) {
                                ((VideoVoiceView) contentView).videoView.getVideoView().setVisibility(View.VISIBLE);
                            }
                        }
                        // 默认主麦
                        TGroupMicAndHandUpItemVo itemVo = new TGroupMicAndHandUpItemVo();
                        TGroupUserVo userVo = new TGroupUserVo();
                        userVo.setUid(((VideoVoiceView) contentView).getVoiceUserId());
                        itemVo.setUserVo(userVo);
                        itemVo.setContentInfoType(tempContentInfo.type);

                        this.micAndHandUpListFragment.addMicItem(itemVo);
                    }
                }

                if (contentView instanceof ViewGroup) {
                    // Surface z-order depends on audioFocusRequested: the main view goes on top
                    // only when that flag is false, and the side views only when it is true, so
                    // the two never both lie above each other.
                    DragView.applySurfaceOnTop((ViewGroup) contentView, !audioFocusRequested);
                }

                MediaServiceImpl.INSTANCE.switchRemoteToNormal(tempContentInfo.userID);

                refreshMainWindow = liveMode != tempContentInfo.userID;

                liveMode = tempContentInfo.userID;

                // Codes 4 and 2 force the main window to rebuild here, whereas the vertical layout
                // forces it only for code 4.
                if (contentEvent.getCode() == 4 ||
                        contentEvent.getCode() == 2) {
                    refreshMainWindow = true;
                }

                Logger4.d("MultiVideo", "refreshMainWindow= " + refreshMainWindow + " | mMainWindowUserId= " + liveMode);

                if (refreshMainWindow) {
                    linearLayoutB.removeAllViews();
                    if (contentView.getParent() != null) {
                        ((ViewGroup) contentView.getParent()).removeAllViews();
                    }
                    linearLayoutB.addView(contentView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                MediaServiceImpl.INSTANCE.switchRemoteToSmall(tempContentInfo.userID);
                View sideBar = getContentView(item.getContent());
                if (contentView instanceof ViewGroup) {
                    DragView.applySurfaceOnTop((ViewGroup) contentView, audioFocusRequested);
                }

                if (sideBar instanceof VideoVoiceView) {
                    ((VideoVoiceView) sideBar).videoView.getVideoView().setVisibility(audioFocusRequested ? View.VISIBLE : View.GONE);
                }
                // 侧边栏
                videoListInfos.add(new VideoListInfo(item.getContent(), sideBar));
            }
        }

        if (controlFragment != null) {
            // The media count is the number of side videos only, not counting the main window
            // item.
            controlFragment.setMediaCount(videoListInfos.size());
        }
        if (this.videoListFragment != null) {
            // With the sale hidden there is no sale view, and the list shows no sale footer.
            this.videoListFragment.updateVideoList(videoListInfos, liveSaleView != null && liveSaleView.hasOperatorId());
        }
        if (noMainContent) {
            if (this.micAndHandUpListFragment != null) {
                this.micAndHandUpListFragment.addMicItem((TGroupMicAndHandUpItemVo) null);
            }

            // 回到白板/ppt
            Logger4.d("MultiVideo", "mMainWindowUserId = 0");
            this.liveMode = 0;

            // Only liveContainer is taken off its old parent here, while the vertical layout
            // clears that parent's children; the main window is not emptied first, so any leftover
            // view stays beside liveContainer.
            ViewGroup parent = (ViewGroup) this.liveContainer.getParent();
            if (parent != null) {
                parent.removeView(this.liveContainer);
            }
            linearLayoutB.addView(this.liveContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Runs after the views have been placed; hasPlayerMic here is the inverse of
        // audioFocusRequested, which controls whether a non-main top video ware has its video
        // hidden.
        updateWareVisibility(true, !audioFocusRequested);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLive(LiveEvent liveEvent) {
        if (liveEvent.getCode() == 4) {
            // Live event code 4 opens the join-group dialog; the live id is cast to int, so values
            // beyond the int range are truncated.
            showAddIntoGroupDialog((int) livePresenter.getLiveId());
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onVoice(VoiceEvent event) {
        // Both switches run for every event. The codes listed here reset the send-message view
        // first. Several of them (65544, 65557, 65560, 65562) are also handled again in the second
        // switch below.
        switch (event.getCode()) {
            case 65544:
            case 65557:
            case 65559:
            case 65560:
            case 65562:
            case 65564:
                sendMsgView.reset();
                break;
            default:
                break;
        }

        switch (event.getCode()) {
            case 1:
                // View changes are posted to bottomLayout's queue instead of running inline. This
                // way they run in the order the events arrived, after any work already queued on
                // that view.
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // The voice dialog is created lazily. It is attached to the presenter
                        // once, at creation, and later detached by the close branches.
                        if (voiceDialog == null) {
                            voiceDialog = new VoiceDialog(getActivity());
                            livePresenter.showData(voiceDialog);
                        }

                        // bottomLayout holds one dialog at a time. If voiceDialog is not already
                        // its child, whatever is there, such as voiceDialog2, is removed first so
                        // the two never stack.
                        if (voiceDialog.getParent() != bottomLayout) {
                            bottomLayout.removeAllViews();
                            // The dialog is a 172dp square, converted to pixels for the host's
                            // density.
                            int value = DensityUtils.dpToPx(getHostContext(), 172.0F);
                            voiceDialog.setLayoutParams(new LinearLayout.LayoutParams(value, value));
                            bottomLayout.addView(voiceDialog);
                        }
                    }
                });
                break;

            case 4: {
                VoicePlayRecord record = new VoicePlayRecord();
                record.userId = (long) UserManager.getInstance().getCurrentUid();
                record.action = "voicemessage";
                // The record is wrapped in a new VoiceEvent with code 9 and sent back through the
                // presenter, not handled here.
                livePresenter.post(new VoiceEvent(9, record));
                break;
            }

            case 65540: {
                VoicePlayRecord record = new VoicePlayRecord();
                record.userId = (long) UserManager.getInstance().getCurrentUid();
                record.action = "voice_start";
                livePresenter.post(new VoiceEvent(9, record));
                break;
            }

            case 65544:
            case 65557:
            case 65560:
                // Closing detaches and nulls voiceDialog, so the next code 1 builds a fresh one.
                // The layout is cleared even when voiceDialog was already null.
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog != null) {
                            voiceDialog.reset();
                            livePresenter.showResult(voiceDialog);
                            voiceDialog = null;
                        }

                        bottomLayout.removeAllViews();
                    }
                });

                break;

            case 65547:
                livePresenter.post(new VoiceEvent(65563));
                break;

            case 65556:
                // The payload must be an Integer here; any other type or null throws. A record is
                // sent only when the value equals 10.
                if (((Integer) event.getData()).intValue() == 10) {
                    VoicePlayRecord record = new VoicePlayRecord();
                    record.userId = (long) UserManager.getInstance().getCurrentUid();
                    record.action = "voice_countdown";
                    livePresenter.post(new VoiceEvent(9, record));
                }
                break;

            case 65558:
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the close branch, voiceDialog stays attached and non-null here.
                        // Its removal is left to pendingTask, which runs one second later.
                        if (voiceDialog != null) {
                            livePresenter.showResult(voiceDialog);

                            voiceDialog.reset();
                            bottomLayout.postDelayed(pendingTask, 1000L);
                        }
                    }
                });
                break;

            case 65562:
                // This cancels a pendingTask still waiting from code 65558, so it cannot fire
                // after the reminder below is shown. The cancel runs at once, while the reminder
                // is only posted.
                bottomLayout.removeCallbacks(pendingTask);

                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // showVolumeRemind is called only when voiceDialog2 is created, not each
                        // time it is re-added.
                        if (voiceDialog2 == null) {
                            voiceDialog2 = new VoiceDialog(getActivity());
                            voiceDialog2.showVolumeRemind();
                        }

                        if (voiceDialog2.getParent() != bottomLayout) {
                            bottomLayout.removeAllViews();
                            int value = DensityUtils.dpToPx(getHostContext(), 172.0F);
                            voiceDialog2.setLayoutParams(new LinearLayout.LayoutParams(value, value));
                            bottomLayout.addView(voiceDialog2);
                        }
                    }
                });
                break;

            case 65563:
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (voiceDialog2 != null) {
                            // Another branch may already have cleared bottomLayout with
                            // removeAllViews. The dialog is removed only if it is still the child,
                            // but the reference is always dropped.
                            if (voiceDialog2.getParent() == bottomLayout) {
                                bottomLayout.removeView(voiceDialog2);
                            }
                            voiceDialog2 = null;
                        }
                    }
                });
                break;

            case 65566:
                ToastUtils.createToast(getHostContext(), getHostContext()
                        .getString(com.quavivik.ralnotor.live.R.string.live_active_send_audio_forbid), Toast.LENGTH_SHORT)
                        .show();
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoEvent(VideoEvent event) {
        // Code 11 is handled before the user check because it carries no user.
        if (11 == event.getCode()) {
            ChatStateService.getInstance().resetVideoState();
            return;
        }

        Logger4.d("GroupLiveFragment", "onVideoEvent event code:" + event.getCode());

        // Every other code needs a user. Events without one are ignored after being logged.
        if (event.getUserVo() == null) {
            return;
        }

        TGroupMediaUserVo userVo = event.getUserVo();
        int userID = userVo.getUid();
        ContentInfo.Type type = userVo.getType();

        switch (event.getCode()) {

            case 4: {

                Logger4.d("GroupLiveFragment", "GROUP_VIDEO_OPEN -->");

                // Opening is skipped when a view for this user and type is already bound, so the
                // same stream never gets two views.
                if (contentManager.isDuplicated(userID, type)) {
                    return;
                }

                VideoView videoView = mediaHelper.createVideoView(type, userVo, getActivity());
                VideoVoiceView videoVoiceView = new VideoVoiceView(getActivity(), videoView, userID);
                contentManager.bindView(userID, type, videoVoiceView);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.type = type;
                contentInfo.userID = userID;
                contentManager.openContent(contentInfo);
                break;
            }
            case 5: {

                Logger4.d("GroupLiveFragment", "GROUP_VIDEO_CLOSE -->");

                // Only the current user's own close stops local capture and clears the
                // video-active flag. Remote closes just tear down the view.
                if (userVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                    MediaServiceImpl.INSTANCE.getMediaProxy().stopPreview();
                    ChatStateService.getInstance().setVideoShared(false);
                }

                mediaHelper.closeVideo(type, userID);
                contentManager.unbindView(userID, type);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.type = type;
                contentInfo.userID = userID;
                contentManager.closeContent(contentInfo);
                break;

            }

            case 6:
                Logger4.d("GroupLiveFragment", "USER_VIDEO_CLOSE -->");
                if (userVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                    onLocalVideoRemoved(userVo);
                } else {
                    onVideoRemoved(userVo);
                }
                break;

            case 7: {
                Logger4.d("GroupLiveFragment", "GROUP_LOCAL_VIDEO_OPEN -->");

                if (contentManager.isDuplicated(userID, type)) {
                    return;
                }

                VideoView videoView;
                VideoVoiceView videoVoiceView;
                // Reuse the local preview view if one is already in place
                if (bottomLayout3.getChildCount() == 1) {
                    videoVoiceView = (VideoVoiceView) bottomLayout3.getChildAt(0);
                    videoView = videoVoiceView.videoView;

                    // The reused view is detached from bottomLayout3 so it can be bound under
                    // contentManager without keeping two parents.
                    bottomLayout3.removeAllViews();
                } else {
                    videoView = mediaHelper.createVideoView(type, userVo, getActivity());
                    videoVoiceView = new VideoVoiceView(getActivity(), videoView, userID);

                    // The camera is switched only when no local video is active yet.
                    if(!ChatStateService.getInstance().isVideoShared()){
                        previewView.switchCamera();
                    }

                    MediaServiceImpl.INSTANCE.getMediaProxy().startPreview();
                }

                // These steps run only when the engine is not native.
                if (!MediaServiceImpl.INSTANCE.isNativeEngine()) {
                    MediaServiceImpl.INSTANCE.startLocalVideo(null);
                    if (canUserSpeak(userID)) {
                        Logger4.d("GroupLiveFragment", "getCurrentUserSilentState true");
                        MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
                    } else {
                        Logger4.d("GroupLiveFragment", "getCurrentUserSilentState false");
                    }
                }

                if (app.proto.ChatRoomRegistry.getInstance().getActiveRoom() != null) app.proto.ChatRoomRegistry.getInstance().getActiveRoom().setGroupId((int) groupId);

                // The local view shows no overlay and always shows the mic, whatever the screen
                // orientation.
                videoView.hideOverlay();
                videoVoiceView.setMicVisibility(true);

                contentManager.bindView(userID, type, videoVoiceView);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.type = type;
                contentInfo.userID = userID;

                contentManager.openContent(contentInfo);

                // The flag is set last, after the view is bound and opened.
                ChatStateService.getInstance().setVideoShared(true);
                break;
            }

            case 8: {
                Logger4.d("GroupLiveFragment", "GROUP_LOCAL_VIDEO_CLOSE -->");
                // Capture is stopped before the view is released, so the view is not released
                // while frames are still being delivered.
                MediaServiceImpl.INSTANCE.getMediaProxy().stopPreview();
                mediaHelper.closeVideo(type, userID);

                View view = contentManager.getView(userID, type);
                // instanceof is already false for null, so the null test adds nothing.
                if (view != null && view instanceof VideoVoiceView) {
                    VideoVoiceView mVideoVoiceView = (VideoVoiceView) view;
                    mVideoVoiceView.videoView.release();
                }

                contentManager.unbindView(userID, type);

                ContentInfo contentInfo = new ContentInfo();
                contentInfo.type = type;
                contentInfo.userID = userID;
                contentManager.closeContent(contentInfo);

                VideoEvent.CloseType closeType = event.getCloseType();
                // closeType must be non-null; switching on a null enum throws. Only Passive and
                // Timeout show a toast.
                switch (closeType) {
                    case Passive:
                        ToastUtils.createToast(getHostContext(), getHostContext()
                                .getString(com.quavivik.ralnotor.live.R.string.live_mobile_live_passive_stop_video,
                                        event.getOperateName()), Toast.LENGTH_SHORT).show();
                        break;
                    case Timeout:
                        ToastUtils.createToast(getHostContext(), getHostContext()
                                .getString(com.quavivik.ralnotor.live.R.string.live_mobile_live_timeout_stop_video),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

                ChatStateService.getInstance().setVideoShared(false);

                break;

            }

            case 9:
                Logger4.d("GroupLiveFragment", "VIDEO_PAUSE -->");
                // Pause and resume tips are shown only on remote users' views, never on the local
                // one.
                if (userID != getCurrentUserId()) {
                    View view = contentManager.getView(userID, type);
                    if (view instanceof VideoVoiceView) {
                        ((VideoVoiceView) view).videoView.showPauseTip();
                    }
                }
                break;
            case 10:
                Logger4.d("GroupLiveFragment", "VIDEO_RESUME -->");
                if (userID != getCurrentUserId()) {
                    View view = contentManager.getView(userID, type);
                    if (view instanceof VideoVoiceView) {
                        ((VideoVoiceView) view).videoView.hidePauseTip();
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onVideoAdded(TGroupMediaUserVo userVo) {

        Logger4.d("GroupLiveFragment", "onVideoAdd --> userVo= " + userVo);

        if (userVo == null) {
            return;
        }

        // The type is student unless the uid is a lecturer. It must match the type used on
        // removal, or unbindView will miss the view.
        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (isLecturer(userVo.getUid())) {
            type = ContentInfo.Type.video_teacher;
        }

        if (contentManager.isDuplicated(userVo.getUid(), type)) {
            return;
        }

        VideoView videoView = mediaHelper.createVideoView(type, userVo, getActivity());
        VideoVoiceView videoVoiceView = new VideoVoiceView(getActivity(), videoView, userVo.getUid());

        contentManager.bindView(userVo.getUid(), type, videoVoiceView);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.userID = userVo.getUid();
        contentInfo.type = type;

        contentManager.openContent(contentInfo);

    }

    @Override
    public void onLocalVideoAdded(TGroupMediaUserVo userVo) {
        Logger4.d("GroupLiveFragment", "onVideoLocalAdd -->");

        // No null check is made here, unlike onVideoAdded. Callers must pass a non-null user.
        int userID = userVo.getUid();

        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (isLecturer(userID)) {
            type = ContentInfo.Type.video_teacher;
        }

        if (contentManager.isDuplicated(userID, type)) {
            return;
        }

        VideoView localVideoView = mediaHelper.createVideoView(type, userVo, getActivity());
        VideoVoiceView videoVoiceView = new VideoVoiceView(getActivity(), localVideoView, userID);

        if(!ChatStateService.getInstance().isVideoShared()){
            previewView.switchCamera();
        }

        // On the native engine, for non-teacher video, the mic state is updated and the proxy mode
        // depends on orientation. In the normal state fullscreen is also disabled.
        if (MediaServiceImpl.INSTANCE.isNativeEngine() && type != ContentInfo.Type.video_teacher) {
            Logger4.d("GroupLiveFragment", "isAliEngine --> ");
            updateMicState(false);
            if (!isLandscape(getScreenOrientation())) {
                controlFragment.setFullscreenEnabled(false);
                MediaServiceImpl.INSTANCE.setProxyMode(1);
            } else {
                // A viewportSize above 180 selects mode 0 and anything else selects 8. For
                // example, 200 gives 0 and 180 gives 8.
                int proxyMode = viewportSize > 180 ? 0 : 8;
                MediaServiceImpl.INSTANCE.setProxyMode(proxyMode);
            }
        }

        MediaServiceImpl.INSTANCE.getMediaProxy().startPreview();

        if (!MediaServiceImpl.INSTANCE.isNativeEngine()) {
            MediaServiceImpl.INSTANCE.startLocalVideo(null);
            if (canUserSpeak(userID)) {
                Logger4.d("GroupLiveFragment", "getCurrentUserSilentState true");
                MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
            } else {
                Logger4.d("GroupLiveFragment", "getCurrentUserSilentState false");
            }
        }

        if (app.proto.ChatRoomRegistry.getInstance().getActiveRoom() != null) app.proto.ChatRoomRegistry.getInstance().getActiveRoom().setGroupId((int) groupId);

        // The mic is hidden in the special orientation state.
        videoVoiceView.setMicVisibility(!isLandscape(getScreenOrientation()));

        contentManager.bindView(userID, type, videoVoiceView);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.type = type;
        contentInfo.userID = userID;

        contentManager.openContent(contentInfo);

        setBottomLayoutVisible(false);
        // The overlay is visible only outside the special state and only when the current user is
        // not a lecturer.
        overlayView.setVisibility(!isLandscape(getScreenOrientation()) && !isCurrentUserLecturer() ? View.VISIBLE : View.GONE);

        ChatStateService.getInstance().setVideoShared(true);
    }

    @Override
    public void onLocalVideoRemoved(TGroupMediaUserVo userVo) {
        Logger4.d("GroupLiveFragment", "onVideoLocalDelete -->");

        int userID = userVo.getUid();

        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (isLecturer(userID)) {
            type = ContentInfo.Type.video_teacher;
        }

        // This undoes the native-engine setup done in onLocalVideoAdded, turning fullscreen and
        // the mic state back on.
        if (MediaServiceImpl.INSTANCE.isNativeEngine()) {
            controlFragment.setFullscreenEnabled(true);
            updateMicState(true);
        }

        MediaServiceImpl.INSTANCE.getMediaProxy().stopPreview();

        mediaHelper.closeVideo(type, userID);
        contentManager.unbindView(userID, type);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.type = type;
        contentInfo.userID = userID;

        contentManager.closeContent(contentInfo);

        setBottomLayoutVisible(true);
        overlayView.setVisibility(View.GONE);

        // An open bottom item dialog is closed, since the local video it belonged to is gone.
        if (bottomItemDialogB != null) {
            bottomItemDialogB.dismiss();
        }

        ChatStateService.getInstance().setVideoShared(false);
    }

    @Override
    public void onVideoRemoved(TGroupMediaUserVo userVo) {
        if (userVo == null) {
            return;
        }

        Logger4.d("GroupLiveFragment", "onVideoDelete -->");

        ContentInfo.Type type = ContentInfo.Type.video_student;
        if (isLecturer(userVo.getUid())) {
            type = ContentInfo.Type.video_teacher;
        }

        mediaHelper.closeVideo(type, userVo.getUid());
        contentManager.unbindView(userVo.getUid(), type);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.userID = userVo.getUid();
        contentInfo.type = type;

        contentManager.closeContent(contentInfo);

    }

    @Override
    public void onVideoUsersReset(List<TGroupMediaUserVo> users) {
        Logger4.d("GroupLiveFragment", "onVideoRemainUsers -->");

        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }

        // The cache is emptied before rebuilding from the list. The list must be non-null, and
        // each entry is routed by uid to the local or remote add path.
        mediaHelper.closeAllVideoInCache();

        for (TGroupMediaUserVo user : users) {
            if (user.getUid() == UserManager.getInstance().getCurrentUid()) {
                onLocalVideoAdded(user);
            } else {
                onVideoAdded(user);
            }
        }
    }

    @Override
    public void onMicItemClicked(TGroupMicAndHandUpItemVo item) {

        if (isInvalidState()) {
            return;
        }

        if (item == null) {
            return;
        }

        int userId = 0;
        // This test relies on the declaration order of ContentInfo.Type. Types at or after
        // video_teacher need a user; earlier types switch with userId 0.
        if (item.getContentInfoType().ordinal() >= ContentInfo.Type.video_teacher.ordinal()) {
            if (item.getUserVo() == null) {
                return;
            }

            userId = item.getUserVo().getUid();
        }

        switchContentToBoard(userId);
    }

    private void switchContentToBoard(int userId) {

        if (isInvalidState()) {
            return;
        }

        Logger4.d("GroupLiveFragment", "switchContentToBoard -> userId = " + userId);

        // The switch requires the group permission checked with code 146. Without it, only a tip
        // is shown.
        if (!GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 146)) {
            ToastUtils.showShortRes(getActivity(), com.quavivik.ralnotor.live.R.string.live_switch_board_power_tip);
            return;
        }

        // Any earlier confirm dialog is closed first, so only one infoDialog is ever held.
        dismissInfoDialog();

        infoDialog = new AlertDialog2.AlertBuilder()
                .setCancelText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_dialog_cancel))
                .setSureText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_dialog_sure))
                .setSureColor(com.quavivik.ralnotor.live.R.color.cc_app_color)
                .setMessageSize((float) DensityUtils2.dpToPx(20.0F))
                .setMessageColor(com.quavivik.ralnotor.live.R.color.live_switch_board_message_color)
                .setMessage(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_switch_board_message))
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface dialog) {
                        dialog.dismiss();
                        // The request is sent only after the user confirms, using the userId
                        // captured when the dialog was built.
                        GroupServiceImpl.INSTANCE.requestSwitchVideo(groupId, userId, null);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .create(getActivity());

        infoDialog.show();
    }

    @Override
    public void onUserAction(int uid, int action) {
        onUserAvatarClick(uid, action);
    }

    private void dismissDialogFragment() {
        // The tag is disabled even when the activity is finishing and the fragment is not
        // dismissed.
        EvaluateStatusManager.getInstance().setEnabled(false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialogFragment != null) {
                // dismissAllowingStateLoss avoids the exception thrown when dismissing after the
                // state has been saved.
                dialogFragment.dismissAllowingStateLoss();
            }
        }

    }

    private void hideLiveSale(){
        if (liveSaleView != null){
            // Release always runs, but removal from the parent happens only while the activity is
            // still alive.
            liveSaleView.release();
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (liveSaleView != null) {
                liveSaleView.removeFromParent();
            }
        }
    }

    private void dismissExceptionView() {
        if (exceptionView != null) {
            exceptionView.release();
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // The field is cleared so a second call does not dismiss the same dialog again.
            dialog = null;
        }
    }

    /**
     * Initialize orientation listener and handle rotation events.
     * Auto-rotate only applies when not in special states.
     */
    private void createOrientationListener() {
        if (!DeviceInfo5.isAutoRotateEnabled(getActivity())) {
            checkOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        }

        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // An orientation lock stops the sensor reading from being recorded or applied.
                if (isOrientationLocked()) {
                    return;
                }

                // ORIENTATION_UNKNOWN means the device lies flat, so sensorOrientation keeps its
                // last real reading for onSelectionChanged to use.
                if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                    // The reading is saved before the auto-rotate and state checks below, so a
                    // later SENSOR_LANDSCAPE request still sees the latest angle even when this
                    // event is not applied.
                    sensorOrientation = orientation;
                    if (!DeviceInfo5.isAutoRotateEnabled(getActivity())) {
                        return;
                    }
                    if (isRelayVideoVisible()) {
                        return;
                    }
                    if (isPreviewReady()) {
                        return;
                    }
                    if (isCurrentUserLecturer()) {
                        return;
                    }
                    // Each early return below keeps the current orientation while that view or
                    // state is active; sensor rotation resumes only once all of them are clear.
                    if (dividerView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (widgetFragment != null && widgetFragment.isWidgetVisible()) {
                        return;
                    }
                    if (flagTwentySix) {
                        return;
                    }
                    if (AtMentionManager.getInstance().isShowing()) {
                        return;
                    }
                    if (flagTwenty) {
                        return;
                    }

                    // Map sensor degrees to a screen orientation; angles between the zones are ignored
                    int targetOrientation;
                    // Degree bands: 76–104 maps to reverse landscape, 256–284 to landscape, and
                    // 0–14 or 346–359 to portrait; any other reading returns here and keeps the
                    // current orientation.
                    if (orientation > 75 && orientation < 105) {
                        targetOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else if (orientation > 255 && orientation < 285) {
                        targetOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (orientation >= 15 && orientation <= 345) {
                        return;
                    } else {
                        targetOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }

                    // Tracking runs before checkOrientation, because trackRotation compares
                    // against the orientation still in effect.
                    trackRotation(targetOrientation);
                    checkOrientation(targetOrientation, false);
                }
            }
        };
    }

    private void trackRotation(int screenOrientation) {
        // Nothing is tracked when the orientation would not change, or while a user-forced
        // orientation (flagTwentyFive) is active.
        if (getScreenOrientation() != screenOrientation && !flagTwentyFive) {
            if (isLandscape(screenOrientation)) {
                trackOrientation("rotate_landscape");
            } else {
                trackOrientation("rotate_portrait");
            }
        }
    }

    /**
     * @param enable true to enable the orientation listener
     */
    private void setOrientationListening(boolean enable) {
        if (enable) {
            // The listener is created lazily on first enable and then reused; disable before any
            // enable does nothing.
            if (orientationListener == null) {
                createOrientationListener();
            }
            // The sensor starts only while the activity is in the foreground; onResume enables it
            // again later.
            if (isActivityForeground()) {
                orientationListener.enable();
            }
        } else if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onSelectionChanged(int screenOrientation, boolean autoRotate) {
        if (autoRotate) {
            if (screenOrientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // Pick the landscape side from the last sensor reading
                if (sensorOrientation > 180) {
                    screenOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    screenOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            }
            switch (screenOrientation) {
                case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    trackOrientation("click_group_live_fullscreen");
                    break;
                case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    trackOrientation("click_group_live_back");
                    break;
                case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    trackOrientation("click_group_live_fullscreen");
                    break;
            }
        }
        // Called with autoRotate as isUser, so a selection made here is a forced orientation that
        // a later automatic portrait request will not undo.
        checkOrientation(screenOrientation, autoRotate);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // While the mention picker is showing, the saved orientation is restored and the layout
        // changes below are skipped.
        if (AtMentionManager.getInstance().isShowing() && isAdded()) {
            getActivity().setRequestedOrientation(AtMentionManager.getInstance().getSavedOrientation());
        } else {
            // The margins are set on this params object in both branches and applied once at the
            // end; an orientation that is neither landscape nor portrait reapplies the params
            // unchanged.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentSecurityView.getLayoutParams();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (propsListDialog != null && propsListDialog.isShowing()) {
                    propsListDialog.setVertical(false);
                }
                if (liveSaleView != null) {
                    liveSaleView.setDialogEnabled(false);
                }
                trackOrientation("enter_fullscreen");

                if (dataHolder!=null&&dataHolder.isShowing()){
                    dataHolder.applySmallPadding();
                }
                // Landscape uses 60dp side and 13dp top margins and always hides the banner;
                // portrait below uses 20dp and 6dp.
                layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(getHostContext(),60f);
                layoutParams.topMargin = DensityUtils.dp2px(getHostContext(),13f);
                bannerView.setVisibility(View.GONE);
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                trackOrientation("quit_fullscreen");
                if (propsListDialog != null && propsListDialog.isShowing()) {
                    propsListDialog.setVertical(true);
                }
                if (liveSaleView != null) {
                    liveSaleView.setDialogEnabled(true);
                }
                if (dataHolder!=null&&dataHolder.isShowing()){
                    dataHolder.applyLargePadding();
                }
                layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(getHostContext(),20f);
                layoutParams.topMargin = DensityUtils.dp2px(getHostContext(),6f);
                // In portrait the banner is shown only while the countdown runs, and the finish
                // callback is attached again each time.
                if (CountdownTimer.INSTANCE.isRunning()){
                    bannerView.setVisible(View.VISIBLE);
                }else{
                    bannerView.setVisibility(View.GONE);
                }
                CountdownTimer.INSTANCE.setCallback(liveFinishCallback);
            }
            updateEntranceView();
            if (liveSaleView != null) {
                updateLiveSaleLayout(liveSaleView.hasOperatorId());
            }
            contentSecurityView.setLayoutParams(layoutParams);
        }
    }

    private void updateEntranceView() {
        // School products never show the entrance, so the views keep their current visibility.
        if(ProductTypeKt.isSchool( ProductRegistry.INSTANCE.getProductType())){
            return;
        }
        int orientation = getScreenOrientation();
        // Both entrances stay hidden unless the custom status enabled them, chat is not ready, and
        // the screen is not in the landscape state.
        if (!flagEighteen || chatReady || isLandscape(orientation)) {
            hostFrame.setVisibility(View.GONE);
            floatFrame.setVisibility(View.GONE);
        } else {
            Group group = GroupServiceImpl.INSTANCE.getGroup(groupId);
            // A group with a non-zero activity state can switch to the compact entrance; others
            // always use the floating entrance.
            boolean isSchoolGroup = group != null ? group.activityState() != 0 : false;
            boolean isShowFloatingButton = false;
            if (isSchoolGroup) {
                // Use the compact entrance when the preview leaves too little room below it
                Rect previewRect = livePresenter.getRectFor(orientation);
                // The space used is the preview rectangle plus the mic list height; whatever
                // remains of rootView is the room left for interaction.
                int previewHeight = previewRect.bottom - previewRect.top + getResources().getDimensionPixelSize(com.quavivik.ralnotor.live.R.dimen.live_mic_list);
                int permittedInteractionAreaHeight = rootView.getHeight() - previewHeight;
                int witchPortraitHeight = getResources().getDimensionPixelSize(com.quavivik.ralnotor.live.R.dimen.live_witch_portrait) + getResources().getDimensionPixelSize(com.quavivik.ralnotor.live.R.dimen.live_witch_margin) - DensityUtils.dp2px(getHostContext(), 10f);
                // If the portrait element, including its margin minus 10dp, is taller than that
                // remaining room, the compact host entrance is used instead of the floating one.
                isShowFloatingButton = witchPortraitHeight > permittedInteractionAreaHeight;
            }
            if (isShowFloatingButton) {
                hostFrame.setVisibility(View.VISIBLE);
                floatFrame.setVisibility(View.GONE);
                // Names of 1 to 6 characters are shown, a 6-character name at 9sp and shorter ones
                // at 10sp; an empty or longer name hides the entrance.
                if(!TextUtils.isEmpty(wxStatus.getEntranceName()) && wxStatus.getEntranceName().length() <= 6) {
                    durationText.setText(wxStatus.getEntranceName());
                    if (wxStatus.getEntranceName().length() == 6) {
                        durationText.setTextSize(9f);
                    } else {
                        durationText.setTextSize(10f);
                    }
                }else{
                    hostFrame.setVisibility(View.GONE);
                }
            } else {
                hostFrame.setVisibility(View.GONE);
                floatFrame.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(wxStatus.getEntranceName()) && wxStatus.getEntranceName().length() <= 6) {
                    statusText.setText(wxStatus.getEntranceName());
                    if (wxStatus.getEntranceName().length() == 6) {
                        statusText.setTextSize(9f);
                    } else {
                        statusText.setTextSize(10f);
                    }
                }else{
                    floatFrame.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @param screenOrientation Accepts screen direction constant
     * @param isUser whether the orientation is forced
     */
    private synchronized boolean checkOrientation(int screenOrientation, boolean isUser) {
        // Returns true only when a new orientation was requested from the activity.
        if (isOrientationLocked()) {
            return false;
        }
        // With rotation disabled, the target is replaced by the current orientation, so the call
        // only clears the forced flag and returns false.
        if (EvaluateStatusManager.getInstance().isRotationDisabled()) {
            screenOrientation = getScreenOrientation();
        }
        if (getScreenOrientation() != screenOrientation) {
            // While a forced orientation is active, an automatic request for portrait is refused;
            // automatic requests for landscape still go through.
            if (flagTwentyFive&&!isUser&& screenOrientation==android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                // A forced orientation is not undone by an automatic portrait request
                return false;
            }
            // Records whether this change was forced; the else branch clears it once the
            // orientation already matches.
            flagTwentyFive = isUser;
            // The layout is updated before the window flags and the requested orientation so that
            // views match the new mode.
            applyOrientationLayout(screenOrientation);
            boolean landscape = isLandscape(screenOrientation);
            if (landscape) {
                // Landscape states hide the status bar with FLAG_FULLSCREEN, and portrait clears
                // it again.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                isActive = true;
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            getActivity().setRequestedOrientation(screenOrientation);
            Logger4.d("GroupLiveFragment","checkOrientation orientation:"+screenOrientation+"isforce:"+isUser);
            updateMainWindowHeight();
            contentManager.changeOrientation(landscape);
            return true;
        } else {
            flagTwentyFive = false;
            return false;
        }
    }

    private void applyOrientationLayout(int screenOrientation) {
        if (bottomItemDialogB != null) {
            bottomItemDialogB.dismiss();
        }
        if (controlFragment != null) {
            controlFragment.onLiveEvent(screenOrientation);
        }
        if (widgetFragment != null) {
            widgetFragment.onLiveEvent(screenOrientation);
        }
        setSendViewHidden(isLandscape(screenOrientation));

        // Landscape hides the bottom bar and the bottom layout and shows the control layer;
        // overlayContainer is visible only when audioFocusRequested is set.
        if (isLandscape(screenOrientation)) {
            bottomBarView.setVisibility(View.GONE);
            setBottomLayoutVisible(false);
            controlLayer.setVisibility(View.VISIBLE);
            ImageViewExtKt.loadImage(lectureBadgeView, com.quavivik.ralnotor.live.R.drawable.live_vod_landscape,
                    com.quavivik.ralnotor.live.R.drawable.live_vod_landscape,
                    com.quavivik.ralnotor.live.R.drawable.live_vod_landscape);
            if (controlFragment != null) {
                controlFragment.hideShareDialog();
            }
            overlayContainer.setVisibility(audioFocusRequested ? View.VISIBLE : View.GONE);
            setLiveTopic("land");
            overlayView.setVisibility(View.GONE);
        } else {
            overlayContainer.setVisibility(View.GONE);
            if (isLiveActivityActive()) {
                bottomBarView.setVisibility(View.VISIBLE);
            } else {
                bottomBarView.setVisibility(View.GONE);
            }
            // In portrait the bottom layout is shown only when enabled, and never to the lecturer
            // or while the preview is ready.
            setBottomLayoutVisible(isBottomLayoutEnabled() && !isCurrentUserLecturer() && !isPreviewReady());
            ImageViewExtKt.loadImage(lectureBadgeView, com.quavivik.ralnotor.live.R.drawable.live_vod,
                    com.quavivik.ralnotor.live.R.drawable.live_vod,
                    com.quavivik.ralnotor.live.R.drawable.live_vod);
            setLiveTopic("portrait");
            // The overlay view appears in portrait only while the mic list reports an open mic and
            // the user is not the lecturer.
            if (micAndHandUpListFragment != null && micAndHandUpListFragment.isMicOpen() && !isCurrentUserLecturer()) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        Logger4.d("GroupLiveFragment","onStart");

        // Media is unmuted before the flow checks below, which may reinitialize or unmute remote
        // video.
        setMediaMuted(false);

        ChatStateService.getInstance().setLiveVisible(true);
        ChatStateService.getInstance().setMinimized(false);

        if (LoginStateHolder.INSTANCE.isValid(groupId)) {
            Logger4.d("CREATE_FLOW", "onStart flow display mSubjectId: " + groupId);
            // Destroy media when the flow belongs to another group
            if (LoginStateHolder.INSTANCE.getCurrentGroupId() != groupId) {
                Logger4.d("CREATE_FLOW", "onStart destroy media; flowGroupId = " + LoginStateHolder.INSTANCE.getCurrentGroupId() + "; mSubjectId = " + groupId);
                MediaServiceImpl.INSTANCE.initialize();
            } else {
                MediaServiceImpl.INSTANCE.muteAllRemoteVideo(false);
            }
            LoginStateHolder.INSTANCE.clear();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger4.d("CREATE_FLOW", "onResume");
        // The listener is enabled again only when both flags are set; onPause disables it whenever
        // drawerOpen is true.
        if (drawerOpen && boardOpen) {
            if (orientationListener != null) {
                orientationListener.enable();
            }
        }
        flagTwentyEight=false;
        flagSeventeen=false;
        dakaShown=false;
        // A groupNextType of -1 skips the custom status request.
        if(groupNextType!=-1) {
            loadWxCustomStatus();
        }
        resumeMediaIfNeeded();
    }

    private void loadWxCustomStatus() {
        if(ProductTypeKt.isSchool( ProductRegistry.INSTANCE.getProductType())){
            return;
        }
        // Only types 4 and 7 query the custom status; any other type turns the entrance flag off
        // without a request.
        if ((groupNextType == 4 ||groupNextType ==7)) {
            Group group = GroupServiceImpl.INSTANCE.getGroup(groupId);
            boolean isActive = group != null ? group.activityState() != (short) 0 : false;
            int scene = isActive ? WXBindConfigModel.SCENE_GROUP_LIVE : WXBindConfigModel.SCENE_GROUP_IM;
            // Customer status comes from bit 0 of the group's extra bitmask, so a bitmask of 3
            // counts as a customer and 2 does not.
            boolean isCustomer = group != null ? group.getInfo() != null && (group.getInfo().getExtraBitmask() & 1) == 1 : false ;
            WxAuthApi api = ServiceLocator2.getInstance().getService(WxAuthApi.class);
            // With no WxAuthApi service registered, no request is made and flagEighteen keeps its
            // previous value.
            if(api!=null){
            api.requestCustomStatus(getActivity(), groupId, isCustomer, scene, new Function1() {
                @Override
                public Object invoke(Object wxStatusModel) {
                    WXCustomStatusModel statusModel = (WXCustomStatusModel)wxStatusModel;
                    wxStatus = statusModel;
                    // Each of these values may be null; any null, a failure, or a showType other
                    // than 1 turns the entrance off.
                    if (statusModel != null && statusModel.isSuccess() != null && statusModel.isSuccess() && statusModel.getShowType() != null) {
                        if (statusModel.getShowType() == 1) {
                            flagEighteen = true;
                            if(scene == WXBindConfigModel.SCENE_GROUP_IM) {
                                trackGroupChatShow(false);
                            }
                            updateEntranceView();
                        } else{
                            flagEighteen = false;
                            updateEntranceView();
                        }
                    } else {
                        flagEighteen = false;
                        updateEntranceView();
                    }

                    // A missing score is stored as 0, and the failure callback below also resets
                    // it to 0 and clears the status.
                    int score = 0;
                    if (statusModel != null && statusModel.getScore() != null) {
                        score = statusModel.getScore();
                    }
                    EvaluateStatusManager.getInstance().setScore(score);
                    return null;
                }
            }, new Function0() {
                @Override
                public Object invoke() {
                    EvaluateStatusManager.getInstance().setScore(0);
                    wxStatus = null;
                    flagEighteen = false;
                    updateEntranceView();
                    return null;
                }
            });
            }
        } else {
            flagEighteen = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger4.d("CREATE_FLOW", "onPause");
        dakaShown = true;
        int playingContentUserId = getCurrentUserId();
        // A user id of -1 means no current user, which counts as not playing content.
        boolean showingContent = playingContentUserId != -1 ? contentManager.hasUserContent(playingContentUserId) : false;
        ChatStateService.getInstance().setPlayingContent(showingContent);
        if (drawerOpen) {
            if (orientationListener != null) {
                orientationListener.disable();
            }
        }
        // A missing or finishing activity releases resources here, during pause, instead of
        // waiting for later callbacks.
        if (getActivity() == null || getActivity().isFinishing()) {
            Logger4.d("GroupLiveFragment","isFinishing destroy in pause");
            releaseResources();
        }
    }

    private void updateLiveSaleLayout(boolean hasSaleDialog) {
        // Returns without any layout change when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (liveSaleView != null) {
            // The sale view is detached before it is attached again, landscape to saleLayout and
            // portrait to the control fragment's layout, so it is never under two parents.
            liveSaleView.removeFromParent();
            if (isLandscapeMode()) {
                liveSaleView.attachToGroup(hasSaleDialog, saleLayout);
            } else {
                if (controlFragment != null) {
                    liveSaleView.attachToGroup(hasSaleDialog, controlFragment.getSaleLayout());
                }
            }
        }
        if (micAndHandUpFragment != null) {
            micAndHandUpFragment.updateBottomMargin(hasSaleDialog);
        }
        ViewParent parent = overlayView.getParent();
        if (parent != null) {
            ViewGroup parentView = ((ViewGroup)parent);
            if (parentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams)parentView.getLayoutParams());
                if (hasSaleDialog) {
                    // The view tag records that the 30dp bottom margin is applied, so repeated
                    // calls neither add it twice nor reset a margin that was never set.
                    if (parentView.getTag() == null) {
                        parentView.setTag(1);
                        layoutParams.bottomMargin = DensityUtils.dp2px(getActivity(), 30f);
                        parentView.setLayoutParams(layoutParams);
                    }
                } else if (parentView.getTag() != null) {
                    parentView.setTag(null);
                    layoutParams.bottomMargin = 0;
                    parentView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Auto-rotation is suppressed while interaction is disabled.
     * @param enable Whether to allow
     */
    public void setInteractionEnabled(boolean enable) {
        flagTwentySix = !enable;
    }

    private void setMediaMuted(boolean mute) {
        // Nothing happens unless both flags are set and content exists; a current user id of -1
        // also skips it.
        if (boardOpen && drawerOpen && contentManager.hasAnyContent()) {
            if (getCurrentUserId() != -1) {
                MediaServiceImpl.INSTANCE.muteAllRemoteVideo(mute);
                // Muting also mutes and reports the local video when the current user has content,
                // then releases media; unmuting reverses this and then calls stop.
                if (mute) {
                    if (getCurrentUserId() != -1 && contentManager.hasUserContent(getCurrentUserId())) {
                        Logger4.d("GroupLiveFragment","muteLocalVideo true");
                        MediaServiceImpl.INSTANCE.muteLocalVideo(true);
                        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getAnswerState().notifyObservers(Boolean.FALSE);
                    }
                    MediaServiceImpl.INSTANCE.release();
                } else {
                    if (getCurrentUserId() != -1 && contentManager.hasUserContent(getCurrentUserId())) {
                        MediaServiceImpl.INSTANCE.muteLocalVideo(false);
                        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getAnswerState().notifyObservers(Boolean.TRUE);
                    }
                    MediaServiceImpl.INSTANCE.stop();
                }
            }
        }
    }

    private boolean canShowFlowPrompt() {
        ChatConfig config = ServiceLocator2.getInstance().getService(ChatConfig.class);
        // With no ChatConfig service registered, the prompt is treated as enabled.
        boolean studyFlag = config != null ? config.isPlayerEnabled() : true;
        return studyFlag && flagNine && drawerOpen && !flagSixteen && !flagSeventeen
                && shouldDisplayFlow();
    }

    @Override
    public void onStop() {
        Logger4.d("GroupLiveFragment","onStop");
        // Media is muted and the live view marked hidden before the study record is saved and the
        // flow is handled.
        setMediaMuted(true);

        ChatStateService.getInstance().setLiveVisible(false);
        saveStudyRecord();

        handleStopFlow();

        super.onStop();
    }

	private void handleStopFlow() {
		// With flow allowed and a network present, the page is handed off to a flow display if
		// still joined to the live; otherwise the media engine is reset.
		if (canShowFlowPrompt()) {
			if (DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
				if (isActivityFinishing()) {
					stopLivePlayer();
					stopInteraction();
				}
				if (!MediaServiceImpl.INSTANCE.isJoinLive(groupId)) {
					Logger4.d("CREATE_FLOW", "onStop joinLive false");
					MediaServiceImpl.INSTANCE.initialize();
				} else {
					Logger4.d("CREATE_FLOW", "onStop display flow");
					LoginStateHolder.INSTANCE.clear();
					displayFlow(groupId);
					// Whether the current user has content up is read before release(), so the mic
					// can be kept up after the media engine is released.
					boolean isUp = false;
					int userId = getCurrentUserId();
					// -1 means there is no current user, so the mic is not kept up.
					if (userId != -1) {
						isUp = contentManager.hasUserContent(userId);
					}
					MediaServiceImpl.INSTANCE.release();
					if (isUp) {
						ProxyFactory.getInstance().getMicService().keepMicUp((int) groupId);
					}
					// Flow notifications are registered only when the activity itself is
					// finishing, not on an ordinary stop.
					if (getActivity().isFinishing()) {
						Logger4.d("CREATE_FLOW", "onStop register flow notify");
						GroupServiceImpl.INSTANCE.enterGroup(groupId);
						ChatStateService.getInstance().setFlowRegistered(true);
					}
				}
			} else {
				MediaServiceImpl.INSTANCE.initialize();
			}
		} else if (isActivityFinishing()) {
			Logger4.d("CREATE_FLOW", "onStop prepare finishing, isGroupActive: " + isGroupActive);
			MediaServiceImpl.INSTANCE.initialize();
			GroupServiceImpl.INSTANCE.closeActivity(groupId, (GroupEventListener) null);
			// The flow is destroyed only when the kick came for the group that owns the current
			// flow; the flag is cleared first so a later stop does not repeat it.
			if (isKickedOut && LoginStateHolder.INSTANCE.getCurrentGroupId() == groupId) {
				Logger4.d("CREATE_FLOW", "onStop destroy flow");
				isKickedOut = false;
				LoginStateHolder.INSTANCE.clear();
			}
		}
	}

	/**
	 * Builds a flow model marked PAUSE or LIVE from the chat state, with the live image when
	 * activity info is present.
	 */
	private void displayFlow(long groupIdNew) {
		FlowModel flowModel = new FlowModel();
		flowModel.setGroupId(groupIdNew);
		if (ChatStateService.getInstance().isPaused()) {
			flowModel.setStatus(FlowStatus.PAUSE);
		} else {
			flowModel.setStatus(FlowStatus.LIVE);
		}
		ActivityInfo groupInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupIdNew));
		if (groupInfo != null && groupInfo.getLiveInfo() != null) {
			flowModel.setUrl(groupInfo.getLiveInfo().getImageUrl());
		}
		Logger4.d("CREATE_FLOW", "displayFlow status: " + flowModel.getStatus().toString() + "; url: " + flowModel.getUrl());

		LoginStateHolder.INSTANCE.updateFlow(getHostContext(), flowModel);
	}

	/**
	 * The flow may be shown without asking when no permission is required; otherwise it depends on
	 * the grant for the host context.
	 */
	private boolean shouldDisplayFlow() {
		if (!PermissionUtils.isMarshmallowOrLater()) {
			return true;
		}
		return PermissionUtils.hasOverlayPermission(getHostContext());
	}

	@Override
	public void onDestroyView() {
		Logger4.d("GroupLiveFragment", "onDestroy");
		dismissInfoDialog();
		if (micAndHandUpItems != null) {
			micAndHandUpItems.clear();
			micAndHandUpItems = null;
		}
		dismissDialogFragment();
		dismissWaitingDialog();
		dismissRewardDialog();
		unregisterObservers();
		ListenerRegistry4.getInstance().removeListener(eventSubscriber);
		ListenerRegistry4.getInstance().removeEventListener(accountListener);
		ListenerRegistry4.getInstance().removeListener(eventSubscriberThree);
		hideLiveSale();
		dismissExceptionView();
		releaseBannerView();
		hideWbPrompt();
		cancelRestTimer();
		// Clears all pending runnables and messages so none reach views after they are destroyed.
		uiHandler.removeCallbacksAndMessages(null);
		resetLiveSecurity();
		CountdownTimer.INSTANCE.reset();
		// The parent is called last, after every dialog, listener and timer owned here has been
		// released.
		super.onDestroyView();
	}

	private void dismissInfoDialog() {
		// The reference is cleared only when the dialog was showing; a created but hidden dialog
		// is kept.
		if (infoDialog != null && infoDialog.isShowing()) {
			infoDialog.dismiss();
			infoDialog = null;
		}
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			// Only the first press is handled; held-key repeats fall through and return false.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				//判断是否需要拦截back事件
				if (widgetFragment != null && !widgetFragment.canGoBack()) {
					widgetFragment.goBack();
					return true;
				}
				// In landscape, back returns to portrait rather than leaving; during two-way video
				// on the Ali engine the user is asked first.
				if (isLandscape(getScreenOrientation())) {
					if (MediaServiceImpl.INSTANCE.isNativeEngine() && ChatStateService.getInstance().isTwoWayVideo()) {
						Logger4.d("GroupLiveFragment", "isAliEngine return");
						new AlertDialog2.AlertBuilder().setCancelText("否").setSureText("是").setSureColor(com.quavivik.ralnotor.live.R.color.cc_app_color)
								.setMessage("您要结束双向视频吗？").setListener(new AlertDialog2.AlertListener() {

							@Override
							public void onSureClick(DialogInterface dialogInterface) {
								GroupLiveFragment.this.stopTwoWayVideo();
								dialogInterface.dismiss();
							}

							@Override
							public void onCancelClick(DialogInterface dialogInterface) {
								dialogInterface.dismiss();
							}
						}).create(getActivity()).show();
						return true;
					}
					checkOrientation(1, true);
					return true;
				} else {
					// The message input may consume back, for example to close its panel, before
					// the page exits.
					if (sendMsgView != null && sendMsgView.onKeyDown(keyCode, event)) {
						return true;
					}
					handleManualBack();
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				// Volume keys are reported but not consumed, so the system still changes the
				// volume.
				livePresenter.post(new VoiceEvent(65563));
			}
		}
		return false;
	}

	public boolean handleTouchEvent(MotionEvent ev) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				Rect rect = new Rect();
				containerView2.getGlobalVisibleRect(rect);
				// A touch above the input area collapses it unless the input has focus; the event
				// is never consumed.
				if (ev.getRawY() < rect.top && !isInputFocused()) {
					collapseInput();
				}
				livePresenter.post(new VoiceEvent(65563));
			}
		}
		return false;
	}

	@Override
	public void update(final Observable source, final Object arg) {
		// Checked here and again inside the posted runnable, because the page can start finishing
		// between the post and its execution on the UI thread.
		if (isActivityFinishing()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Second check for the same reason: the fragment may have begun finishing while
				// this runnable waited in the UI queue.
				if (isActivityFinishing()) {
					return;
				}
				if (source instanceof ObjectObservable) {
					Logger4.d("GroupLiveFragment", "Response media info observer: start");
					MediaInfo info = (MediaInfo) arg;
					if (info != null) {
						Logger4.d("GroupLiveFragment", "Response media info observer: handling");
						readyMediaInfo(info);
					}
				} else if (source instanceof TimerObservable) {
					int userId = 0;
					if (arg == null) {
						return;
					}
					// The argument is expected as two parts joined by an underscore, with the user
					// id second; anything else is ignored.
					String[] params = ((String) arg).split("_");
					if (params.length != 2) {
						return;
					}
					// On a non-numeric id the user id stays 0 and updateUserName is still called
					// with 0.
					try {
						userId = Integer.parseInt(params[1]);
					} catch (NumberFormatException e) {
						Logger4.e(e.getMessage());
					}
					if (micAndHandUpListFragment != null) {
						micAndHandUpListFragment.updateUserName(userId);
					}
				} else if (source instanceof InviteObservable) {
					if (arg instanceof Boolean) {
						isInvitePending = (Boolean) arg;
					}
				} else if (source instanceof ScoreObservable) {
					int scoreType = (Integer) arg;
					onLiveModeChanged(scoreType);
				} else if (source instanceof GroupUserKickObservable) {
					// The cast to Long throws if the argument is null or another type; this branch
					// expects a boxed long group id, unlike the Integer ids used by the other
					// observables.
					long kickedGroupId = (Long) arg;
					Logger4.d("GroupLiveFragment", "接受GroupUserKickObservable通知,是否是当前群:" + (kickedGroupId == groupId));
					if (kickedGroupId == groupId) {
						// Set before finish() so that handleStopFlow, running during teardown,
						// sees the kick and destroys the flow for this group.
						isKickedOut = true;
						if (getActivity() != null) {
							getActivity().finish();
						}
					}
				} else if (source instanceof GroupChatObservable) {
					updateGroupActiveInfo();
					if (liveControl != null) {
						liveControl.setGroupActive(isGroupActive);
						liveControl.setInteractive(isInteractive);
						liveControl.setInputHidden(isCurrentUserLecturer());
						liveControl.refreshState();
					}
					updateSettleInVisibility();
					GroupLiveListenerHub openService = (GroupLiveListenerHub) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
					if (openService != null) {
						openService.refreshGroup(groupId);
					}
				} else if (source instanceof ActiveStateObservable) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId) {
						if (liveControl != null) {
							liveControl.setGroupActive(isGroupActive);
							liveControl.setInteractive(isInteractive);
							liveControl.setInputHidden(isCurrentUserLecturer());
							liveControl.refreshState();
						}
						updateSettleInVisibility();
					}
				} else if (source instanceof StatusObservable) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId) {
						if (liveControl != null) {
							liveControl.setGroupActive(isGroupActive);
							liveControl.setInteractive(isInteractive);
							liveControl.setInputHidden(isCurrentUserLecturer());
							liveControl.refreshState();
						}
					}
				} else if (source instanceof FlowObservable) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId) {
						if (liveControl != null) {
							liveControl.setGroupActive(isGroupActive);
							liveControl.setInteractive(isInteractive);
							liveControl.setInputHidden(isCurrentUserLecturer());
							liveControl.refreshState();
						}
						updateSettleInVisibility();
					}
				} else if (source instanceof UserStateObservable) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId) {
						if (liveControl != null) {
							liveControl.setGroupActive(isGroupActive);
							liveControl.setInteractive(isInteractive);
							liveControl.setInputHidden(isCurrentUserLecturer());
							liveControl.refreshState();
						}
						updateEngineType();
					}
				} else if (source instanceof ChangeNotifier) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId && liveControl != null) {
						liveControl.setGroupActive(isGroupActive);
						liveControl.setInteractive(isInteractive);
						liveControl.setInputHidden(isCurrentUserLecturer());
						liveControl.refreshState();
					}
				} else if (source instanceof GroupMemberChangeObservable) {
					GroupLiveListenerHub openService = (GroupLiveListenerHub) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
					if (openService != null) {
						int changedGroupId = (Integer) arg;
						if (changedGroupId == groupId) {
							openService.refreshMembers(groupId);
						}
					}
				} else if (source instanceof VideoStateObservable) {
					if (liveControl != null) {
						if (arg != null) {
							liveControl.setVideoEnabled((Boolean) arg);
						} else {
							liveControl.setVideoEnabled(false);
						}
					}
				} else if (source instanceof ChangedObservable) {
					// When the live is paused while mic interaction exists, interaction is paused
					// once, guarded by its flag, and the live is resumed.
					if (ChatStateService.getInstance().isPaused() && micAndHandUpListFragment != null && micAndHandUpListFragment.hasInteraction()) {
						if (!ChatStateService.getInstance().isInteractionPaused()) {
							MediaServiceImpl.INSTANCE.stop();
							ChatStateService.getInstance().setInteractionPaused(true);
						}
						ProxyFactory.getInstance().getLiveService().resumeLive();
					}
				} else if (source instanceof NoticeObservable) {

					int state = 0;
					GroupInfo info = null;
					Group group = GroupServiceImpl.INSTANCE.getGroup(Long.valueOf(groupId));
					if (group != null) {
						state = group.activityState();
						info = group.getInfo();
					}

					NoticeVO vo = (NoticeVO) arg;
					// Notices are handled only for this group and only when its modality is 2.
					if (vo != null && vo.getGroupId() == groupId && info != null && info.getModality() == 2) {
						handleNotice(state, vo);
					}
				} else if (source instanceof SpeakerObservable) {
					long changedGroupId = (Long) arg;
					if (changedGroupId == groupId) {

						// The countdown is reset before chatReady and the notice request, so they
						// start from a cleared timer.
						CountdownTimer.INSTANCE.reset();

						chatReady();

						int state = 0;
						Group group = GroupServiceImpl.INSTANCE.getGroup(Long.valueOf(groupId));
						if (group != null) {
							state = (int) group.activityState();
						}
						requestNotice(state, true);
					}
				} else if (source instanceof ConnectionObservable) {
					if (arg instanceof ConnectionInfo) {
						ConnectionInfo vo = (ConnectionInfo) arg;
						// A missing socket address, or one with no resolved address, is treated as
						// no network.
						boolean noNetwork = (vo.getSocketAddress() == null || vo.getSocketAddress().getAddress() == null);
						if (noNetwork) {
							if (exceptionView != null && getLiveState() == 1) {
								exceptionView.setConnectBrokenView();
							}
						}
					}
				} else if (source instanceof DownloadStateObservable && ((DownloadStateObservable) source).getState() == 20) {
					EarthQuakeVo earthQuakeModel = JsonUtils3.fromJsonClass((String) arg, EarthQuakeVo.class);
					// Checked again after JSON parsing, just before any dialog is created.
					if (isActivityFinishing()) {
						return;
					}

					// Any earlier notice dialog is dismissed first, so only one is shown at a
					// time.
					if (dataHolder != null && dataHolder.isShowing()) {
						dataHolder.dismiss();
						dataHolder = null;
					}

					if (earthQuakeModel != null) {
						EarthquakeDialog.EarthquakeDialogBuilder noticeBuilder = new EarthquakeDialog.EarthquakeDialogBuilder();
						dataHolder = noticeBuilder.withTitle(earthQuakeModel.getTitle())
								.withInfoLabel(earthQuakeModel.getPublisher()).
										withInfoValue(earthQuakeModel.getDate())
								.withContent(earthQuakeModel.getContent()).create(getActivity());
						// The dialog is adapted for landscape before show() so it opens already
						// laid out.
						if (isLandscape(getScreenOrientation())) {
							dataHolder.applySmallPadding();
						}
						dataHolder.show();
					}
				}
			}
		});
	}

	@Override
	public void onUserListUpdated(final int type, final List<TGroupMicAndHandUpItemVo> micQuequeList, final List<TGroupMicUpVo> micUpperList) {
		// The list is forwarded to the UI thread only while the fragment and activity are alive;
		// otherwise the update is dropped.
		if (micAndHandUpFragment != null && getActivity() != null && !getActivity().isFinishing()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					micAndHandUpFragment.onMicAndHandUpList(type, micQuequeList, micUpperList);
				}
			});
		}
	}

	@Override
	public void onSpeakerSelected(int index) {
		// The previous selection is reset before the new index is stored and pushed to the
		// control.
		resetSpeakerSelection();
		defaultIndex = index;
		if (liveControl != null) {
			liveControl.setSelectedIndex(index);
		}
	}

	@Override
	public void onValueChanged(int relatedId) {
		showAddIntoGroupDialog(relatedId);
	}

	@Override
	public void onReady() {
		handleManualBack();
	}

	@Override
	public void onAction() {
		if (sendMsgView != null) {
			sendMsgView.hidePanelAndKeyboard();
		}
		if (liveController != null) {
			liveController.hidePanel();
		}
	}

	@Override
	public void onCountSelected(int index) {
		ProxyFactory.getInstance().getCountService().select(index, 1);
	}

	@Override
	public void onTick2() {
		if (controlFragment != null) {
			controlFragment.refreshState();
		}
	}

	@Override
	public boolean canRetry() {
		// Retry is allowed only while the whiteboard or the relayed video is visible.
		return isWhiteboardVisible() || isRelayVideoVisible();
	}

	@Override
	public void onOrientationRequested(int orientation) {
		Logger4.d("GroupLiveFragment", "orientate:" + orientation);
		// -1 is passed on with false as the second argument; every other orientation is passed
		// with true.
		checkOrientation(orientation, orientation != -1);
	}

    @Override
    public void onWidgetClosed(WidgetCommonInfo commonInfo) {
        // The event is created with code 2 and then typed CLOSE_CALLBACK before it is dispatched.
        WidgetEvent event = new WidgetEvent(2, commonInfo);
        event.setType(WidgetEvent.TYPE.CLOSE_CALLBACK);
        mediaController.dispatchEvent(event);
    }

    /**
     * Reports the mic list's silent state for the user. Without the list fragment, no user is
     * treated as hand-up.
     */
    @Override
    public boolean isHandUp(int joinGroupUid) {
        if (micAndHandUpListFragment != null) {
            return micAndHandUpListFragment.isUserSilent(joinGroupUid);
        }
        return false;
    }

    @Override
    public void onWidgetMinimizedChanged(boolean minimized) {
        if (liveController != null) {
            liveController.setMinimized(minimized);
        }
    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        if (id1 == R.id.slidingImage) {
            Logger4.d("GroupLiveFragment", "click drawer");
            // The same drawer button toggles the drawer. Closing goes through requestDrawerClose,
            // which may show a dialog instead of closing. Both directions report
            // Click_BlackBoardSwitch and differ only in "type".
            if (drawerOpened) {
                Logger4.d("GroupLiveFragment", "click will close drawer");
                requestDrawerClose();
                HashMap<String,Object> map = new HashMap<>();
                map.put("groupid", groupId);
                map.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
                map.put("type", "close");
                map.put("programid", getCurrentContentId());
                AnalyticsTracker.reportEvent(getActivity(), "Click_BlackBoardSwitch", map);
            } else {
                Logger4.d("GroupLiveFragment", "click open drawer");
                openDrawer(false);
                HashMap<String,Object> map = new HashMap<>();
                map.put("groupid", groupId);
                map.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
                map.put("type", "open");
                map.put("programid", getCurrentContentId());
                AnalyticsTracker.reportEvent(getActivity(), "Click_BlackBoardSwitch", map);
            }
        }else if (id1 == R.id.igb_msg_detail_back){
            handleExitLive();
        }else if (id1 == R.id.mobile_live_finish_btn){
            hideRecordTip();
            reportEndLiveTipBox(liveId, "close");

         }else if (id1 == R.id.btn_settle_in){
            // The tag holds the join state. Without a tag the click is ignored.
            if (v.getTag() == null) {
                return;
            }
            boolean joinStatus = (boolean) v.getTag();
            // In school products the join state is forced to true, so the button always opens the
            // statistics page and reports "detail".
            joinStatus = ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType()) ? true : joinStatus;
            if (joinStatus) {
                openLiveStatistics();
                reportEndLiveTipBox(liveId, "detail");
            } else {
                openSettleIn();
                reportEndLiveTipBox(liveId, "join");
            }
        }else if (id1 == R.id.live_local_video_operator){
            showLocalVideoMenu();
        }else if (v.getId() == R.id.group_live_fl_witch_portrait || v.getId() == R.id.group_live_fl_witch_landscape) {
             // The mini program is launched only when the custom status carries mini-program info.
             if (wxStatus != null && wxStatus.getMiniInfo() != null) {
            trackGroupChatClick();
            ActivityLauncher module = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
            module.launch(getContext(), wxStatus.getMiniInfo().getMiniAccountId(), wxStatus.getMiniInfo().getPagePath());
        }
        }else if (id1 == R.id.text_rest_finish) {
            showEndRestDialog();
        }
    }


    private void showEndRestDialog() {

        new AlertDialog2.AlertBuilder().setCancelText(requireContext().getString(R.string.live_action_cancel))
                .setSureText(requireContext().getString(R.string.live_action_ok))
                .setSureColor(R.color.live_app_color)
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface dialog) {
                        dialog.dismiss();
                        Group group = GroupServiceImpl.INSTANCE.getGroup(groupId);
                        if (group != null && group.getActivity() != null) {
                            // Early ending of the rest is requested only when the group and its
                            // activity exist. The result state is ignored.
                            group.getActivity().stopRest(new ActivityStopRestObserver() {
                                @Override
                                public void onResult(int state) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setMessage(requireContext().getString(R.string.live_rest_early_termination))
                .create(getActivity()).show();
    }

    private void showLocalVideoMenu() {
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        String[] items = requireContext().getResources().getStringArray(R.array.live_local_video_operation);
        // There are four style entries, one per expected item in live_local_video_operation. Index
        // 2 gets the other style. Index 3 has no case, so choosing it only dismisses the dialog.
        builder.setContext(getContext())
                .setItems(items, new int[]{R.style.dialog_text_2, R.style.dialog_text_2, R.style.dialog_text_1, R.style.dialog_text_2})
                .setLineHeight(5)
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            case 0: {
                                onStop2();
                                break;
                            }
                            case 1: {
                                if (micAndHandUpFragment != null) {
                                    micAndHandUpFragment.setMicTestPending();
                                }
                                // The group id is narrowed to int for the media calls, so ids
                                // outside the int range would be truncated.
                                mediaHelper.requestOpenVideo((int) groupId);
                                break;
                            }
                            case 2: {
                                mediaHelper.requestCloseVideo((int) groupId);
                                break;
                            }
                        }
                    }
                });
        bottomItemDialogB = builder.build();
        // The field is cleared on dismiss, so a non-null bottomItemDialogB means the menu is
        // currently showing.
        bottomItemDialogB.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomItemDialogB = null;
            }
        });
        bottomItemDialogB.show();

    }


    /**
     * Before closing, the user may first have to give up their current mic or hand state through a
     * dialog. Status 1 asks to put the hand down. Status 2 asks to close video if the mic list
     * reports the mic open, and otherwise to close the mic. In either case the drawer stays open
     * here.
     */
    public void requestDrawerClose() {
        if (drawerOpen && micAndHandUpFragment != null) {
            TGroupUserStatusVo statusMode = micAndHandUpFragment.getUserStatus();
            // A null user status leaves the drawer as it is. Only the branch where drawerOpen is
            // false, or there is no mic fragment, closes the drawer unconditionally.
            if (statusMode != null) {
                int currentStatus = statusMode.getCurStatus();
                if (currentStatus == 1) {
                    showHandDownDialog();
                } else if (currentStatus == 2) {
                    if (micAndHandUpListFragment != null && micAndHandUpListFragment.isMicOpen()) {
                        showVideoDownDialog();
                    } else {
                        showMicDownDialog();
                    }
                } else {
                    // With any other status, an open mic still blocks closing. The close only
                    // happens when no mic is open.
                    if (micAndHandUpListFragment != null && micAndHandUpListFragment.isMicOpen()) {
                        showVideoDownDialog();
                        return;
                    }
                    closeDrawer(false);
                }
            }
        } else {
            closeDrawer(false);
        }
    }


    /**
     * Marks the drawer opened before the branches, so the chat is told it is visible in every
     * case.
     */
    public void openDrawer(boolean fromPreviewState) {
        Logger4.d("GroupLiveFragment", "openDrawer onDrawOpened()");
        drawerOpened = true;
        if (chatFragment != null) {
            chatFragment.setVisibleToUser(drawerOpened);
        }
        avatarImage.setImageResource(R.drawable.live_drawer_close);
        containerLayout.setVisibility(View.VISIBLE);
        boolean showConfirmDialog = false;
        // In the drawerOpen state, PPT and whiteboard are told to RESUME, which mirrors the PAUSE
        // sent by closeDrawer.
        if (drawerOpen) {
            contentView.setVisibility(View.GONE);
            setBottomLayoutShown(!isActivityFinishing() && !isCurrentUserLecturer() && !isPreviewReady());
            showWares();

            TGroupPptNotify pptOperator = new TGroupPptNotify();
            pptOperator.setNotifyType(TGroupPptNotify.NotifyType.RESUME);
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onPptNotify(groupId, pptOperator);
            TGroupWBNotify wbOperator = new TGroupWBNotify();
            wbOperator.setNotifyType(TGroupWBNotify.NotifyType.RESUME);
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onWbNotify(groupId, wbOperator);
            // Media is only reopened for a foreground course and when the call is not driven by
            // the preview state. If openGroup fails, a toast is shown and the channel is not
            // entered. stop() is called in both outcomes.
            if (isForegroundForCourse() && !fromPreviewState) {
                if(MediaServiceImpl.INSTANCE.openGroup(requireContext(), groupId)){
                    MediaServiceImpl.INSTANCE.enterChannel(groupId);
                }else{
                    ToastUtils.createToast(requireContext(), requireContext().getString(R.string.live_error_media_service), Toast.LENGTH_SHORT).show();
                }
                MediaServiceImpl.INSTANCE.stop();
            }
            // Only non-lecturers have the answer panel marked ready.
            if (!isCurrentUserLecturer() && answerFragment != null) {
                answerFragment.markReady();
            }
        } else if (isPreviewReady()) {
            contentView.setVisibility(View.GONE);
            setBottomLayoutShown(false);
            hideWares();
        } else {
            contentView.setVisibility(View.VISIBLE);
            setBottomLayoutShown(false);
            showConfirmDialog = true;
        }
        if (liveController != null) {
            liveController.setDrawerState(true, showConfirmDialog);
        }

    }

    /**
     * hidePiviewPad only skips releasing the media service. The other close steps still run.
     */
    public void closeDrawer(boolean hidePiviewPad) {
        Logger4.d("GroupLiveFragment", "closeDrawer onDrawClosed()");
        drawerOpened = false;
        if (chatFragment != null) {
            chatFragment.setVisibleToUser(drawerOpened);
        }
        contentView.setVisibility(View.VISIBLE);
        if (liveController != null) {
            liveController.setDrawerState(false, false);
        }
        containerLayout.setVisibility(View.GONE);
        setBottomLayoutShown(false);
        avatarImage.setImageResource(R.drawable.live_drawer_open);
        // The PAUSE notifications, the answer release and applyDrawerState(1, true) run only in
        // the drawerOpen state, matching what openDrawer resumes.
        if (drawerOpen) {
            setWaresMuted(true);

            if (!hidePiviewPad) {
                MediaServiceImpl.INSTANCE.release();
            }
            TGroupPptNotify pptOperator = new TGroupPptNotify();
            pptOperator.setNotifyType(TGroupPptNotify.NotifyType.PAUSE);
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onPptNotify(groupId, pptOperator);
            TGroupWBNotify wbOperator = new TGroupWBNotify();
            wbOperator.setNotifyType(TGroupWBNotify.NotifyType.PAUSE);
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onWbNotify(groupId, wbOperator);
            if (answerFragment != null) {
                answerFragment.release();
            }
            applyDrawerState(1, true);
            hideWares();
        }

    }

    @Override
    public void onLoadMore() {
        showEvaluation(true);
        trackEvaluationClick();
    }

    @Override
    public void onFinish2() {
        requestRewardProps();
    }

    @Override
    public void onRefresh() {
        // Live statuses 1 and 3 show the connecting view; without a network the retry waits two seconds
        if (exceptionView == null || !(getLiveStatus() == 1 || getLiveStatus() == 3)) {
            performRetry();
            return;
        }
        exceptionView.setConnectingView();
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            // Without any network, the retry waits two seconds (2000 ms) on the connecting view
            // before running. It still runs after the wait even if the network has not returned.
            AsyncTaskRunner.runDelayed(2000L, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    performRetry();
                    return null;
                }
            });
        } else {
            performRetry();
        }
    }

    /**
     * Turns off the bottom bar and sharing until scheduleRefresh's consumer turns them back on.
     * The media channel is re-entered on every retry, whether or not a refresh stream exists.
     */
    private void performRetry() {
        setBottomLayoutShown(false);
        if (controlFragment != null) {
            controlFragment.setShareEnabled(false);
        }
        reportLiveRefreshClick();
        this.flagFifteen = true;
        // Once the stream exists, a retry only emits into it. Otherwise (or once it has ended) it
        // is created, but only while the activity is still alive, so a finishing activity never
        // subscribes.
        if (eventSubject != null && !eventSubject.isDisposed()) {
            eventSubject.onNext(1);
        } else if (this.getActivity() != null) {
            if (!this.getActivity().isFinishing()) {
                scheduleRefresh();
            }
        }
        MediaServiceImpl.INSTANCE.reenterChannel(requireContext(), groupId);
    }

    /**
     * Creates the refresh stream (again only once the last one has ended) and keeps its emitter in
     * eventSubject, so later retries push into the same stream instead of subscribing again. The
     * subscription is held in compositeSubscription so it can be disposed with the fragment.
     */
    private void scheduleRefresh() {
        compositeSubscription.add(io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                eventSubject = emitter;
                emitter.onNext(1);
            }
        }).timeout(5, TimeUnit.SECONDS)
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {

                        // Runs on the main thread because it touches views. It restores the bottom
                        // bar, sharing and the refresh control that performRetry turned off.
                        setBottomLayoutShown(!isActivityFinishing() && !isCurrentUserLecturer() && !isPreviewReady());
                        if (controlFragment != null) {
                            controlFragment.setShareEnabled(true);
                        }
                        if (exceptionView != null) {
                            exceptionView.setRefreshViewEnable(true);
                        }
                        // flagFifteen is set only by performRetry, so the refresh result is
                        // reported once per retry. Later emissions without a new retry report
                        // nothing.
                        if (flagFifteen) {
                            flagFifteen = false;
                            reportLiveRefreshResult(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Five seconds without a retry end the stream (timeout); the next retry
                        // creates it again.
                    }
                }));
    }

    /**
     * Hides the message bar and its keyboard before the drawing text editor takes focus, so only
     * one input is visible.
     */
    private void showInputPanel() {
        sendMsgView.hidePanelAndKeyboard();
        sendMsgView.setVisibility(View.GONE);
        drawTextEdit.setVisibility(View.VISIBLE);
        drawTextEdit.showKeyboard();
    }

    private void hideInputPanel() {
        sendMsgView.hidePanelAndKeyboard();
        drawTextEdit.hideKeyboard();
        drawTextEdit.setVisibility(View.GONE);
        // In special orientation states the message bar stays hidden after the editor closes.
        boolean isSpecial = isLandscape(getScreenOrientation());
        if (isSpecial) {
            sendMsgView.setVisibility(View.GONE);
        } else {
            sendMsgView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read all view references from the inflated root view.
     */
    private void bindViews() {
        // Every view is looked up under rootView, so the root view must be inflated and
        // assigned before this runs.
        floatFrame = rootView.findViewById(com.quavivik.ralnotor.live.R.id.group_live_fl_witch_portrait);
        statusText = rootView.findViewById(com.quavivik.ralnotor.live.R.id.group_live_witch_txt_portrait);
        floatFrame.setOnClickListener(this);

        hostFrame = rootView.findViewById(com.quavivik.ralnotor.live.R.id.group_live_fl_witch_landscape);
        durationText = rootView.findViewById(com.quavivik.ralnotor.live.R.id.group_live_witch_txt_landscape);
        hostFrame.setOnClickListener(this);

        chatLayer = rootView.findViewById(com.quavivik.ralnotor.live.R.id.layer_chat);
        bottomBarView = rootView.findViewById(com.quavivik.ralnotor.live.R.id.layer_micandhanduplist);
        containerView2 = rootView.findViewById(com.quavivik.ralnotor.live.R.id.layer_input);
        bottomLayout = rootView.findViewById(com.quavivik.ralnotor.live.R.id.layer_voice_dialog);
        handOrMicView = rootView.findViewById(com.quavivik.ralnotor.live.R.id.layer_hand_up);
        overlayView = rootView.findViewById(com.quavivik.ralnotor.live.R.id.live_local_video_operator);
        controlLayer = rootView.findViewById(com.quavivik.ralnotor.live.R.id.layer_control);
        lectureBadgeView = rootView.findViewById(com.quavivik.ralnotor.live.R.id.live_vod);

        linearLayoutB = rootView.findViewById(com.quavivik.ralnotor.live.R.id.ll_main_window);
        bottomLayout3 = rootView.findViewById(com.quavivik.ralnotor.live.R.id.fl_preview_window);

        containerLayout = rootView.findViewById(com.quavivik.ralnotor.live.R.id.rl_content);
        hintView = rootView.findViewById(com.quavivik.ralnotor.live.R.id.teacher_offline_label);
        overlayContainer = (RelativeLayout) rootView.findViewById(com.quavivik.ralnotor.live.R.id.sub_container);
        liveContainer = rootView.findViewById(com.quavivik.ralnotor.live.R.id.content_main);
        controlBar = rootView.findViewById(com.quavivik.ralnotor.live.R.id.ll_wb_prompt);
        avatarImage = rootView.findViewById(com.quavivik.ralnotor.live.R.id.slidingImage);
        contentView = rootView.findViewById(com.quavivik.ralnotor.live.R.id.groupTitleBar);
        overlayView2 = rootView.findViewById(com.quavivik.ralnotor.live.R.id.cclogoImage);

        ImageViewExtKt.loadObjectSized(lectureBadgeView, com.quavivik.ralnotor.live.R.drawable.live_vod,
                com.quavivik.ralnotor.live.R.drawable.live_vod,
                com.quavivik.ralnotor.live.R.drawable.live_vod);

        avatarImage.setOnClickListener(this);
        overlayView.setOnClickListener(this);

        // Tapping the dismiss control only hides the offline label; it reappears only if other
        // code makes it visible again.
        rootView.findViewById(com.quavivik.ralnotor.live.R.id.offline_label_disappear).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hintView.setVisibility(View.GONE);
                    }
                });

        // The window rects must be computed before the main window height is read from them.
        initMiniWindow();
        updateMainWindowHeight();
        initSecurityViews();
        initLiveViews();
        initRestViews();

        bottomLayout2 = rootView.findViewById(com.quavivik.ralnotor.live.R.id.view_live_sale);
        bannerView = rootView.findViewById(com.quavivik.ralnotor.live.R.id.live_banner_view);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveIntroReporter.INSTANCE.reportIntroPopClick(getHostContext(), groupId, false);
                GroupInviteNavigator navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                // The navigator service may not be registered, in which case the banner tap is
                // reported but nothing opens.
                if (navigator != null) {
                    navigator.openGroupIntro(getActivity(), groupId);
                }
            }
        });

        contentView2 = rootView.findViewById(com.quavivik.ralnotor.live.R.id.layer_hand_up_parent);
        exceptionView = rootView.findViewById(com.quavivik.ralnotor.live.R.id.live_exception_view);
        // The exception view shows and hides itself through these callbacks; a refresh request
        // reloads the live data.
        exceptionView.setLiveExceptionListener(new LiveExceptionView.LiveExceptionListener() {
            @Override
            public void onExceptionShown() {
                exceptionView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExceptionDismissed() {
                exceptionView.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshRequested() {
                refreshLiveData();
            }
        });
    }

    /**
     * Bind the rest-time countdown views.
     */
    private void initRestViews() {
        headerLayout = rootView.findViewById(com.quavivik.ralnotor.live.R.id.frame_rest);
        coverImage = rootView.findViewById(com.quavivik.ralnotor.live.R.id.image_rest);
        statusText2 = rootView.findViewById(com.quavivik.ralnotor.live.R.id.text_rest);
        restFinishText = rootView.findViewById(com.quavivik.ralnotor.live.R.id.text_rest_finish);
        restFinishText.setOnClickListener(this);
    }

    /**
     * Convert a total second count into minutes and remaining seconds.
     *
     * @param totalSeconds total number of seconds
     * @return a pair of (minutes, seconds)
     */
    private Pair<Integer, Integer> splitMinutesAndSeconds(int totalSeconds) {
        // Integer division and remainder split the total, e.g. 125 gives (2, 5). A negative total
        // yields negative parts, which falls through to the minute-and-second text.
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return new Pair<>(minutes, seconds);
    }

    /**
     * Update the rest-time label text based on the remaining seconds.
     *
     * @param totalSeconds remaining rest time in seconds
     */
    private void updateRestCountdown(int totalSeconds) {
        Pair<Integer, Integer> split = splitMinutesAndSeconds(totalSeconds);
        // Zero minutes and zero seconds means the rest is over, so the overlay is hidden and its
        // timer cancelled instead of showing a "0 seconds" label.
        if (split.first == 0 && split.second == 0) {
            hideRest();
        } else if (split.first == 0) {
            statusText2.setText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_rest_text_second,
                    split.second));
        } else if (split.second == 0) {
            statusText2.setText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_rest_text_minute,
                    split.first));
        } else {
            statusText2.setText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_rest_text_minute_second, split.first, split.second));
        }
    }

    /**
     * Show the rest overlay and start the countdown timer.
     *
     * @param restSeconds total rest time in seconds
     */
    private void showRest(int restSeconds) {
        // Only the lecturer gets the control to end the rest early.
        if (isCurrentUserLecturer()) {
            restFinishText.setVisibility(View.VISIBLE);
        } else {
            restFinishText.setVisibility(View.GONE);
        }

        // The label is filled before the overlay becomes visible, so it never appears with stale
        // text; a zero duration hides the overlay here but the following lines still make it
        // visible and start a timer.
        updateRestCountdown(restSeconds);
        headerLayout.setVisibility(View.VISIBLE);

        Group group = GroupServiceImpl.INSTANCE.getGroup(groupId);
        // When the group or any link of its activity info is missing, an empty path is passed and
        // the placeholder drawable is shown instead.
        String restPic = "";
        if (group != null && group.getActivity() != null
                && group.getActivity().getInfo() != null
                && group.getActivity().getInfo().getK12Info() != null) {
            restPic = group.getActivity().getInfo().getK12Info().getRestPic();
        }

        ImageViewExtKt.loadObjectSized(coverImage, restPic,
                com.quavivik.ralnotor.live.R.drawable.cc_core_default_holder_square,
                com.quavivik.ralnotor.live.R.drawable.cc_core_default_holder_square);
        startRestTimer(restSeconds);
    }

    /**
     * Hide the rest overlay and cancel the timer.
     */
    private void hideRest() {
        cancelRestTimer();
        headerLayout.setVisibility(View.GONE);
    }

    /**
     * Start the countdown timer for rest time.
     *
     * @param totalSeconds total rest duration in seconds
     */
    private void startRestTimer(long totalSeconds) {
        // Only one timer runs at a time: a second showRest while a timer exists keeps the old
        // countdown and ignores the new duration, until cancelRestTimer clears the reference.
        if (countDownTimer == null) {
            // Seconds are widened to long before multiplying by 1000, so large rest values do not
            // overflow int milliseconds.
            countDownTimer = new CountDownTimer(totalSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks and the finish callback can arrive after the fragment is no longer
                    // usable, so they return before touching any view.
                    if (isUnavailable()) {
                        return;
                    }
                    // CountDownTimer ticks arrive slightly before each whole second, so a partial
                    // second is rounded up: 59400 ms left reads as 60 s, while exactly 59000 ms
                    // stays 59 s. Without the round-up the label would show one second less than
                    // remains and reach zero a tick early.
                    int remainingSec = (int) (millisUntilFinished % 1000 == 0 ? millisUntilFinished / 1000
                            : (millisUntilFinished + 1000) / 1000);
                    updateRestCountdown(remainingSec);
                }

                @Override
                public void onFinish() {
                    if (isUnavailable()) {
                        return;
                    }
                    hideRest();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Cancel the rest countdown timer and nullify the reference.
     */
    private void cancelRestTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the reference is what lets startRestTimer create a fresh timer on the next
            // rest.
            countDownTimer = null;
        }
    }

    /**
     * Initialize the mini-window rect calculations.
     */
    private void initMiniWindow() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        int[] resolutionList = getResources().getIntArray(
                com.quavivik.ralnotor.live.R.array.live_mini_window_resolution);
        // The presenter computes the main and mini window rects from the screen size, the
        // configured resolution list and the current orientation; updateMainWindowHeight reads
        // those rects, so this call has to come first.
        livePresenter.updateRects(screenSize, resolutionList, getScreenOrientation());
    }

    /**
     * Update the height of the main content window to match the saved rect for the current orientation.
     */
    private void updateMainWindowHeight() {
        int currentOrientation = getScreenOrientation();
        Rect targetRect = livePresenter.getRectFor(currentOrientation);
        // Only the layout params height is changed here; the new height takes effect at the next
        // layout pass.
        linearLayoutB.getLayoutParams().height = targetRect.height();
    }

    /**
     * Update the live topic text and refresh the dialog if it is showing.
     *
     * @param topic the topic string
     */
    private void setLiveTopic(String topic) {
        // The topic is stored in the orientation field, which is later passed to WBPromptView and
        // used as the dialog text.
        orientation = topic;
        // The dialog is rebuilt only if it is already open, so a topic change never opens it on
        // its own.
        if (isLiveDialogShowing()) {
            showLiveDialog(topic);
        }
    }

    /**
     * Show a whiteboard prompt overlay for 2 seconds.
     *
     * @param promptType the prompt type identifier
     */
    private void showWbPrompt(int promptType) {
        // The flag stays true until hideWbPrompt runs, about two seconds later.
        flagTwenty = true;
        // Any earlier prompt is removed first so only one prompt view sits in the bar.
        controlBar.removeAllViews();
        wbPromptView = new WBPromptView(getActivity(), null, "", promptType, orientation);
        // -1 for width and height is MATCH_PARENT, so the prompt fills the bar.
        controlBar.addView(wbPromptView, -1, -1);
        // A newer prompt does not cancel this delayed hide, so an earlier prompt's runnable can
        // hide a later prompt before its own two seconds pass.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isUnavailable()) {
                    return;
                }
                hideWbPrompt();
            }
        }, 2 * 1000);
    }

    /**
     * Remove the whiteboard prompt overlay and free resources.
     */
    private void hideWbPrompt() {
        flagTwenty = false;
        controlBar.removeAllViews();
        // The view is stopped before the reference is dropped so its loading does not keep running
        // after removal.
        if (wbPromptView != null) {
            wbPromptView.stopLoading();
            wbPromptView = null;
        }
    }

    /**
     * Display the whiteboard content controller dialog with the given topic text.
     *
     * @param text the topic text to show
     */
    private void showLiveDialog(String text) {
        // An open dialog is dismissed before a new one is built, so at most one WbToolDialog is
        // shown and the reference always points at the visible one.
        if (contentController != null) {
            contentController.dismiss();
            contentController = null;
        }
        contentController = new WbToolDialog(getActivity(), courseType, retryCount,
                flagThirteen, text, this);
        contentController.show();
    }

    /**
     * Check whether the live content controller dialog is currently visible.
     *
     * @return true if showing
     */
    private boolean isLiveDialogShowing() {
        return contentController != null && contentController.isShowing();
    }

    private void initGroupLive() {
        Logger4.d("GroupLiveFragment", "initGroupLive");

        // Listeners are registered before subscribing, so events raised during preparation are not
        // missed.
        registerGlobalListener();
        // The waiting dialog is shown only in drawer-open mode and only when some network is
        // connected; offline it would never be dismissed by a successful prepare.
        if (DeviceInfo5.hasAnyNetworkConnection(getHostContext()) && drawerOpen) {
            showWaitingDialog();
        }
        subscribeGroupPrepare();
    }

    /**
     * Update the content layout visibility depending on whether the drawer is open.
     */
    private void updateLayoutForMode() {
        // Child fragments are recreated on every call, before the mode is applied, because the
        // chat arguments depend on drawerOpen.
        initFragments();
        if (drawerOpen) {
            containerLayout.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            // The controller may not exist yet when the layout is first set up, so mode changes
            // are skipped until it does.
            if (liveController != null) {
                liveController.setLiveMode(true, false);
            }
        } else {
            containerLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (liveController != null) {
                liveController.setLiveMode(false, false);
            }
        }
    }

    /**
     * Create/open all child fragments and commit them into the correct containers.
     */
    private void initFragments() {
        micAndHandUpListFragment = new MicAndHandUpListFragment();
        Bundle micListArgs = new Bundle();
        // The group id is narrowed to int for these two fragments; ids above the int range would
        // be truncated, while the other fragments receive the full long.
        micListArgs.putInt("extra_group_id", (int) groupId);
        micAndHandUpListFragment.setArguments(micListArgs);
        micAndHandUpListFragment.attachPresenter(this, this);

        micAndHandUpFragment = new MicAndHandUpFragment();
        Bundle micHandUpArgs = new Bundle();
        micHandUpArgs.putInt("extra_group_id", (int) groupId);
        micAndHandUpFragment.setArguments(micHandUpArgs);
        micAndHandUpFragment.bind(this, this);

        // The previous chat fragment is detached from the presenter before being replaced, so the
        // presenter does not keep a reference to a discarded fragment.
        if (chatFragment != null) {
            livePresenter.showResult(chatFragment);
        }
        chatFragment = new ChatFragment();
        chatFragment.setVoiceEventBus(livePresenter);
        chatFragment.setItemActionListener(this);
        chatFragment.setRecallListener(this);

        Bundle chatArgs = new Bundle();
        chatArgs.putInt("extra_category", categoryId);
        chatArgs.putLong("extra_subject_id", groupId);
        chatArgs.putInt("extra_subject_domain", chatSourceId);
        // The live flag is set only in drawer-open mode; otherwise the key is absent rather than
        // false.
        if (drawerOpen) {
            chatArgs.putBoolean("extra_chat_from_live", true);
        }
        chatFragment.setArguments(chatArgs);
        chatFragment.setInputListener(new SimpleCallback() {
            @Override
            public void onRelease() {
                if (sendMsgView != null) {
                    sendMsgView.hidePanelAndKeyboard();
                }
            }
        });

        controlFragment = new ControlFragment();
        Bundle controlArgs = new Bundle();
        controlArgs.putLong("extra_group_id", groupId);
        // The topic argument is passed only when flagFour is set.
        if (flagFour) {
            controlArgs.putString("extra_group_live_topic", currentText);
        }
        controlFragment.setArguments(controlArgs);
        controlFragment.bindDependencies(this, this, this, this, this, this, this, this, this, this, this);
        controlFragment.setLiveStateListener(new ControlListener() {
            @Override
            public void onToggle(boolean isPlaying) {
                // Toggles can arrive before the controller exists or after the fragment has left
                // its activity; both cases are ignored.
                if (liveController == null || getActivity() == null) {
                    return;
                }
                // Controls are shown only while playing and when the current orientation is not a
                // special state.
                liveController.setControlVisible(isPlaying && !isLandscape(getScreenOrientation()));
            }

            @Override
            public void onOpen() {
            }

            @Override
            public void onClose() {
            }
        });
        controlFragment.setCloseCallback(new Function0() {
            @Override
            public Object invoke() {
                checkChargeAndEnter();
                return null;
            }
        });

        answerFragment = new AnswerFragment();
        Bundle answerArgs = new Bundle();
        answerArgs.putLong("extra_group_id", groupId);
        answerFragment.setArguments(answerArgs);
        answerFragment.setCallback(this);

        widgetFragment = new WidgetFragment();
        Bundle widgetArgs = new Bundle();
        widgetArgs.putLong("extra_group_id", groupId);
        widgetFragment.setArguments(widgetArgs);
        widgetFragment.setStateListener(this);

        MediaVideoFragment mediaFragment = MediaVideoFragment.newInstance(groupId);
        mediaFragment.setContainer(rootView.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_media));
        // Ware fragments are keyed by their ware type name, so adding another fragment of the same
        // type replaces the earlier entry in the map.
        wareFragments.put(mediaFragment.getType().name(), mediaFragment);
        mediaFragment.setListener(this);

        DesktopFragment desktopFragment = DesktopFragment.newInstance(groupId);
        desktopFragment.setContainer(rootView.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_desktop));
        wareFragments.put(desktopFragment.getType().name(), desktopFragment);
        desktopFragment.setListener(this);

        relayVideoFragment = RelayVideoFragment.newInstance(groupId);
        relayVideoFragment.setContainer(rootView.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_relay_video));
        wareFragments.put(relayVideoFragment.getType().name(), relayVideoFragment);
        relayVideoFragment.setListeners(this, this);

        CoursewareFragment coursewareFragment = new CoursewareFragment();
        Bundle coursewareArgs = new Bundle();
        coursewareArgs.putLong("extra_subject_id", groupId);
        coursewareArgs.putLong("extra_group_id", groupId);
        coursewareFragment.setArguments(coursewareArgs);
        coursewareFragment.setContainer(rootView.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_ppt));
        wareFragments.put(coursewareFragment.getType().name(), coursewareFragment);
        coursewareFragment.bindControllers(this, this, this, this);

        WhiteBoardFragment whiteBoardFragment = new WhiteBoardFragment();
        Bundle boardArgs = new Bundle();
        boardArgs.putLong("extra_group_id", groupId);
        whiteBoardFragment.setArguments(boardArgs);
        whiteBoardFragment.setContainer(rootView.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_board));
        wareFragments.put(whiteBoardFragment.getType().name(), whiteBoardFragment);
        whiteBoardFragment.bindListeners(this, this, this);

        videoListFragment = VideoListFragment.Factory2.newInstance(groupId, null);
        videoListFragment.setSelectListener(new Function1() {
            @Override
            public Object invoke(Object p1) {
                return onVideoSelected((Integer) p1);
            }

            // The selected index is forwarded to switch the main content to the board; null is
            // returned because the callback's result is not used.
            public Unit onVideoSelected(Integer index) {
                switchContentToBoard(index);
                return null;
            }
        });

        // replace with fixed tags means repeated calls swap out old children instead of stacking
        // duplicates in each container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(com.quavivik.ralnotor.live.R.id.layer_micandhanduplist, micAndHandUpListFragment, "mic_hand_up_list");
        transaction.replace(com.quavivik.ralnotor.live.R.id.layer_hand_up, micAndHandUpFragment, "mic_hand_up");
        transaction.replace(com.quavivik.ralnotor.live.R.id.layer_chat, chatFragment, "fg_chat");
        transaction.replace(com.quavivik.ralnotor.live.R.id.layer_widget, widgetFragment, "fg_widget");
        transaction.replace(com.quavivik.ralnotor.live.R.id.ll_media, mediaFragment, "content_media_video");
        transaction.replace(com.quavivik.ralnotor.live.R.id.ll_desktop, desktopFragment, "content_desktop");
        transaction.replace(com.quavivik.ralnotor.live.R.id.ll_ppt, coursewareFragment, "content_ppt");
        transaction.replace(com.quavivik.ralnotor.live.R.id.ll_board, whiteBoardFragment, "content_whiteboard");
        transaction.replace(com.quavivik.ralnotor.live.R.id.ll_relay_video, relayVideoFragment, "content_relay_video");
        transaction.replace(com.quavivik.ralnotor.live.R.id.layer_control, controlFragment, "fg_control");
        transaction.replace(com.quavivik.ralnotor.live.R.id.layer_answer, answerFragment, "fg_answer");
        transaction.replace(com.quavivik.ralnotor.live.R.id.sub_video_list_container, videoListFragment, "fg_video_list");
        // State loss is allowed so the commit does not throw when this runs after the activity has
        // saved its state; the children are then not restored from that saved state.
        transaction.commitAllowingStateLoss();
        // Pending transactions run immediately so the child fragments exist and are attached
        // before any later code uses them.
        getChildFragmentManager().executePendingTransactions();
    }

	/**
	 * Shows or hides the live controls and bottom bar. On deactivation it also drops
	 * subscriptions, closes the drawer, marks chat and the chat state service inactive and
	 * unregisters the global listener. The live control is always resynced at the end.
	 */
	private void switchActive(boolean isActive) {

		if (isActive) {
			controlLayer.setVisibility(View.VISIBLE);
			bottomBarView.setVisibility(View.VISIBLE);
		} else {
			controlLayer.setVisibility(View.GONE);
			bottomBarView.setVisibility(View.GONE);
		}
		// The drawer is opened and subscriptions renewed only on the transition from closed to
		// active; an already open drawer is left as is.
		if (!drawerOpen && isActive) {

			Logger4.e("GroupLiveFragment", "switchActive:" + isActive);
			toggleDrawer(true);
			drawerOpen = true;
			Logger4.d("GroupLiveFragment", "switchActive openDrawer when group is " + drawerOpen);
			setDrawerOpen(true);
			setChatActive(true);
			// Subscriptions are cleared before registering so that repeated activation does not
			// register them twice.
			unregisterLiveSubscriptions();
			registerLiveSubscriptions();
		} else if (!isActive) {

			Logger4.e("GroupLiveFragment", "switchActive:" + isActive);
			unregisterLiveSubscriptions();

			// The media service is initialized only when the preview is not ready.
			if (!isPreviewReady()) {
				MediaServiceImpl.INSTANCE.initialize();
			}
			drawerOpen = false;
			toggleDrawer(false);
			updateContentState(1, true);
			showPanel();
			setChatActive(false);
			ChatStateService.getInstance().setLiveActive(false, groupId);
			this.sessionActive = false;
			unregisterGlobalListener();
		}
		if (!isActive) {
			if (this.micAndHandUpFragment != null) {
				this.micAndHandUpFragment.setInLive(false);
			}
			if (this.chatFragment != null) {
				this.chatFragment.setFromLive(false);
			}
			this.avatarImage.setVisibility(View.GONE);
			// The keep-screen-on flag is left alone whenever shouldSkipKeepScreenOn is true, in
			// both directions.
			if (!shouldSkipKeepScreenOn()) {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} else {
			if (!shouldSkipKeepScreenOn()) {
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

			this.avatarImage.setVisibility(View.VISIBLE);
		}
		if (this.liveControl != null) {
			this.liveControl.setDrawerOpen(drawerOpen);
			this.liveControl.setLiveMode(isLive);
			this.liveControl.setInputHidden(isCurrentUserLecturer());
			this.liveControl.refreshState();
		}
		if (previewView != null) {
			// The group id is narrowed to int here; ids beyond the int range would be truncated.
			previewView.bind((int) groupId, getCurrentUserId());
		}
	}

	private void showPanel() {
		if (isPreviewReady()) {
			return;
		}

		contentView.setVisibility(View.VISIBLE);
		updatePanelState(true);
	}

	private void switchLive(boolean live) {
		switchLive(live, false, false);
	}

	/**
	 * Records the live flag, resets mic and chat to non-live, then branches into start or end
	 * handling based on whether the current user is or was the lecturer. The bottom bar shows only
	 * for non-lecturers during a live.
	 */
	private void switchLive(boolean live, boolean showDaka, boolean showReport) {
		Logger4.d("GroupLiveFragment", "switchLive:" + live);
		this.isLive = live;
		if (this.liveControl != null) {
			this.liveControl.setDrawerOpen(drawerOpen);
			this.liveControl.setLiveMode(this.isLive);
			this.liveControl.setInputHidden(isCurrentUserLecturer());
			this.liveControl.onLiveSwitched();
		}
		if (this.micAndHandUpFragment != null) {
			this.micAndHandUpFragment.setInLive(false);
		}
		if (this.chatFragment != null) {
			this.chatFragment.setFromLive(false);
		}
		if (!live) {
			// A member's video may hold the main window: the class's end puts content_main, whose
			// holders the wares are replaced into, back in it.
			attachLiveViewToContainer();
		}
		setLayoutMode(0);
		if (live) {
			this.avatarImage.setVisibility(View.VISIBLE);
		}
		// The previous lecturer must be read before setLastLectureUserId overwrites it. When a
		// live ends, isLastLecture tells whether the current user was the one lecturing.
		Integer lastLectureUserId = lectureHistory.getLastLectureUserId();
		Integer lectureUserId = getLecturerUserId();
		int currentUserId = UserManager.getInstance().getCurrentUid();
		boolean isCurrentLecture = lectureUserId != null && lectureUserId.intValue() == currentUserId;
		boolean isLastLecture = lastLectureUserId != null && lastLectureUserId.intValue() == currentUserId;
		Logger4.d("switchLive: lastLectureUserId = " + lastLectureUserId);
		Logger4.d("switchLive: lectureUserId = " + lectureUserId);
		Logger4.d("switchLive: currentUserId = " + currentUserId);
		Logger4.d("switchLive: isCurrentLecture = " + isCurrentLecture);
		Logger4.d("switchLive: isLastLecture = " + isLastLecture);
		lectureHistory.setLastLectureUserId(lectureUserId);
		if (live) {
			onLiveStarted(isCurrentLecture);
		} else {
			// The first argument is whether the current user was the last lecturer, not the live
			// flag.
			applyLiveState(isLastLecture, showDaka, showReport);
		}
		updateLiveViews(live);
		refreshRelayVideo();
		setBottomVisible(live && !isCurrentLecture);
		GroupOpenServiceKey liveService = ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
		if (liveService != null) {
			((GroupLiveListenerHub) liveService).onLiveStateChanged(groupId, live);
		}
	}

	private void onLiveStarted(boolean isCurrentLecture) {
		resetLiveView();
		switchActive(true);
		livePresenter.post(new VoiceEvent(65567));
		initLiveViews();
		// The lecturer gets the preview, lecturing mode and record reporting; other users get the
		// lecturer view and a hidden preview.
		if (isCurrentLecture) {
			micRequested = false;
			setLayoutMode(1);
			if (previewView != null) {
				previewView.start();
			}
			if (liveController != null) {
				liveController.setLecturing(true);
			}
			if (answerFragment != null) {
				answerFragment.release();
			}
			if (this.micAndHandUpFragment != null) {
				this.micAndHandUpFragment.setInLive(true);
			}
			if (this.chatFragment != null) {
				this.chatFragment.setFromLive(true);
			}
			this.avatarImage.setVisibility(View.GONE);
			this.setBottomVisible(false);
			loadRecordInfo();
			reportStartBroadcast();
			toggleDrawer(false);
			updateContentState(1, true);

			GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroup(this.groupId);
			if (vo != null && vo.isLivelimited()) {
				//计时器
				fetchUsableTime();
				// The cached activity info starts the countdown at once. The server answer then
				// replaces it, and a null answer cancels the countdown and leaves the remaining
				// time at 0.
				ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestLiveUsableTime(0L, CallbackWrapper.wrap(new Callback3<GroupLiveUsableTimeVo>() {
					@Override
					public void onResult(GroupLiveUsableTimeVo usableTimeVo) {
						ActivityInfoLiveInfoUsableTime activityInfoLiveInfoUsableTime = null;
						if (usableTimeVo != null) {
							activityInfoLiveInfoUsableTime = new ActivityInfoLiveInfoUsableTime(usableTimeVo.getAvailableTime(), usableTimeVo.getRemainingAvailableTime());
						}
						resetUsableTimer(activityInfoLiveInfoUsableTime);
					}
				}));
			}
		} else {
			if (this.liveControl != null) {
				this.liveControl.showLecturerLive();
			}
			if (previewView.isShowing()) {
				previewView.hide();
			}
		}
	}

	private void fetchUsableTime() {
		GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroup(this.groupId);
		if (vo == null) {
			return;
		}

		ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(this.groupId));

		ActivityInfoLiveInfoUsableTime activityInfoLiveInfoUsableTime = null;
		if (vo.isLivelimited() && activityInfo != null
				&& activityInfo.getActivityState() == 1
				&& activityInfo.getLiveInfo() != null) {
			activityInfoLiveInfoUsableTime = activityInfo.getLiveInfo().getUsableTime();
		}
		startUsableTimer(activityInfoLiveInfoUsableTime);
	}

	private void startUsableTimer(ActivityInfoLiveInfoUsableTime activityInfoLiveInfoUsableTime) {
		// A null usable time leaves any running countdown untouched; callers that must stop it go
		// through resetUsableTimer or cancelUsableTimer.
		if (activityInfoLiveInfoUsableTime == null) {
			return;
		}

		if (liveEventListener == null) {
			// The available time is in seconds and the countdown works in milliseconds;
			// multiplying by 1000L keeps the product a long so large values do not overflow int
			// (90 s becomes 90000 ms).
			liveEventListener = new PausableTimer(activityInfoLiveInfoUsableTime.getAvailableTime() * 1000L, PausableTimer.DEFAULT_INTERVAL);
			liveEventListener.setListener(new PausableTimer.TimerListener() {
				@Override
				public void onTick3(long millisUntilFinished) {
					// Integer division truncates toward zero, so 59999 ms left reports 59 seconds;
					// the task service only ever sees whole seconds.
					ProxyFactory.getInstance().getTaskService().setRemainingTime((int) (millisUntilFinished / 1000L));
				}

				@Override
				public void onFinish4() {
					ProxyFactory.getInstance().getTaskService().setRemainingTime(0);
				}
			});
			liveEventListener.start();
		} else {
			// When a countdown already exists it is restarted with the new duration instead of
			// being replaced, so its listener stays attached. resetUsableTimer always cancels and
			// nulls it first, so this branch only runs when startUsableTimer is called directly.
			liveEventListener.restart(activityInfoLiveInfoUsableTime.getAvailableTime() * 1000L, PausableTimer.DEFAULT_INTERVAL);
		}
	}

	private void resetUsableTimer(ActivityInfoLiveInfoUsableTime activityInfoLiveInfoUsableTime) {
		cancelUsableTimer();
		startUsableTimer(activityInfoLiveInfoUsableTime);
	}

	private void cancelUsableTimer() {
		if (liveEventListener != null) {
			liveEventListener.cancel();
			liveEventListener = null;
		}

		// Remaining time is reset to 0 even when no countdown was running, so the task service
		// never keeps a stale value.
		ProxyFactory.getInstance().getTaskService().setRemainingTime(0);
	}

	/**
	 * Cleans up after a live ends. The first flag selects the former-lecturer path; the others
	 * come from switchLive and control the daka dialog and the entry report.
	 */
	private void applyLiveState(boolean live, boolean showDaka, boolean showReport) {
		if (live) {
			if (bottomDialog != null && bottomDialog.isShowing()) {
				bottomDialog.dismiss();
			}
			// The record timer and tip are stopped only when daka handling is requested and
			// isChecked is false.
			if (showDaka && !isChecked()) {
				stopRecordTimer();
				hideRecordTip();
			}
			// Clears the stored lecture once the former lecturer's live ends.
			ProxyFactory.getInstance().getLiveService().updateLecture(null);
		} else if (isChecked()) {
			// For other product types this returns early, which also skips the shared cleanup
			// below (preview, timers, dialogs, mic list).
			if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
				return;
			}
			if (showDaka && ChatStateService.getInstance().shouldShowLiveEndTip()) {
				dismissRewardDialog();
				ChatStateService.getInstance().setShowLiveEndTip(false);
			}
		} else {
			toggleDrawer(false);
			updateContentState(1, true);

			// Same early return: for other product types the drawer is closed but the shared
			// cleanup below does not run.
			if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
				return;
			}

			// A content id already held by the repository wins; otherwise the activity's id is
			// used and stored for later calls.
			String contentId = EvaluateStatusManager.getInstance().getContentId();
			if (TextUtils.isEmpty(contentId)) {
				contentId = getActivityContentId();
				EvaluateStatusManager.getInstance().setContentId(contentId);
			}

			if (showDaka && !dakaShown && !EvaluateStatusManager.getInstance().isDakaDone() && !TextUtils.isEmpty(contentId) && isLiveDialogShowing()) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
				String currentDate = dateFormat.format(new Date());
				// The preference key is built from the user and the group. Storing today's
				// yyyyMMdd string limits the daka dialog to once per user, group and local
				// calendar day.
				String dakaFlag = "live_daka_shown_" + getCurrentUserId() + "_" + String.valueOf(groupId);
				String lastShownDate = PreferenceHelper.getInstance(getActivity()).getString("module_live", dakaFlag, "");
				// Without daka info, or when it was already shown today, the entry task is
				// submitted instead.
				if (dakaInfo != null && !lastShownDate.equals(currentDate)) {
					showDakaDialog();
					PreferenceHelper.getInstance(getActivity()).putString("module_live", dakaFlag, currentDate);
				} else {
					submitEntry(contentId, showReport);
				}
			} else {
				LiveTipTimer.cancelAll();
				LiveTipTimer.cancel("live");
			}
		}
		previewView.hide();
		hintView.setVisibility(View.GONE);

		cancelUsableTimer();
		if (micAndHandUpListFragment != null) {
			micAndHandUpListFragment.clearList();
		}
		hideWbPrompt();

		exitWbMode();
		if (this.liveControl != null) {
			this.liveControl.setExpanded(false);
		}

		Group vo2 = GroupServiceImpl.INSTANCE.getGroup(Long.valueOf(groupId));

		GroupInfo groupInfo = null;

		if (vo2 != null) {
			groupInfo = vo2.getInfo();
		}

		// flagSix makes the notice replay one-shot. It only fires for modality 2 when daka
		// handling was requested.
		if (flagSix && groupInfo != null && groupInfo.getModality() == 2 && showDaka) {
			flagSix = false;
			handleNotice(0, noticeVo);
		}

		if (announcementDialog != null && announcementDialog.getDialog() != null && announcementDialog.getDialog().isShowing()) {
			announcementDialog.dismiss();
		}

		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}

		dismissInfoDialog();
		// The list is cleared and dropped, so later code must treat null as "no items".
		if (micAndHandUpItems != null) {
			micAndHandUpItems.clear();
			micAndHandUpItems = null;
		}

		// Restores defaults for the next live: audio focus flag set and mode back to 0.
		audioFocusRequested = true;
		liveMode = 0;
		resetLiveSecurity();
		hideRest();

	}


	/**
	 * True only for a non-empty id equal to the activity's content id.
	 */
	private boolean isCurrentUser(String contentId) {
		return !TextUtils.isEmpty(contentId) && contentId.equals(getActivityContentId());
	}

	private void clearLiveTips() {
		LiveTipTimer.cancelAll();
		LiveTipTimer.cancel("live");
		handleExitLive();
	}

	/**
	 * Returns without a dialog when keep-screen-on is skipped or rating is disabled in the chat
	 * config. A missing config counts as enabled.
	 */
	private void showRating(String mContentId) {

		if (shouldSkipKeepScreenOn()) {
			return;
		}

		boolean showDialog = true;

		ChatConfig chatConfig = ServiceLocator2.getInstance().getService(ChatConfig.class);

		if (chatConfig != null) {
			showDialog = chatConfig.isRatingEnabled();
		}

		if (!showDialog) {
			return;
		}

		RatingVo ratingVo = new RatingVo();
		RatingVo.RatingInfo ratingInfo = new RatingVo().new RatingInfo();
		ratingInfo.setAllTags(EvaluateStatusManager.getInstance().getAllTags());
		ratingInfo.setScore(EvaluateStatusManager.getInstance().getScore());
		ratingVo.setData(ratingInfo);

		FragmentNavigator navigator = ServiceLocator2.getInstance().getService(FragmentNavigator.class);

		if (navigator != null) {
			// The dialog fragment is kept so it can be dismissed later; it stays unchanged when no
			// navigator is registered.
			dialogFragment = navigator.showDialog(getActivity(), 0, mContentId, ratingVo, 1);
		}

	}

	private void submitEntry(String contentId, boolean showDaka) {
		GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(this.groupId);

		if (groupVo != null) {
			// Group type 4 skips the authority check and no task is added, but pending live tips
			// are still cancelled below.
			if (groupVo.getGroupType() != 4) {
				checkLiveAuthority(new ResultCallback<Boolean>() {
					@Override
					public void onFailure(Integer code, String error) {

					}

					@Override
					public void onSuccess(Boolean status) {
						onCheckResult(status);
					}

					void onCheckResult(Boolean status) {
						if (status) {
							TaskInfo taskInfo = new TaskInfo();
							taskInfo.setName(contentId);
							taskInfo.setEnabled(showDaka);
							ProxyFactory.getInstance().getTaskService().addTask("live", taskInfo);
						} else {
							showLiveStudyTipDialog();
						}
					}

				});
			}
		}
		LiveTipTimer.cancelAll();
		LiveTipTimer.cancel("live");
	}

	//////评价//////
	private void startEvaluatePopTimer() {
		// The pending flag is set before scheduling so other code sees an evaluation in progress.
		EvaluateStatusManager.getInstance().setPending(true);
		flagFive = false;
		ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(this.groupId));

		// Default delay is 10 minutes, which is 600000 ms. When settings exist, their pop-tips
		// time in seconds replaces it.
		long delay = 10 * 60 * 1000;

		if (activityInfo != null && activityInfo.getLiveInfo() != null) {
			if (activityInfo.getLiveInfo().getSettings() != null) {
				delay = activityInfo.getLiveInfo().getSettings().getPopTipsTime() * 1000L;
			}
		}
		LiveTipTimer.schedule(1, delay, "live");
	}

	private void checkEvaluate(final long groupId, final String contentId) {
		// Logged-out users check with an empty token.
		String token = UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getToken() : "";
		ServiceManager.getInstance().getRatingService().getRating(token, false, contentId, CallbackWrapper.wrapResultCallback(new ResultCallback<RatingVo>() {

			@Override
			public void onSuccess(RatingVo object) {
				// The callback can arrive after the activity is gone or finishing; nothing is
				// touched in that case.
				if (null == getActivity() || getActivity().isFinishing()) {
					return;
				}

				// The group id captured at call time is compared with the current field, so a late
				// answer after switching groups is logged and ignored.
				if (groupId == GroupLiveFragment.this.groupId) {
					Logger4.d("EvaluateTAG", "checkEvaluate success...");
					if (object != null && object.getData() != null) {
						if (object.getData().isRated()) {
							LiveTipTimer.cancelAll();
							LiveTipTimer.cancel("live");
							EvaluateStatusManager.getInstance().setEvaluated(true);
						} else {
							EvaluateStatusManager.getInstance().setEvaluated(false);
							startEvaluatePopTimer();
						}
					} else {
						EvaluateStatusManager.getInstance().setEvaluated(false);
						startEvaluatePopTimer();
					}
				} else {
					Logger4.d("EvaluateTAG", "checkEvaluate success switch group...");
				}
			}

			@Override
			public void onFailure(Integer code, String message) {

				if (null == getActivity() || getActivity().isFinishing()) {
					return;
				}

				// A failed check is treated like "not rated", so the evaluation prompt is still
				// scheduled.
				if (groupId == GroupLiveFragment.this.groupId) {
					Logger4.d("EvaluateTAG", "checkEvaluate failure...");
					EvaluateStatusManager.getInstance().setEvaluated(false);
					startEvaluatePopTimer();
				} else {
					Logger4.d("EvaluateTAG", "checkEvaluate failure switch group...");
				}
			}

		}));
	}

	private void onContentSwitched(String contentId) {
		isLive = true;
		Logger4.d("EvaluateTAG", "switchLive-contentId = " + contentId + "; isLecture = " + isCurrentUserLecturer() + "; userId = " + UserManager.getInstance().getCurrentUid());
		// Lecturers and empty content ids are not checked for evaluation.
		if (!TextUtils.isEmpty(contentId) && !isCurrentUserLecturer()) {
			EvaluateStatusManager.getInstance().setContentId(contentId);
			checkEvaluate(this.groupId, contentId);
		}
	}

	private void requestServicePermission(final PermissionListener listener) {
		Logger4.d("PermissionOfService", "requestPermissionOfService");
		PermissionItem permissionItem = new PermissionItem(
				Manifest.permission.READ_PHONE_STATE
				, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

		permissionItem.settingText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_core_permission_setting_text))
				.needGotoSetting(true)
				.deniedMessage(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_core_permission_live_deny_message))
				.deniedButton(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_core_permission_cancel));
		PermissionRequester.getInstance(getActivity()).requestPermission(permissionItem, new PermissionCallback2() {

			@Override
			public void permissionGranted() {
				Logger4.d("PermissionOfService", "permissionGranted");
				ProxyFactory.getInstance().getTaskService().onPermissionHandled();
				// The task service is told the request is handled before the caller's listener
				// runs, on both the grant and the deny path.
				listener.permissionGranted();
			}

			@Override
			public void permissionDenied() {
				Logger4.d("PermissionOfService", "permissionDenied");
				ProxyFactory.getInstance().getTaskService().onPermissionHandled();
				listener.permissionDenied();
				// On denial the mic fragment is also told, after the caller's listener.
				if (micAndHandUpFragment != null) {
					micAndHandUpFragment.onPermissionDenied();
				}
			}

		});
	}

	/**
	 * Tears down everything shown for the current live session: widgets, the mic/hand-up list, the
	 * video list, cached videos and finally the content presenter. The presenter is cleared last
	 * because the user's own video check below reads it first.
	 */
	private void resetLiveContent() {
		mediaController.clearWidgets();
        if(widgetFragment != null){
        	if(widgetFragment.getView() != null){
        		widgetFragment.getView().setVisibility(View.GONE);
        	}
        }
        if(micAndHandUpListFragment != null){
        	micAndHandUpListFragment.clearList();
        }
        if(videoListFragment != null){
        	videoListFragment.clearVideoList();
        }
        mediaHelper.closeAllVideoInCache();
        int userId = getCurrentUserId();
        // If the current user still has content in the presenter, a close event is dispatched for
        // that user's own video so the media side closes it the normal way. The video type follows
        // the user's role: lecturers close a teacher video and everyone else a student video.
        boolean hasSiUser = contentManager.hasUserContent(userId);
        if (hasSiUser) {
			VideoEvent si = new VideoEvent(8);
			si.setOperateId(userId);
			ContentInfo.Type si_type = ContentInfo.Type.video_student;
			if(isLecturer(userId)){
				si_type = ContentInfo.Type.video_teacher;
			}
			si.setUserVo(new TGroupMediaUserVo(si_type, userId));
			si.setCloseType(VideoEvent.CloseType.Normal);
			mediaHelper.dispatchVideoEvent(si);
        }
        contentManager.clearAll();
	}
	/**
	 * Wares are looked up by the name of their WareFragment.Type, and each one is cast to the
	 * fragment class that type maps to. A key that is absent is skipped, so this works with any
	 * subset of wares present. Muting also resets all live content, while unmuting leaves it as it
	 * is.
	 */
	private void setWaresMuted(boolean muted) {
		if (wareFragments.containsKey(WareFragment.Type.desktop.name())) {
			((DesktopFragment) wareFragments.get(WareFragment.Type.desktop.name())).setEnabled(muted);
		}
		if (wareFragments.containsKey(WareFragment.Type.file.name())) {
			((MediaVideoFragment) wareFragments.get(WareFragment.Type.file.name())).setEnabled(muted);
		}
		if (wareFragments.containsKey(WareFragment.Type.relay_video.name())) {
			((RelayVideoFragment) wareFragments.get(WareFragment.Type.relay_video.name())).setPaused(muted);
		}
		if (muted) {
			resetLiveContent();
		}
	}

	/**
	 * Re-enters the same group for another account. The global listener is unregistered and then
	 * registered again so it binds afresh, and the group is prepared again. The media service is
	 * only reinitialized when the drawer was open and the preview is not ready.
	 */
	private void switchUser() {
		Logger.d("GroupLiveFragment", "switchUser");
		ProxyFactory.getInstance().getGroupSession().clearGroup(this.groupId);
		if (this.drawerOpen && !isPreviewReady()) {
			MediaServiceImpl.INSTANCE.initialize();
		}
		this.groupNextType = -1;
		this.drawerOpen = false;
		this.liveStarted = false;
		showControlFragment(0);
		unregisterLiveSubscriptions();
		unregisterGlobalListener();
		registerGlobalListener();
		cancelUsableTimer();
		subscribeGroupPrepare();
	}

	/**
	 * Moves the fragment to another group id. The old group's subscriptions, listeners, timers,
	 * content and pending subscriptions are all released while groupId still holds the old id,
	 * because exitGroup and the clears act on that id. The new id is assigned only after that
	 * teardown.
	 */
	private void switchGroup(long gId) {
		Logger.d("GroupLiveFragment", "switchGroup");
		this.drawerOpen = false;
		this.liveStarted = false;
		this.boardOpen = false;
		this.resetLiveSecurity();
		this.cameraEnabled = false;
		this.deferredAction = false;
		CountdownTimer.INSTANCE.reset();
		unregisterLiveSubscriptions();
		unregisterGlobalListener();
		resetStopLiveInfo();
		currentWareType = null;
		contentManager.clearAll();
		MediaServiceImpl.INSTANCE.initialize();
		GroupServiceImpl.INSTANCE.exitGroup(groupId, (EventObserver) null);
		// This drops every pending subscription, including an in-flight prepareGroup for the old
		// group, so its result cannot reach handleGroupModel after the switch.
		compositeSubscription.clear();
		if (controlFragment != null) {
			controlFragment.hideShareDialog();
		}
		dismissInfoDialog();
		if (micAndHandUpItems != null) {
			micAndHandUpItems.clear();
			micAndHandUpItems = null;
		}
		audioFocusRequested = true;
		liveMode = 0;
		// From here on groupId is the new group; the relay video fragment and the send control are
		// pointed at it before the listeners are registered again.
		groupId = gId;
		if (relayVideoFragment != null) {
			relayVideoFragment.setGroupId(groupId);
		}
		dismissDialog();
		this.attachLiveViewToContainer();
		updateLayoutForMode();
		if (liveControl != null) {
			liveControl.setGroupId(groupId);
		}
		registerGlobalListener();
		applyLiveStatus(1, true);

		// Preparation starts last, so the model it delivers is handled with all state already
		// reset for the new group.
		subscribeGroupPrepare();
	}

	/**
	 * Runs prepareGroup for the current groupId and handles the resulting GroupModel on the UI
	 * scheduler. The subscription is held in compositeSubscription so that switchGroup can cancel
	 * it. groupNextType is only updated when the model is non-null, while a null model is still
	 * passed on and handled there. Errors are only logged.
	 */
	private void subscribeGroupPrepare() {
		this.compositeSubscription.add(GroupServiceImpl.INSTANCE.leaveGroup(groupId)
				.observeOn(SchedulerProvider.ui())
				.subscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						onGroupModel((GroupModel) o);
					}

					public void onGroupModel(GroupModel groupModel) throws Exception {
						if (groupModel != null) {
							groupNextType = groupModel.getNextType();
						}
						handleGroupModel(groupModel);
						fetchViewersCount();
					}
				}, new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						onPrepareError((Throwable) o);
					}

					public void onPrepareError(Throwable throwable) throws Exception {
						Logger.d("GroupLiveFragment", "prepareGroup throwable = " + throwable.getMessage());
					}
				})
		);
	}

	private void updateEngineType() {
		if (this.exceptionView != null) {
			this.exceptionView.setEngineType(getEngineType());
		}
	}

	/**
	 * Returns 0 when the group is not cached locally.
	 */
	private int getEngineType() {
		GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
		if (vo != null) {
			return vo.getEngine_type();
		}
		return 0;
	}

	/**
	 * Dispatches on the model's next type: 1 means the open result, 2 means opening finished, 3
	 * means the group is closed, 4 means the activity state, 5 means a state change, and 7 means
	 * the group is already open. Any other value is ignored. The method returns right away if the
	 * activity has finished or the model is null.
	 */
	private void handleGroupModel(GroupModel gm) {
		if (this.isActivityFinishing()) {
			Logger.d("GroupLiveFragment", "isActivityFinished");
			return;
		}

		if (gm == null) {
			Logger.d("GroupLiveFragment", "groupModel == null");
			return;
		}

		Logger.d("GroupLiveFragment", "groupModel.getNextType() = " + gm.getNextType());
		if (gm.getNextType() == 1) {
			int errorCode = gm.getStatus();
			// Both status 0 and 32822 count as a successful open, and every other status goes to
			// handleOpenError.
			if (errorCode == 0 || errorCode == 32822) {
				openFailed = false;
				onGroupOpened();
				return;
			}
			openFailed = true;
			this.handleOpenError(errorCode, gm.getGroupOpenInfo());
			return;
		}

		if (gm.getNextType() == 2) {
			GroupComponentActivity activity = (GroupComponentActivity) getActivity();
			activity.finishOpenGroup();
			updateEngineType();
			return;
		}

		if (gm.getNextType() == 3) {
			GroupLiveListenerHub service = (GroupLiveListenerHub) ServiceLocator2
					.getInstance().getService(GroupOpenServiceKey.class);
			if (service != null) {
				service.notifyGroupClosed(groupId);
			}
			Logger.d("GROUP_NOTICE", "GroupLiveFragment-GROUP_OPEN_ON_MYSELF_INFO");
			return;
		}

		if (gm.getNextType() == 4) {
			// The activity state defaults to 0 when the model carries no simple activity info.
			short activityState = 0;
			if (gm.getActivitySimpleInfo() != null) {
				activityState = gm.getActivitySimpleInfo().getActivityState();
			}

			this.handleLiveStatus(activityState);
			this.requestNoticeDefault(activityState);
			this.checkMuteStatus();
			Logger.d("GROUP_NOTICE", "GroupLiveFragment-GROUP_OPEN_ON_ACTIVITY_SIMPLE_INFO");
			return;
		}

		if (gm.getNextType() == 5) {
			if (chatFragment != null) {
				chatFragment.onGroupStateChanged();
			}
			// cameraEnabled stays true unless an action was deferred. In that case the banner is
			// updated and both flags are cleared together.
			cameraEnabled = true;
			if (deferredAction) {
				updateActivityBanner();
				cameraEnabled = false;
				deferredAction = false;
			}
			return;
		}

		if (gm.getNextType() == 7) {
			GroupComponentActivity activity = (GroupComponentActivity) getActivity();
			activity.finishOpenGroup();

			this.onGroupOpened();
			GroupLiveListenerHub service = (GroupLiveListenerHub) ServiceLocator2
					.getInstance().getService(GroupOpenServiceKey.class);
			if (service != null) {
				service.notifyGroupClosed(groupId);
			}
			// The state comes from the locally cached Group and is 0 when that group is not found.
			short activityState = 0;
			Group group = GroupServiceImpl.INSTANCE.getGroup(gm.getGroupId());
			if (group != null) {
				activityState = group.activityState();
			}
			this.handleLiveStatus(activityState);
			this.requestNoticeDefault(activityState);

			if (chatFragment != null) {
				chatFragment.onGroupStateChanged();
			}
			this.updateEngineType();

			this.checkMuteStatus();
			Logger.d("GROUP_NOTICE", "GroupLiveFragment-GROUP_OPEN_ALREADY");
			return;
		}

		gm.getNextType();
	}

	/**
	 * Only a mute record that has a start time but a forbid time of 0 is acted on. It is turned
	 * into a mute notification that is applied again through the mute service, after the existing
	 * record and chat mute state are cleared. Both times are narrowed to int.
	 */
	private void checkMuteStatus() {
		// check self mute
		GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(this.groupId);
		if (selfInfo == null) {
			return;
		}

		GroupSelfInfoMute mute = selfInfo.getMuteInfo();
		if (mute != null && mute.getStartTime() > 0 && mute.getForbidTime() == 0) {
			MuteService.getInstance().removeMute(this.groupId);
			TGroupAddMuteNtfVo tna = new TGroupAddMuteNtfVo();
			tna.setStartTime((int) mute.getStartTime());
			tna.setForbidTime((int) mute.getForbidTime());
			tna.setUserId(UserManager.getInstance().getCurrentUid());
			tna.setGroupId(this.groupId);
			ChatStateService.getInstance().clearMuted(this.groupId);
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onMute(this.groupId, tna);
		}
	}

	private void checkIdentityOrFinish() {

		UserGroupVo vo = ProxyFactory.getInstance().getUserGroupService().getUserGroup(UserManager.getInstance().getCurrentUid(), this.groupId);
		// 0xFF is the identity used when the user has no group record, and it is the same default
		// that getUserIdentity uses.
		int identity = 0xFF;
		if (vo != null) {
			identity = vo.getIndentity();
		}
		// When the identity is not valid, the user is sent to the invite screen and the activity
		// is closed.
		if (!isValidLiveState(identity)) {
			GroupInviteNavigator return_server = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
			if (return_server != null) {
				return_server.openGroupIntro(getActivity(), this.groupId);
			}

			if (!this.isActivityFinishing()) {
				getActivity().finish();
			}
		}
	}

	private void onGroupOpened() {
		if (this.isActivityFinishing()) {
			return;
		}
		UserPreferences.getInstance().setHasEnterGroup(true);
		ChatStateService.getInstance().setCurrentSubject(-1);
		if (chatFragment != null) {
			chatFragment.refreshAdapter();
			chatFragment.refreshChatOnEnter(categoryId, chatSourceId, groupId, isSpecialGroup());
		}
		GroupLiveListenerHub service = (GroupLiveListenerHub) ServiceLocator2
				.getInstance().getService(GroupOpenServiceKey.class);
		if (service != null) {
			service.notifyGroupEntered(groupId);
		}

	}

	/**
	 * Maps open error codes to user feedback. Codes 32813, 11 and 18 and any unlisted code also
	 * leave the live session. Codes 3, 32913 and 2 show a kicked dialog, and code 1 only shows a
	 * network toast. For 32813 a charge tip is shown only for a group with open type 1 that is
	 * charged; otherwise the retry dialog is shown.
	 */
	private void handleOpenError(int errorCode, GroupOpenInfo info) {
		if (this.isActivityFinishing()) {
			return;
		}
		GroupInviteNavigator return_server = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
		if (errorCode == 32813) {
			GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
			if (vo != null && vo.getOpenType() == 1 && vo.isCharge() == 1) {
				if (return_server != null) {
					String module = "";
					if (info != null && info.getReason() != null) {
						module = info.getReason();
					}
					return_server.openBlackList(getActivity(), this.groupId, module);
				}
			} else {
				if (return_server != null) {
					return_server.openGroupIntroWithParams(getActivity(), this.groupId, false, consumePendingParams());
				}
			}
			this.exitLive();
		} else if (errorCode == 11) {
			if (return_server != null) {
				return_server.openGroupIntroWithParams(getActivity(), this.groupId, false, consumePendingParams());
			}
			this.exitLive();
		} else if (errorCode == 18) {
			if (return_server != null) {
				return_server.openGroupIntroWithParams(getActivity(), this.groupId, false, consumePendingParams());
			}
			this.exitLive();
		} else if (errorCode == 3) {
			showKickedDialog(this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.logic_group_open_no_power));
		} else if (errorCode == 32913) {
			showKickedDialog(this.getString(com.quavivik.ralnotor.live.R.string.logic_group_open_school_not_matched));
		} else if (errorCode == 1) {
			ToastUtils.showShort(this.getHostContext(), this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_pubres_network_error_tip));
		} else if (errorCode == 2) { // Group does not exist
			// The group no longer exists, so its conversation, cached messages, stored messages
			// and subject are all removed before the dialog is shown.
			ProxyFactory.getInstance().getConversationStore().deleteConversation(MessageVo.CATEGORY.GroupChat.getValue(), MessageVo.DOMAIN.Group.getValue(), groupId);
			ProxyFactory.getInstance().getLiveManager().deleteBefore(MessageVo.CATEGORY.GroupChat.getValue(), MessageVo.DOMAIN.Group.getValue(), groupId);
			MessageDbManager.getTaskService().deleteByGroup(groupId);
			MessageDbManager.getGroupDao().exists(groupId);
			showKickedDialog(this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.logic_group_open_group_not_exist));
		} else {
			// -200 exits without a toast, while any other unlisted code shows its number in the
			// failure message.
			if (errorCode != -200) {
				String msg = this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.logic_group_open_fail, errorCode);
				ToastUtils.createToast(this.getHostContext(), msg, Toast.LENGTH_LONG).show();
			}
			this.exitLive();
		}
	}


	private int getUserIdentity() {
		int identity = 255;
		GroupSelfInfo gsi = GroupServiceImpl.INSTANCE.getSelfInfo(this.groupId);
		if (gsi != null && gsi.getUser() != null) {
			identity = (int) gsi.getUser().getIdentity();
		}
		return identity;
	}

	/**
	 * The notice is only requested for groups with modality 2 whose user identity is valid for
	 * live. isNew is 1 when a refresh is forced or the group is blocked, and 0 otherwise. Request
	 * errors are ignored, and the subscription is tied to the activity's lifetime.
	 */
	private void requestNotice(final int activityState, boolean refresh) {
		GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(this.groupId);
		if (group == null || group.getModality() != 2 || !isValidLiveState(this.getUserIdentity())) {
			return;
		}

		int isNew = refresh || BlockStateManager.getInstance().isFirstOpenGroup((int) this.groupId) ? 1 : 0;
		HashMap<String, Object> map = new HashMap<>();
		map.put("groupId", this.groupId);
		map.put("isNew", isNew);

		ActivityDisposableKt.addDisposable(
				RemoteResultTransformsKt.filterSingle(eventListener.getUserNotice(map)).subscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						onNoticeLoaded((NoticeVO) o);
					}

					public void onNoticeLoaded(NoticeVO notice) throws Exception {
						handleNotice(activityState, notice);
					}
				}, new RemoteErrorConsumer() {
					@Override
					public void showError(int code, String message) {
						// Do nothing.
					}
				}), getActivity());
	}

	private void requestNoticeDefault(int activityState) {
		this.requestNotice(activityState, false);
	}

	/**
	 * Extended type 0 shows the notice, type 1 inserts it into the chat as a message, and any
	 * other type is dropped.
	 */
	private void handleNotice(int activityState, NoticeVO vo) {
		if (vo.getNoticeTypeExtend() == 0) {
			showNotice(activityState, vo);
		} else if (vo.getNoticeTypeExtend() == 1) {
			insertNoticeMessage(vo);
		}
	}

	/**
	 * Turns the notice into a local group-chat message that @-mentions the current user and is
	 * written as if sent by the notice's creator. It is saved to the cache and then announced to
	 * the message store as both received and changed.
	 */
	private void insertNoticeMessage(NoticeVO vo) {
		UserInfoVo user = new UserInfoVo();
		user.setAvatar(vo.getCreateUserAvatar());
		user.setUserId((int) vo.getCreateUserId());

		RichText richText = new RichText();
		richText.setAtAll(false);
		richText.setAtMe(true);
		AtElement atElement = new AtElement();
		atElement.setUserId(UserManager.getInstance().getCurrentUid());
		atElement.setUserName(AccountDataManager.getInstance().getUserName());
		atElement.setNickName(AccountDataManager.getInstance().getNickName());
		richText.addElement(atElement);

		TextElement textElement = new TextElement();
		textElement.setContent(this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_notice_msg, vo.getNoticeTitle(), vo.getTextContent()));
		richText.addElement(textElement);

		// Build message object
		MessageVo bean = new MessageVo();
		bean.setNoticeId((int) vo.getNoticeId());
		bean.setCategory(MessageVo.CATEGORY.GroupChat);
		bean.setContent(JsonUtils3.toJsonWithSubtypes(richText, BaseElement.class, TextElement.class, AtElement.class));
		bean.setContentBy(1);
		bean.setContentObject(richText);
		bean.setContentType(12);
		bean.setFromDomain(MessageVo.DOMAIN.User);
		bean.setFromId(vo.getCreateUserId());
		bean.setFromObject(user);
		bean.setSubjectDomain(MessageVo.DOMAIN.Group);
		bean.setSubjectId(vo.getGroupId());
		bean.setToDomain(MessageVo.DOMAIN.Group);
		bean.setToId(vo.getGroupId());
		bean.setSendStatus(MessageVo.SENDSTATUS.Succ);
		bean.setProperty(MessageVo.PROPERTY.Notice);
		bean.setCreateTime(DateTimeUtils.currentMillis());
		// The server message id is taken from the cache's next id for this conversation, so that
		// the @-mention mark below and the saved message share the same id.
		bean.setServerMsgId(ProxyFactory.getInstance().getMessageCache().nextServerMsgId(
				bean.getCategory().getValue(),
				bean.getSubjectDomain().getValue(),
				bean.getSubjectId()
		));
		// The sub sequence is set to Integer.MAX_VALUE.
		bean.setSubSn(Integer.MAX_VALUE);

		List<MessageVo> beans = new ArrayList<>();
		beans.add(bean);
		AtMentionManager.getInstance().record(bean.getCategory().getValue(), bean.getSubjectDomain().getValue(), bean.getSubjectId(), bean.getServerMsgId(), 1);
		List<MessageVo> messageVos = ProxyFactory.getInstance()
				.getMessageStore().insertMessages(beans);
		// The store is only notified when saving returned a non-null first message, and that
		// message's conversation keys are used.
		if (messageVos != null && messageVos.size() > 0 && messageVos.get(0) != null) {
			ProxyFactory.getInstance().getUnreadTracker().appendMessages(messageVos.get(0).getCategory()
					.getValue(), messageVos.get(0).getSubjectDomain().getValue(), messageVos.get(0)
					.getSubjectId(), messageVos);
			ProxyFactory.getInstance().getUnreadTracker().updateSnapshot(messageVos.get(0).getCategory()
					.getValue(), messageVos.get(0).getSubjectDomain().getValue(), messageVos.get(0)
					.getSubjectId(), messageVos);
		}
	}

    /**
     * Shows the group notice; with type 1 the notice is only kept for later.
     */
    private void showNotice(int type, NoticeVO notice) {
        // Nothing is shown when the notice has neither a title nor content.
        if (!isActivityFinishing() && notice != null
                && (!TextUtils.isEmpty(notice.getNoticeTitle()) || !TextUtils.isEmpty(notice.getNoticeContent()))) {
            // Type 1 only stores the notice and sets noticePending, so it can be shown later
            // without opening a dialog now.
            if (type == 1) {
                noticePending = true;
                this.noticeVo = notice;
                return;
            }
            NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
            if (navigator != null) {
                // Any earlier notice dialog is closed and dropped first, so at most one is on
                // screen.
                if (noticeDialog != null) {
                    if (noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                    noticeDialog = null;
                }
                NoticeExtendData data = new NoticeExtendData();
                data.setCreateUserAvatar(notice.getCreateUserAvatar());
                data.setCreatedTime(notice.getCreateTime());
                data.setUpdatedTime(notice.getUpdatedTime());
                data.setCreateUserId(notice.getCreateUserId());
                data.setCreateUserName(notice.getCreateUserName());
                data.setGroupId(notice.getGroupId());
                data.setNoticeId(notice.getNoticeId());
                data.setNoticeType(notice.getNoticeType());
                data.setNoticeContent(notice.getNoticeContent());
                data.setNoticeTitle(notice.getNoticeTitle());
                // The notice stores these switches as ints; only the value 1 counts as on.
                data.setOpenRedirectCard(notice.getOpenRedirectCard() == 1);
                data.setOpenRedirectUrl(notice.getOpenRedirectUrl() == 1);
                String redirectBtnText = notice.getRedirectBtnText();
                // Null button text and URL become empty strings before they are handed to the
                // dialog data.
                data.setRedirectBtnTex(redirectBtnText == null ? "" : redirectBtnText);
                String redirectUrl = notice.getRedirectUrl();
                data.setRedirectUrl(redirectUrl == null ? "" : redirectUrl);
                noticeDialog = navigator.showNoticeDialog(getActivity(), data);
                reportNoticePopup(groupId, data.getNoticeId(), data.getNoticeType());
            }
        }
    }

    /**
     * 退出直播
     */
    private void exitLive() {
        getActivity().finish();
        ProxyFactory.getInstance().getLiveService().getStateObservable().notifyObservers();
    }

    private void showKickedDialog(String text) {
        if (isActivityFinishing()) {
            return;
        }

        dismissKickedDialog();
        // Confirming closes this dialog and then leaves the live room.
        kickDialog = DialogHelper.showSimpleDialog(getActivity(), text, getHostContext().getString(com.quavivik.ralnotor.live.R.string.common_known), new Startable() {
            @Override
            public void start() {
                dismissKickedDialog();
                exitLive();
            }

            @Override
            public void stop() {

            }
        });
    }

    /**
     * kickDialog is only cleared when it is showing; a dialog that is no longer showing keeps its
     * reference until it is shown again.
     */
    private void dismissKickedDialog() {
        if (kickDialog != null && kickDialog.isShowing()) {
            kickDialog.dismiss();
            kickDialog = null;
        }
    }

    /**
     * Reads the pending params once and clears them, so a second call returns null instead of the
     * same params.
     */
    private Map<String, String> consumePendingParams() {
        Map<String, String> params = ChatStateService.getInstance().getPendingParams();
        if (params != null) {
            ChatStateService.getInstance().setPendingParams(null);
        }
        return params;
    }

    /**
     * State 0 tears down the preview and the live UI, mutes wares unless this is a mobile preview,
     * and then checks identity. Any other state switches to active, refreshes the viewer count and
     * sets the service live state to 2.
     */
    private void handleLiveStatus(int state) {
        if (state == 0) {
            releasePreview();
            dismissWaitingDialog();
            syncBoardHistoryStatus();

            showPanel();

            dismissWaitingDialog();
            ChatStateService.getInstance().setChatActive(false, groupId);

            Logger4.d("medialibrary", "!isMobilePreview() = " + !isMobilePreview());
            if (!isMobilePreview()) {
                setWaresMuted(true);
            }

            setMediaRunning(false);
            setFlagsOff(false);

            checkIdentityOrFinish();
        } else {
            if (flagEleven) {
                switchToActive(false);
            } else {
                requestSwitchActive(groupId, activeFlag, false);
                // The flag is consumed by this one request, so later switches ask as inactive
                // unless it is set again.
                activeFlag = false;
            }

            fetchViewersCount();

            ProxyFactory.getInstance().getLiveService().setLiveState(2);
        }
    }

    private void releasePreview() {
        // previewView must not be null here. The controller is only turned off while the preview
        // is still living, but stopLive always runs.
        if (liveController != null && previewView.isLiving()) {
            liveController.setActive(false);
        }
        previewView.stopLive();
    }

    private void requestSwitchActive(final long groupId, final boolean active, final boolean reenter) {
        Logger4.d("GROUP_OPEN_FLOW", "onRequestSwitchActive...");
        GroupEventAdapter listener = new GroupEventAdapter() {
            @Override
            public void onActivityOpened(final long groupId, final int status, @Nullable final String message) {
                // The group service can answer after the activity has gone, so the reply is
                // dropped instead of touching views.
                if (isActivityFinishing()) {
                    return;
                }
                Logger4.d("GroupLiveFragment", "switchActiveCmd.onSwitchActive: status = " + status);
                // The service callback may arrive off the main thread; hopping through the
                // main-thread scheduler lets the dialog and UI work run there. The subscription
                // goes into compositeSubscription so it can be disposed with the fragment.
                compositeSubscription.add(io.reactivex.Observable.just(Integer.valueOf(1))
                        .subscribeOn(MainThreadScheduler.getScheduler())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                dismissWaitingDialog();
                                handleSwitchError(groupId, status, message);
                            }
                        }));
            }

            @Override
            public void onActivityInfo2(final long groupId, final int status, @Nullable final ActivityInfo info) {
                if (isActivityFinishing()) {
                    return;
                }
                Logger4.d("GroupLiveFragment", "switchActiveCmd.onActivityInfo: status = " + status);
                // Same main-thread hop as above; the active and reenter flags are captured from
                // the outer call so the result is handled with the values of the request that
                // caused it.
                compositeSubscription.add(io.reactivex.Observable.just(Integer.valueOf(1))
                        .subscribeOn(MainThreadScheduler.getScheduler())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                handleActivityInfo(groupId, status, info, active, reenter);
                            }
                        }));
            }
        };
        GroupServiceImpl.INSTANCE.openActivity(groupId, listener);
    }

    private void handleSwitchError(long groupId, int status, String message) {
        if (isActivityFinishing()) {
            return;
        }
        // Status 0 and 32825 are not errors here; any other status clears the auto-open and active
        // flags before the specific codes are checked.
        if (status != 0 && status != 32825) {
            dismissConfirmDialog();
            autoOpenFlag = false;
            isActive = false;
            // These two statuses also finish the activity after showing the error dialog, so the
            // user cannot stay in the room.
            if (status == 32890 || status == 32889) {
                DialogProvider errorDialogService = ServiceLocator2.getInstance().getService(DialogProvider.class);
                if (errorDialogService != null) {
                    errorDialogService.showSingleDialog(getHostContext(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_client_error_1), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_illegal_notification_done), new DialogProvider.DialogListener() { });
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            if (status == -10002) {
                ToastUtils.createResToast(getHostContext(), com.quavivik.ralnotor.live.R.string.errorCode_10002, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleActivityInfo(final long activityGroupId, int status, final ActivityInfo info, final boolean active, final boolean reenter) {
        // Activity state 0 means no activity is running: the waiting UI is closed and the room
        // moves to status 1 instead of starting media.
        if (info.getActivityState() == 0) {
            dismissWaitingDialog();
            syncBoardHistoryStatus();
            showPanel();
            dismissWaitingDialog();
            ChatStateService.getInstance().setChatActive(false, groupId);
            setMediaRunning(false);
            switchToStatus(1, true);
        } else {
            // Read once before the dialog step, so start() uses the state from when the info
            // arrived, not from when the user confirms.
            final boolean activityLive = !isActivityFinishing();

            showNotWifiDialog(new Startable() {
                @Override
                public void start() {
                    if (activityLive) {
                        // On RALNOTOR an entry that was not already active switches to the
                        // activity's current content before going live.
                        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR && !active) {
                            onContentSwitched(getActivityContentId());
                        }

                        switchLive(true);

                        if (liveSaleView != null && info.getUserIds() != null) {
                            // The seller count is a long in the info and is narrowed to int here.
                            liveSaleView.handleSalesCount((int) info.getUserIds().getLiveSeller());
                        }
                    } else {
                        setMediaRunning(true);
                    }
                    requestServicePermission(new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            // Permission can be granted after the activity is gone, so the media
                            // and flow setup is skipped in that case.
                            if (isActivityFinishing()) {
                                return;
                            }

                            startMedia();

                            ChatConfig config = ServiceLocator2.getInstance().getService(ChatConfig.class);
                            // Without a ChatConfig service the flow defaults to enabled; the room
                            // check below can still turn it off.
                            boolean isOpenFlag = true;
                            if (config != null) {
                                isOpenFlag = config.isPlayerEnabled();
                            }

                            isOpenFlag = isOpenFlag && shouldDisplayFlow();

                            if (isOpenFlag && LoginStateHolder.INSTANCE.isValid(groupId)) {

                                ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
                                FlowModel config1 = new FlowModel();
                                // The floating flow starts as paused when chat is paused,
                                // otherwise as live.
                                if (ChatStateService.getInstance().isPaused()) {
                                    config1.setStatus(FlowStatus.PAUSE);
                                } else {
                                    config1.setStatus(FlowStatus.LIVE);
                                }

                                config1.setGroupId(groupId);

                                if (info != null && info.getLiveInfo() != null) {
                                    config1.setUrl(info.getLiveInfo().getImageUrl());
                                }

                                LoginStateHolder.INSTANCE.updateFlow(getHostContext(), config1);
                            }

                            // With next type 7 the banner updates at once. Otherwise the update
                            // waits in deferredAction, unless cameraEnabled is already set; in
                            // that case the update runs now and both flags are reset.
                            if (groupNextType == 7) {
                                updateActivityBannerNow();
                            } else {
                                deferredAction = true;
                                if (cameraEnabled) {
                                    updateActivityBannerNow();
                                    cameraEnabled = false;
                                    deferredAction = false;
                                }
                            }

                        }

                        @Override
                        public void permissionDenied() {
                            dismissWaitingDialog();
                            if (!isActivityFinishing()) {
                                getActivity().finish();
                            }
                        }
                    });
                }

                @Override
                public void stop() {
                    // Cancelling the dialog step also closes the activity.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

            if (info.getK12Info() != null) {
                if (info.getK12Info().getHavingRest()) {
                    //有rest
                    long timeBegin = info.getK12Info().getTimerBegin();
                    long currentTime = AppPreferences.getInstance().getServerTime();
                    // Remaining rest in seconds: server time is in milliseconds and is divided by
                    // 1000 before subtracting the start, e.g. rest 600, begin 1000, now 1300000 ms
                    // gives 600 - (1300 - 1000) = 300. A negative result means the rest has run
                    // out.
                    int time = (int) (info.getK12Info().getRestTime() - (currentTime / 1000L - timeBegin));
                    showRest(time);
                }
            }
        }
    }

    private void requestActiveByOnMic() {
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                // groupId is a long and is narrowed to int for this service call.
                ProxyFactory.getInstance().getMicService().micUp((int) groupId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        emitValue((Integer) data);
                    }

                    public void emitValue(Integer data) {
                        // The emitter may have been disposed while the request was running, so
                        // results that come back after that are dropped.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(code, message));
                        }
                    }
                });
            }
        }).observeOn(ExecutorManager.getCommonScheduler()).subscribeOn(MainThreadScheduler.getScheduler()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                Logger4.d("GroupLiveFragment", "requestActiveByOnMic onSuccess result= " + result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof RxException) {
                    RxException exception = (RxException) throwable;
                    Logger4.w("GroupLiveFragment", "requestActiveByOnMic onFailure");
                    Logger4.d("GroupLiveFragment", String.format("result = %d, resultMsg = %s", Integer.valueOf(exception.getResult()), exception.getResultMsg()));
                    dismissConfirmDialog();
                    // Only -10002 gets a toast; other failures just close the confirm dialog.
                    if (exception.getResult() == -10002) {
                        ToastUtils.createResToast(getHostContext(), com.quavivik.ralnotor.live.R.string.errorCode_10002, Toast.LENGTH_LONG).show();
                    }
                } else {
                    throwable.printStackTrace();
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        }), getActivity());
    }

    private void fetchViewersCount() {
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                ProxyFactory.getInstance().getRoomManager().queryOnlineCount((int) groupId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        emitValue((Integer) data);
                    }

                    public void emitValue(Integer data) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(code, message));
                        }
                    }
                });
            }
        }).observeOn(ExecutorManager.getCommonScheduler()).subscribeOn(MainThreadScheduler.getScheduler()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer response) throws Exception {
                Logger4.d("GroupLiveFragment", "getGroupLiveViewersCount onSuccess result= " + response);
                // The viewer count is kept in liveState and is only passed to the list when it is
                // above zero.
                liveState = response;
                if (micAndHandUpListFragment != null && liveState > 0) {
                    micAndHandUpListFragment.setMemberCount(liveState);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof RxException) {
                    RxException exception = (RxException) throwable;
                    Logger4.w("GroupLiveFragment", "getGroupLiveViewersCount onFailure result= " + exception.getResult());

                } else {
                    throwable.printStackTrace();
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        }), getActivity());
    }

    private void startMedia() {

        // If the audio route is not ready yet, chatReady records that media start is still owed
        // and nothing else runs.
        if (!isAudioRouteReady()) {
            chatReady = true;
            return;
        }
        chatReady = false;

        dismissConfirmDialog();
        // With no network at all, media does not start. On a metered network that is not paused
        // and has a data limit, a warning is shown but media still starts.
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            showNetworkError(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_network_error_tip));
            return;
        } else if (!DeviceInfo5.isActiveNetworkWifi(getActivity()) && !ChatStateService.getInstance().isPaused() && ChatStateService.getInstance().isNotifyEnabled()) {
            showNoWifiTip();
        }

        Logger4.d("GroupLiveFragment", "start media; mSubjectId = " + groupId);

        // The channel is only entered when the group opens; if it fails, a toast is the only
        // result.
        if (MediaServiceImpl.INSTANCE.openGroup(getHostContext(), groupId)) {
            MediaServiceImpl.INSTANCE.enterChannel(groupId);
        } else {
            ToastUtils.showShortRes(getHostContext(), com.quavivik.ralnotor.live.R.string.live_error_media_service);
        }
    }

    private void showNetworkError(String tip) {
        dismissConfirmDialog();
        ToastUtils.showShortRes(getHostContext(), com.quavivik.ralnotor.live.R.string.live_load_net_error);
    }

    private void showAddIntoGroupDialog(final int joinCode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showTitledDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_add_group_title),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_add_into_group),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.common_known), new Startable() {
                    @Override
                    public void start() {
                        applyJoinGroup(joinCode);
                    }

                    @Override
                    public void stop() {

                    }
                }
        );
    }

    private void leaveLive() {
        ChatStateService.getInstance().setChatActive(false, groupId);
        releaseLiveResources();
        ChatStateService.getInstance().setVideoShared(false);
        // The media release and leave-mic request are only done when the user joined live, has
        // network, and the media service still counts the group as joined.
        if (isLiveJoined() && DeviceInfo5.hasAnyNetworkConnection(getActivity()) && MediaServiceImpl.INSTANCE.isJoinLive(groupId)) {
            int currentUserId = getCurrentUserId();
            boolean hasVideoActive = false;
            // -1 means no current user, so no content lookup is done and the video is treated as
            // inactive.
            if (currentUserId != -1) {
                hasVideoActive = contentManager.hasUserContent(currentUserId);
            }
            MediaServiceImpl.INSTANCE.release();
            // The video flag is cleared at the start and then set again from the user's content
            // state, after media release.
            ChatStateService.getInstance().setVideoShared(hasVideoActive);
            if (hasVideoActive) {
                ProxyFactory.getInstance().getMicService().micDown((int) groupId, null);
            }
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void showInviteLimitDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showSimpleDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_invite_group_num_limit6),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.common_known), new Startable() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void stop() {

                    }
                }
        );
    }

    private void showNoRightDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showSimpleDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_add_group_no_right),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.common_known), new Startable() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void stop() {

                    }
                }
        );
    }

    private void showWaitingDialog() {
        // Only one loading dialog at a time; the dismiss listener below clears the field so a new
        // one can be shown later.
        if (getActivity() == null || getActivity().isFinishing() || bottomSheetDialog != null) {
            return;
        }

        bottomSheetDialog = DialogHelper.createLoadingDialog(getActivity(), null, true);
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomSheetDialog = null;
            }
        });

    }

    private void dismissWaitingDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    private void showNoWifiTip() {
        Logger4.d("GroupLiveFragment", "showNoWifi");
        ToastUtils.makeToast(getHostContext(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_not_wifi_live), Toast.LENGTH_SHORT).show();
    }

    /**
     * Any earlier confirm dialog is closed first, so only one is tracked in confirmDialog2 at a
     * time. Confirming clears the pending down action before asking the mic fragment to hand down.
     */
    private void showHandDownDialog() {
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showConfirmDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_hand_down_tip),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_drawer_up),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_action_cancel), new Startable() {
                    @Override
                    public void start() {
                        setDownActionPending(false);
                        if (micAndHandUpFragment != null) {
                            micAndHandUpFragment.requestHandDown();
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    private void showMicDownDialog() {
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showConfirmDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_mic_down_tip),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_drawer_up),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_action_cancel), new Startable() {
                    @Override
                    public void start() {
                        setDownActionPending(false);
                        if (micAndHandUpFragment != null) {
                            micAndHandUpFragment.requestMicDown();
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    /**
     * Confirming closes this user's video for the group. groupId is cast to int, so ids beyond the
     * int range would be truncated.
     */
    private void showVideoDownDialog() {
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showConfirmDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_video_down_tip),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_drawer_up),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_action_cancel), new Startable() {
                    @Override
                    public void start() {
                        setDownActionPending(false);
                        mediaHelper.requestCloseVideo((int) groupId);
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    /**
     * The reference is cleared only when the dialog was showing. A dialog that was already hidden
     * keeps its reference until the next show replaces it.
     */
    private void dismissConfirmDialog() {
        if (confirmDialog2 != null && confirmDialog2.isShowing()) {
            confirmDialog2.dismiss();
            confirmDialog2 = null;
        }
    }

    private void unregisterGlobalListener() {
        // If dakaPending is already true, the listeners were removed and not registered again.
        // Skipping avoids a second round of deleteObserver and unregister calls.
        if (dakaPending) {
            return;
        }
        Logger4.d("GroupLiveFragment", "unregisterGlobalListener");
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getLiveState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getQuizState().deleteObserver(this);
        ProxyFactory.getInstance().getGroupProxy().unregisterGroupNotify(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onGroupUpdated(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestLongAlt(groupId, activeInfoObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestSessionLong(durationRelay);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestStopLiveAlt(groupId, stopLiveObserver);
        // Setting the flag here, after the first group of unregistrations, makes a second call
        // return early at the top. It stays true until registerGlobalListener clears it, so
        // teardown runs at most once per registration.
        dakaPending = true;
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMicState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getInfoState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getAnswerState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getPptState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getWhiteBoardState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getFlowState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSilentState().deleteObserver(this);
        // These three subscriptions exist only for the RALNOTOR product. The product check must
        // match the one in registerGlobalListener so that unregistration pairs with registration.
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
            ProxyFactory.getInstance().getNotifier().setToken("live");
            ProxyFactory.getInstance().getNotifier().removeKey("live");
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestLiveInfo(groupLiveInfoObserver);
        }
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestFlowInfoAny(flowInfoObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getFlowerState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getOptionState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getRecordState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSaleState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getRoomState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestRemindStopLive(remindStopLiveObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestAcceptInviteAny(acceptInviteObserver);
        ProxyFactory.getInstance().getGroupNotifier().getNotifyObservable().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onCountReset(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestRemainTimeAny(remainTimeObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestTopToolAny(topToolObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoQueueAny(videoQueueObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestSilentListAny(silentListObserver);
    }

    /**
     * Adds this fragment as an Observer on the shared live and group observables and registers
     * group-scoped callbacks keyed by groupId. groupId must be set before this runs, because
     * unregisterGlobalListener uses the same id to remove them.
     */
    private void registerGlobalListener() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getLiveState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMicState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getInfoState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getAnswerState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getPptState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getWhiteBoardState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getFlowState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSilentState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getRecordState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSaleState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getRoomState().addObserver(this);
        ProxyFactory.getInstance().getGroupNotifier().getNotifyObservable().addObserver(this);
        ProxyFactory.getInstance().getGroupProxy().registerGroupNotify(groupId, new Callback3<GroupNotifyInfo>() {
            @Override
            public void onResult(GroupNotifyInfo info) {
                onGroupNotify(info);
            }

            public void onGroupNotify(GroupNotifyInfo info) {
                Logger4.d("GroupLiveFragment", "GroupChatNotifyCallBack notify type:" + info.getNotifyType());
                // Notifications can arrive after the fragment has left the screen. Returning here
                // avoids calling getActivity().finish() on a detached fragment.
                if (isFragmentInactive()) {
                    return;
                }
                // Close and Finish both end the live screen. Refresh reloads activity info and the
                // title bar, then tells the open-group service.
                if (info.getNotifyType() == GroupNotifyInfo.NotifyType.Close
                        || info.getNotifyType() == GroupNotifyInfo.NotifyType.Finish) {
                    getActivity().finish();
                } else if (info.getNotifyType() == GroupNotifyInfo.NotifyType.Refresh) {
                    updateGroupActiveInfo();
                    if (controlFragment != null) {
                        controlFragment.refreshTitleAndLayout();
                    }
                    GroupLiveListenerHub listenerHub =
                            (GroupLiveListenerHub) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
                    if(listenerHub!=null)
                        listenerHub.notifyGroupClosed(groupId);
                } else if (info.getNotifyType() == GroupNotifyInfo.NotifyType.OpenTypeChanged) {
                    // If the group is no longer in local data, the screen has nothing to show, so
                    // it closes.
                    GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroup(info.getGroupId());
                    if (vo == null) {
                        getActivity().finish();
                        return;
                    }
                    GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(groupId);
                    UserInfo user = null;
                    if (selfInfo != null) {
                        user = selfInfo.getUser();
                    }
                    // With open type 1, users with identity 5 or 6 are sent out of the live
                    // screen. Other identities stay.
                    if (vo.getOpenType() == 1 &&
                            (user != null) &&
                            (user.getIdentity() == 5 ||
                                    user.getIdentity() == 6)) {
                        getActivity().finish();
                    }
                }
            }
        });
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestLongFlag(groupId, new Callback3<Long>() {
            @Override
            public void onResult(Long aLong) {
                onActiveUpdate(aLong);
            }

            public void onActiveUpdate(Long activeId) {
                Logger4.d("GroupLiveFragment", "TGroupActiveUpdateNotify");
                // Only updates for this fragment's own group are handled. activeId is a Long
                // compared with a long, so it is unboxed and a null value would throw here.
                if (activeId == groupId) {
                    ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
                    if (info == null) {
                        return;
                    }
                    short activeStatus = info.getActivityState();
                    Logger4.d("GroupLiveFragment", "TGroupActiveUpdateNotify: activeStatus = " + activeStatus);
                    // Activity state 0 leads to this teardown of the live UI: waiting dialogs
                    // close, the panel shows, group chat is hidden, and the chat state is reported
                    // as off.
                    if (activeStatus == 0) {
                        dismissWaitingDialog();
                        dismissNotWifiDialog();
                        showPanel();
                        setGroupChatVisible(false);
                        ChatStateService.getInstance().updateChatState(false, groupId);
                        switchActive(false);
                        // The activity is closed only when the user's identity no longer allows a
                        // live state and the fragment is still active.
                        if (!isValidLiveState(getUserIdentity()) && (!isFragmentInactive())) {
                            getActivity().finish();
                        }
                    }
                }
            }
        });
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestLongValue(groupId, activeInfoObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getQuizState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestGroupLong(groupId, durationRelay);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestStopLive(groupId, stopLiveObserver);
        // Clearing the flag re-arms unregisterGlobalListener. Any new subscription added to
        // registerGlobalListener needs a matching removal in unregisterGlobalListener, or it will
        // outlive this fragment.
        dakaPending = false;

        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {

            //订阅 第三方 给出核心 的 弹出评价 通知
            ProxyFactory.getInstance().getNotifier().handleTextCb("live", new Callback3<TaskInfo>() {
                @Override
                public void onResult(TaskInfo taskInfo) {
                    onEvaluatePopup(taskInfo);
                }

                public void onEvaluatePopup(TaskInfo taskInfo) {
                    Logger4.d("EvaluateTAG", "registerPopEvaluateNotifyCallBack-result = " + taskInfo);
                    // A null task or an empty evaluate string shows no rating.
                    if (taskInfo != null && !TextUtils.isEmpty(taskInfo.getName())) {
                        showRating(taskInfo.getName());
                    }
                }
            });
            //订阅 核心 给出 第三方 的 关闭第三方调查问卷通
            ProxyFactory.getInstance().getNotifier().fetchValue("live", new Callback3<String>() {
                @Override
                public void onResult(String s) {
                    onPopupDismissed(s);
                }

                public void onPopupDismissed(String s) {
                    //关闭问卷
                    clearLiveTips();
                }
            });
            //订阅直播信息变更推送
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestLiveInfoChanged(groupId, groupLiveInfoObserver);
        }

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestFlowInfo(groupId, flowInfoObserver);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getFlowerState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getOptionState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestRemindStopLiveAlt(groupId, remindStopLiveObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestAcceptInvite(groupId, acceptInviteObserver);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestProtectionConfig(groupId, protectionConfigRelay);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestRemainTime(groupId, remainTimeObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestTopTool(groupId, topToolObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoQueue(groupId, videoQueueObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestSilentList(groupId, silentListObserver);
    }

    /**
     * These subscriptions are separate from the global set and are paired with
     * unregisterLiveSubscriptions. Each register call here should have a matching unregister
     * there.
     */
    private void registerLiveSubscriptions() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMicInfoState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getVideoState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandDownState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestGroupNotifyG(groupId, groupNotifyObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestGroupNotifyAlt(groupId, groupNotifyCallbackB);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestSilentCount(groupId, countObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestFlowWbAuthorize(groupId, wbAuthorizeRelay);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestWbAuthorize(groupId, wbAuthorizeCallbackB);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoRoot(inviteVideoObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestOperatorStateAlt(groupId, operatorStateObserver);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestBooleanFlag(groupId, booleanCallback);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMicAlt(inviteMicObserver);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestRestNotify(groupId, restNotifyObserver);
    }

    private void unregisterLiveSubscriptions() {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMicInfoState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getVideoState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandDownState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestGroupNotify(groupId, groupNotifyObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestGroupNotifyB(groupId, groupNotifyCallbackB);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestNotifyWbAuthorize(groupId, wbAuthorizeRelay);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestWbAuthorizeAlt(groupId, wbAuthorizeCallbackB);
        // Unlike its registration, the count callback is removed without groupId. The same applies
        // to the operator-state and rest callbacks.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestIntCount(countObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoAny(inviteVideoObserver);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestOperatorState(operatorStateObserver);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onSaleReset(groupId);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMic(inviteMicObserver);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestRestNotifyAny(restNotifyObserver);
    }

    /**
     * Checks run in a fixed order. First the join limit, then join state 2 (no right), then the
     * network, then join state 1, which opens the group page directly. Only a group that passes
     * all of these sends an apply request.
     */
    private void applyJoinGroup(final int targetGroupId) {

        if (ProxyFactory.getInstance().getGroupMemberManager().isInviteLimitReached(targetGroupId)) {
            showInviteLimitDialog();
            return;
        }

        final int applyStatus = ProxyFactory.getInstance().getGroupMemberManager().getJoinState(targetGroupId);
        if (applyStatus == 2) {

            showNoRightDialog();
            return;
        }

        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            ToastUtils.createToast(getHostContext(),
                    getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_load_net_error), Toast.LENGTH_LONG).show();
            return;
        }

        // The network check comes before this branch, so opening an already joined group also
        // needs a connection.
        if (applyStatus == 1) {
            openGroupPage(targetGroupId);
            return;
        }

        try {
            // The async apply is tied to the activity so the subscription ends with it. The
            // callback runs on the common scheduler, and results are delivered on the main thread
            // for the toasts.
            ActivityDisposableKt.addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                    ProxyFactory.getInstance().getGroupMemberManager().sendInvite(targetGroupId,
                            AccountDataManager.getInstance().getUserInfo(),
                            new ResultCallback<String>() {
                        @Override
                        public void onSuccess(final String value) {
                            emitResult(value);
                        }

                        public void emitResult(String value) {
                            // The emitter is checked before emitting because the callback may fire
                            // after the activity has disposed the subscription.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(value);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onFailure(Integer errCode, String errMsg) {

                            if (!emitter.isDisposed()) {
                                emitter.onError(new RxException(errCode, errMsg));
                            }
                        }
                    });
                }
            }).subscribeOn(ExecutorManager.getCommonScheduler())
                    .observeOn(MainThreadScheduler.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    onJoinSuccess(s);
                }

                public void onJoinSuccess(String s) throws Exception {
                    // The success toast appears only if the join state has become 1 after the
                    // request. Other states on success show nothing.
                    if (ProxyFactory.getInstance().getGroupMemberManager().getJoinState(targetGroupId) == 1) {
                        ToastUtils.createResToast(getHostContext(),
                                com.quavivik.ralnotor.live.R.string.live_apply_join_group_success,
                                Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onJoinError(throwable);
                }

                public void onJoinError(Throwable throwable) throws Exception {
                    ToastUtils.createResToast(getHostContext(),
                            com.quavivik.ralnotor.live.R.string.live_apply_join_group_fail,
                            Toast.LENGTH_LONG)
                            .show();
                }
            }, new Action() {
                @Override
                public void run() throws Exception {

                }
            }), getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing happens if no GroupScreenNavigator is registered.
     */
    private void openGroupPage(long groupId) {
        GroupScreenNavigator contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
        if (contentService != null) {
            contentService.openGroupComponent(getActivity(), groupId);
        }
    }

    /**
     * Dispatches a chat message action. A null message is ignored. Action 6 ends with a toast
     * instead of a quote when audio is busy.
     */
    @Override
    public void onMessage(MessageVo message, int action) {
        if (message == null) {
            return;
        }
        switch (action) {
            case 1:
                // The group switch and reload happen only if the group loads and the page is still
                // open. A failed load is ignored.
                ProxyFactory.getInstance().getGroupService().fetchGroupDetail(message.getSubjectId(), new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onGroupLoaded((GroupVo) result);
                    }

                    public void onGroupLoaded(GroupVo vo) {
                        if (vo == null) {
                            return;
                        }
                        if (GroupLiveFragment.this.isPageClosed()) {
                            return;
                        }
                        GroupLiveFragment.this.switchGroup(message.getSubjectId());
                        GroupLiveFragment.this.reloadLive();
                    }

                    @Override
                    public void onFailure(Integer code, String errorMsg) {}
                });
                break;
            case 2:
                app.proto.GroupWebNavigator.openGroupInfoPage(getActivity(), message.getSubjectId());
                break;
            case 3:
                // The user card's second argument depends on whether the live has started.
                onUserAvatarClick((int) message.getFromId(), !liveStarted ? 4 : 1);
                break;
            case 4:
                {
                    // Mentioning is skipped for oneself, when logged out, for non-members, or
                    // without permission 102. Without user info nothing is inserted.
                    int userId = (int) message.getFromId();
                    if (userId == UserManager.getInstance().getCurrentUid()) {
                        return;
                    }
                    if (!UserManager.getInstance().isLoggedIn()) {
                        return;
                    }
                    if (!isGroupMember()) {
                        return;
                    }
                    if (!GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 102)) {
                        return;
                    }
                    String groupNickName = ProxyFactory.getInstance().getGroupNickService().getGroupNickName(groupId, userId);
                    UserInfoVo userInfo = ProxyFactory.getInstance().getUserProxy().getUserInfo(userId);
                    if (userInfo != null) {
                        AtElement element = new AtElement();
                        element.setUserId(userId);
                        element.setUserName(userInfo.getUserName());
                        element.setNickName(userInfo.getNickName());
                        element.setgNickName(groupNickName);
                        sendMsgView.addAtToEditText(element, 2);
                    }
                    break;
                }
            case 5:
                showLiveSettings();
                break;
            case 6:
                // replying is blocked while an audio message is playing or being listened to
                if (!ChatStateService.getInstance().isProgramPlaying() && !ChatStateService.getInstance().isRecording()) {
                    ChatFragment chat = this.chatFragment;
                    if (chat != null) {
                        chat.onRecallMessage(message);
                    }
                    break;
                }
                ToastUtils.makeText(getHostContext(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_live_stop_listen_audio), Toast.LENGTH_SHORT).show();
                return;
            default:
                break;
        }
    }

    /**
     * Called once media info is ready. Hides loading and marks audio live for this group. The
     * video, camera, mic and child-fragment setup below runs only while the fragment is activated.
     */
    private void readyMediaInfo(MediaInfo info) {
        Logger.d("GroupLiveFragment", "readyMediaInfo");
        hideLoading();
        ChatStateService.getInstance().setLiveActive(true, groupId);
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        // The volume stream and connection state are touched only once the engine is ready. A null
        // address is taken as a successful connection.
        if (MediaServiceImpl.INSTANCE.isMediaEnter()) {
            if (getActivity() != null) {
                getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
            if (info.getAddress() == null) {
                this.exceptionView.setConnectionSuccess();
            }
        }
        // Courseware is available only when the activity info names a whiteboard or PPT user,
        // meaning that id is non-zero.
        setWareAvailable(activityInfo != null && activityInfo.getUserIds() != null
                && (activityInfo.getUserIds().getWhiteBoard() != 0 || activityInfo.getUserIds().getPpt() != 0));
        if (drawerOpen) {
            // Video views are added only when the container is empty, so repeated ready events do
            // not add duplicate views.
            if (linearLayoutB.getChildCount() == 0) {
                attachLiveViewToContainer();
            }
            showVideoLoading(false);
            Logger.d("Optimize", "request group camera info...");
            // Camera info is requested with the video flag set for a lecturer or when a video user
            // id is non-zero.
            mediaHelper.processGroupVideo((int) groupId, isCurrentUserLecturer() || activityInfo != null && activityInfo.getUserIds() != null && activityInfo.getUserIds().getVideo() != 0);
            mediaController.loadWidgets((int) groupId);
            MediaActivityHolder readyInfo = new MediaActivityHolder();
            readyInfo.setSelected(isCurrentUserLecturer());
            readyInfo.setMediaInfo(info);
            // The activity info is read again here rather than reused, so listeners get the
            // current value.
            readyInfo.setActivityInfo(GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId)));
            // Every child fragment that implements ItemEventListener (the room's LiveReadyListener;
            // the holder, selected for the lecturer, is its LiveReadyInfo) is told the live is ready.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof ItemEventListener) {
                    ((ItemEventListener) fragment).onItemEvent(readyInfo);
                }
            }
            // A mic start requested before the live was ready is carried out now.
            startPendingMic();
            updateHandOrMicView(canShowHandOrMic() && !isCurrentUserLecturer() && !ChatStateService.getInstance().isOnMic());
            ControlFragment control = this.controlFragment;
            if (control != null) {
                control.setControlEnabled(true);
            }
            LiveExceptionView exception = this.exceptionView;
            if (exception != null) {
                exception.setRefreshViewEnable(true);
            }
            // The flag is cleared before autoOpen so the auto-open happens only once per pending
            // request.
            if (pendingAutoOpen) {
                pendingAutoOpen = false;
                autoOpen(true);
            }
        }
    }

    /**
     * Runs at most once per request: the flag is cleared even when the mic fragment is null, so a
     * late fragment does not start the mic.
     */
    private void startPendingMic() {
        if (pendingMicStart) {
            MicAndHandUpFragment micFragment = this.micAndHandUpFragment;
            if (micFragment != null) {
                micFragment.handleMicClick();
            }
            pendingMicStart = false;
        }
    }

    /**
     * Order of checks: network, then login (which opens login and stops here), then membership.
     * Members without a wired headset must confirm first; non-members apply for the mic instead.
     */
    public void onMic(int source) {
        Logger.d("GroupLiveFragment", "onMic");
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.makeTextRes(getHostContext(), com.quavivik.ralnotor.live.R.string.live_load_net_error, Toast.LENGTH_LONG).show();
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().login(getActivity(), false, null);
            return;
        }
        if (isGroupMember()) {
            if (!((AudioManager) getHostContext().getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
                showHeadsetConfirm();
            } else {
                startLiveByMyself();
            }
        } else {
            applyMic(source);
        }
        // The click is tracked on every path that passes the network and login checks.
        trackEvent("click_tg_chat_plus_onmic", new Object[][]{{"groupid", Long.valueOf(groupId)}});
    }

    /**
     * Hiding covers every ware. Showing skips closed ones, so a closed ware never reappears.
     */
    private void hideWares() {
        for (Map.Entry<String, WareFragment> entry : wareFragments.entrySet()) {
            entry.getValue().getContainer().setVisibility(View.GONE);
        }
    }

    private void showWares() {
        for (Map.Entry<String, WareFragment> entry : wareFragments.entrySet()) {
            WareFragment ware = entry.getValue();
            if (!ware.isClosed()) {
                ware.getContainer().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The hand-up logo shows only when the list fragment exists and has at least one raised hand.
     */
    private void updateHandUpLogo() {
        MicAndHandUpListFragment micList = this.micAndHandUpListFragment;
        boolean hasHandUp = micList != null && micList.getHandUpCount() > 0;
        handUpLogo.setVisibility(hasHandUp ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the group id and flags from the host activity's intent; the group id is -1 when the
     * extra is missing. Does nothing if the activity is gone or finishing.
     */
    private void initFromIntent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The media engine is made inactive until the new group's live becomes active.
            MediaServiceImpl.INSTANCE.setRemoteMuted(false);
            liveTopicName = "";
            groupId = getActivity().getIntent().getLongExtra("extra_subject_id", -1L);
            needSwitchActive = getActivity().getIntent().getBooleanExtra("extra_need_switch_active", false);
            notifyStart = getActivity().getIntent().getBooleanExtra("extra_notify_start", false);
            ChatStateService.getInstance().setPendingGroupId(groupId);
            livePresenter.setLiveId(groupId);
            configEnabled = EvaluateStatusManager.getInstance().isEnabled();
            previewView.init((int) groupId, getLiveRole());
            Logger.d("GROUP_OPEN_FLOW", "flowGroupId: " + LoginStateHolder.INSTANCE.getCurrentGroupId() + "; mSubjectId: " + groupId);
            // Startup tracking restarts only when the running flow belongs to a different group,
            // so reopening the same group keeps its timing.
            if (LoginStateHolder.INSTANCE.getCurrentGroupId() != groupId) {
                StartupTracker.reset();
                StartupTracker.begin("live");
            }
            liveStarted = false;
            liveReady = false;
            micRequested = false;
            categoryId = MessageVo.CATEGORY.GroupChat.getValue();
            messageDomain = MessageVo.DOMAIN.Group.getValue();
            chatSourceId = messageDomain;
            refreshControlState();
            // The rated flag is reset for each group opened.
            EvaluateStatusManager.getInstance().setEvaluated(false);
            loadRatingTags();
            // The sale view is created once and reused. Its listener is replaced each time, so
            // only the current group id's callback is active.
            if (!isSaleHidden()) {
                if (liveSaleView == null) {
                    liveSaleView = new LiveSaleView(getActivity(), 0);
                }
                liveSaleView.setGroupId((int) groupId);
                liveSaleView.setOnLiveSaleInfoListener(new LiveSaleView.LiveSaleInfoListener() {
                    @Override
                    public void onSaleVisibilityChanged(boolean hasSaleInfo) {
                        GroupLiveFragment.this.updateSaleView(hasSaleInfo);
                        // Whether the sale info exists is always applied to the view, but the
                        // entry is shown only when sale is enabled.
                        if (GroupLiveFragment.this.saleEnabled) {
                            GroupLiveFragment.this.showSaleEntry(hasSaleInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Tags are fetched only when none are cached, so this is a single load per process while the
     * cache holds. Null or a failure stores null, so the next call retries.
     */
    private void loadRatingTags() {
        if (EvaluateStatusManager.getInstance().getTags() == null || EvaluateStatusManager.getInstance().getTags().size() < 1) {
            ServiceManager.getInstance().getRatingService().listRatingTags(new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    onTagsLoaded((RatingTagVo) result);
                }

                public void onTagsLoaded(RatingTagVo vo) {
                    if (vo != null) {
                        EvaluateStatusManager.getInstance().setTags(vo.getData());
                    } else {
                        EvaluateStatusManager.getInstance().setTags(null);
                        Logger.d("EvaluateTAG", "evaluate tag is null...");
                    }
                }

                @Override
                public void onFailure(Integer code, String errorMsg) {
                    EvaluateStatusManager.getInstance().setTags(null);
                    Logger.d("EvaluateTAG", "get evaluate tag error...");
                }
            });
        }
    }

    /**
     * The topic and live id are updated only when the activity info carries live info. The
     * notifier gets the group name, topic and chat source.
     */
    private void refreshActivityInfo() {
        refreshControlState();
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        if (activityInfo != null) {
            if (activityInfo.getLiveInfo() != null) {
                liveTopicName = activityInfo.getLiveInfo().getName();
                liveId = activityInfo.getLiveInfo().getContentId();
                ControlFragment control = this.controlFragment;
                if (control != null) {
                    control.setLiveTopic(liveTopicName);
                }
                Logger.d("GroupLiveFragment", "live topic name:" + liveTopicName);
                updatePauseHint();
                GroupLiveListenerHub notifier = (GroupLiveListenerHub) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
                if (notifier != null) {
                    notifier.notifyLiveInfo(groupId, groupName, liveTopicName, chatSourceId);
                }
            }
            // A lecturer always gets the control fragment, whether or not live info is present.
            if (isCurrentUserLecturer()) {
                showControlFragment(1);
            }
            MicAndHandUpListFragment micList = this.micAndHandUpListFragment;
            if (micList != null) {
                micList.setAllMuteVisible(activityInfo.getAllowVoice());
            }
        }
    }

    private void updatePauseHint() {
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        // With no activity or live info the live is treated as not paused, so the hint stays
        // hidden.
        boolean paused = activityInfo != null && activityInfo.getLiveInfo() != null ? activityInfo.getLiveInfo().getPaused() : false;
        hintView.setVisibility(!paused ? View.GONE : View.VISIBLE);
    }

    private void setFloatHidden(boolean hidden) {
        LiveFloatHelper helper = this.floatHelper;
        if (helper != null) {
            helper.setHidden(hidden);
        }
    }

    private boolean isGroupMember() {
        return ProxyFactory.getInstance().getGroupService().checkJoined(groupId);
    }

    /**
     * Any earlier headset dialog is dismissed first, so at most one is shown at a time.
     */
    private void showHeadsetConfirm() {
        dismissHeadsetDialog();
        headsetDialog = DialogHelper.showConfirmDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_headset_for_mic_confirm),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_mic_continue),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_negative_cancel), new Startable() {
            @Override
            public void start() {
                GroupLiveFragment.this.startLiveByMyself();
                GroupLiveFragment.this.trackEvent("click_mictestalert_continue", (Object[][]) null);
            }

            @Override
            public void stop() {
                GroupLiveFragment.this.dismissHeadsetDialog();
            }
        });
        trackEvent("mictest_alert_showup", (Object[][]) null);
    }

    /**
     * pendingMicStart is set before the mic is requested, so readyMediaInfo starts the mic if the
     * live becomes ready afterwards.
     */
    private void startLiveByMyself() {
        Logger.d("GroupLiveFragment", "startLiveByMyself");
        pendingMicStart = true;
        MicAndHandUpFragment micFragment = this.micAndHandUpFragment;
        if (micFragment != null) {
            micFragment.setMicTestPending();
        }
        requestMic();
    }

    /**
     * Both branches pass the active state to the chat fragment. Only deactivation also refreshes
     * the control state, and the floating view is hidden then.
     */
    private void updateUIByActivateStatus(boolean active) {
        Logger.d("GroupLiveFragment", "updateUIByActivateStatus:" + active);
        if (active) {
            showActiveViews();
            ChatFragment chat = this.chatFragment;
            if (chat != null) {
                chat.setFromLive(active);
            }
            setFloatHidden(false);
            setPreviewVisible(isPreviewVisible());
        } else {
            hideActiveViews();
            refreshControlState();
            ChatFragment chat = this.chatFragment;
            if (chat != null) {
                chat.setFromLive(active);
            }
            setFloatHidden(true);
        }
    }

    /**
     * The control fragment is reset first, then gets either the live topic or the generic in-live
     * text.
     */
    private void updateUIByLiveStatus(boolean live) {
        Logger.d("GroupLiveFragment", "updateUIByLiveStatus:" + live);
        ControlFragment control = this.controlFragment;
        if (control != null) {
            control.reset();
        }
        if (live) {
            ControlFragment liveControl = this.controlFragment;
            if (liveControl != null) {
                liveControl.setLiveTopic(liveTopicName);
            }
        } else {
            ControlFragment liveControl = this.controlFragment;
            if (liveControl != null) {
                liveControl.setLiveTopic(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_group_in_live));
            }
        }
    }

    /**
     * Only the fragment that created the flow (ownsFlow) may release the media engine; a fragment
     * that merely joined another group's flow leaves both engine and flow alive.
     */
    private void groupDestroy() {
        MediaServiceImpl.INSTANCE.setRemoteMuted(false);
        GroupServiceImpl.INSTANCE.closeActivity(groupId, (GroupEventListener) null);
        // No flow remains for this group but this fragment owned one, so only the engine is
        // released; there is no flow left to destroy.
        if (!LoginStateHolder.INSTANCE.isValid(groupId) && ownsFlow) {
            Logger.d("CREATE_FLOW", "groupDestroy has no Flow");
            MediaServiceImpl.INSTANCE.initialize();
        } else if (ownsFlow && LoginStateHolder.INSTANCE.getCurrentGroupId() == groupId) {
            Logger.d("CREATE_FLOW", "groupDestroy destroy flow");
            MediaServiceImpl.INSTANCE.initialize();
            LoginStateHolder.INSTANCE.clear();
        } else {
            Logger.d("CREATE_FLOW", "groupDestroy no need destroy flow");
        }
    }

    /**
     * Idempotent: the destroyed flag makes a second call a no-op, so this can be reached from more
     * than one teardown path without detaching or disposing twice.
     */
    public void destroyBody() {
        if (destroyed) {
            return;
        }
        Logger.d("GroupLiveFragment", "destroy body method");
        // Set before any teardown so that re-entrant calls made during cleanup return at once.
        destroyed = true;
        ChatStateService.getInstance().setLiveActive(false, groupId);
        dismissHeadsetDialog();
        dismissDialogs();
        cancelTimers();
        LiveFloatHelper helper = this.floatHelper;
        if (helper != null) {
            helper.stop();
            this.floatHelper.release();
            this.floatHelper = null;
        }
        LivePresenter presenter = livePresenter;
        if (presenter != null) {
            presenter.showResult(this);
        }
        ContentPresenter media = contentManager;
        if (media != null) {
            media.showResult(this);
        }
        GroupVideoManager camera = mediaHelper;
        if (camera != null) {
            camera.showResult(this);
        }
        WidgetManager mic = this.mediaController;
        if (mic != null) {
            mic.showResult(this);
        }
        // dispose() is called before clear() so that pending subscriptions are cancelled before
        // the holder drops its references.
        CompositeDisposable disposable = this.liveDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.liveDisposable.clear();
        }
        ChatStateService.getInstance().clearPendingGroupId();
        ListenerRegistry4.getInstance().removeNetworkListener(networkObserver);
        DrawTextEditView view = drawTextEdit;
        if (view != null) {
            view.removeTextChangedListener(textWatcher);
            drawTextEdit.setOnEditorActionListener(null);
            drawTextEdit.setSendClickListener(null);
            drawTextEdit.setShowingListener(null);
        }
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
        LinearLayout layout = this.bottomLayout;
        if (layout != null) {
            // Removes a task posted on this view so it cannot run against a torn-down fragment;
            // pendingTask may be null.
            layout.removeCallbacks(pendingTask);
        }
        // This removes every observer of the shared live observable, including ones not registered
        // by this fragment.
        ProxyFactory.getInstance().getLiveService().getStateObservable().deleteObservers();
        // Child fragment references are cleared last, after presenters and listeners are detached,
        // so that no callback still reaching this fragment can find them.
        releaseReferences();
    }

    private void releaseReferences() {
        Map<String, WareFragment> wares = this.wareFragments;
        if (wares != null) {
            wares.clear();
        }
        ChatFragment chat = this.chatFragment;
        if (chat != null) {
            // Listeners are cleared before the reference is dropped; otherwise the chat fragment
            // would keep calling back into this destroyed fragment.
            chat.setItemActionListener((MessageListener) null);
            this.chatFragment.setRecallListener((ChatFragment.RecallListener) null);
        }
        micAndHandUpListFragment = null;
        micAndHandUpFragment = null;
        this.chatFragment = null;
        controlFragment = null;
        widgetFragment = null;
        answerFragment = null;
        relayVideoFragment = null;
    }

    private void showActiveViews() {
        bottomBarView.setVisibility(View.VISIBLE);
        updateHandOrMicView(canShowHandOrMic() && !isCurrentUserLecturer() && !ChatStateService.getInstance().isOnMic());
        controlLayer.setVisibility(View.VISIBLE);
        showWares();
    }

    private void hideActiveViews() {
        bottomBarView.setVisibility(View.GONE);
        updateHandOrMicView(false);
        hideWares();
    }

    /**
     * Forced hidden while the mic list is expanded or the fragment is not activated, whatever the
     * caller asks.
     */
    private void updateHandOrMicView(boolean show) {
        MicAndHandUpListFragment micList = this.micAndHandUpListFragment;
        if (micList != null && micList.isExpanded() || !drawerOpen) {
            show = false;
        }
        Log.d("CC_FIX", "mHandOrMicView isShow = " + show);
        if (show) {
            handOrMicView.setVisibility(View.VISIBLE);
        } else {
            handOrMicView.setVisibility(View.GONE);
        }
    }

    private void showEvaluation(boolean v) {
        // Opens the evaluation page at most once per fragment instance. The flag is set only after
        // the browser launch succeeds, so a failed attempt can be retried.
        if (evaluationOpened) {
            return;
        }
        // Skips the evaluation page when this activity is not in front, so a page never pops over
        // another screen. The flag stays false, so a later call can still show it.
        if(!isActivityForeground()){
            return;
        }

        try {
            // Guests get an empty token parameter rather than a missing one.
            String token = "";
            if (UserManager.getInstance().hasLoginToken()) {
                token = AccountDataManager.getInstance().getToken();
            }

            String evaluateUrl = AppConfig2.getInstance().getConfig("school_evaluation_submit_url")
                    + "?locationId=" + groupId
                    + "&locationType=" + 2
                    + "&token=" + token
                    + "&scene=" + 1
                    + "&triggerType=" + (v?1:2)
                    + "&platform=7"
                    + "&isShowClassInfo=" + false;

            // Logged-in users go through the web browser's oauth redirect. The evaluation URL is
            // URL-encoded as UTF-8 so its own query survives as a single url parameter.
            if(UserManager.getInstance().isLoggedIn()){
                String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "redirect/oauth?url=" + URLEncoder.encode(evaluateUrl, "UTF-8");
                evaluateUrl = url;
            }

            BrowserLauncher.getInstance().openUrl(getActivity(), getHostContext().getString(R.string.live_room_class_evaluate_title), evaluateUrl, false);

            evaluationOpened = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the evaluate service whether the current user has already evaluated this group. If the
     * check fails, the page opens anyway.
     */
    private void checkEvaluationAndShow() {
        Logger4.d("GroupLiveFragment", "checkHasEvaluatedAndGoEvaluate .......");

        // groupId is a long but is narrowed to int for this call. Ids above Integer.MAX_VALUE
        // would wrap.
        ProxyFactory.getInstance().getEvaluateManager().checkEvaluated((int) groupId, UserManager.getInstance().getCurrentUid(), new ResultCallback() {
            @Override
            public void onFailure(Integer result, String msg) {
                Logger4.d("GroupLiveFragment", String.format("result : %1$d; msg: %2$s", result, msg));
                showEvaluation(false);
            }

            @Override
            public void onSuccess(Object data) {
                handleEvaluated((Boolean) data);
            }

            public void handleEvaluated(Boolean data) {
                // true means already evaluated, so nothing is shown. A null result would throw
                // when it is unboxed.
                if (data) {
                    return;
                }

                showEvaluation(false);
            }
        });
    }

    /**
     * Each eventData row is a {key, value} pair. Row[0] is turned into a string and must not be
     * null, and each row needs at least two entries. A null array reports the event with null
     * data.
     */
    private void trackEvent(String eventName, Object[][] eventData) {
        HashMap<String, Object> data = null;
        if (eventData != null) {
            data = new HashMap<>();
            for (Object[] datum : eventData) {
                data.put(datum[0].toString(), datum[1]);
            }
        }
        AnalyticsTracker.reportEvent(getHostContext(), eventName, data);
    }

    private void trackOrientation(String name) {
        trackEvent(name, new Object[][]{
                {"grpid", groupId}, {"grpname", groupName}, {"userid", String.valueOf(UserManager.getInstance().getCurrentUid())},
                {"programid", getCurrentContentId()}});
        Logger4.d("GroupLiveFragment", "orientation bi :" + name);
    }

    private void openBox(long id) {
        BoxNavigator service = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        if (service != null) {
            service.openInviteFans(getActivity(), id, "box");
        }
    }

    private void trackCreatedMsgInvite() {
        AnalyticsTracker.reportEvent(getActivity(), "grpchat_createdmsg_invite", null);
    }

    private void trackEvaluationClick() {
        // teacherId stays 0 when no activity info is cached for this group.
        int teacherId = 0;
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        if (activityInfo != null) {
            teacherId = activityInfo.getLecturer().getUserId();
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("dev_type", "app");
        data.put("groupid", groupId);
        data.put("teacherid", teacherId);
        data.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));

        AnalyticsTracker.reportEvent(getActivity(), "evaluation_click", data);
    }

    /**
     * Checks that the app is in the foreground and that this fragment's activity is the top one. A
     * missing or finishing activity passes a null name to the checker.
     */
    private boolean isActivityForeground() {
        String currentActivity = null;
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                currentActivity = getActivity().getClass().getName();
            }
        } catch (NullPointerException e) {
            Logger4.e("GroupLiveFragment", "checkCurrentActivityIsForeground getActivity() is null");
        }

        return ForegroundChecker.getInstance(getHostContext()).isForeground()
                && ForegroundChecker.getInstance(getHostContext()).isTopActivity(currentActivity);
    }

    /**
     * Like isActivityForeground, but it also counts the program detail activity as foreground and
     * does not check isFinishing.
     */
    private boolean isForegroundForCourse() {
        String currentActivity = null;
        if (getActivity() != null) {
            currentActivity = getActivity().getClass().getName();
        }

        return  ForegroundChecker.getInstance(getHostContext()).isForeground()
                && (ForegroundChecker.getInstance(getHostContext()).isTopActivity(currentActivity)
                || ForegroundChecker.getInstance(getHostContext()).isTopActivity("com.quavivik.ralnotor.content.ui.content.ProgramDetailActivity"));
    }

    /**
     * Despite its name, type is the whiteboard tool index. toPaintMode maps 0 pen, 1 line, 2 rect,
     * 3 oval and 4 text, and other values fall back to pen.
     */
    @Override
    public void onToolSelected(int type) {
        courseType = type;

        if (controlFragment != null) {
            controlFragment.setWhiteboardToolIcon(type);
        }

        // The one-time text tool tip uses the ChatStateService shown flag. enterWbMode sets it,
        // and it is cleared after the first toast.
        if (courseType == 4) {
            if (ChatStateService.getInstance().isShown()) {
                if ("land".equals(orientation)) {
                    ToastUtils.createCustomToast(getHostContext(), Gravity.CENTER, 0, 0, R.string.live_wb_touch_text_tip, R.drawable.live_toast_background,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // In portrait the toast sits halfway down linearLayoutB, raised by 18dp. For
                    // example, a height of 600px at density 2 gives 300 - 36 = 264px.
                    int yOffset = linearLayoutB.getHeight() / 2 - DensityUtils.dipToPx(getHostContext(), 18.0F);
                    ToastUtils.createCustomToast(getHostContext(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset, R.string.live_wb_touch_text_tip, R.drawable.live_toast_background,
                            Toast.LENGTH_SHORT).show();
                }
                ChatStateService.getInstance().setShown(false);
            }
        }

        if (4 != courseType) {
            hideInputPanel();
        }

        // retryCount holds the pen colour index, not a retry count. The tool and the colour are
        // applied together to every ware.
        applyPaintStyle(toPaintMode(courseType), toColorRes(retryCount));
        trackPaintTool(courseType);
    }

    @Override
    public void onColorChanged(int colorIndex) {
        // Repaints only when the colour really changes.
        if (retryCount != colorIndex) {
            retryCount = colorIndex;
            applyPaintStyle(toPaintMode(courseType), toColorRes(retryCount));
        }
    }

    @Override
    public void onPaletteVisibilityChanged(boolean paused) {
        flagThirteen = paused;
    }

    @Override
    public void loadNext() {
        flagThirteen = false;

        showLiveDialog(orientation);
    }

    @Override
    public void refresh() {
        WhiteboardController fragment = getActiveWare();
        if (fragment != null) {
            fragment.undo();
        }
        trackPaintTool(5);
    }

    @Override
    public boolean hasNext() {
        WhiteboardController ware = getActiveWare();
        return ware != null ? ware.canUndo() : false;
    }

    @Override
    public void onPause2() {
        // The text watcher is attached only while text input is active. onStart3 and onStop3
        // detach it before clearing the field, so setText("") does not fire it.
        drawTextEdit.addTextChangedListener(textWatcher);
        showInputPanel();
    }

    @Override
    public void onStart3() {
        drawTextEdit.removeTextChangedListener(textWatcher);
        drawTextEdit.setText("");
        hideInputPanel();
    }

    @Override
    public void onStop3() {
        hideInputPanel();
        drawTextEdit.removeTextChangedListener(textWatcher);
        drawTextEdit.setText("");
    }

    @Override
    public void onFullScreen(boolean fullScreen) {
        // Ware visibility follows full-screen mode only while the board is open.
        if (boardOpen) {
            setWareHidden(!fullScreen);
        }
    }

    @Override
    public void onTitle(String ware) {
        checkAndSendText(ware);
    }

    @Override
    public void onStart2() {
        handleExitLive();
    }

    @Override
    public void onStop2() {
        previewView.switchCamera();
    }

    /**
     * Always drops whiteboard mode first. On the first call it then asks the server who is
     * authorized, and re-enters drawing mode only if that is the logged-in current user.
     */
    private void refreshWbAuthorization(boolean isFirst) {
        exitWbMode();

        if (isFirst) {
            ServiceManager.getInstance().getGroupInfoService().requestWbAuthorizedInfo((int)groupId, CallbackWrapper.wrap(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleAuthorized((TGroupWBAuthorizedInfo) data);
                }

                public void handleAuthorized(TGroupWBAuthorizedInfo data) {
                    // The callback can arrive after the activity has gone. Touching the views then
                    // is skipped.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    int userId = UserManager.getInstance().getCurrentUid();
                    int operator = data.getAuthorized();
                    if (micAndHandUpListFragment != null) {
                        micAndHandUpListFragment.addHandUpUser(operator);
                    }

                    if (userId == operator && UserManager.getInstance().hasLoginToken()) {
                        enterWbMode(true);
                    }
                }

                @Override
                public void onFailure(Integer result, String msg) {
                }
            }));
        }
    }

    /**
     * Only the view in slot 0 of linearLayoutB is checked, and only when it is a VideoVoiceView
     * whose user matches. Non-positive ids never match.
     */
    private void setWbFlagVisibility(int userId, int visibility) {
        if (linearLayoutB.getChildAt(0) != null) {
            View fragZero = linearLayoutB.getChildAt(0);
            if (fragZero instanceof VideoVoiceView) {
                VideoVoiceView voiceView = (VideoVoiceView) fragZero;
                int voiceUserId = voiceView.getVoiceUserId();
                if (userId > 0 && voiceUserId == userId) {
                    voiceView.setWBFlagVisibility(visibility);
                }
            }
        }
    }

    private void onUserMicEnabled(int nDataID, String nameA) {
        setUserMicOn(nDataID, true);
        setWbFlagVisibility(nDataID, View.VISIBLE);
        if (UserManager.getInstance().getCurrentUid() == nDataID && UserManager.getInstance().hasLoginToken()) {
            if (!boardOpen) {
                setBoardOpen(false);
            }
            enterWbMode(false);
        }
    }

    private void onUserMicDisabled(int nDataID, int nNumb, String nameA) {
        setUserMicOn(nDataID, false);
        setWbFlagVisibility(nDataID, View.GONE);
        if (UserManager.getInstance().getCurrentUid() == nDataID) {
            hideWbPrompt();
            exitWbMode();
            // The end-of-board toast appears only when nNumb is positive.
            if (nNumb > 0) {
                String text = nameA + getHostContext().getString(R.string.live_wb_end_text);
                ToastUtils.makeText(getHostContext(), text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setUserMicOn(int uid, boolean isOn) {
        if (micAndHandUpListFragment != null) {
            micAndHandUpListFragment.setUserAuthority(uid, isOn);
        }
    }

    /**
     * force is passed to every ware as its drawing-enabled state.
     */
    private void enterWbMode(boolean force) {
        ChatStateService.getInstance().setShown(true);
        if (controlFragment != null) {
            controlFragment.showWhiteboardState();
        }

        for (WhiteboardController fragment : getAllWares()) {
            if (fragment != null) {
                fragment.setDrawingEnabled(force);
            }
        }

        applyPaintStyle(toPaintMode(courseType), toColorRes(retryCount));

        if (liveController != null) {
            liveController.setWbMode(true);
        }
    }

    /**
     * Resets the tool state to pen (0) and blue (index 2) and clears the pause flag. Existing
     * strokes are committed on every ware before whiteboard mode is left.
     */
    private void exitWbMode() {
        ChatStateService.getInstance().setShown(false);
        if (isLiveDialogShowing()) {
            contentController.dismiss();
        }

        if (controlFragment != null) {
            controlFragment.showNormalState();
        }

        for (WhiteboardController fragment : getAllWares()) {
            if (fragment != null) {
                fragment.commit();
                fragment.redo();
            }
        }

        courseType = 0;
        retryCount = 2;
        flagThirteen = false;

        if (controlFragment != null) {
            controlFragment.setWhiteboardToolIcon(courseType);
        }

        if (liveController != null) {
            liveController.setWbMode(false);
        }
    }

    /**
     * Every ware gets the same style, with a fixed stroke width of 24 and a font size of 1.6.
     */
    private void applyPaintStyle(WBPaintMode type, @ColorRes int colorRes) {
        int color = getResources().getColor(colorRes);

        for (WhiteboardController fragment : getAllWares()) {
            if (fragment != null) {
                fragment.setPaintMode(type);
                fragment.setColor(color);
                fragment.setStrokeWidth(24);
                fragment.setFontSize(1.6f);
            }
        }
    }

    private void sendWareMessage(String text) {
        WhiteboardController ware = getActiveWare();
        if (ware != null) {
            ware.setText(text);
        }
    }

    private void undoWare() {
        WhiteboardController ware = getActiveWare();
        if (ware != null) {
            ware.clear();
        }
    }

    private void clearWare() {
        WhiteboardController ware = getActiveWare();
        if (ware != null) {
            ware.commit();
        }
    }

    /**
     * Returns null unless slot 0 holds the main content and a ppt or board container is visible. A
     * ppt counts only while main content exists.
     */
    private WhiteboardController getActiveWare() {
        WhiteboardController fragment = null;

        if (isWhiteboardVisible()) {
            if (contentManager.getMainContent() != null && currentWareType == WareFragment.Type.ppt) {
                if (wareFragments.containsKey(WareFragment.Type.ppt.name())) {
                    fragment = (WhiteboardController) wareFragments.get(WareFragment.Type.ppt.name());
                }
            } else if (currentWareType == WareFragment.Type.white_board) {
                if (wareFragments.containsKey(WareFragment.Type.white_board.name())) {
                    fragment = (WhiteboardController) wareFragments.get(WareFragment.Type.white_board.name());
                }
            }
        }

        return fragment;
    }

    /**
     * Returns the ppt first, then the white board. Either one can be absent, so the list may hold
     * 0 to 2 entries.
     */
    private List<WhiteboardController> getAllWares() {
        List<WhiteboardController> fragments = new ArrayList<>();
        if (wareFragments.containsKey(WareFragment.Type.ppt.name())) {
            fragments.add((WhiteboardController) wareFragments.get(WareFragment.Type.ppt.name()));
        }

        if (wareFragments.containsKey(WareFragment.Type.white_board.name())) {
            fragments.add((WhiteboardController) wareFragments.get(WareFragment.Type.white_board.name()));
        }
        return fragments;
    }

    private WBPaintMode toPaintMode(int type) {
        WBPaintMode mode = null;

        switch (type) {
            case 0:
                mode = WBPaintMode.PEN;
                break;
            case 1:
                mode = WBPaintMode.LINE;
                break;
            case 2:
                mode = WBPaintMode.RECT;
                break;
            case 3:
                mode = WBPaintMode.OVAL;
                break;
            case 4:
                mode = WBPaintMode.TEXT;
                break;
            default:
                mode = WBPaintMode.PEN;
        }

        return mode;
    }

    private @ColorRes
    int toColorRes(int colorIndex) {
        int colorRes = 0;

        switch (colorIndex) {
            case 0:
                colorRes = R.color.live_wb_draw_color_black;
                break;
            case 1:
                colorRes = R.color.live_wb_draw_color_green;
                break;
            case 2:
                colorRes = R.color.live_wb_draw_color_blue;
                break;
            case 3:
                colorRes = R.color.live_wb_draw_color_red;
                break;
            case 4:
                colorRes = R.color.live_wb_draw_color_yellow;
                break;
            default:
                colorRes = R.color.live_wb_draw_color_blue;
        }

        return colorRes;
    }

    /**
     * Index 5 is reported as "revoked" and is used by refresh for undo. Unknown indexes report
     * "pencil". Any orientation other than "portrait", including null, reports "fullscreen".
     */
    private void trackPaintTool(int type) {
        String hTtype = "pencil";

        switch (type) {
            case 0:
                hTtype = "pencil";
                break;
            case 1:
                hTtype = "line";
                break;
            case 2:
                hTtype = "square";
                break;
            case 3:
                hTtype = "circular";
                break;
            case 4:
                hTtype = "txt";
                break;
            case 5:
                hTtype = "revoked";
        }

        String screenType = "portrait".equals(orientation) ? "normal" : "fullscreen";

        HashMap<String, Object> options = new HashMap<>();
        options.put("groupid", groupId);
        options.put("userid", UserManager.getInstance().getCurrentUid());
        options.put("tool_type", hTtype);
        options.put("dev_stu", "android");
        options.put("scence_type", screenType);
        AnalyticsTracker.reportEvent(getActivity(), "paint_tool", options);
    }

    private boolean isWhiteboardVisible() {
        return linearLayoutB.getChildAt(0) != null && linearLayoutB.getChildAt(0).getId() == R.id.content_main &&
                (wareFragments.containsKey(WareFragment.Type.white_board.name()) && wareFragments.get(WareFragment.Type.white_board.name()).getContainer().getVisibility() == View.VISIBLE ||
                        wareFragments.containsKey(WareFragment.Type.ppt.name()) && wareFragments.get(WareFragment.Type.ppt.name()).getContainer().getVisibility() == View.VISIBLE);
    }

    private boolean isRelayVideoVisible() {
        if (!wareFragments.containsKey(WareFragment.Type.relay_video.name())) {
            return false;
        }

        // Counts only relay type 2, shown in the main content slot and visible.
        return ((RelayVideoFragment) wareFragments.get(WareFragment.Type.relay_video.name())).getRelayType() == 2 &&
                linearLayoutB.getChildAt(0) != null && linearLayoutB.getChildAt(0).getId() == R.id.content_main &&
                wareFragments.containsKey(WareFragment.Type.relay_video.name()) && wareFragments.get(WareFragment.Type.relay_video.name()).getContainer().getVisibility() == View.VISIBLE;
    }

    private boolean isContentMain() {
        return linearLayoutB.getChildAt(0) != null && linearLayoutB.getChildAt(0).getId() == R.id.content_main;
    }

    private boolean hasMainContent() {
        return linearLayoutB.getChildAt(0) != null && linearLayoutB.getChildAt(0).getId() == R.id.content_main;
    }

    /**
     * Builds the chat input bar and wires it into both the chat fragment and a SendMsgControl.
     * livePresenter, containerView2, groupId, categoryId and chatSourceId must be set before this
     * runs, because they are passed on or used here.
     */
    private void initSendMsgView() {
        sendMsgView = new SendMsgViewV2(getActivity(), true);
        sendMsgView.inject(livePresenter);

        sendMsgView.setOnChatListener(new SendMsgViewV2.OnChatListener() {
            @Override
            public void sendMessage(RichText richText, int i) {
                // The muted check comes first, so a muted user's text never reaches the chat
                // fragment. The panel and keyboard are closed so the user sees the toast.
                boolean isBlacklistForLocked = ChatStateService.getInstance().isMemberMuted(groupId);
                if (isBlacklistForLocked) {
                    if (sendMsgView != null) {
                        sendMsgView.hidePanelAndKeyboard();
                    }
                    ToastUtils.createToast(getHostContext(),
                            getHostContext().getString(R.string.live_blacklist_muted), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The input is cleared only when the chat fragment reports success, so a failed or
                // refused send keeps the user's text. With no chat fragment, nothing is sent and
                // nothing is cleared.
                boolean result = false;
                if (chatFragment != null) {
                    result = chatFragment.sendRichText(richText, i);
                }
                if (result) {
                    sendMsgView.clearEditContent();
                }
            }

            @Override
            public void sendMessage(EmoticonStickerElement emoticonStickerElement) {
                if (chatFragment != null) {
                    chatFragment.sendEmoticon(emoticonStickerElement);
                }
            }
        });

        sendMsgView.setAuthorityListener(new SpeakStateSource() {
            @Override
            public boolean isReady() {
                // When flagFour is set, sending is blocked only while flagSeven is false, even if
                // the user is logged in; a login prompt is shown only if no token exists. When
                // flagFour is clear, the only requirement is a login token.
                if (flagFour) {
                    if (!flagSeven) {
                        if (!UserManager.getInstance().hasLoginToken()) {
                            UserManager.getInstance().login(getActivity(), false, null);
                        }
                        return false;
                    }

                } else {
                    if (!UserManager.getInstance().hasLoginToken()) {
                        UserManager.getInstance().login(getActivity(), false, null);
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void registerSpeakListener(final PermissionListener permissionListener) {
                // Voice needs both phone-state and audio permissions. These are requested only
                // when neither call mode nor the blacklist lock is active.
                if (ChatStateService.getInstance().isCallModeLocked()
                        || ChatStateService.getInstance().isBlacklistLocked()) {
                    ToastUtils.createToast(getHostContext(),
                            getHostContext().getString(R.string.live_attend_live_send_audio_forbid), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    requestLivePermissions(permissionListener, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.RECORD_AUDIO);
                }
            }

        });

        sendMsgView.setScrollBottomListener(new ActionListener() {
            @Override
            public void onAction() {
                if (chatFragment != null) {
                    chatFragment.scrollToBottomAndHideTip();
                }
            }
        });
        sendMsgView.setOnAtListener(new SendMsgViewV2.OnAtListener() {
            @Override
            public void onAt() {
                GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (service != null) {
                    // The group id is narrowed to int for this call, so ids above
                    // Integer.MAX_VALUE would wrap.
                    service.openGroupAtForResult(getActivity(), (int) groupId, 10, GroupLiveFragment.this);
                }
            }

            @Override
            public boolean onAuthority() {
                // Whether the @ feature is allowed depends on power code 102 for this group.
                return GroupServiceImpl.INSTANCE.hasPower(groupId, 102);
            }
        });
        sendMsgView.setOnInputPanelStateChangeListener(new ToggleListener() {
            @Override
            public void onVisibilityChanged(boolean show) {
                if (chatFragment != null) {
                    chatFragment.onInputFocusChanged(show);
                }
            }

            @Override
            public void onMuteChanged(boolean mute) {
                if (chatFragment != null) {
                    chatFragment.scrollToLatestDelayed(mute);

                }
            }

        });

        // Tapping the sign-course button first reports the intro click, then goes through the same
        // charge or join flow as the banner.
        sendMsgView.setOnSignCourseListener(new Function0() {
            @Override
            public Object invoke() {
                LiveIntroReporter.INSTANCE.reportIntroButtonClick(getHostContext(), groupId, false);
                checkChargeAndEnter();
                return null;
            }
        });

        liveControl = new SendMsgControl(
                sendMsgView,
                getActivity(),
                categoryId,
                groupId,
                chatSourceId);

        liveControl.setPickerContext(this);
        liveControl.setAddGroupListener(new IntValueListener() {
            @Override
            public void onValueChanged(int resCode) {
                GroupLiveFragment.this.onValueChanged(resCode);
            }
        });
        // Only the status change is acted on. Group and time changes are ignored here.
        liveControl.setMicListener(new LiveStateCallback() {
            @Override
            public void onStatusChanged(int status) {
                GroupLiveFragment.this.applyLiveStatus(status);
            }

            @Override
            public void onGroupChanged(long groupId) {
            }

            @Override
            public void onTimeChanged(long lastinteractiveTime) {
            }
        });

        liveControl.setSendMsgListener(new SendMsgControl.OnSendMsgListener() {

            @Override
            public void onSendVoice(byte[] data) {
                if (ChatStateService.getInstance().isMemberMuted(groupId)) {
                    ToastUtils.createToast(getHostContext(),
                            getHostContext().getString(R.string.live_blacklist_muted),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (chatFragment != null) {
                        chatFragment.onRawData(data);
                    }
                }
            }

            @Override
            public void onSendImageMessage(String imageUrl, boolean isGif) {
                if (chatFragment != null) {
                    chatFragment.sendImage(imageUrl, isGif);
                }
            }

            // flagSeven mirrors whiteMute. It is updated only when a chat fragment exists, so it
            // can stay stale until one is attached. isReady() reads flagSeven.
            @Override
            public void onMuteStateChanged(boolean mute, boolean whiteMute, boolean imageMute) {
                if (chatFragment != null) {
                    chatFragment.setAllowSpecialContent(mute);
                    chatFragment.setChatAllowed(whiteMute);
                    chatFragment.setAllowImage(imageMute);
                    flagSeven = whiteMute;
                }

            }

            // Checks run in a fixed order: the broadcast report is always sent, then a missing
            // network stops the flow, then missing group info stops it silently. After that,
            // time-limited groups ask the server for remaining time and other groups start right
            // away.
            @Override
            public void onLivePermissionGranted() {
                reportMobileBroadcast();
                if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
                    ToastUtils.createToast(getHostContext(),
                            getHostContext().getString(R.string.live_load_net_error), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
                if (groupVo == null) {
                    Logger4.d("GroupLiveFragment", "onPrepareLive:未获得群信息");
                    return;
                }

                if (groupVo.isLivelimited()) {
                    ProxyFactory.getInstance().getGroupVideoProxy().requestLiveUsableTime(groupId,
                            CallbackWrapper.wrap(new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleUsableTime((GroupLiveUsableTimeVo) result);
                        }

                        public void handleUsableTime(GroupLiveUsableTimeVo usableTimeVo) {
                            // The result can arrive after the screen has closed, so nothing is
                            // shown once the activity is gone or finishing.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            showUsableTimeTip(usableTimeVo);
                        }

                        @Override
                        public void onFailure(Integer errorCode, String errorMessage) {
                            Logger4.d("GroupLiveFragment", "获得直播限制信息异常:[%d][%s]",
                                    errorCode,
                                    errorMessage);
                        }
                    }));
                } else {
                    startLiveWithPermission();
                }
            }

            private void showUsableTimeTip(GroupLiveUsableTimeVo vo) {
                if (vo == null) {
                    return;
                }
                // A remaining time above zero lets the dialog continue into starting the live.
                // Zero or less shows only a time-up message with no title, and closing that dialog
                // starts nothing.
                final boolean showCountdown = vo.getRemainingAvailableTime() > 0;
                String title = "";
                String message = "";
                if (showCountdown) {
                    title = getHostContext()
                            .getString(R.string.live_mobile_live_time_tip_title);
                    message = getHostContext()
                            .getString(R.string.live_mobile_live_time_tip,
                                    DateTimeUtils.formatDurationShort(getHostContext(), vo.getAvailableTime()),
                                    DateTimeUtils.formatDurationShort(getHostContext(), vo.getRemainingAvailableTime()));
                } else {
                    message = getHostContext()
                            .getString(R.string.live_mobile_live_time_up_tip,
                                    DateTimeUtils.formatDurationShort(getHostContext(), vo.getAvailableTime()));
                }


                showTipDialog(title, message, new Startable() {
                    @Override
                    public void start() {
                        if (showCountdown) {
                            startLiveWithPermission();
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
            }

            // The live starts on the preview only after the service permission is granted. If it
            // is denied, nothing happens.
            private void startLiveWithPermission() {
                requestServicePermission(new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        previewView.startLive();
                        previewView.loadPrograms(groupId);
                        if (liveController != null) {
                            liveController.setLiveStarted(true);
                        }
                    }

                    @Override
                    public void permissionDenied() {
                    }
                });
            }


            @Override
            public void onPanelOpened() {
            }

            @Override
            public void onPanelClicked() {
            }

            @Override
            public void onGiftClicked() {
                requestRewardProps();
            }
        });
        // Setup order matters here. Mode, admin flag and input visibility are set before init(),
        // then mute state is refreshed from that setup.
        liveControl.setLiveMode(drawerOpen);
        liveControl.setGroupAdmin(flagFour);
        liveControl.setInputHidden(isCurrentUserLecturer());
        liveControl.init();
        liveControl.refreshMuteState();
        liveControl.setLiveEventListener(livePresenter);

        // The liveControl null checks always pass at this point, because liveControl was just
        // assigned above.
        if (liveControl != null && drawerOpen) {
            liveControl.onFlowerClick();
        }

        if (liveControl != null) {
            liveControl.unregisterListeners();
        }

        // The view is added at index 0 so it sits below the draw-text editor, which is inserted at
        // index 1.
        containerView2.addView(sendMsgView, 0);
    }
    /**
     * Shows the teacher-intro banner and sign-course button only when no overlay is active and
     * power code 14 allows it. In every other case, including bad JSON, both are hidden.
     */
    private void updateActivityBanner() {
        if (isOverlayActive()) {
            return;
        }

        //是否有权限显示老师介绍入口
        if (GroupServiceImpl.INSTANCE.hasShowPower(groupId, 14)) {
            ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
            if (info != null && info.getBannerInfo() != null
                    && !TextUtils.isEmpty(info.getBannerInfo().getBannerInfo())) {
                String bannerInfoStr = info.getBannerInfo().getBannerInfo();
                int secondAfter = info.getBannerInfo().getSecondShowSeconds();
                int duration = info.getBannerInfo().getShowTime();
                LiveBannerVO bannerVO = null;
                try {
                    // If the JSON is malformed, the catch block hides the banner. Because the
                    // button update and the report come after this parse, neither runs when
                    // parsing fails.
                    bannerVO = new Gson().fromJson(bannerInfoStr, LiveBannerVO.class);
                    sendMsgView.updateSignCourse(true);
                    LiveIntroReporter.INSTANCE.reportIntroButtonShow(getHostContext(), groupId, false);
                    bannerView.bindBanner(bannerVO);
                    // The banner is shown at once only while a countdown is already running;
                    // otherwise it stays invisible until the timer callback handles it. The
                    // countdown is then started again with the delay and show time taken from the
                    // activity info.
                    if (CountdownTimer.INSTANCE.isRunning()) {
                        bannerView.setVisible(View.VISIBLE);
                        LiveIntroReporter.INSTANCE.reportIntroPopShow(getHostContext(), groupId, false);
                    } else {
                        bannerView.setVisibility(View.INVISIBLE);
                    }
                    CountdownTimer.INSTANCE.setCallback(liveFinishCallback);
                    CountdownTimer.INSTANCE.startCountdown(secondAfter, duration);
                } catch (JsonSyntaxException e) {
                    Logger4.d("SendMsgControl", "JsonSyntaxException");
                    sendMsgView.updateSignCourse(false);
                    bannerView.setVisibility(View.GONE);
                }

            } else {
                sendMsgView.updateSignCourse(false);
                bannerView.setVisibility(View.GONE);
            }

        } else {
            sendMsgView.updateSignCourse(false);
            bannerView.setVisibility(View.GONE);
        }
    }

    private void checkChargeAndEnter() {
        // Paid groups go to the charged-group page. Free groups need a login before the join
        // request is sent. Nothing happens if either the group info or the navigator service is
        // missing.
        if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
            ToastUtils.createToast(getHostContext(),
                    getHostContext().getResources().getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        GroupVo gv = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
        GroupInviteNavigator service =
                ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
        if (gv != null && service != null) {
            if (gv.isCharge() == 1) {
                service.openGroupIntro(getActivity(), groupId);
            } else {

                if (!UserManager.getInstance().hasLoginToken()) {
                    UserManager.getInstance().login(getActivity(), false, null);
                } else {
                    applyJoinGroup((int) groupId);
                }

            }

        }
    }

    /**
     * Any earlier confirm dialog is closed first, so only one is open at a time. Nothing is shown
     * once the activity is gone or finishing.
     */
    private void showTipDialog(String title, String message, Startable confirmCallback) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissConfirmDialog();

        confirmDialog2 = DialogHelper.showConfirmDialog(getActivity(), title, message,
                getHostContext().getString(R.string.common_known), confirmCallback);
    }
    
    /**
     * The draw-text editor is hidden in both cases. Only the send bar's visibility changes.
     */
    private void setSendViewHidden(boolean hide) {
        if (hide) {
            sendMsgView.setVisibility(View.GONE);
            drawTextEdit.setVisibility(View.GONE);
        } else {
            sendMsgView.setVisibility(View.VISIBLE);
            drawTextEdit.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to liveControl, so it must already have been
        // initialised.
        liveControl.onActivityResult(requestCode, resultCode, data);

    }
    
    /**
     * Builds the whiteboard text editor, which starts hidden at index 1 of containerView2.
     * containerView2 must exist first.
     */
    private void initDrawTextEdit() {
        drawTextEdit = new DrawTextEditView(getContext());
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is trimmed and mirrored to the whiteboard right away. The send button
                // is enabled only while the trimmed text is non-empty.
                String text = WhiteboardJsonConverter.trimString(s.toString());
                drawTextEdit.setSendable(!TextUtils.isEmpty(text));

                sendWareMessage(text);
            }
        };
        drawTextEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Other IME actions fall through to the default
                // behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkAndSendText(drawTextEdit.getEditText());
                    return true;
                } else {
                    return false;
                }
            }
        });
        drawTextEdit.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSendText(drawTextEdit.getEditText());
            }
        });
        drawTextEdit.setShowingListener(new DrawTextEditView.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean showing) {
            }
        });

        drawTextEdit.setVisibility(View.GONE);
        containerView2.addView(drawTextEdit, 1);
    }

    /**
     * Empty text clears the whiteboard item instead of sending. Non-empty text first goes through
     * a sensitive-word check for whiteboard text, and the uid is narrowed to int for that check.
     */
    private void checkAndSendText(String text) {
        if (TextUtils.isEmpty(text)) {
            clearWare();
            return;
        }

        long uid = UserManager.getInstance().getCurrentUid();
        ProxyFactory.getInstance().getLegalityProxy().checkLegality((int) uid, text,
                PacketLegality.BussinessType.BUSSINESS_TYPE_WHITE_BOARD_TEXT,
                CallbackWrapper.wrap(new ResultCallback() {
                    @Override
                    public void onSuccess(Object responseData) {
                        handleSensitivePass((Integer) responseData);
                    }

                    public void handleSensitivePass(Integer result) {
                        Logger4.d("checkSensitiveWordsForWBText pass");
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A passed check calls undoWare rather than a send. This is skipped once
                        // the activity is gone or finishing.
                        undoWare();
                    }

                    @Override
                    public void onFailure(Integer errorCode, String errorMessage) {
                        Logger4.d("checkSensitiveWordsForWBText failure");
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The error codes map to toasts as follows: -200 is a network warning,
                        // -10002 has its own message, and 1 means a sensitive word was found. Any
                        // other code is shown as a number in a generic message.
                        if (errorCode == -200) {
                            ToastUtils.createToastRes(getHostContext(), R.string.live_message_network_warning,
                                    Toast.LENGTH_SHORT).show();
                        } else if (errorCode == -10002) {
                            ToastUtils.createToastRes(getHostContext(), R.string.errorCode_10002,
                                    Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 1) {
                            ToastUtils.createToastRes(getHostContext(), R.string.live_sensitive_word,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            String err = getHostContext().getString(R.string.cc_core_unknown_scope, errorCode);
                            ToastUtils.createToast(getHostContext(), err, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * rootView starts as null, so it must be inflated before this method is called.
     */
    private void initSecurityViews() {
        securityView = rootView.findViewById(R.id.securityView);
        contentSecurityView = rootView.findViewById(R.id.content_security_view);
        contentSecurityView.setTextSize(12);
    }


	/**
	 * A null vo only hides the scrolling notice; the watermark and the secure-window flag keep
	 * whatever state they had before.
	 */
	private void applyCopyrightProtection(final CopyrightProtectionVo vo){
		if(vo != null){
			// The watermark is reset before every setup, so a second notification replaces the
			// earlier configuration rather than stacking on it.
			securityView.reset();

			// Without a login token there is no nickname to draw, so the watermark and its moving
			// mask are hidden instead.
			if(UserManager.getInstance().hasLoginToken()){
				SecurityView.MarkConfig setting  = new SecurityView.MarkConfig();
				int copyrightType;
				if(vo.getCopyrightType() == 0){
					setting.setFontSize(vo.getFontSize());
					setting.setAlpha(vo.getOpacityRate());
					setting.setFreqRate(vo.getFreqRate());
					setting.setSpeedRate(vo.getSpeedRate());
					copyrightType = 1;
				}else if(vo.getCopyrightType() == 1){
					copyrightType = 2;
					setting.setFontSize(vo.getFontSize());
					setting.setAlpha(vo.getOpacityRate());
				}else{
					copyrightType = 0;
				}
				securityView.setUp(copyrightType,setting);
				String nickName = AccountDataManager.getInstance().getNickName();
				securityView.setText(nickName);
				securityView.showWaterMark();
				securityView.startRunMask();
			}else{
				securityView.hideWaterMark();
				securityView.stopRunMask();
			}
			// The notice is shown only when it is switched on and a seller name exists, because
			// the text is formatted with that name.
			if(vo.isNoticeOpen() && !TextUtils.isEmpty(vo.getSellerName())){
				String content = getHostContext().getString(R.string.live_content_security,vo.getSellerName());
				contentSecurityView.setVisibility(View.VISIBLE);
				contentSecurityView.setText(content);
				int noticeInterval = vo.getNoticeInterval();
				startContentSecurityNotice(noticeInterval);
			}else{
				contentSecurityView.setText("");
				contentSecurityView.setVisibility(View.GONE);
			}
			// FLAG_SECURE is only ever set here, never cleared, so turning off screen-record
			// protection in a later notification leaves it on until resetLiveSecurity runs.
			if(!isSecureScreen() && vo.isScreenRecordDisabled()){
				Logger4.d("GroupLiveFragment","onCopyRightNtf --> setFlags -- FLAG_SECURE --> ");
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}

		}else{
			contentSecurityView.setText("");
			contentSecurityView.setVisibility(View.GONE);
		}

	}

	private void startContentSecurityNotice(int intervalTime) {

		// The notice starts 300 ms after the call, built on a common scheduler and delivered on
		// the main thread so the view is touched only there; errors in this first step are
		// swallowed.
		Disposable disposable = io.reactivex.Observable.just("").delay(300L,
						TimeUnit.MILLISECONDS).subscribeOn(
						ExecutorManager.getCommonScheduler()).observeOn(
						MainThreadScheduler.mainThread()).subscribe(
						new Consumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								// An interval of 0 scrolls without end; a positive interval runs
								// once, then once more after that many seconds; a negative
								// interval does nothing after the 300 ms delay, so the text stays
								// shown but never scrolls.
								if (intervalTime == 0) { // 持续滚动
									contentSecurityView.runInfinite();
								} else if (intervalTime > 0) { // 滚动一次、间隔秒数后继续滚动

									contentSecurityView.runOnce();

									// The timer fires a single time, so the notice scrolls at most
									// twice per call; a failure in the timer hides the whole
									// notice.
									Disposable delayDisposable = io.reactivex.Observable.timer(intervalTime,
													TimeUnit.SECONDS).observeOn(
													MainThreadScheduler.mainThread()).subscribe(
													new Consumer<Long>() {
														@Override
														public void accept(Long aLong) throws Exception {
															contentSecurityView.runOnce();
														}
													}, new Consumer<Throwable>() {
														@Override
														public void accept(Throwable throwable) throws Exception {
															hideContentSecurityNotice();
														}
													});
									// compositeDisposable is dereferenced here without a null
									// check, which only works because the outer subscription is
									// added below and this callback runs at least 300 ms later,
									// after the bag has been created.
									compositeDisposable.add(delayDisposable);

								}

							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {

							}
						});
		// The bag is created lazily on first use, so every later clear() in
		// hideContentSecurityNotice must check it for null.
		if (compositeDisposable == null) {
			compositeDisposable = new CompositeDisposable();
		}
		compositeDisposable.add(disposable);

	}

	private void hideContentSecurityNotice() {
		if(contentSecurityView != null){
			if (compositeDisposable != null) {
				// Clearing the bag also cancels any pending second scroll and delayed start, not
				// only the running one, so a notice hidden mid-delay never reappears.
				compositeDisposable.clear();
			}
			if (contentSecurityView.isRunning()) {
				contentSecurityView.stopScroll();
			}
			contentSecurityView.setText("");
			contentSecurityView.setVisibility(View.GONE);
		}
	}

	/**
	 * Undoes everything applyCopyrightProtection may have turned on: watermark, scrolling notice
	 * and FLAG_SECURE; the activity check lets it run after the fragment is detached.
	 */
	private void resetLiveSecurity() {
		securityView.reset();
		hideContentSecurityNotice();
		if(getActivity() != null){
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

	}

	private void updateSettleInVisibility(){
		// The settle-in overlay is shown only in the RALNOTOR product and only for groups that are
		// not special.
		boolean isSettled  = ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR && !isSpecialGroup();
		overlayView2.setVisibility(isSettled ? View.VISIBLE:View.GONE);
	}


	private void initLiveViews() {
		// 初始化预览
		previewView = (LivePreviewView) rootView.findViewById(R.id.live_preview);
		previewView.adjustForKeyboard(getActivity());
		// groupId is narrowed to int here, so ids beyond the int range wrap around.
		previewView.setPreviewSize((int) groupId, getCurrentUserId());
		previewView.setPreviewListener(previewCallback);

		finishAnimationView = rootView.findViewById(R.id.layer_mobile_live_finish);
	 	avatarView = (CircleImageViewV2) rootView.findViewById(R.id.lectureAvatar);
		lectureNameTextView = (TextView) rootView.findViewById(R.id.lectureTextView);
		recordTipTextView = (TextView) rootView.findViewById(R.id.recordTipTextView);
		finishButton = rootView.findViewById(R.id.mobile_live_finish_btn);

		summaryLayout = rootView.findViewById(R.id.live_base_statistics);
		liveTimeDurationTextView = (TextView) rootView.findViewById(R.id.live_time_duration);
		liveNumView = (TextView) rootView.findViewById(R.id.live_people_count);

		countTextView = (TextView) rootView.findViewById(R.id.reward_time_count);
		finishTipView = (TextView) rootView.findViewById(R.id.live_time_duration_left_tip);
		containerView = rootView.findViewById(R.id.live_time_duration_left_layout);

		rewardLayout = rootView.findViewById(R.id.reward_statistics);
		rewardMoneyText = (TextView) rootView.findViewById(R.id.reward_count);
		rewardPropsListView = (RecyclerView) rootView.findViewById(R.id.props_count_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rewardPropsListView.setLayoutManager(linearLayoutManager);
		hintText = (TextView) rootView.findViewById(R.id.settle_in_tip);
		detailButton = (TextView) rootView.findViewById(R.id.btn_settle_in);
		detailButton.setOnClickListener(this);
		finishAnimationView.setVisibility(View.GONE);
		// Consuming every touch keeps taps on the finish layer from reaching the views beneath it.
		finishAnimationView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		finishButton.setOnClickListener(this);
		// School products relabel the reward counter as a follow count.
		if(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())){
			TextView rewardTimeCountName = (TextView) rootView.findViewById(R.id.reward_time_count_name);
			rewardTimeCountName.setText(R.string.live_reward_follow_count);
		}

	}

	/**
	 * Mode 1 mutes the live controller; any other mode unmutes it. Nothing happens before the
	 * controller exists.
	 */
	public void onLiveModeChanged(int mode) {
		LiveControl controller = this.liveController;
		if (controller != null) {
			controller.setMuted(1 == mode);
		}
	}


	/**
	 * When the group is not cached, the member count falls back to 0 and the previous group name
	 * is kept.
	 */
	public void updateGroupActiveInfo() {
		Logger4.d("GroupLiveFragment","updateGroupActiveInfo");
		GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
		if(groupVo == null){
			lastIndex = 0;
		}else{
			lastIndex = groupVo.getMemberCount();
			if(!TextUtils.isEmpty(groupVo.getGroupName())){
				groupName = groupVo.getGroupName();
			}

			LiveControl liveController = this.liveController;
			if(liveController != null){
				// A notify status of -1 means the group is muted, so the controller is muted to
				// match.
				liveController.setMuted(groupVo.getNotifyStatus() == -1);
			}
		}
		final GroupLiveListenerHub groupOpenService = (GroupLiveListenerHub) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
		if (groupOpenService != null) {
			groupOpenService.notifyStreamChanged(groupId, groupName, currentText, lastIndex);
		}
	}


	/**
	 * 界面手动退出
	 */
	private void handleManualBack() {

		// Outside RALNOTOR, or once the live has completed, a back press goes straight to the normal
		// exit path.
		if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR && !isLiveCompleted()) {
			GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
			// A missing group or a group of type 4 counts as not a school group, which rules out
			// the rating prompt.
			boolean isSchoolGroup = groupVo == null || groupVo.getGroupType() == 4 ? false : true;

			String contentId = EvaluateStatusManager.getInstance().getContentId();
			Logger4.d("EvaluateTAG", "manualBack-contentId = " + contentId);
			// The default rating-prompt delay is 15 minutes, 15 * 60 * 1000 = 900000 ms; a
			// configured popBoxTime is in seconds and is converted, for example 600 becomes 600000
			// ms.
			long popBoxTime = 15 * 60 * 1000;
			ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
			if (activityInfo != null && activityInfo.getLiveInfo() != null
					&& activityInfo.getLiveInfo().getSettings() != null) {
				popBoxTime = activityInfo.getLiveInfo().getSettings().getPopBoxTime() * 1000L;
			}

			// The content id cached in the tag repository wins; only when it is empty is it filled
			// from the current activity, which may still be empty.
			if (!TextUtils.isEmpty(contentId)) {
			} else {
				String liveContentId = getActivityContentId();
				contentId = liveContentId;
				EvaluateStatusManager.getInstance().setContentId(liveContentId);
			}
			// The rating prompt appears at most once, since the popped flag is set before it is
			// shown, and only after the delay has passed.
			if (GroupServiceImpl.INSTANCE.hasCCRatingPower(Long.valueOf(groupId)) && isSchoolGroup && !TextUtils.isEmpty(contentId)
					&& !EvaluateStatusManager.getInstance().isEvaluatePopped() && EvaluateTimer.isExpired(popBoxTime)) { // 评价弹框已弹出标记更新为true
				EvaluateStatusManager.getInstance().setEvaluatePopped(true);
				RatingRouter ratingRouter = (RatingRouter) ServiceLocator2.getInstance().getService(RatingRouter.class);
				if (ratingRouter != null) {
					boolean hasCCRatingPower = GroupServiceImpl.INSTANCE.hasCCRatingPower(Long.valueOf(groupId));
					if(hasCCRatingPower){
						showRating(contentId);
					}else{
						clearLiveTips();
					}

				} else {
					clearLiveTips();
				}
			} else {
				clearLiveTips();
			}
		} else {
			handleExitLive();
		}

	}


	/**
	 * 退出直播
	 */
	private void handleExitLive() {
		// A lecturer with an open session must confirm stopping first; otherwise back closes the
		// preview, then the finish layer, and only then leaves the live.
		dismissConfirmDialog();
		if (isCurrentUserLecturer() && HJActionSessionStatus.SESSION_OPENED.equals(HJActionSessionManager.getInstance().getStatus())) {
			showStopLiveDialog();
		} else {
			if (isPreviewReady()) {
				previewView.exitPreview();
			} else if (finishAnimationView.getVisibility() == View.VISIBLE) {
				hideRecordTip();
			} else {
				leaveLive();
			}
		}
	}

	private void showLiveSettings() {
		GroupScreenNavigator content = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
		if (content != null) {
			app.proto.GroupWebNavigator.openGroupSettingPage(getActivity(), groupId);
		}
	}


	/**
	 * Returns an empty string unless an activity is in state 1 with live info attached.
	 */
	private String getCurrentContentId() {
		String currentHistoryId = "";
		ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
		if (activityInfo != null && activityInfo.getActivityState() == 1
				&& activityInfo.getLiveInfo() != null) {
			currentHistoryId = activityInfo.getLiveInfo().getContentId();
		}
		Logger4.d("getCurrentContentId","getCurrentContentId : " + currentHistoryId);

		Logger4.d("getCurrentContentId", "getCurrentContentId : " + currentHistoryId);
		return currentHistoryId;

	}

	private String getActivityContentId() {
		String currentHistoryId = "";
		ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
		if (activityInfo != null && activityInfo.getActivityState() == 1
				&& activityInfo.getLiveInfo() != null) {
			currentHistoryId = activityInfo.getLiveInfo().getContentId();
		}
		return currentHistoryId;
	}

	private void handleVrVideoOpen() {
		Logger4.d("GroupLiveFragment","handleVrVideoOpen");
		setVrVideoEnabled(true);
	}

	/**
	 * 主动关闭VR视频
	 */
	private void disableVrVideo() {
		// While the drawer is open the VR video is not turned off.
		if (!drawerOpen) {
			setVrVideoEnabled(false);
		}
	}

	private void useMusicVolumeStream() {
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 申请通话音频焦点；engine_type 为 1 且麦克风未开启时改用媒体音量
	 */
	private void requestAudioFocusForMic() {
		// This only acts while the drawer is open. With engine type 1 and the mic off, only the
		// media volume stream is used; otherwise voice-call focus and communication mode are
		// taken.
		if (drawerOpen) {
			GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
			if (groupVo != null && groupVo.getEngine_type() == 1 && micAndHandUpListFragment != null && !micAndHandUpListFragment.isMicEnabled()) {
				getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			} else {
				AudioManager audioManager = (AudioManager) getHostContext().getSystemService(Context.AUDIO_SERVICE);
				audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		}
	}


	private void syncBoardHistoryStatus() {
		final TGroupBoardHistoryStatusVo historyStatusVo = new TGroupBoardHistoryStatusVo();
		historyStatusVo.setGroupId(String.valueOf(groupId));
		historyStatusVo.setHistoryVideoId(getActivityContentId());
		historyStatusVo.setBoardOpen(boardOpen);

		// The sync runs on the common scheduler and its result is ignored; the subscription is
		// tied to the activity so it is disposed with it.
		Disposable disposable = io.reactivex.Observable
				.create(new ObservableOnSubscribe<Object>() {
					@Override
					public void subscribe(ObservableEmitter<Object> e) throws Exception {
						ChatStateService
								.getInstance()
								.updateHistory(historyStatusVo);
					}
				})
				.subscribeOn(ExecutorManager.getCommonScheduler())
				.observeOn(MainThreadScheduler.mainThread())
				.subscribe(new Consumer<Object>() {
					@Override
					public void accept(Object object) throws Exception {

					}
				});
		ActivityDisposableKt.addDisposable(disposable, getActivity());
	}

	/**
	 * 把 liveContainer 放到 linearLayoutB 中展示
	 */
	private void attachLiveViewToContainer() {
		// liveContainer can have only one parent, so it is detached from any other parent before
		// being added; if it already sits in linearLayoutB nothing changes.
		ViewGroup parent = (ViewGroup) liveContainer.getParent();
		if (parent == null) {
			linearLayoutB.removeAllViews();
			linearLayoutB.addView(liveContainer,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		} else if (parent != linearLayoutB) {
			// This removes every child of the old parent, not just liveContainer.
			parent.removeAllViews();
			linearLayoutB.removeAllViews();
			linearLayoutB.addView(liveContainer, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}

	}

	private void requestLivePermissions(
			final PermissionListener permissionListener, String... permissions) {
		PermissionItem item = new PermissionItem(permissions);
		item.settingText(getHostContext().getString(R.string.cc_core_permission_setting_text))
				.needGotoSetting(true)
				.deniedMessage(
						getHostContext().getString(R.string.cc_core_permission_record_deny_message))
				.deniedButton(getHostContext().getString(R.string.cc_core_permission_cancel));
		PermissionRequester.getInstance(getActivity()).requestPermission(
				item, new PermissionCallback2() {

					@Override
					public void permissionGranted() {
						permissionListener.permissionGranted();
					}

					@Override
					public void permissionDenied() {
						permissionListener.permissionDenied();
					}
				});
	}


	private void showStopLiveDialog() {
		// While the preview countdown runs, the stop dialog is not offered.
		if(!previewView.isCountingDown()){
			BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
			builder.setContext(getActivity()).setTitle(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_mobile_live_stop_tip))
					.setItems(getHostContext().getResources().getStringArray(
							com.quavivik.ralnotor.live.R.array.live_moblie_live_stop_confirm))
					.setLineHeight(5).setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {

				@Override
				public void onItemClick(int position) {

					// Only the first item stops the live; any other item just closes the dialog.
					switch (position) {
						case 0:
							previewView.exitPreview();
							break;
					}
				}
			});
			bottomDialog = builder.build();
			bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The reference is dropped on dismiss so that later code sees the dialog as
					// gone.
					bottomDialog = null;
				}
			});
			bottomDialog.show();
		}

	}

	private void loadRecordInfo() {
		Disposable disposable = io.reactivex.Observable
				.create(new ObservableOnSubscribe<TGroupRecordInfo>() {
					@Override
					public void subscribe(final ObservableEmitter<TGroupRecordInfo> e) throws Exception {
						ResultCallback<TGroupRecordInfo> recordInfoCallback = new ResultCallback<TGroupRecordInfo>() {
							@Override
							public void onSuccess(TGroupRecordInfo data) {
								// The emitter check keeps a late server reply from being pushed
								// into a disposed stream.
								if (!e.isDisposed()) {
									e.onNext(data);
									e.onComplete();
								}
							}

							@Override
							public void onFailure(Integer code, String msg) {
								if (!e.isDisposed()) {
									e.onError(new RxException(code, msg));
								}
							}
						};
						// groupId is narrowed to int for this request.
						ProxyFactory.getInstance().getGroupVideoProxy().fetchRecordInfo((int) groupId, recordInfoCallback);

					}
				}).subscribeOn(ExecutorManager.getCommonScheduler())
				.observeOn(MainThreadScheduler.mainThread())
				.subscribe(new Consumer<TGroupRecordInfo>() {
					@Override
					public void accept(TGroupRecordInfo tGroupRecordInfo) throws Exception {
						recordInfo = tGroupRecordInfo;
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// A failed request clears any earlier record info, so stale data is never
						// kept.
						recordInfo = null;
					}
				}, new Action() {
							@Override
							public void run() throws Exception {
							}
						}
				);
		ActivityDisposableKt.addDisposable(disposable, getActivity());
	}

    /**
     * Shows the panel displayed after the live has finished: record tip, lecturer info and statistics.
     */
    private void showFinishLivePanel() {
        // Nothing is shown, and no event is reported, when no account is logged in.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        reportEvent(liveId, "display");
        boolean supportGroupRecord = ServiceLocator2.getInstance().getService(ChatConfig.class) == null || ServiceLocator2.getInstance().getService(ChatConfig.class).isRecordEnabled();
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
                long serverTime = AppPreferences.getInstance().getServerTime() / 1000L;
                // A start time of 0 means recording never began. In that case the tip depends only
                // on whether the quota was already fully used (used equals available) or the
                // recording simply failed.
                if (recordInfo.getUsableTime().getStartTime() == 0) {
                    recordTip = usedTime == availableTime
                            ? getHostContext().getString(R.string.live_mobile_live_record_time_more_tip)
                            + getHostContext().getString(R.string.live_mobile_live_record_subtip3)
                            : getHostContext().getString(R.string.live_mobile_live_record_fail_tip)
                            + getHostContext().getString(R.string.live_mobile_live_record_subtip2);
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
                            ? getHostContext().getString(R.string.live_mobile_live_record_time_less_tip)
                            + getHostContext().getString(R.string.live_mobile_live_record_subtip2)
                            : usedTime + recordDuration > availableTime
                            ? getHostContext().getString(R.string.live_mobile_live_record_time_more_tip)
                            + getHostContext().getString(R.string.live_mobile_live_record_subtip1)
                            : getHostContext().getString(R.string.live_mobile_live_record_success_tip)
                            + getHostContext().getString(R.string.live_mobile_live_record_subtip1);
                }
            }
        }
        finishAnimationView.setVisibility(View.VISIBLE);
        recordTipTextView.setText(recordTip);
        lectureNameTextView.setText(getHostContext().getString(R.string.live_mobile_live_lecture_tip,
                AccountDataManager.getInstance().getUserName()));
        ProxyFactory.getInstance().getUserProxy().getUserHeadInfo(UserManager.getInstance().getCurrentUid(),
                true, new ResultCallback() {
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
                            ImageLoaderHelper.getHeadPicLoader().createDefaultOptions());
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
            ProxyFactory.getInstance().getPersonProxy().checkSeller((int) getSellerCheckId(),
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
                        if (ProductTypeKt.isLiteProduct(ProductRegistry.INSTANCE.getProductType())) {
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
                        if (ProductTypeKt.isLiteProduct(ProductRegistry.INSTANCE.getProductType())) {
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
            String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")
                    + String.format("m/statistics/live/%s", liveId);
            BrowserLauncher.getInstance().openUrl(getActivity(), "", url, false);
            // The finish panel is closed after handing off to the browser, so it is gone when the
            // user returns.
            hideFinishLivePanel();
        }
    }

    private void openSettleIn() {
        String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/biz/verify/";
        BrowserLauncher.getInstance().openUrl(getActivity(), "", url, false);
        hideFinishLivePanel();
    }

    private void loadRewardInfo(String liveId) {
        if (TextUtils.isEmpty(liveId)) {
            return;
        }
        // With no login, an empty token is sent instead of skipping the request.
        String token = UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getLoginToken() : "";
        ProxyFactory.getInstance().getFlowerApi().loadVideoRewardInfo(token, liveId,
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
                String revenueText = getHostContext()
                        .getString(R.string.live_reward_money_count_format,
                        NumberFormats.formatTwoDecimals(vo.getRevenue()));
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
                rewardPropsListView.setAdapter(adapter);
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
        liveTimeDurationTextView.setText(DateTimeUtils.formatDurationHms(liveTime));
        liveNumView.setText(NumberFormats.formatWanCount(getHostContext(), liveNum));
        countTextView.setText(NumberFormats.formatWanCount(getHostContext(), liveFlower));
        // the remaining time tip is shown only when at most 4 hours are left
        if (totalTime > 0 && remainingTime <= 14400) {
            containerView.setVisibility(View.VISIBLE);
            // Seconds become whole hours and leftover minutes, and leftover seconds are dropped.
            // For example, 5400 gives 90 minutes, shown as 1 hour 30 minutes. 7200 gives 120
            // minutes, with a minute part of 0, so the hours-only format is used.
            int remainingMinutes = remainingTime / 60;
            int remainingMinutePart = remainingMinutes % 60;
            String remainingText = remainingMinutePart != 0
                    ? getHostContext()
                    .getString(R.string.live_finsh_minute_time, remainingMinutes / 60, remainingMinutePart)
                    : getHostContext().getString(R.string.live_finsh_hour_time, remainingMinutes / 60);
            int totalMinutes = totalTime / 60;
            int totalMinutePart = totalMinutes % 60;
            String totalText = totalMinutePart != 0
                    ? getHostContext()
                    .getString(R.string.live_finsh_minute_time, totalMinutes / 60, totalMinutePart)
                    : getHostContext().getString(R.string.live_finsh_hour_time, totalMinutes / 60);
            String addTimeTip = getHostContext().getString(R.string.live_finish_add_time_tip);
            String tip = getHostContext().getString(R.string.live_finish_time_tip, totalText, remainingText) + addTimeTip;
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
                    String url = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6")
                            + "biz/product?functionId=30";
                    BrowserLauncher.getInstance().openPageSimple(GroupLiveFragment.this.getActivity(), "", url);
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
        finishAnimationView.setVisibility(View.GONE);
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
        boolean liteApp = ProductTypeKt.isLiteProduct(ProductRegistry.INSTANCE.getProductType());
        // The lite app only offers private chat, and only to other users. It needs power 141 to be
        // enabled, and the current rank must be allowed to act on the target's rank. It returns in
        // every case, so the mic dialog and user card are never reached.
        if (liteApp) {
            if (UserManager.getInstance().getCurrentUid() == userId) {
                return;
            }
            int myRank = getCurrentUserRank();
            int userRank = GroupIdentityCache.INSTANCE.getUserRank(groupId, userId);
            if (GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 141)
                    && GroupServiceImpl.INSTANCE.hasPower2D(Long.valueOf(groupId), myRank, userRank, 141)) {
                // Chat is allowed when the user info is not cached. Only a cached user who matches
                // the lecturer is refused.
                boolean canChat = true;
                UserInfoVo userInfo = ProxyFactory.getInstance().getUserProxy().getUserInfo(userId);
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
                GroupScreenNavigator navigator = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (navigator != null) {
                    navigator.openUserChat(getActivity(), userId, MessageVo.DOMAIN.User.getValue(),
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
                micState = micAndHandUpListFragment.getUserPosition(userId);
                onMic = this.micAndHandUpListFragment.isUserOnMic(userId);
                handUp = this.micAndHandUpListFragment.isUserMuted(userId);
            } else {
                micState = 0;
                onMic = false;
                handUp = false;
            }
            GroupScreenNavigator navigator = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
            if (navigator != null) {
                navigator.openPersonCardInLive(getActivity(), groupId, userId, mediaHelper.getCurrentUid(), micState, onMic, handUp);
            }
        } else if (GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 2)
                || GroupIdentityCache.INSTANCE.hasAnyRole(groupId, userId)) {
            if (DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
                UserInfoVo userInfo = ProxyFactory.getInstance().getUserProxy().getUserInfo(userId);
                if (userInfo != null) {
                    ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
                    // The last flag is true when no activity info exists. In that case the tapped
                    // user is treated as not being the lecturer.
                    boolean notLecturer = info == null || info.getLecturer().getUserId() != userInfo.getUserId();
                    BoxNavigator cardNavigator = ServiceLocator2.getInstance().getService(BoxNavigator.class);
                    if (cardNavigator != null) {
                        cardNavigator.openPersonCard(getActivity(), userInfo.getUserId(), (int) groupId, false,
                                isLiving ? 1 : 4, notLecturer);
                    }
                }
            } else {
                ToastUtils.makeText(getHostContext(), getHostContext().getString(R.string.live_load_net_error),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isCurrentUserLecturer() {
        return isLecturer(UserManager.getInstance().getCurrentUid());
    }

    private boolean isLecturer(int userId) {
        // Outside a live, no one counts as lecturer, even if the activity info names one.
        if (!isLive) {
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

    private boolean isLiveActivityActive() {
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        return activityInfo != null && activityInfo.getActivityState() == 1;
    }

    @Deprecated
    private Integer getLecturerUserId() {
        Integer userId = null;
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        if (activityInfo != null && activityInfo.getActivityState() == 1
                && activityInfo.getLecturer() != null && activityInfo.getLecturer().getUserId() > 0) {
            userId = activityInfo.getLecturer().getUserId();
        }
        return userId;
    }

    private boolean isPreviewReady() {
        return previewView.isCameraOn();
    }

    private void showNotWifiDialog(final Startable startable) {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        // The warning shows only while cellular playback is still flagged as needing consent and
        // the active network is not Wi-Fi. In every other case playback starts at once.
        boolean isShowNotWifiDailog = false;
        // 判断是否为非Wi-Fi,同意过用非Wi-Fi网络播放则不弹框提示
        if (ChatStateService.getInstance().isNotifyEnabled() && !DeviceInfo5.isActiveNetworkWifi(getHostContext())) {
            isShowNotWifiDailog = true;
        }
        if (!isShowNotWifiDailog) {
            startable.start();
        } else {
            // Zero means no live lecturer. The current user is treated as the lecturer only while
            // the activity state is 1 and the lecturer id is positive.
            int livePresenterUid = 0;
            ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
            if (activityInfo != null && activityInfo.getActivityState() == 1
                    && activityInfo.getLecturer() != null && activityInfo.getLecturer().getUserId() > 0) {
                livePresenterUid = activityInfo.getLecturer().getUserId();
            }
            String negative = getHostContext().getString(R.string.live_not_wifi_go_on_live);
            String positive;
            // The lecturer is offered "stop live" and everyone else "exit live". The negative
            // button always continues the live.
            if (livePresenterUid == getCurrentUserId()) {
                positive = getHostContext().getString(R.string.live_not_wifi_stop_live);
            } else {
                positive =  getHostContext().getString(R.string.live_not_wifi_exit_live);
            }
            Logger4.e("DDTAG", "negativeText = " + positive);

            // Any earlier dialog is closed first, so only one warning is ever held in
            // confirmDialog.
            dismissNotWifiDialog();
            confirmDialog = DialogHelper.showConfirmDialog(getActivity(),   getHostContext().getString(R.string.live_not_wifi_tip), negative, positive, new Startable() {
                @Override
                public void start() {
                    // Choosing to continue clears the flag, so this warning is not shown again
                    // while the flag stays false.
                    ChatStateService.getInstance().setNotifyEnabled(false);
                    startable.start();
                }

                @Override
                public void stop() {
                    startable.stop();
                }
            });
        }
    }

    private void dismissNotWifiDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }
    @Override
    public boolean hasPendingDown() {
        return isPreviewReady() || isInteracting();
    }

    @Override
    public boolean canDown() {
        return canUserSpeak(UserManager.getInstance().getCurrentUid());
    }


    /**
     * 请求打赏道具列表信息
     *
     */
    private void requestRewardProps() {
        reportRewardEntranceClick();
        Context context = getHostContext();


        if (!DeviceInfo5.hasAnyNetworkConnection(context)) {
            ToastUtils.showShort(context, context
                    .getString(R.string.live_load_net_error));
            return;
        }

        // This flag stops repeated taps from starting parallel props requests. It is cleared only
        // in the callbacks, and only while the activity is still alive. If the activity is gone,
        // the flag stays set for this instance.
        if (requestingProps) {
            return;
        }
        requestingProps = true;

        ProxyFactory.getInstance().getFlowerApi()
                .loadProps(new ResultCallback<List<PropsVo>>() {
                    public void handlePropsList(List<PropsVo> propsList) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        try {
                            requestingProps = false;
                            // An empty or null list still opens the dialog, with null props, and
                            // adds a failure toast. Failure is handled the same way.
                            if (propsList != null && propsList.size() > 0) {
                                showRewardDialog(propsList);
                            } else {
                                showRewardDialog(null);
                                ToastUtils.showShort(
                                        getHostContext(),
                                        getHostContext()
                                                .getString(
                                                        R.string.live_reward_get_list_fail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(List<PropsVo> obj) {
                        handlePropsList(obj);
                    }

                    @Override
                    public void onFailure(Integer errCode, String errMsg) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        try {
                            requestingProps = false;
                            showRewardDialog(null);
                            ToastUtils.showShort(
                                    getHostContext(),
                                    getHostContext()
                                            .getString(
                                                    R.string.live_reward_get_list_fail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void showRewardDialog(List<PropsVo> propsList) {

        sendMsgView.hidePanelAndKeyboard();
        // The dialog is built once and reused. Later calls only swap in the props and orientation,
        // so the listeners set here stay attached.
        if (propsListDialog == null) {
            propsListDialog = new PropsDialog(getActivity(), propsList,
                    isLandscapeMode(), (int) groupId);
            propsListDialog.setAddGroupListener(dialogListener);
            propsListDialog.setPropsListener(flowerClickListener);
            propsListDialog.setOnDismissListener(dismissListener);
        } else {
            propsListDialog.setProps(propsList);
            propsListDialog.setVertical(isLandscapeMode());
        }

        // A dialog that is already open is dismissed before show(), so it reopens with the
        // refreshed props.
        if (propsListDialog.isShowing()) {
            propsListDialog.dismiss();
        }
        setBottomLayoutVisible(false);
        propsListDialog.show();
    }

    private void dismissRewardDialog() {
        if (propsListDialog != null) {
            propsListDialog.dismiss();
        }
    }

    /**
     * 打开道具支付页面
     */
    private void payForProps(PropsVo propsVo) {
        final long propsId = propsVo.getPropsId();
        // The config base URL must end with a path separator, because "app/pay/..." is appended to
        // it directly. For a propsId of 12 the suffix is "app/pay/?videoId=<content
        // id>&propsId=12".
        String url = AppConfig2.getInstance()
                .getConfig("ct_web_browser_url_v6")
                + String.format("app/pay/?videoId=%s&propsId=%d",
                getCurrentContentId(), propsId);

        final FragmentActivity activity = getActivity();

        final X5WebBrowserOptions.X5WebBrowserOptionsBuilder builder = new X5WebBrowserOptions.X5WebBrowserOptionsBuilder()
                .setActionBarOptions(
                        BrowserApi.getInstance().getActionBarOptions(
                                getHostContext()))
                .setIsShareDefaultMenu(false).setIsShowActionBar(false)
                .setIsShowLoadingProgressBar(false).setAutoPlayMedia(true)
                .setIsTransparent(true).setSupportLongPress(true)
                .setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_USER);

        BrowserLauncher.getInstance().open(activity, url,
                new JsEventBridge(), builder, null);
        // This assumes the props dialog exists, which holds when payment starts from that dialog.
        // A call made without it would throw NullPointerException.
        propsListDialog.dismiss();

    }

    private void requestPayOrder(String productId, String anchorId) {

        ProxyFactory.getInstance()
                .getFlowerApi()
                .createPayOrder(String.valueOf(AccountDataManager.getInstance().getUserId()),
                        anchorId, productId, new ResultCallback<PayOrderParamVo>() {
                    public void handlePayOrder(PayOrderParamVo obj) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        new PayModuleBridge().startPayCashActivity(getActivity(), obj);
                        // The dialog closes after both success and failure, but not when the
                        // activity is already finishing.
                        propsListDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(PayOrderParamVo obj) {
                        handlePayOrder(obj);
                    }

                    @Override
                    public void onFailure(Integer errCode, String errMsg) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        ToastUtils.showShort(
                                getHostContext(),
                                ErrorMessages.getErrorCodeString(
                                        getHostContext(), errCode));
                        propsListDialog.dismiss();
                    }
                });
    }

    private boolean isLandscapeMode() {
        // Orientation value 1 is treated as landscape here. The same result is passed to the props
        // dialog as its vertical flag.
        return getScreenOrientation() == 1;
    }

    private boolean isSpecialGroup() {
        GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        // Only group type 4 counts as special.
        return groupVo != null && groupVo.getGroupType() == 4;
    }

    /**
     * 关闭直播Activity
     */
    private void closeLiveActivity() {
        LiveRouter router = ServiceLocator2.getInstance().getService(LiveRouter.class);
        if (router != null) {
            // The live is closed through the router when one is registered. The activity is
            // finished either way.
            router.navigate(getActivity(), -1,
                    true);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void reportMobileBroadcast() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", groupId);
        params.put("userid", UserManager.getInstance().getCurrentUid());
        AnalyticsTracker.reportEvent(getActivity(), "mobile_broadcast", params);
    }

    private void reportStartBroadcast() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", groupId);
        params.put("userid", UserManager.getInstance().getCurrentUid());
        // The server time is divided by 1000 so the report carries seconds rather than
        // milliseconds.
        params.put("time", AppPreferences.getInstance().getServerTime() / 1000L);
        AnalyticsTracker.reportEvent(getActivity(), "start_broadcast", params);
    }

    private void reportEndBroadcast() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", groupId);
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("time", AppPreferences.getInstance().getServerTime() / 1000L);
        AnalyticsTracker.reportEvent(getActivity(), "end_broadcast", params);
    }

    /**
     * 打赏入口点击
     */
    private void reportRewardEntranceClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("dev_type", "android");
        params.put("groupid", groupId);
        params.put("programid", getCurrentContentId());
        AnalyticsTracker.reportEvent(getActivity(), "Reward_Entrance_Click", params);
    }

    private void reportRewardPropClick(long propsId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("dev_type", "android");
        params.put("groupid", groupId);
        params.put("programid", getCurrentContentId());
        params.put("propsid", propsId);
        AnalyticsTracker.reportEvent(getActivity(), "Reward_Prop_Click", params);
    }

    private void reportEndLiveTipBox(String categoryId, String actionTag ) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("dev_type", "android");
        params.put("groupid", groupId);
        params.put("programid", categoryId);
        params.put("action", actionTag);
        AnalyticsTracker.reportEvent(getActivity(), "Endlive_NewTipBox", params);
    }

    private void reportLiveRefreshClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("source", "android");
        AnalyticsTracker.reportEvent(getActivity(), "live_refresh_click", params);
    }

    private void reportLiveRefreshResult(boolean succed) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("source", "android");
        params.put("result", succed ? 1 : 0);
        AnalyticsTracker.reportEvent(getActivity(), "live_refresh_result", params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetEvent(WidgetEvent widgetEvent)
    {
        Logger4.d("GroupLiveFragment", "onWidgetEvent");
        // Events without data are dropped before the switch, so none of the cases sees null data.
        if(widgetEvent.getData() == null){
            return;
        }
        switch (widgetEvent.getCode()){
            case 1://打开
                Logger4.d("GroupLiveFragment", "onWidgetEvent open");
                String costTag1 = "check_widget_open_request";
                // The timing tag tells notify-driven opens apart from request-driven ones. Codes 1
                // and 2 always report, using placeholder keys when the data has the wrong type.
                if(widgetEvent.getType() == WidgetEvent.TYPE.OPEN_NOTIFY){
                    costTag1 = "check_widget_open_notify";
                }
                String openWidgetKey = "noneOpenWidgetKey";
                if(widgetEvent.getData() instanceof WidgetFullObject){
                    WidgetFullObject widgetFullObject = WidgetFullObject.class.cast(widgetEvent.getData());
                    if (widgetFragment != null)
                    {
                        widgetFragment.openWidget(widgetFullObject);
                    }
                    // This step needs a non-null common info and mediaController. Registration
                    // happens even when widgetFragment is null.
                    openWidgetKey = widgetFullObject.getWidgetCommonInfo().getWidgetKey();
                    mediaController.addWidget(openWidgetKey, widgetFragment);
                }
                BiEventBuilder.getInstance().begin(getHostContext(), costTag1).addParam("widget_key", openWidgetKey).commit();
                break;
            case 2:// 2 关闭
                Logger4.d("GroupLiveFragment", "onWidgetEvent end");
                String costTag = "check_widget_close_notify";
                if(widgetEvent.getType() == WidgetEvent.TYPE.CLOSE_CALLBACK){
                    costTag = "check_widget_close_callback";
                }
                String endWidgetKey = "noneEndWidgetKey";
                if(widgetEvent.getData() instanceof WidgetCommonInfo){
                    WidgetCommonInfo widgetCommonInfo = WidgetCommonInfo.class.cast(widgetEvent.getData());
                    if (widgetFragment != null)
                    {
                        widgetFragment.endWidget(widgetCommonInfo);
                    }
                    endWidgetKey = widgetCommonInfo.getWidgetKey();
                    mediaController.removeWidget(endWidgetKey);
                    // Closing a widget also disables the live controller, when one exists.
                    if(liveController != null){
                        liveController.setEnabled(false);
                    }
                }
                BiEventBuilder.getInstance().begin(getHostContext(), costTag).addParam("widget_key", endWidgetKey).commit();
                break;
            case 3://3 数据传输
                Logger4.d("GroupLiveFragment", "onWidgetEvent data broadcast");
                if(widgetEvent.getData() instanceof WidgetBroadcastData){
                    WidgetBroadcastData widgetBroadcastData = WidgetBroadcastData.class.cast(widgetEvent.getData());
                    if(widgetFragment != null){
                        widgetFragment.sendDataBroadcast(widgetBroadcastData);
                    }
                }
                break;
            case 4://4 用户离开
                Logger4.d("GroupLiveFragment", "onWidgetEvent user leave");
                if(widgetEvent.getData() instanceof WidgetUserLeaveVo){
                    WidgetUserLeaveVo widgetUserLeaveVo = WidgetUserLeaveVo.class.cast(widgetEvent.getData());
                    if(widgetFragment != null){
                        widgetFragment.notifyUserLeave(widgetUserLeaveVo);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void toggle() {
        // A user without a login token is sent to login instead of rating.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getActivity(), false, null);
        } else {
            // A missing tag falls back to the current activity content id, which is then stored.
            // Rating is shown only when some non-empty tag results.
            String lastTag = EvaluateStatusManager.getInstance().getTag();
            if (TextUtils.isEmpty(lastTag)) {
                lastTag = getActivityContentId();
                EvaluateStatusManager.getInstance().setTag(lastTag);
            }
            if (!TextUtils.isEmpty(lastTag)) {
                showRating(lastTag);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    /**
     * 初始化直播相关控件
     */
    private void initLiveComponents() {
        livePresenter = new LivePresenter(getActivity());
        contentManager = new ContentPresenter();
        livePresenter.showData(this);
        contentManager.showData(this);
        bindViews();
        initFromIntent();
        initDialogs();
        updateLayoutForMode();
        mediaHelper = new GroupVideoManager();
        mediaHelper.attach(this);
        mediaController = new WidgetManager();
        mediaController.attach(this);
        initSendMsgView();
        initDrawTextEdit();
        // Chat height tracks only vertical moves of the container's top; a pure width change is
        // ignored. Example: if the top moves from 800 to 500 when the keyboard opens, the chat
        // layer's height shrinks by 300 px.
        containerView2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (top != oldTop || bottom != oldBottom) {
                    if (chatLayer != null) {
                        // 容器顶部位置变化时，同步调整聊天区高度
                        ViewGroup.LayoutParams lp = chatLayer.getLayoutParams();
                        ((RelativeLayout.LayoutParams) lp).height = (lp.height + (top - oldTop));
                        chatLayer.setLayoutParams(lp);
                        // A top shift of at least 220 dp counts as a keyboard or panel opening or
                        // closing. At a density of 3 that is 660 px, so smaller shifts leave the
                        // mic panel as it is.
                        int minKeyoardAndPanelHeight = DensityUtils.dipToPx(getHostContext(), 220.0F);
                        // In the special orientation states the height still changes, but the mic
                        // panel's visibility and the follow-up refresh are skipped.
                        if (!isLandscape(getScreenOrientation())) {
                            // When the top moves down, space has opened up, so the mic panel is
                            // shown again. When it moves up by the threshold, the panel is hidden,
                            // and micPanelHidden records that.
                            if (top > oldTop) {
                                if ((top - oldTop) >= minKeyoardAndPanelHeight) {
                                    contentView2.setVisibility(View.VISIBLE);
                                    micPanelHidden = false;
                                    Log.d("CC_FIX", "mMicAndHandUpFragmentParentView VISIBLE");
                                }
                            } else {
                                if ((oldTop - top) >= minKeyoardAndPanelHeight) {
                                    contentView2.setVisibility(View.GONE);
                                    micPanelHidden = true;
                                    Log.d("CC_FIX", "mMicAndHandUpFragmentParentView GONE");
                                }
                            }
                            refreshAfterLayout();
                        }
                        Log.d("chatview", "onLayoutChange minKeyoardAndPanelHeight = " + minKeyoardAndPanelHeight);
                        Log.d("chatview", "onLayoutChange t: " + top + ", oldT = " + oldTop + ", Math.abs(t - oldT) =  " + Math.abs(top - oldTop));
                    }
                }
            }
        });
        // Group live setup runs only after the presenters, managers and layout listener above
        // exist. The refresh notice below then goes out with the current groupId.
        initGroupLive();
        GroupNotifyInfo groupNotifyInfo = new GroupNotifyInfo();
        groupNotifyInfo.setGroupId(groupId);
        // RefreshExceptGroupChat asks other listeners to refresh this group without touching its
        // group chat.
        groupNotifyInfo.setNotifyType(GroupNotifyInfo.NotifyType.RefreshExceptGroupChat);
        ProxyFactory.getInstance().getNotifier().notifyGroup(groupNotifyInfo);
        Logger4.d("CREATE_FLOW", "init-notifyCloseGroup mSubjectId:" + groupId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interceptor is registered during creation, so cameraCommandeerChecker must already
        // be set by then. It is added to a shared singleton.
        PhotoPicker.getInstance().addInterceptor(cameraCommandeerChecker);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated, so
        // fields bound to it stay valid; everything below still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_activity_live, container, false);
        }
        // Listener registration happens on each view creation, so the registry sees add and set
        // calls again every time onCreateView runs.
        ListenerRegistry4.getInstance().addListener(eventSubscriber);
        ListenerRegistry4.getInstance().addEventListener(accountListener);
        ListenerRegistry4.getInstance().addListener(eventSubscriberThree);
        // Components are initialised before the daka request so the view tree exists when the
        // result arrives.
        initLiveComponents();
        loadDakaInfo();
        return rootView;
    }

    private void loadDakaInfo() {
        // The request is tied to the host activity through addDisposable, so it is disposed with
        // that activity. A result with no data pack clears dakaInfo, so an older value for another
        // group is not kept.
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(dakaService.fetchDakaInfo(1, groupId))
                .subscribe(new SuccessConsumer<DakaInfoVO>() {
                    @Override
                    public void accept(DakaInfoVO result) throws Exception {
                        if (result != null && result.getDataPack() != null) {
                            dakaInfo = result.getDataPack().getDakaInfo();
                        } else {
                            dakaInfo = null;
                        }
                    }
                }, new SuccessConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; dakaInfo keeps whatever value it had before.
                        Logger4.e("GroupLiveFragment", throwable.getMessage());
                    }
                }), getActivity());
    }

    /**
     * Dialogs and the sale view are closed first so nothing from the old group stays on screen.
     * The group is switched only when the bundle carries an id (default -1) that differs from the
     * current one; reloading the same group only closes the dialogs.
     */
    public void reloadWithBundle(Bundle bundle) {
        dismissDialogFragment();
        hideLiveSale();
        dismissDialog();
        long newGroupId = bundle.getLong("extra_subject_id", -1);
        if (newGroupId != groupId && newGroupId != -1) {
            Logger4.d("CREATE_FLOW", "reload-notifyCloseGroup mSubjectId: " + groupId
                    + "; groupId: " + newGroupId);
            GroupNotifyInfo info = new GroupNotifyInfo();
            info.setGroupId(newGroupId);
            info.setNotifyType(GroupNotifyInfo.NotifyType.RefreshExceptGroupChat);
            // Other screens are told to refresh for the new group, except its group chat, before
            // this fragment switches.
            ProxyFactory.getInstance().getNotifier().notifyGroup(info);
            onGroupSwitched(newGroupId);
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setLiveControl(LiveControl controller) {
        this.liveController = controller;
    }

    @Override
    public void onPptNotify(UserInfoPage page) {
        // Only a positive uid that equals the current user changes the local PPT state; uid 0 or
        // below is ignored everywhere, including the mic list.
        int uid = UserManager.getInstance().getCurrentUid();
        int targetUid = page.getPageSize();
        boolean isEmpty = page.isEmpty();
        if (targetUid == uid && targetUid > 0) {
            // An empty page turns on PPT mode for the current user. Live is turned off only when
            // the board is not open.
            if (isEmpty) {
                if (controlFragment != null) {
                    controlFragment.showPptState();
                }
                if (liveController != null) {
                    liveController.setPptEnabled(true);
                }
                if (!boardOpen) {
                    setLiveEnabled(false);
                }
            } else {
                if (controlFragment != null) {
                    controlFragment.hidePptState();
                }
                if (liveController != null) {
                    liveController.setPptEnabled(false);
                }
                // The non-empty case also tells the user that PPT interaction has ended.
                ToastUtils.showShort(getHostContext(), getHostContext().getString(R.string.live_interact_ppt_end_tip));
            }
        }
        // The mic list is updated for any positive uid, not only the current user.
        if (micAndHandUpListFragment != null && targetUid > 0) {
            micAndHandUpListFragment.setUserAuthority(targetUid, isEmpty);
        }
    }

    @Override
    public void onPptStateSync(PptSyncInfo pptState) {
        // A null state is ignored. Otherwise the code is read as a uid and handled like
        // onUserPageLoaded, and that user is always added to the hand-up list.
        if (pptState == null) {
            return;
        }
        int uid = UserManager.getInstance().getCurrentUid();
        int targetUid = pptState.getCode();
        if (targetUid == uid && targetUid > 0) {
            if (controlFragment != null) {
                controlFragment.showPptState();
            }
            if (liveController != null) {
                liveController.setPptEnabled(true);
            }
        }
        if (micAndHandUpListFragment != null && targetUid > 0) {
            micAndHandUpListFragment.addHandUpUser(targetUid);
        }
    }

    /**
     * A record is written only while the activity state is 1 and the live info has a numeric
     * content id; a non-numeric id drops the record.
     */
    private void saveStudyRecord() {
        if (getActivity() == null) {
            return;
        }
        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        if (info == null || info.getActivityState() != 1) {
            return;
        }
        if (info.getLiveInfo() == null || TextUtils.isEmpty(info.getLiveInfo().getContentId())) {
            return;
        }
        StudyRecordVo vo = new StudyRecordVo();
        try {
            vo.setContentId(Long.parseLong(info.getLiveInfo().getContentId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        vo.setContentName(info.getLiveInfo().getName());
        // Content type 1 with status 0 marks a live record. The group id is cast to int, so ids
        // above Integer.MAX_VALUE wrap.
        vo.setContentType(1);
        vo.setContentStatus(0);
        vo.setCoverUrl(info.getLiveInfo().getImageUrl());
        vo.setGroupId((int) groupId);
        vo.setCreatedTime(DateTimeUtils.formatIsoDateTime(AppPreferences.getInstance().getServerTime()));
        List<StudyRecordSimpleVo> list = new ArrayList<>();
        list.add(NameFormatter.toStudyRecordSimple(vo));
        // A logged-in user gets a BI progress event and a server post; the local store is written
        // only after the post succeeds. A guest gets a local save through the study service only.
        if (UserManager.getInstance().hasLoginToken()) {
            BiEventBuilder.getInstance().begin(getActivity(), "Program_Progress")
                    .addParam("userid", UserManager.getInstance().getCurrentUid())
                    .addParam("menuid", String.valueOf(vo.getContentId()))
                    .addParam("status", "live")
                    .addParam("CurrentTime", "0")
                    .addParam("length", "0")
                    .addParam("RecordTime", vo.getCreatedTime())
                    .commit();
            // This check is always true here, because this branch already requires a login token.
            String userName = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getCurrentUserName() : "";
            ProxyFactory.getInstance().getContentProxy().saveStudyRecords(userName, list, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    AccountListenerRegistry registry = ServiceLocator2.getInstance().getService(AccountListenerRegistry.class);
                    if (registry != null) {
                        Logger4.i("GroupLiveFragment", "getService notifyAddStudyRecordFinished.............");
                        registry.notifyStudyRecordObservers();
                    }
                    ProxyFactory.getInstance().getContentProxy().removeLocalStudyRecord(vo);
                }

                @Override
                public void onFailure(Integer errorCode, String message) {
                    Logger4.i("GroupLiveFragment", "postStudyRecordList fail.............");
                }
            });
        } else {
            ProxyFactory.getInstance().getContentProxy().removeLocalStudyRecord(vo);
        }
    }

    /**
     * 添加普通消息
     */
    @Override
    public void appendMessage(MessageVo vo) {
        // Messages that arrive after the fragment is gone are dropped, because sendMsgView and
        // getActivity may no longer be usable.
        if (isViewDestroyed()) {
            return;
        }

        String content = vo.getContent();
        RichText richText = MessageFactory.getRichText(vo);
        // Content type 12 with rich text shows its display text, and at-all messages get the
        // at-all label on a line above.
        if (vo.getContentType() == 12 && richText != null) {
            content = richText.getDisplayContent();
            if (richText.isAtAll()) {
                content = getString(R.string.live_at_all) + "\n" + content;
            }
        }

        SpannableStringBuilder spannableStringBuilder = EmojiTextUtils.buildEmojiText(getActivity(), content);
        sendMsgView.append(spannableStringBuilder);
    }

    /**
     * check play authority
     */
    private void checkPlayAuthority(final ResultCallback<Boolean> callback) {
        final WxAuthApi api = ServiceLocator2.getInstance().getService(WxAuthApi.class);
        if (api != null) {
            api.queryBindStatus(
                    getActivity(),
                    new Function2<Boolean, Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean toast, Boolean authority) {
                            if (callback != null) {
                                callback.onSuccess(authority);
                            }
                            return null;
                        }
                    },
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            // In the second callback, a logged-in user gets no call, so callers
                            // must not rely on a reply.
                            if (isViewDestroyed()) {
                                return null;
                            }

                            if (!UserManager.getInstance().hasLoginToken()) {
                                if (callback != null) {
                                    callback.onSuccess(false);
                                }
                            }
                            return null;
                        }
                    }
            );
        } else {
            callback.onSuccess(true);
        }
    }

    /**
     * 检查观看直播权限
     */
    private void checkLiveAuthority(final ResultCallback<Boolean> callback) {
        final WxAuthApi api = ServiceLocator2.getInstance().getService(WxAuthApi.class);
        if (api != null) {
            api.queryAuthStatus(
                    getActivity(),
                    new Function2<Boolean, Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean toast, Boolean authority) {
                            if (callback != null) {
                                callback.onSuccess(authority);
                            }

                            return null;
                        }
                    },
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            if (isViewDestroyed()) {
                                return null;
                            }

                            if (!UserManager.getInstance().hasLoginToken()) {
                                if (callback != null) {
                                    callback.onSuccess(false);
                                }
                            }

                            return null;
                        }
                    }
            );
        } else {
            callback.onSuccess(true);
        }
    }

    /**
     * 展示打卡提示框
     */
    private void showDakaDialog() {
        // School products never show the daka prompt. Any earlier prompt is closed first, because
        // confirmDialog2 holds only one dialog.
        if (isViewDestroyed() || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }

        dismissConfirmDialog();
        ConfirmDialog.ConfirmBuilder builder = new ConfirmDialog.ConfirmBuilder();
        builder.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSureClick(DialogInterface dialog) {
                dialog.dismiss();
                ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
                if (launcher != null) {
                    // dakaInfo is read when the button is clicked, so it must not be null by then;
                    // the same goes for the getDakaId call below.
                    launcher.launch(getHostContext(), dakaInfo.getAccountId(), dakaInfo.getPagePath());
                }
            }
        });
        SpannableString spannableString = new SpannableString(getHostContext().getString(R.string.live_chat_daka_tips));
        // Characters 3 to 11 of the tip are coloured, so the string resource must have at least 11
        // characters or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_program_selector_bg)), 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString msg = new SpannableString(getHostContext().getString(R.string.live_chat_live_study_complete));
        msg.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        confirmDialog2 = builder.setTitleImage(R.drawable.live_daka_tip_img)
                .setSureText(getHostContext().getString(R.string.live_daka))
                .setSureColor(R.color.cc_uikit_white)
                .setMessage(msg)
                .setContent(spannableString).create(getActivity());
        confirmDialog2.show();
        // A null daka id is reported as 0.
        trackDakaOpen((dakaInfo.getDakaId() != null) ? dakaInfo.getDakaId() : 0);

        DakaTracker.onDakaShown();
        DakaTracker.reportSource("live");
    }

    /**
     * 展示课程将被收录弹窗
     */
    private void showLiveStudyTipDialog() {
        if (isViewDestroyed()) {
            return;
        }

        dismissConfirmDialog();
        ImageAlertDialog.ImageAlertBuilder builder = new ImageAlertDialog.ImageAlertBuilder();
        builder.setListener(
            new ImageAlertDialog.ImageAlertListener() {
                @Override
                public void onSureClick(DialogInterface dialog) {
                    dialog.dismiss();
                    // A logged-in user goes straight to the finish flow. Otherwise the last
                    // account is logged in first, and the flow runs only when play authority comes
                    // back false. A failed login always retries.
                    if (UserManager.getInstance().hasLoginToken()) {
                        handleLiveFinish();
                    } else {
                        UserManager.getInstance().login(getActivity(), false, new LoginCallback2() {
                                @Override
                                public void onLoginResult(LoginCallback2.LoginResult result) {
                                    result.complete();
                                }

                                @Override
                                public void onSuccess() {
                                    checkPlayAuthority(new ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean authority) {
                                            if (!authority) {
                                                handleLiveFinish();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Integer errorCode, String message) {
                                            // do nothing
                                        }
                                    });
                                }

                                @Override
                                public void onError(int code, String message) {
                                    UserManager.getInstance().login(getActivity(), false, this);
                                }
                            }
                        );
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }
        );

        SpannableString spannableString = new SpannableString(getHostContext().getString(R.string.live_chat_live_study_tips));
        // Characters 2 to 8 of the tip are styled, so the resource must have at least 8
        // characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString msg = new SpannableString(getHostContext().getString(R.string.live_chat_live_study_complete));
        msg.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        confirmDialog2 = builder.setCancelText(getHostContext().getString(R.string.live_chat_not_open_right_now))
                .setTitleImage(R.drawable.live_study_tips_img)
                .setSureText(getHostContext().getString(R.string.live_chat_open_alarm))
                .setSureColor(R.color.cc_uikit_white)
                .setMessage(msg)
                .setContent(spannableString)
                .create(getActivity());
        confirmDialog2.show();
        trackWechatExist();
    }

    /**
     * 打开微信公众号
     */
    private void openWechatSubscribe() {
        ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
        if (launcher != null) {
            launcher.setListener(new WechatListener() {
                @Override
                public void onResult(boolean result) {
                    // The receive dialog appears only when the wechat launch reports success.
                    if (result) {
                        showWechatReceiveDialog();
                    }
                }
            });
            launcher.open(getActivity(), GroupComponentActivity.class,
                    String.valueOf(groupId),
                    WechatConstants.companion.getAppId(),
                    WechatConstants.companion.getSubscribePath());
        }
    }

    private void showWechatReceiveDialog() {
        if (isViewDestroyed()) {
            return;
        }

        dismissConfirmDialog();
        ConfirmDialog.ConfirmBuilder builder = new ConfirmDialog.ConfirmBuilder();
        builder.setListener(
            new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSureClick(DialogInterface dialog) {
                    dialog.dismiss();
                    SocialSDK.getWXAPI(getActivity()).openWXApp();
                    trackWechatReceive();
                }
            }
        );

        confirmDialog2 = builder.setTitleImage(R.drawable.cc_icon_service)
                .setLeftButtonImage(R.drawable.cc_icon_wechat)
                .setSureText(getHostContext().getString(R.string.live_chat_wx_receive))
                .setSureColor(R.color.cc_uikit_white)
                .setMessage(getHostContext().getString(R.string.live_chat_receive_wx_alarm))
                .setContent(getHostContext().getString(R.string.live_chat_receive_wx_message))
                .create(getActivity());
        confirmDialog2.show();
        trackWechatClick(String.valueOf(groupId));
    }

    /**
     * 打开小程序
     */
    private void openMiniProgram(String miniAccountId, String path) {
        // Unlike the other lookups, this one is not null-checked; it assumes ActivityLauncher is
        // registered.
        ServiceLocator2.getInstance().getService(ActivityLauncher.class)
                .launch(getActivity(), miniAccountId, path);
    }

    /**
     * 看课结束
     */
    private void handleLiveFinish() {
        final WxAuthApi api = ServiceLocator2.getInstance().getService(WxAuthApi.class);
        if (api != null) {
            // Subscribe type decides the target. Mini program opens that program; wechat and any
            // unknown type open the subscription. A null model or an error shows the config error
            // toast.
            api.requestBindConfig(
                getActivity(),
                WXBindConfigModel.SCENE_LIVE_FINISH,
                new Function1<WXBindConfigModel, Unit>() {
                    @Override
                    public Unit invoke(WXBindConfigModel model) {
                        if (model == null) {
                            ToastUtils.showShortRes(getHostContext(), R.string.cc_uikit_app_wechat_config_error_text);
                            return null;
                        }

                        if (model.getSubscribeType() == WXBindConfigModel.SUBSCRIBE_TYPE_WECHAT) {
                            openWechatSubscribe();
                        } else if (model.getSubscribeType() == WXBindConfigModel.SUBSCRIBE_TYPE_MINI_PROGRAM) {
                            openMiniProgram(model.getMiniAccountId(), model.getPagePath());
                        } else {
                            openWechatSubscribe();
                        }

                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ToastUtils.showShortRes(getHostContext(), R.string.cc_uikit_app_wechat_config_error_text);
                        return null;
                    }
                }
            );
        }
    }


    // data statics
    private void trackGroupChatShow(boolean isSold) {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "groupchat_show")
                .addParam("islive", !isActivityFinishing() ? 1 : 2)
                .addParam("issold", !isSold ? 2 : 1)
                .addParam("groupid", groupId)
                .commit();
    }

    private void trackGroupChatClick() {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "groupchat_click")
                .addParam("islive", !isActivityFinishing() ? 1 : 2)
                .addParam("issold", !liveSaleView.hasOperatorId() ? 2 : 1)
                .addParam("groupid", groupId)
                .commit();
    }

    private void trackDakaOpen(int id) {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "LiveFinish_opendaka")
                .addParam("groupid", groupId)
                .addParam("dakaid", id)
                .commit();
    }

    private void trackWechatExist() {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "live_wechat_exist")
                .commit();
    }

    private void trackWechatClick(String rcId) {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "live_wechat_click")
                .addParam("programid", rcId)
                .commit();
    }

    private void trackWechatReceive() {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "live_wechat_receive")
                .commit();
    }

    /**
     * 事件汇报
     * @param status
     */
    private void reportNoticePopup(long orgId, long noticeId,int status) {

        // Ids and status are boxed before being added, and the source is always reported as
        // android.
        BiEventBuilder.getInstance().begin(getContext(), "notice_popup")
                .addParam("groupid", Long.valueOf(orgId))
                .addParam("type", Integer.valueOf(status))
                .addParam("noticeid",Long.valueOf(noticeId))
                .addParam("source", "android")
                .commit();
    }

    /**
     * 获取屏幕方向
     *
     * @return
     */
    private int getScreenOrientation() {
        // A forced-portrait screen skips the activity's requested orientation.
        if (isPortraitForced()) {
            return Configuration.ORIENTATION_PORTRAIT;
        } else {
            return getActivity().getRequestedOrientation();
        }
    }

    public void handleIntent(Intent intent) {
        // Intents without extras are ignored entirely, leaving the current group and switch flag
        // untouched.
        if (intent == null || intent.getExtras() == null)
        {
            return;
        }

        long groupId = intent.getExtras().getLong("extra_subject_id");
        needSwitchActive = intent.getExtras().getBoolean("extra_need_switch_active", false);
        // A zero id means the extra was absent; only a different, non-zero group triggers a
        // reload.
        if (groupId != this.groupId && groupId != 0)
        {
            this.reloadWithBundle(intent.getExtras());
            hideRest();
        }

        // Runs after any reload, so the switch targets the group id just loaded from the extras.
        if (needSwitchActive) {
            switchToActive(true);
            hideRest();
        }
    }
    /**
     * 切换活动
     *
     * @param switchActive
     */
    private void switchToActive(final boolean switchActive) {

        Logger4.d( "CC_LIVE_SCENE", "needSwitchActive = " + needSwitchActive);
        // The flag is cleared before the asynchronous close so that a repeated intent arriving
        // meanwhile does not start a second switch.
        needSwitchActive = false;
        showWaitingDialog();

        GroupEventAdapter activityLifecycle = new GroupEventAdapter() {
            @Override
            public void onActivityClosed(long whichGroup, int closeType, @Nullable String result) {
                super.onActivityClosed(whichGroup, closeType, result);
                MediaServiceImpl.INSTANCE.initialize();
                requestSwitchActive(groupId, false, switchActive);
            }
        };

        GroupServiceImpl.INSTANCE.closeActivity(groupId, activityLifecycle);
    }

    /**
     * 媒体还原
     */
    private void resumeMediaIfNeeded() {
        // Remote audio is unmuted unconditionally, even when neither branch below runs.
        MediaServiceImpl.INSTANCE.muteRemoteAudio(false);
        // An existing media session is reused and only unmuted and re-requested; a new one is
        // started only when none is active and auto-open was requested.
        if (MediaServiceImpl.INSTANCE.isMediaActive()) {
            Logger4.d("GroupLiveFragment","onResume: (media recovery)media create execute...");
            MediaServiceImpl.INSTANCE.setRemoteMuted(false);
            requestSwitchActive(groupId,false,false);
        } else if (autoOpenFlag) {
            startMedia();
        }
    }

    /**
     * 顶部偏移高度（像素）
     */
    private int getTopBarOffset() {
        int offset = DensityUtils.dip2px(getActivity(), 40.0F);
        // Landscape, or portrait with the media area hidden, keeps the default 40dp offset.
        // Example: a 600px video rect at density 2 gives 600 + 120 = 720 with the board open, or
        // 600 - 80 = 520 otherwise.
        if (!isLandscape(getActivity().getRequestedOrientation()) && mediaAreaShown) {
            Rect rect = livePresenter.getRectFor(getActivity().getRequestedOrientation());
            if (boardOpen) {
                offset = rect.height() + DensityUtils.dip2px(getActivity(), 60.0F);
            } else if (mediaAreaShown) {
                offset = rect.height() - DensityUtils.dip2px(getActivity(), 40.0F);
            }
        }
        return offset;
    }

    /**
     * 停止直播的提示文案
     */
    private String getStopLiveTip(TGroupRemindStopLiveVo vo) {
        // The formatted tip is used only when restrict info exists; otherwise the default text is
        // returned, including for a null vo.
        if (vo != null && vo.getRestrictInfo() != null) {
            return getHostContext().getResources()
                    .getString(com.quavivik.ralnotor.live.R.string.live_limit_stop_live_format_tip,
                            vo.getRestrictInfo().formatRestrictTime(vo.getRestrictInfo().getRestrictFrom()));
        }
        return getHostContext().getResources().getString(com.quavivik.ralnotor.live.R.string.live_limit_stop_live_default_tip);
    }

    @Override
    public void onReloadLive() {
        // Read into a local once so the null check and the call see the same reference.
        SendMsgControl control = liveControl;
        if (control != null) {
            // The group id is narrowed to int for reload; ids above the int range would wrap.
            control.reload((int) groupId);
        }
        // The live state is refreshed even when no send control exists yet.
        updateUIByLiveStatus(true);
    }

    /**
     * 判断当前房间能否发言
     *
     * @param uid
     * @return
     */
    private boolean canUserSpeak(int uid) {
        // Order matters: the self check wins over mic status, and mic users are allowed before any
        // permission or voice setting is read.
        if (uid == UserManager.getInstance().getCurrentUid()) {//自己不判断
            return false;
        }
        if (micAndHandUpListFragment != null && micAndHandUpListFragment.isMicUser(uid)) {//麦上用户允许
            return true;
        }
        // hasRestrictedPermission is checked before the voice setting, so holding that power
        // always yields false for non-mic users.
        if (hasRestrictedPermission()) {
            return false;
        }
        return !isVoiceAllowed();
    }

    /**
     * 是否允许语音
     *
     * @return
     */
    private boolean isVoiceAllowed() {
        // A missing activity info counts as voice not allowed.
        ActivityInfo activity = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        if (activity != null) {
            return activity.getAllowVoice();
        }
        return false;
    }

    /**
     * 是否拥有禁言权限
     *
     * @return boolean
     */
    private boolean hasRestrictedPermission() {
        // The power is looked up for the current group id at call time, so results follow any
        // group reload.
        return GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 149);
    }

    @Override
    public void onScrollChanged(boolean scrolled) {
        this.videoVisible = scrolled;

        boolean isMediaCourseOnTop;
        // The ware type picked from the ware fragment takes precedence; the main content's
        // media-course flag is consulted only when no type has been recorded yet.
        if (currentWareType != null) {
            isMediaCourseOnTop = currentWareType == WareFragment.Type.desktop || currentWareType == WareFragment.Type.file;
        } else {
            isMediaCourseOnTop = contentManager.getMainContent().isMediaCourse();
        }

        Logger4.e("MultiVideo", "isMediaCourseOnTop= " + isMediaCourseOnTop);

        TGroupVideoVisibleVo vo = new TGroupVideoVisibleVo();
        vo.setSwitchUsrId(selfUserId);
        vo.setVideoVisible(scrolled);
        vo.setMediaCourseOnTop(isMediaCourseOnTop);

        // Other live components are told the new visibility before the local overlay and surfaces
        // change, with the self user id attached so they can tell whose switch it was.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onVideoVisible(vo);
        overlayContainer.setVisibility(scrolled ? View.VISIBLE : View.GONE);

        List<ContentItem2> listSurfaceViewOnTop = contentManager.getLandscapeList();
        for (int i = 0; i < listSurfaceViewOnTop.size(); i++) {
            ContentItem2 item = listSurfaceViewOnTop.get(i);
            if (item == null) {
                continue;
            }


            ContentInfo contentInfo = item.getContent();
            if (contentInfo == null) {
                continue;
            }

            View contentView = getContentView(contentInfo);
            if (contentView == null) {
                continue;
            }

            // Unscrolled state: only the first list item with a resolvable view is put on top, and
            // the loop stops there. Scrolled state: every item is visited.
            if (!scrolled) {
                DragView.applySurfaceOnTop((ViewGroup) contentView, true);
                break;
            } else {
                boolean isSelf = contentInfo.userID == selfUserId;

                // When scrolled, other users' surfaces go on top and the local user's own surface
                // does not, so the local preview stays underneath.
                DragView.applySurfaceOnTop((ViewGroup) contentView, !isSelf);//自己的不置顶，其他人的置顶
            }
        }
    }


    /**
     * 是否是直播中状态
     *
     * @return
     */
    private boolean isValidLiveState(int state) {
        // Accepts exactly the states 0 through 4; any other value is not a live state.
        return state == 2 || state == 1 || state == 4 || state == 3 || state == 0;
    }

    @Override
    public void onAllMuteChanged(boolean b) {

    }

    @Override
    public void onInviteVideo(TGroupInviteVideoNotifyVo vo) {

    }

    public boolean isLandscape(int orientation) {
        // 0 and 8 are the platform's landscape and reverse-landscape requested-orientation values;
        // sensor or unspecified orientations count as not landscape.
        return (orientation == 8 || orientation == 0);
    }

    private void dismissHeadsetDialog() {
        if (headsetDialog != null) {
            headsetDialog.dismiss();
            headsetDialog = null;
        }
    }

    private void hideRecordTip() {
        if (recordTipTextView != null) {
            recordTipTextView.setVisibility(View.GONE);
        }
    }

    // ---- the room's own small steps, written from their call sites ----

    private boolean isUnavailable() {
        return getActivity() == null || isDetached() || !isAdded() || destroyed;
    }

    private boolean isFragmentInactive() {
        return isUnavailable() || isActivityFinishing();
    }

    private boolean isPageClosed() {
        return isFragmentInactive();
    }

    private boolean isInvalidState() {
        return isUnavailable() || !isValidLiveState(getUserIdentity());
    }

    private int getLiveState() {
        return isLiving ? 1 : 0;
    }

    private int getLiveStatus() {
        return getLiveState();
    }

    /** The finish panel is up once the live has completed. */
    private boolean isLiveCompleted() {
        return finishAnimationView != null && finishAnimationView.getVisibility() == View.VISIBLE;
    }

    private boolean isLiveJoined() {
        return MediaServiceImpl.INSTANCE.isMediaEnter();
    }

    private boolean isCurrentUserHost() {
        return isCurrentUserLecturer();
    }

    private int getLiveRole() {
        return isCurrentUserLecturer() ? 1 : 0;
    }

    private int getCurrentUserRank() {
        return GroupIdentityCache.INSTANCE.getUserRank(groupId, getCurrentUserId());
    }

    private int getControlMode() {
        return isCurrentUserLecturer() ? 1 : 0;
    }

    private long getSellerCheckId() {
        return groupId;
    }

    private int getTopOffset() {
        return topOffset > 0 ? topOffset : getTopBarOffset();
    }

    /** The sensor is ignored while the screen is held in portrait. */
    private boolean isOrientationLocked() {
        return isPortraitForced();
    }

    /** The lecturer's camera preview keeps the screen in portrait. */
    private boolean isPortraitForced() {
        return isMobilePreview();
    }

    private boolean isMobilePreview() {
        return previewView != null && previewView.isShowing();
    }

    private boolean isPreviewVisible() {
        return previewShown;
    }

    private boolean isInteracting() {
        return micRequested || ChatStateService.getInstance().isOnMic();
    }

    /** Power 91 lets members take the mic (as the chat bar's mic entry checks it). */
    private boolean canShowHandOrMic() {
        return GroupServiceImpl.INSTANCE.hasPower(groupId, 91) && !micPanelHidden;
    }

    /** Media starts once the group chat is ready (chatReady); a start asked for earlier is owed. */
    private boolean isAudioRouteReady() {
        return micReady;
    }

    private boolean isBottomLayoutEnabled() {
        return !chatEnterHidden;
    }

    private boolean isInputFocused() {
        return sendMsgView != null && sendMsgView.hasFocus();
    }

    private boolean isOverlayActive() {
        return overlayView != null && overlayView.getVisibility() == View.VISIBLE;
    }

    private boolean isSaleHidden() {
        return !saleEnabled;
    }

    private boolean isSecureScreen() {
        return getActivity() != null && (getActivity().getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    /** Window flags and the rating dialog need a live activity. */
    private boolean shouldSkipKeepScreenOn() {
        return isActivityFinishing();
    }

    private void setBottomLayoutVisible(boolean visible) {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setBottomLayoutShown(boolean shown) {
        setBottomLayoutVisible(shown);
    }

    private void setBottomVisible(boolean visible) {
        if (bottomView != null) {
            bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void toggleDrawer(boolean open) {
        if (open) {
            // Opens once the caller has set the room's state (switchActive sets drawerOpen right
            // after), as a drawer reports its opening: the open room then starts its media and
            // readies the answer card.
            rootView.post(() -> {
                if (isAdded()) {
                    openDrawer(false);
                }
            });
        } else {
            closeDrawer(false);
        }
    }

    private void setDrawerOpen(boolean open) {
        drawerOpen = open;
        if (liveControl != null) {
            liveControl.setDrawerOpen(open);
        }
    }

    private void applyDrawerState(int state, boolean refresh) {
        updateContentState(state, refresh);
    }

    private void updateContentState(int state, boolean refresh) {
        if (contentView != null) {
            contentView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
        if (refresh) {
            updateLayoutForMode();
        }
    }

    private void updatePanelState(boolean shown) {
        if (panelView != null) {
            panelView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private void setChatActive(boolean active) {
        ChatStateService.getInstance().setChatActive(active, groupId);
        if (chatFragment != null) {
            chatFragment.setVisibleToUser(active);
        }
    }

    private void setGroupChatVisible(boolean visible) {
        if (chatLayer != null) {
            chatLayer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void setLayoutMode(int mode) {
        screenMode = mode;
        updateLayoutForMode();
    }

    private void setBoardOpen(boolean open) {
        boardOpen = open;
        ChatStateService.getInstance().setGroupBoardOpen(groupId, open);
    }

    private void setLiveEnabled(boolean enabled) {
        isLive = enabled;
        if (liveContainer != null) {
            liveContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    private void setWareAvailable(boolean available) {
        if (available) {
            showWares();
        } else {
            hideWares();
        }
    }

    private void setWareHidden(boolean hidden) {
        setWareAvailable(!hidden);
    }

    private void setMediaRunning(boolean running) {
        ChatStateService.getInstance().setMediaStopped(!running);
    }

    private void setFlagsOff(boolean on) {
        flagNine = on;
        flagTen = on;
        flagEleven = on;
    }

    private void setDownActionPending(boolean pending) {
        downMicAll = pending;
    }

    private void setVrVideoEnabled(boolean enabled) {
        videoVisible = enabled;
        if (videoLayout != null) {
            videoLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    private void updateMicState(boolean on) {
        ChatStateService.getInstance().setMicrophoneOn(on);
        MediaServiceImpl.INSTANCE.muteLocalVideo(!on);
    }

    private void updateLiveViews(boolean live) {
        updateUIByLiveStatus(live);
    }

    private void updateSaleView(boolean hasSaleInfo) {
        updateLiveSaleLayout(hasSaleInfo);
    }

    private void showSaleEntry(boolean show) {
        if (saleLayout != null) {
            saleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showVideoLoading(boolean show) {
        if (bufferingImage != null) {
            bufferingImage.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void hideLoading() {
        dismissWaitingDialog();
        showVideoLoading(false);
    }

    private void resetSpeakerSelection() {
        if (liveControl != null) {
            liveControl.setSelectedIndex(-1);
        }
    }

    private void resetStopLiveInfo() {
        stopLiveExtraInfo = null;
        stopLiveHandled = false;
    }

    private void resetLiveView() {
        hideFinishLivePanel();
    }

    private void stopRecordTimer() {
        recording = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void cancelTimers() {
        stopRecordTimer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timerDisposable != null) {
            timerDisposable.clear();
        }
    }

    private void dismissDialogs() {
        Dialog[] dialogs = {confirmDialog, kickDialog, restDialog, stopLiveDialog, remindDialog, noticeDialog, waitingDialog, progressDialog};
        for (Dialog d : dialogs) {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }
    }

    private void releaseBannerView() {
        if (liveBannerView != null) {
            liveBannerView.setVisibility(View.GONE);
            liveBannerView = null;
        }
    }

    private void releaseLiveResources() {
        setMediaRunning(false);
        MediaServiceImpl.INSTANCE.release();
    }

    private void releaseResources() {
        stopLivePlayer();
        stopInteraction();
        cancelTimers();
        dismissDialogs();
    }

    private void stopLivePlayer() {
        releasePreview();
    }

    private void stopInteraction() {
        if (isInteracting()) {
            MediaServiceImpl.INSTANCE.stopLocalVideoAndAudio(null);
        }
        micRequested = false;
    }

    private void stopTwoWayVideo() {
        MediaServiceImpl.INSTANCE.stopLocalVideo(null);
        ChatStateService.getInstance().setCameraOn(false);
    }

    private void unregisterObservers() {
        unregisterLiveSubscriptions();
        unregisterGlobalListener();
    }

    private void chatReady() {
        micReady = true;
        if (chatReady) {
            startMedia();
        }
    }

    private void collapseInput() {
        hideInputPanel();
    }

    private void refreshControlState() {
        if (controlFragment != null) {
            showControlFragment(isCurrentUserLecturer() ? 1 : 0);
        }
    }

    private void refreshActiveInfo() {
        updateGroupActiveInfo();
    }

    /** A keyboard or panel moved the input layer: the window height and the hand/mic view follow; the panes stay. */
    private void refreshAfterLayout() {
        updateMainWindowHeight();
        updateHandOrMicView(canShowHandOrMic() && !isCurrentUserLecturer() && !ChatStateService.getInstance().isOnMic());
    }

    private void setPreviewVisible(boolean visible) {
        if (previewContainer != null) {
            previewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshPreview(boolean show) {
        previewShown = show;
        setPreviewVisible(show);
    }

    private void refreshRelayVideo() {
        if (relayVideoFragment != null && relayVideoFragment.getView() != null) {
            relayVideoFragment.getView().setVisibility(isRelayVideoVisible() ? View.VISIBLE : View.GONE);
        }
    }

    private void refreshLiveData() {
        performRetry();
    }

    private void reloadLive() {
        performRetry();
    }

    private void onUserSwitched() {
        performRetry();
    }

    private void onGroupSwitched(long newGroupId) {
        switchGroup(newGroupId);
    }

    private void switchToStatus(int status, boolean refresh) {
        applyLiveStatus(status, refresh);
    }

    private void applyLiveStatus(int status) {
        applyLiveStatus(status, false);
    }

    private void applyLiveStatus(int status, boolean refresh) {
        isLiving = status == 1;
        if (refresh) {
            updateUIByLiveStatus(isLiving);
        }
    }

    private void updateActivityBannerNow() {
        groupNextType = -1;
        bannerPending = false;
        updateActivityBanner();
    }

    private void autoOpen(boolean open) {
        autoOpenFlag = open;
        if (open && !boardOpen) {
            openDrawer(false);
        }
    }

    private void requestMic() {
        micRequested = true;
        startPendingMic();
    }

    private void applyMic(int source) {
        pendingMicStart = true;
        requestMic();
    }

    /** A room (re)built for a group starts without the dialogs of the one before. */
    private void initDialogs() {
        dismissDialogs();
    }

    private void reportEvent(String id, String action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", id);
        params.put("action", action);
        if (liveControl != null) {
            liveControl.trackEvent("group_live_finish_panel", params);
        }
    }

    /** The two-way video invitation was cancelled: the user's camera leaves the live. */
    @Override
    public void onCancel() {
        stopTwoWayVideo();
    }

    /** A recalled message goes back into the input box for editing, as in the chat panel. */
    @Override
    public void onRecallRequested(MessageVo messageVo) {
        if (isActivityFinishing() || sendMsgView == null) {
            return;
        }
        String text = messageVo.getContent();
        RichText richText = MessageFactory.getRichText(messageVo);
        if (messageVo.getContentType() == 12 && richText != null) {
            text = richText.getDisplayContent();
            if (richText.isAtAll()) {
                text = getHostContext().getString(R.string.live_at_all) + "\n" + text;
            }
        }
        SpannableStringBuilder cs = EmojiTextUtils.buildEmojiText(getActivity(), text);
        sendMsgView.append(cs);
    }

    /** A notice was pushed for the group: the notice is requested again, bypassing the cache. */
    @Override
    public void onNoticePacket(PacketBase.NoticeNotify notifyRsp) {
        if (isActivityFinishing()) {
            return;
        }
        requestNotice(isLiving ? 1 : 0, true);
    }

    /** Answers with the notice shown in the room, or a failure when none is shown. */
    @Override
    public void onNoticeInfo(ResultCallback<NoticeInfoVo> callback) {
        if (noticeVo != null) {
            callback.onSuccess(new NoticeInfoVo());
        } else {
            callback.onFailure(-1, null);
        }
    }
}
