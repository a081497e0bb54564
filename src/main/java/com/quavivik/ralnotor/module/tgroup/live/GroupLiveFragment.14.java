package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.support.annotation.ColorRes;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO;
import com.quavivik.ralnotor.bridge.service.wx.model.WXCustomStatusModel;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizedInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.DakaInfo;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupAnnouncementDialog;
import com.quavivik.ralnotor.module.tgroup.ui.AnswerFragment;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.RelayVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.module.tgroup.whiteboard.draw.WBPaintMode;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.DrawTextEditView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import app.proto.AccountDataManager;
import app.proto.AccountManager3;
import app.proto.AppConfig2;
import app.proto.AnalyticsTracker;
import app.proto.BoxNavigator;
import app.proto.BrowserLauncher;
import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.CancelListener;
import app.proto.ChatStateService;
import app.proto.ContentPresenter;
import app.proto.DakaService;
import app.proto.DensityUtils;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.ForegroundChecker;
import app.proto.GroupServiceImpl;
import app.proto.GroupTimeUpdater;
import app.proto.IntValueListener;
import app.proto.LiveController;
import app.proto.LiveDataHolder;
import app.proto.LiveDialogHelper;
import app.proto.LiveEventHandler;
import app.proto.LiveRoomHelper;
import app.proto.LiveStatusMonitor;
import app.proto.Logger4;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.ResultCallback;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.ServiceLocator2;
import app.proto.TickListener;
import app.proto.ToastUtils;
import app.proto.UserManager;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import app.proto.WhiteboardController;

/**
 * Live group room screen. It receives whiteboard, mic, courseware and playback callbacks through
 * the many listener interfaces it implements and routes them to the child fragments and
 * controllers it holds.
 */
public class GroupLiveFragment extends AbstractFragment implements IntValueListener, ReadyListener, FlowerListener, MicAndHandUpListFragment.MicListListener
        , TickListener, RetryPolicy, Observer, WareActionListener, View.OnClickListener, OnToggleListener, MessageListener,
        MicListPresenter.MicVideoListener, OnLoadMoreListener2, WbToolDialog.OnToolChangeListener, PagedSource,
        PlayerControlCallback, PlaybackListener, MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener,
        GroupTimeUpdater, OnRefreshListener, CoursewareFragment.CoursewareListener,
        ChatFragment.RecallListener, CancelListener, ScrollListener {
    private static final int TIMEOUT_SECONDS = 30;
    private WXCustomStatusModel wxStatus;
    private DrawTextEditView drawTextEdit;
    private VoiceDialog voiceDialog;
    private LiveController liveController;
    private WidgetFragment widgetFragment;
    private LiveRoomHelper roomHelper;
    private View rootView;
    private boolean isActive;
    private View controlLayer;
    private String groupName;
    private LiveDataHolder dataHolder;
    private CountDownTimer countDownTimer;
    private ControlFragment controlFragment;
    private TextWatcher textWatcher;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private MicAndHandUpFragment micAndHandUpFragment;
    private VoiceDialog voiceDialog2;
    private View overlayView1;
    private TextView notifyText;
    private TextView durationText;
    private AnswerFragment answerFragment;
    private WareFragment.Type currentWareType;
    private WbToolDialog contentController;
    private Dialog dialog;
    private View overlayView2;
    private LivePresenter livePresenter;
    private Dialog bottomSheetDialog;
    private ChatFragment chatFragment;
    private boolean drawerOpen;
    private NoticeVO noticeVo;
    private LinearLayout linearLayoutB;
    private LiveEventHandler eventHandler;
    private DakaInfo dakaInfo;
    private FrameLayout floatFrame;
    private ContentPresenter contentManager;
    private LiveDialogHelper dialogHelper;
    private FrameLayout hostFrame;
    private ViewGroup containerView;
    private GroupAnnouncementDialog announcementDialog;
    private long groupId;
    private TextView hintText;
    private LivePreviewView previewView;
    private View overlayView3 = null;
    private final String fragmentTag;
    private boolean autoOpenFlag;
    private Map<String, WareFragment> wareFragments;
    private String orientation;
    private int courseType;
    private int retryCount;
    private boolean flagThirteen;
    private boolean boardOpen;
    private boolean liveStarted;
    private LiveStatusMonitor statusMonitor;
    private DakaService dakaService;
    boolean flagTwenty;
    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    Callback3<LiveOperatorStateVo> operatorStateObserver;
    private boolean evaluationOpened;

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
            if(AccountManager3.getInstance().isLogin()){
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
        ProxyFactory.getInstance().getEvaluateService().checkEvaluated((int) groupId, UserManager.getInstance().getCurrentUid(), new ResultCallback() {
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
            service.open(getActivity(), id, "box");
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
                && ForegroundChecker.getInstance(getHostContext()).isActivityForeground(currentActivity);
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
                && (ForegroundChecker.getInstance(getHostContext()).isActivityForeground(currentActivity)
                || ForegroundChecker.getInstance(getHostContext()).isActivityForeground("com.quavivik.ralnotor.content.ui.content.ProgramDetailActivity"));
    }

    /**
     * Despite its name, type is the whiteboard tool index. toPaintMode maps 0 pen, 1 line, 2 rect,
     * 3 oval and 4 text, and other values fall back to pen.
     */
    @Override
    public void onLiveStateChanged(int type) {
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
                            0).show();
                } else {
                    // In portrait the toast sits halfway down linearLayoutB, raised by 18dp. For
                    // example, a height of 600px at density 2 gives 300 - 36 = 264px.
                    int yOffset = linearLayoutB.getHeight() / 2 - DensityUtils.dipToPx(getHostContext(), 18.0F);
                    ToastUtils.createCustomToast(getHostContext(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset, R.string.live_wb_touch_text_tip, R.drawable.live_toast_background,
                            0).show();
                }
                ChatStateService.getInstance().setShown(false);
            }
        }

        if (4 != courseType) {
            hideInputHint();
        }

        // retryCount holds the pen colour index, not a retry count. The tool and the colour are
        // applied together to every ware.
        applyPaintStyle(toPaintMode(courseType), toColorRes(retryCount));
        trackPaintTool(courseType);
    }

    @Override
    public void setColorIndex(int colorIndex) {
        // Repaints only when the colour really changes.
        if (retryCount != colorIndex) {
            retryCount = colorIndex;
            applyPaintStyle(toPaintMode(courseType), toColorRes(retryCount));
        }
    }

    @Override
    public void setWbPaused(boolean paused) {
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
        showInputHint();
    }

    @Override
    public void onStart3() {
        drawTextEdit.removeTextChangedListener(textWatcher);
        drawTextEdit.setText("");
        hideInputHint();
    }

    @Override
    public void onStop3() {
        hideInputHint();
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
            ProxyFactory.getInstance().getWbService().queryWbAuthorized((int)groupId, CallbackWrapper.wrap(new ResultCallback() {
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
                ToastUtils.makeText(getHostContext(), text, 0).show();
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
}
