package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralnotor.module.group.Group;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRecordInfo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionView;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView;
import com.quavivik.ralnotor.module.tgroup.ui.AnswerFragment;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.DesktopFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MediaVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.RelayVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.VideoListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WhiteBoardFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.module.tgroup.ui.widget.WBPromptView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.Map;
import java.util.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.proto.Callback3;
import app.proto.CancelListener;
import app.proto.CheckableControl;
import app.proto.ControlListener;
import app.proto.DeviceInfo5;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupInviteNavigator;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.ImageViewExtKt;
import app.proto.IntValueListener;
import app.proto.LiveController;
import app.proto.LiveEventListener;
import app.proto.LiveIntroReporter;
import app.proto.Logger4;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.ReadyListener;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.SendMsgControl;
import app.proto.ServiceLocator2;
import app.proto.SimpleCallback;
import app.proto.TickListener;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import kotlin.Unit;

public class GroupLiveFragment extends AbstractFragment implements IntValueListener, ReadyListener, FlowerListener,
        MicAndHandUpListFragment.MicListListener, TickListener, RetryPolicy, Observer, WareActionListener,
        View.OnClickListener, OnToggleListener, MessageListener, MicListPresenter.MicVideoListener,
        OnLoadMoreListener2, WbToolDialog.OnToolChangeListener, PagedSource, PlayerControlCallback, PlaybackListener,
        MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener, CheckableControl,
        OnRefreshListener, CoursewareFragment.CoursewareListener, ChatFragment.RecallListener, CancelListener,
        ScrollListener {
    private View contentView;
    private RelativeLayout headerLayout;
    private ImageView coverImage;
    private TextView statusText2;
    private TextView restFinishText;
    private View contentView2;
    private RelayVideoFragment relayVideoFragment;
    private AnswerFragment answerFragment;
    private GroupLiveBannerView bannerView;
    private LiveExceptionView exceptionView;
    private ViewGroup containerView2;
    private LivePreviewView previewView;
    private FrameLayout floatFrame;
    private TextView statusText;
    private ViewGroup overlayContainer;
    private FrameLayout hostFrame;
    private TextView durationText;
    private ViewGroup liveContainer;
    private LinearLayout linearLayoutB;
    private ViewGroup containerLayout;
    private LinearLayout bottomLayout;
    private LinearLayout bottomLayout3;
    private View loadingView;
    private View bottomBarView;
    private LiveController liveController;
    private CountDownTimer countDownTimer;
    private ControlFragment controlFragment;
    private VideoListFragment videoListFragment;
    private boolean drawerOpen;
    private View hintView;
    private boolean autoOpenFlag;
    private SendMsgControl liveControl;
    private WareFragment.Type currentWareType;
    private int groupNextType;
    private Dialog confirmDialog2;
    private LivePresenter livePresenter;
    private GroupVideoManager mediaHelper;
    private int categoryId;
    private long groupId;
    private int courseType;
    private String currentText;
    private ImageView lectureBadgeView;
    private ChatFragment chatFragment;
    private int chatSourceId;
    private VoiceDialog voiceDialog;
    private WBPromptView wbPromptView;
    private MicAndHandUpFragment micAndHandUpFragment;
    private Map<String, WareFragment> wareFragments;
    private WidgetFragment widgetFragment;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private LinearLayout bottomLayout2;
    private LiveEventListener liveEventListener;
    private Handler uiHandler;
    private boolean flagEleven;
    private boolean flagFour;
    private boolean flagNine;
    private boolean flagThirteen;
    private boolean flagTwo;
    private boolean flagTwenty;
    private int retryCount;
    private ViewGroup chatLayer;
    private View chatLayerFrame;
    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    private View controlLayer;
    Callback3<LiveOperatorStateVo> operatorStateObserver;
    private ImageView slidingImage;
    private View overlayView2;
    private View topSeatFrame;
    private View overlayView;
    private View overlayView3 = null;
    boolean isActive;
    private LinearLayout controlBar;
    private WbToolDialog contentController;
    private TGroupRecordInfo recordInfo;
    private SendMsgViewV2 sendMsgView;
    private String orientation;
    private final String fragmentTag;

    /**
     * Read all view references from the inflated root view.
     */
    private void bindViews() {
        // Every view is looked up under overlayView3, so the root view must be inflated and
        // assigned before this runs.
        floatFrame = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.group_live_fl_witch_portrait);
        statusText = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.group_live_witch_txt_portrait);
        floatFrame.setOnClickListener(this);

        hostFrame = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.group_live_fl_witch_landscape);
        durationText = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.group_live_witch_txt_landscape);
        hostFrame.setOnClickListener(this);

        chatLayer = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.layer_chat);
        bottomBarView = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.layer_micandhanduplist);
        containerView2 = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.layer_input);
        bottomLayout = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.layer_voice_dialog);
        loadingView = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.layer_hand_up);
        overlayView = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.live_local_video_operator);
        controlLayer = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.layer_control);
        lectureBadgeView = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.live_vod);

        linearLayoutB = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.ll_main_window);
        bottomLayout3 = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.fl_preview_window);

        containerLayout = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.rl_content);
        hintView = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.teacher_offline_label);
        overlayContainer = (RelativeLayout) overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.sub_container);
        liveContainer = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.content_main);
        controlBar = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.ll_wb_prompt);
        slidingImage = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.slidingImage);
        contentView = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.groupTitleBar);
        overlayView2 = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.cclogoImage);

        ImageViewExtKt.loadObjectSized(lectureBadgeView, com.quavivik.ralnotor.live.R.drawable.live_vod,
                com.quavivik.ralnotor.live.R.drawable.live_vod,
                com.quavivik.ralnotor.live.R.drawable.live_vod);

        slidingImage.setOnClickListener(this);
        overlayView.setOnClickListener(this);

        // Tapping the dismiss control only hides the offline label; it reappears only if other
        // code makes it visible again.
        overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.offline_label_disappear).setOnClickListener(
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

        bottomLayout2 = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.view_live_sale);
        bannerView = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.live_banner_view);
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveIntroReporter.INSTANCE.reportIntroPopClick(getLiveContext(), groupId, false);
                GroupInviteNavigator navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                // The navigator service may not be registered, in which case the banner tap is
                // reported but nothing opens.
                if (navigator != null) {
                    navigator.navigate(getActivity(), groupId);
                }
            }
        });

        contentView2 = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.layer_hand_up_parent);
        exceptionView = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.live_exception_view);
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
        headerLayout = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.frame_rest);
        coverImage = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.image_rest);
        statusText2 = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.text_rest);
        restFinishText = overlayView3.findViewById(com.quavivik.ralnotor.live.R.id.text_rest_finish);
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
            statusText2.setText(getLiveContext().getString(com.quavivik.ralnotor.live.R.string.live_rest_text_second,
                    split.second));
        } else if (split.second == 0) {
            statusText2.setText(getLiveContext().getString(com.quavivik.ralnotor.live.R.string.live_rest_text_minute,
                    split.first));
        } else {
            statusText2.setText(getLiveContext().getString(com.quavivik.ralnotor.live.R.string.live_rest_text_minute_second, split.first, split.second));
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
        if (DeviceInfo5.hasAnyNetworkConnection(getLiveContext()) && drawerOpen) {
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
        micAndHandUpListFragment.setListeners(this, this);

        micAndHandUpFragment = new MicAndHandUpFragment();
        Bundle micHandUpArgs = new Bundle();
        micHandUpArgs.putInt("extra_group_id", (int) groupId);
        micAndHandUpFragment.setArguments(micHandUpArgs);
        micAndHandUpFragment.setListeners(this, this);

        // The previous chat fragment is detached from the presenter before being replaced, so the
        // presenter does not keep a reference to a discarded fragment.
        if (chatFragment != null) {
            livePresenter.detachChatFragment(chatFragment);
        }
        chatFragment = new ChatFragment();
        chatFragment.setLivePresenter(livePresenter);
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
                liveController.setControlVisible(isPlaying && !isSpecialState(getScreenOrientation()));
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
        widgetFragment.setWidgetListener(this);

        MediaVideoFragment mediaFragment = MediaVideoFragment.newInstance(groupId);
        mediaFragment.setContainerView(overlayView3.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_media));
        // Ware fragments are keyed by their ware type name, so adding another fragment of the same
        // type replaces the earlier entry in the map.
        wareFragments.put(mediaFragment.getWareType().name(), mediaFragment);
        mediaFragment.setWareListener(this);

        DesktopFragment desktopFragment = DesktopFragment.newInstance(groupId);
        desktopFragment.setContainerView(overlayView3.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_desktop));
        wareFragments.put(desktopFragment.getWareType().name(), desktopFragment);
        desktopFragment.setWareListener(this);

        relayVideoFragment = RelayVideoFragment.newInstance(groupId);
        relayVideoFragment.setContainerView(overlayView3.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_relay_video));
        wareFragments.put(relayVideoFragment.getWareType().name(), relayVideoFragment);
        relayVideoFragment.setListeners(this, this);

        CoursewareFragment coursewareFragment = new CoursewareFragment();
        Bundle coursewareArgs = new Bundle();
        coursewareArgs.putLong("extra_subject_id", groupId);
        coursewareArgs.putLong("extra_group_id", groupId);
        coursewareFragment.setArguments(coursewareArgs);
        coursewareFragment.setContainerView(overlayView3.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_ppt));
        wareFragments.put(coursewareFragment.getWareType().name(), coursewareFragment);
        coursewareFragment.bindControllers(this, this, this, this);

        WhiteBoardFragment whiteBoardFragment = new WhiteBoardFragment();
        Bundle boardArgs = new Bundle();
        boardArgs.putLong("extra_group_id", groupId);
        whiteBoardFragment.setArguments(boardArgs);
        whiteBoardFragment.setContainerView(overlayView3.findViewById(
                com.quavivik.ralnotor.live.R.id.ll_board));
        wareFragments.put(whiteBoardFragment.getWareType().name(), whiteBoardFragment);
        whiteBoardFragment.bindListeners(this, this, this);

        videoListFragment = VideoListFragment.FACTORY.newInstance(groupId, null);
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
}
