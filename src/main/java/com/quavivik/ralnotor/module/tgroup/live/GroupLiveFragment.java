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
import app.proto.BaseProvider;
import app.proto.CancelListener;
import app.proto.ContentController;
import app.proto.DakaService;
import app.proto.EventConsumer;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupEventSubscriber;
import app.proto.LiveActionHandler;
import app.proto.LiveContentManager;
import app.proto.LiveControl;
import app.proto.LiveController;
import app.proto.LiveDataHolder;
import app.proto.LiveEventListener;
import app.proto.LiveEventSubscriber;
import app.proto.LiveInterceptor;
import app.proto.LiveMediaController;
import app.proto.LiveMediaHelper;
import app.proto.LoadingDialog;
import app.proto.MessageListener;
import app.proto.NoticeApi;
import app.proto.NotifyCallback;
import app.proto.OnAddGroupListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.ProgressHelper;
import app.proto.PropsDialog;
import app.proto.ReadyListener;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.SubscriptionGroup;
import app.proto.TickListener;
import app.proto.ToggleWidget;
import app.proto.WareActionListener;

/**
 * Live-room screen of a teaching group: its views, notification observers and live state flags.
 */
public class GroupLiveFragment extends AbstractFragment implements OnAddGroupListener, ReadyListener, FlowerListener, MicAndHandUpListFragment.Callback, TickListener,
        RetryPolicy, Observer, WareActionListener, View.OnClickListener, OnToggleListener, MessageListener, LiveActionHandler.Listener, OnLoadMoreListener2, ContentController.Listener, PagedSource, PlayerControlCallback, PlaybackListener,
        MicAndHandUpFragment.Callback, FinishListener, WidgetFragment.Callback, ToggleWidget, OnRefreshListener, CoursewareFragment.Callback, ChatFragment.Callback, CancelListener,
        ScrollListener {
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
    private LiveController liveController;
    private WidgetFragment widgetFragment;
    private TextView notifyText;
    private LiveMediaHelper mediaHelper;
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
    private LiveDataHolder dataHolder;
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
    private EventConsumer<Object> resultConsumer;
    /**
     * A List field that can hold duplicates and keeps insertion order; it is null until assigned.
     */
    private List<TGroupMicAndHandUpItemVo> micAndHandUpItems;
    private DialogFragment dialogFragment;
    private ProgressHelper progressHelper;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private int courseType;
    private boolean cameraEnabled;
    private TextView countTextView;
    /**
     * Kept apart from liveSubscriptions, so the two groups can be released at different times.
     */
    private SubscriptionGroup compositeSubscription;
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
    private ContentController contentController;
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
    private LiveMediaController mediaController;
    private DakaInfo dakaInfo;
    private FrameLayout hostFrame;
    private TextView countdownText;
    private boolean recording;
    private TextView teacherNameText;
    private LiveControl liveControl;
    private LiveContentManager contentManager;
    private LoadingDialog loadingDialog;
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
    private final String logTag;
    private boolean audioFocusRequested;
    private boolean dakaPending;
    private boolean keyboardShown;
    private boolean micReady;
    private boolean listenerReady;
    /**
     * Keyed by String; a second put with an existing key replaces the earlier fragment rather than
     * keeping both.
     */
    private Map<String, WareFragment> wareFragments;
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
    private SubscriptionGroup liveSubscriptions;
    private boolean isFullScreen;
    private boolean microphoneMuted;
    private NoticeApi noticeApi;
    private DakaService dakaService;
    private boolean joinSucceeded;
    private boolean loginSucceeded;
    private int retryCount;
    private boolean courseChanged;
    private Handler uiHandler;
    private boolean isGuest;
    private boolean shareIconShown;
    private boolean renewForInvite;
    private int categoryId;
    private GroupEventSubscriber groupEventSubscriber;
    private BaseProvider baseProvider;
    private LiveEventSubscriber liveEventSubscriber;
    private NotifyCallback<GroupLiveInfoChangedVo> liveInfoChangedObserver;
    /**
     * Package-private and not prefixed like the other flags, so same-package code may read or set
     * it directly.
     */
    boolean visibleToUser;
    private Runnable pendingTask;
    private boolean downMicAll;
    private boolean chatEnterHidden;
    private LiveEventListener liveEventListener;
    private boolean fixDrag;
    private NotifyCallback<FlowInfo> flowInfoObserver;
    private NotifyCallback<TGroupStopLiveNotifyInfo> stopLiveObserver;
    private NotifyCallback<Long> groupIdObserver;
    private NotifyCallback<GroupNotifyInfo> groupNotifyObserver;
    /**
     * Same payload type as groupNotifyObserver, so the compiler will not catch the two being
     * registered for each other's events.
     */
    private NotifyCallback<GroupNotifyInfo> groupChangeObserver;
    private NotifyCallback<Integer> liveStateObserver;
    private NotifyCallback<TGroupRemindStopLiveVo> remindStopLiveObserver;
    private NotifyCallback<TGroupRemainTimeVo> remainTimeObserver;
    private NotifyCallback<TGroupAcceptInviteNotifyVo> acceptInviteObserver;
    /**
     * Same Long payload type as groupIdObserver; take care not to confuse which stream each is
     * attached to.
     */
    private NotifyCallback<Long> memberCountObserver;
    private NotifyCallback<RestNotifyInfo> restNotifyObserver;
    private NotifyCallback<TGroupTopToolNtfVO> topToolObserver;
    private NotifyCallback<TGroupVideoQueueNtfVo> videoQueueObserver;
    private NotifyCallback<TGroupSilentListNtfVo> silentListObserver;
    /**
     * Shares its payload type with the cancel-authorize observer below. Swapping the two still
     * compiles, so wiring must be checked by name, not by type.
     */
    private NotifyCallback<TGroupWBAuthorizeNotify> wbAuthorizeObserver;
    private NotifyCallback<TGroupWBAuthorizeNotify> wbCancelAuthorizeObserver;
    /**
     * Package-private rather than private, so other classes in this package can reach this
     * observer directly without an accessor.
     */
    NotifyCallback<TGroupInviteMicNotifyVo> inviteMicObserver;
    /**
     * Package-private like the mic-invite observer above; a class in the same package can read or
     * replace it.
     */
    NotifyCallback<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    /**
     * Package-private; changing its visibility affects any same-package code that touches it.
     */
    NotifyCallback<LiveOperatorStateVo> operatorStateObserver;
    private NotifyCallback<ProtectionConfigVo> protectionConfigObserver;
    private NotifyCallback<Boolean> booleanCallback;
    private boolean pausedByUser;
    private View.OnClickListener clickListener;
    private Function1<Boolean, Object> permissionCallback;
    private LivePreviewView.Callback previewCallback;
    private boolean previewShown;
    private DialogInterface.OnDismissListener dismissListener;
    private OnAddGroupListener addGroupListener;
    private PropsDialog.Listener propsListener;
    private LiveInterceptor interceptor;
}
