/*
 * Drives the hand-up and mic-up entry of a group live room: one button for regular users, or a
 * drawer with separate hand and mic buttons for managers. Observer notifications and item events
 * reload identity and permissions into statusVo and redraw from the stored userStatus. List
 * snapshots pushed through onMicAndHandUpList go through updateUserStatus, which redraws only on
 * meaningful changes. Clicks read the button status written during the redraw, may ask for
 * confirmation when no wired headset is plugged in, and then call the mic service through Rx
 * chains bound to the activity. The pending flags tie each request made here to the snapshot that
 * later confirms it.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandStatusVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicUpVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserStatusVo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.HJDrawerLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import io.reactivex.functions.Action;
import app.proto.AppContext2;
import app.proto.ActivityDisposableKt;
import app.proto.BiEventBuilder;
import app.proto.AnalyticsTracker;
import app.proto.Callback2;
import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.ChangedObservable;
import app.proto.ChatStateService;
import app.proto.FastClickChecker;
import io.reactivex.functions.Consumer;
import app.proto.GroupScreenNavigator;
import app.proto.DensityUtils;
import app.proto.DialogHelper;
import io.reactivex.ObservableEmitter;
import app.proto.ExecutorManager;
import app.proto.ForegroundChecker;
import app.proto.GroupChatObservable;
import app.proto.GroupServiceImpl;
import app.proto.IntegerStateObservable;
import app.proto.IntValueListener;
import app.proto.ItemEventListener;
import app.proto.Logger4;
import app.proto.MainThreadScheduler;
import app.proto.MediaActivityHolder;
import app.proto.MediaServiceImpl;
import io.reactivex.ObservableOnSubscribe;
import app.proto.PlayStateInfo;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.Startable;
import app.proto.ToastUtils;

public class MicAndHandUpFragment extends AbstractFragment implements View.OnClickListener, Observer, HJDrawerLayout.OnViewChangeListener, ItemEventListener {

    /**
     * Used both as the countdown tick period and as the factor that turns limit seconds into
     * milliseconds when a countdown is started.
     */
    private static final int TIMER_INTERVAL_MS = 1000;
    /**
     * Passed to the provider's startMicSwitch when the user is moved onto the mic while the app is
     * not in the foreground.
     */
    public static final int REQUEST_CODE_MIC_SWITCH = 1999;
    // 角色
    private static final int ROLE_MEMBER = 2;
    private static final int ROLE_ADMIN = 1;
    private static final int ROLE_MANAGER = 1;
    // 上麦限制
    private static final int MIC_LIMIT = 10;
    /**
     * Together with MIC_LIMIT above, this is compared with ">=" in isItemActive and
     * updateUserStatus, so a hand count of 30 counts as full and a change from 29 to 30 (or back)
     * counts as crossing the limit and forces a redraw.
     */
    private static final int HAND_LIMIT = 30;
    // 模式
    private static final int MODE_PUBLIC = 1;
    private static final int MODE_NORMAL = 1;
    // 举手麦位状态
    private static final int STATUS_NONE = 0;
    /**
     * Button status values stored in statusVo. An idle hand button holds STATUS_HAND_PENDING, and
     * a click on it starts hand-up. While the hand is raised, the button holds STATUS_MIC_PENDING,
     * and a click on it offers to cancel the hand.
     */
    private static final int STATUS_HAND_PENDING = 1;
    private static final int STATUS_MIC_PENDING = 2;
    /**
     * STATUS_HAND_ON starts the mic-up path when clicked in onHandClick. STATUS_MIC_ON is stored
     * while the user is on the mic, and a click on it offers to go down.
     */
    private static final int STATUS_HAND_ON = 3;
    private static final int STATUS_MIC_ON = 4;
    /**
     * These share their values with STATUS_HAND_ON and STATUS_MIC_ON. An idle mic button stored as
     * STATUS_HAND_NORMAL (3) is therefore handled by the STATUS_HAND_ON branch of onHandClick and
     * starts mic-up.
     */
    private static final int STATUS_HAND_NORMAL = 3;
    private static final int STATUS_MIC_NORMAL = 4;

    /**
     * TYPE_DOUBLE selects the drawer in switchLayout. TYPE_MIC, passed as an item type, marks the
     * single mic button; type 1 marks the single hand button, and STATUS_MIC_ON and STATUS_HAND_ON
     * double as the types of the drawer's mic and hand buttons.
     */
    private static final int TYPE_DOUBLE = 2;
    private static final int TYPE_MIC = 2;
    /**
     * Status given to the snapshot when the current user is neither on the mic nor in the hand
     * list.
     */
    private static final int NO_STATUS = -1;

    /**
     * Inflated once and kept across onCreateView calls. Its tag marks whether updateBottomMargin
     * has already added the extra margin.
     */
    private View rootView;
    private RelativeLayout micDoubleLayout;
    private RelativeLayout handDoubleLayout;
    private RelativeLayout micOrHandLayout;
    private HJDrawerLayout drawerLayout;
    private TextView micOrHandText, handDoubleText, micDoubleText;
    private ImageView micOrHandImage, handDoubleImage, micDoubleImage;
    private ImageView arrowImage;

    private AudioManager audioManager;
    /**
     * At most one confirmation is tracked here; showConfirmDialog dismisses the previous dialog
     * before it shows a new one.
     */
    private Dialog confirmDialog = null;

    /**
     * Supplied by the host through bind. On the native engine, requestMicDown asks canDown to
     * decide whether to call micDown at once or only after startLocalAudio calls back.
     */
    public interface MicDownChecker {
        boolean canDown();

        boolean hasPendingDown();
    }

    // Current status
    private TGroupMicAndHandStatusVo statusVo = new TGroupMicAndHandStatusVo();

    /**
     * The last snapshot applied by updateUserStatus. New snapshots are compared against it to
     * decide on a redraw, and observer and item-event refreshes redraw from it.
     */
    private TGroupUserStatusVo userStatus = new TGroupUserStatusVo();

    /**
     * Holds the one running countdown; every start in this class is preceded by cancelCountdown,
     * so an older timer never keeps writing to the text.
     */
    private MicCountdownTask countdownTask;
    private int groupId;
    /**
     * Receives the group id when a logged-in user without mic permission clicks the mic-up state
     * of the single button.
     */
    private IntValueListener micController;
    private MicDownChecker micDownChecker;

    /**
     * Set by refreshIdentity when the activity has a positive mic time, e.g. 300 gives true and 0
     * gives false. A countdown is shown only while it is true.
     */
    private boolean hasTimeLimit;

    /**
     * Keeps showProgramTip from showing its tip again until clearMicUpTip resets it.
     */
    private boolean hasShownTip = false;
    /**
     * Set by the host; updateItemView clears it when the user is moved onto the mic while the app
     * is in the foreground.
     */
    private boolean isMicOpen = false;
    private boolean inLive = false;
    /**
     * Set by setMicTestPending and cleared when a snapshot first shows the user on the mic without
     * a pending own request.
     */
    private boolean micTestPending = false;
    /**
     * Limit in seconds of the countdown now shown, or 0 for none. updateItemView restarts the
     * countdown only when statusVo's limit differs from this value, so repeated snapshots with the
     * same limit leave the running timer alone.
     */
    private int lastLimitSeconds;
    /**
     * Extra bottom margin in dp that updateBottomMargin adds when shown and removes when hidden.
     */
    private float marginDp = 65f;

    /**
     * micTimedOut is set when the countdown finishes and is consumed when a snapshot shows the
     * user off the mic, which shows the timeout toast once. isMicOff comes from the snapshot's off
     * field and, with passedTime, decides whether a countdown runs.
     */
    private boolean micTimedOut, isMicOff;
    /**
     * Seconds of the mic time already used, taken from the snapshot. It is subtracted from the
     * limit: a limit of 600 with 45 passed starts a countdown of 555000 ms, shown as 09:15.
     */
    private long passedTime;
    /**
     * isMicUpPending is set when a mic-up request is sent and cleared on a failure or when a
     * snapshot shows the user on the mic; while it is set, that transition skips the foreground
     * and mic-switch handling. isMicDownPending suppresses the timeout toast for a down request
     * made here.
     */
    private boolean isMicUpPending, isMicDownPending;

    /**
     * Uses the root view's tag as an "applied" flag, so calling with true twice adds the margin
     * once, and calling with false removes it only if it was added. With 65 dp, the bottom margin
     * rises by the pixel value of 65 dp and later drops by the same amount.
     */
    public void updateBottomMargin(boolean show) {
        if (isActivityFinishing()) {
            return;
        }
        // Only margin layout params carry a bottom margin; with other params, or before the view
        // exists, nothing changes.
        if (rootView != null && rootView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            if (show) {
                if (rootView.getTag() == null) {
                    rootView.setTag(1);
                    lp.bottomMargin += DensityUtils.dpToPx(getActivity(), marginDp);
                    rootView.setLayoutParams(lp);
                }
            } else {
                if (rootView.getTag() != null) {
                    rootView.setTag(null);
                    lp.bottomMargin += DensityUtils.dpToPx(getActivity(), -marginDp);
                    rootView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * Static, and holding only weak references, so a timer still running does not keep the
     * fragment or its text view reachable. Each tick writes the remaining time as mm:ss. Finishing
     * marks the fragment as timed out and shows 00:00.
     */
    protected static class MicCountdownTask extends CountDownTimer {

        /**
         * Either reference may be cleared once the fragment or view is gone; each use checks for
         * null first.
         */
        private WeakReference<MicAndHandUpFragment> fragmentRef;
        private WeakReference<TextView> textViewRef;
        /**
         * Formats elapsed milliseconds as a date in UTC, so the minutes and seconds do not depend on
         * the device time zone; the fallback computes them directly. Example: 125000 ms gives 02:05.
         */
        private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

        /**
         * @param millisInFuture    总计时长
         * @param countDownInterval 时间间隔(ms)
         */
        public MicCountdownTask(MicAndHandUpFragment fragment, TextView textView, long millisInFuture, long countDownInterval) {
            // millisInFuture is the remaining mic time in milliseconds, computed by updateItemView
            // as (limit - passed) * 1000.
            super(millisInFuture, countDownInterval);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            fragmentRef = new WeakReference<>(fragment);
            textViewRef = new WeakReference<>(textView);
        }

        /**
         * Remaining milliseconds are formatted as a UTC time of day, so the "mm" field wraps each
         * hour: 3,700,000 ms is 61 min 40 s and is shown as 01:40.
         */
        @Override
        public void onTick(long millisUntilFinished) {

            String time = "";

            try {
                time = timeFormat.format(new Date(millisUntilFinished));
            } catch (Exception e) {
                e.printStackTrace();
                Logger4.e("CountDownTimerTask : data format error !");
                // Fallback when formatting throws. It divides directly and does not wrap minutes,
                // so 3,700,000 ms becomes 61:40; values under ten get a leading zero.
                long minutes = millisUntilFinished / 1000 / 60;
                long seconds = millisUntilFinished / 1000 % 60;
                time = (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds);
            }

            if (textViewRef.get() != null) {
                textViewRef.get().setText(time);
            }
        }

        @Override
        public void onFinish() {
            if (fragmentRef.get() != null) {
                // Only sets the flag; the timeout toast is shown later by updateItemView, when a
                // snapshot shows the user off the mic.
                fragmentRef.get().micTimedOut = true;
            }
            if (textViewRef.get() != null) {
                // Written explicitly because the last onTick can fire with a little time still
                // left.
                textViewRef.get().setText("00:00");
            }
        }
    }

    public MicAndHandUpFragment() {

    }

    /**
     * Reads the group id, reuses or inflates the root view, binds views and registers observers,
     * then marks the next snapshot as the first and loads identity and permissions before any
     * redraw can happen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();

        if (bundle != null) {
            // Without the argument the id stays -1, and every later group lookup and service call
            // uses -1.
            groupId = bundle.getInt("extra_group_id", -1);
        }

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_fragment_mic, container, false);
        }

        // A reused root view may still be attached to the previous container; a view with a parent
        // cannot be returned to be added again, so it is detached first.
        ViewGroup pvg = (ViewGroup) rootView.getParent();

        if (pvg != null) {
            pvg.removeView(rootView);
        }

        initViews(rootView);

        // Makes the next updateUserStatus redraw even if nothing changed; onMicAndHandUpList sets
        // it back to false after the snapshot is applied.
        statusVo.setInitTime(true);
        refreshPermissions();
        return rootView;
    }

    /**
     * The host passes the controller and checker here; onDestroyView drops both through unbind.
     */
    public void bind(IntValueListener controller, MicDownChecker checker) {
        this.micController = controller;
        this.micDownChecker = checker;
    }

    public void unbind() {
        this.micController = null;
        this.micDownChecker = null;
    }

    /**
     * Removes the three observers added in initViews and cancels the countdown, so notifications
     * and ticks stop writing to views that are being torn down.
     */
    @Override
    public void onDestroyView() {
        // 删除该 Fragment 后，取消观察
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMicState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandDownState().deleteObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicList(micListCallback);
        micListCallback = null;
        cancelCountdown();
        unbind();
        Logger4.e("CC_LEAK", "onDestroyView");
        super.onDestroyView();
    }

    public void setMicOpen(boolean open) {
        isMicOpen = open;
    }

    public void setInLive(boolean inLive) {
        this.inLive = inLive;
    }

    /**
     * Returns the stored snapshot field itself, not a copy.
     */
    public TGroupUserStatusVo getUserStatus() {
        return userStatus;
    }

    /**
     * Looks up the views, routes clicks on the three entries and on the arrow to onClick, and
     * registers this fragment with the three notify states. It also requests the mic list with
     * micListCallback and keeps the AudioManager that is later used for the wired-headset check.
     */
    private void initViews(View view) {

        drawerLayout = (HJDrawerLayout) view.findViewById(R.id.dl_double);
        micOrHandLayout = (RelativeLayout) view.findViewById(R.id.rl_mic_or_hand);
        micDoubleLayout = (RelativeLayout) view.findViewById(R.id.rl_mic_double);
        handDoubleLayout = (RelativeLayout) view.findViewById(R.id.rl_hand_double);
        micOrHandImage = (ImageView) view.findViewById(R.id.image_mic_or_hand);
        micDoubleImage = (ImageView) view.findViewById(R.id.image_mic_double);
        handDoubleImage = (ImageView) view.findViewById(R.id.image_hand_double);
        arrowImage = (ImageView) view.findViewById(R.id.image_arrow_double);
        micOrHandText = (TextView) view.findViewById(R.id.text_mic_or_hand);
        micDoubleText = (TextView) view.findViewById(R.id.text_mic_double);

        handDoubleText = (TextView) view.findViewById(R.id.text_hand_double);

        drawerLayout.setOnViewChangeListener(this);
        micOrHandLayout.setOnClickListener(this);
        micDoubleLayout.setOnClickListener(this);
        handDoubleLayout.setOnClickListener(this);
        arrowImage.setOnClickListener(this);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMicState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandDownState().addObserver(this);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicListAlt(groupId, micListCallback);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Recomputes whether the current user is in the mic list and stores the result in
     * ChatStateService, reporting each decision. A null or empty list marks the user off the mic.
     */
    private void handleMicList(TGroupMicListVo vo, boolean fromNotify) {

        if (vo.getMics() == null || vo.getMics().size() == 0) {
            ChatStateService.getInstance().updateOnMicState(false);
            BiEventBuilder.getInstance()
                    .begin(getActivity(), "event_mic_handle")
                    .addParam("mic_data", "type_null")
                    .commit();
            return;
        }

        // Starts from the stored on-mic state, so the loop can only turn it on. A user already
        // marked on the mic and absent from a non-empty list stays on.
        boolean inAudio = ChatStateService.getInstance().isOnMic();
        String uidStr = String.valueOf(UserManager.getInstance().getCurrentUid());
        for (TGroupMicUpVo mic : vo.getMics()) {
            if (mic != null && TextUtils.equals(uidStr, String.valueOf(mic.getUserid()))) {
                inAudio = true;
                break;
            }
        }

        ChatStateService.getInstance().updateOnMicState(inAudio);
        BiEventBuilder.getInstance()
                .begin(getActivity(), "event_mic_handle")
                .addParam("in_audio", inAudio)
                .addParam("in_mic", inAudio)
                .addParam("mic_data", vo.toString())
                .addParam("userid", uidStr)
                .commit();
    }

    /**
     * Handles mic change notices. A null notice marks the user off the mic. Otherwise each notice
     * is reported, and the change type decides whether the on-mic state is set on, set off,
     * recomputed from the list, or left alone.
     */
    Callback3<TGroupMicListVo> micListCallback = CallbackWrapper.wrap(new Callback3<TGroupMicListVo>() {
        @Override
        public void onResult(TGroupMicListVo vo) {

            if (vo == null) {
                ChatStateService.getInstance().updateOnMicState(false);
                BiEventBuilder.getInstance()
                        .begin(getActivity(), "event_mic_change")
                        .addParam("event_change_type", "type_null")
                        .commit();
                return;
            }

            // Compares the current uid with the uid the change is about; most branches below act
            // only when the change concerns the current user.
            boolean isMyselfChanged = UserManager.getInstance().getCurrentUid() == vo.getUserId();
            String micChangeType = vo.getType().toString();
            BiEventBuilder.getInstance()
                    .begin(getActivity(), "event_mic_change")
                    .addParam("event_change_type", micChangeType)
                    .addParam("is_myself", isMyselfChanged)
                    .addParam("userid", UserManager.getInstance().getCurrentUid())
                    .commit();
            switch (vo.getType()) {

                case micUp:
                    if (isMyselfChanged) {
                        // 自己被上麦了
                        ChatStateService.getInstance().updateOnMicState(true);
                    }
                    // 其他人被上麦了，不需要做任何处理
                    break;

                case change:
                case move:
                    // 有人换位置或移位置了，需要更新麦列表状态
                    handleMicList(vo, false);
                    break;

                case clear:
                    // 清空麦位列表了
                    ChatStateService.getInstance().updateOnMicState(false);
                    break;

                case otherUp:
                    // An invite from another user is applied only when this user has joined the
                    // live for the group; otherwise it is just logged.
                    if (isMyselfChanged && MediaServiceImpl.INSTANCE.isJoinLive(groupId)) {
                        // 自己被其他老师拉上麦（邀请上麦）
                        handleMicList(vo, true);
                    } else {
                        Logger4.i("INVITED_MIC_VIDEO", "MicAndHandUpFragment ignore invite mic [join live: false]");
                    }

                    break;

                // Going down by oneself, being taken down, and timing out are all handled the same
                // way.
                case otherDown:
                case micDown:
                case timeout:
                    if (isMyselfChanged) {
                        // 下麦或上麦时间到被下麦
                        ChatStateService.getInstance().updateOnMicState(false);
                    }
                    break;
                case unknown:
                    //未做处理
                    Logger4.w(MicAndHandUpFragment.class.getName(), "micCallBack: " + "type = unknown, 未做处理");
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * Does nothing when the group has no activity info, so statusVo keeps its previous values.
     * With no self info or user, the identity becomes 0.
     */
    private void refreshIdentity() {
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        if (activityInfo != null) {
            GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(groupId));
            UserInfo user = selfInfo != null ? selfInfo.getUser() : null;
            int identify = user == null ? 0 : (int) user.getIdentity();
            statusVo.setIdentity(identify);
            statusVo.setCurMode(activityInfo.getMicMode());
            statusVo.setCurLimitedTime((int) activityInfo.getMicTime());
            // Must come after setIdentity, because isManagerIdentity reads the identity stored in
            // statusVo.
            statusVo.setMyselfManager(isManagerIdentity());
            if (statusVo.getCurLimitedTime() > 0) {
                hasTimeLimit = true;
            } else {
                hasTimeLimit = false;
            }
        }
    }

    /**
     * Called before every observer-driven redraw, so identity, mode, limit and the two powers
     * match the group's current data when refreshView runs.
     */
    private void refreshPermissions() {
        refreshIdentity();
        boolean canHand = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 46);
        boolean canMic = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(groupId), 44);
        statusVo.setCanHand(canHand);
        statusVo.setCanMic(canMic);
    }

    /**
     * 1 shows the single button and TYPE_DOUBLE shows the drawer; any other value leaves
     * visibility unchanged.
     */
    private void switchLayout(int type) {
        if (type == 1) {
            micOrHandLayout.setVisibility(View.VISIBLE);
            drawerLayout.setVisibility(View.GONE);
        } else if (type == TYPE_DOUBLE) {
            micOrHandLayout.setVisibility(View.GONE);
            drawerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * totalTimes is the countdown length in milliseconds and ticktime the tick period; callers
     * cancel the previous task first.
     */
    private void startCountdown(TextView timeTextView, long totalTimes, long ticktime) {
        countdownTask = new MicCountdownTask(this, timeTextView, totalTimes, ticktime);
        countdownTask.start();
    }

    private void cancelCountdown() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Disables one entry and stops any countdown. type selects the icon and which status field is
     * reset: the drawer mic (STATUS_MIC_ON) clears curMicStatus, and the other types clear
     * curHandOrMicStatus. status selects the text: 2 shows the forbidden text, 1 shows the
     * list-full text, and any other value hides the text.
     */
    private void applyDisabledState(ViewGroup viewGroup, ImageView imageView, TextView textView, int type, int status) {

        // 暂未配置时长
        lastLimitSeconds = 0;
        cancelCountdown();
        viewGroup.setEnabled(false);
        // The background is set even when the text ends up hidden, so a later redraw that shows
        // the text starts from the full-list style.
        textView.setBackgroundResource(R.drawable.live_bg_list_full);
        if (type == TYPE_MIC) {
            statusVo.setCurHandOrMicStatus(STATUS_NONE);
            imageView.setImageResource(R.drawable.live_mic_disable);
            if (status == 2) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(getContext().getString(R.string.live_forbid_mic_up));
            } else if (status == 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(getContext().getString(R.string.live_mic_up_list_full));
            } else {
                textView.setText("");
                textView.setVisibility(View.GONE);
            }
        } else {
            // Type 1 is the single hand button, STATUS_MIC_ON the drawer mic and STATUS_HAND_ON
            // the drawer hand; the default branch matches the single mic button.
            switch (type) {
                case 1:
                    statusVo.setCurHandOrMicStatus(STATUS_NONE);
                    imageView.setImageResource(R.drawable.live_hand_disable);
                    if (status == 2) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getContext().getString(R.string.live_forbid_hand_up));
                    } else if (status == 1) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getContext().getString(R.string.live_hand_up_list_full));
                    } else {
                        textView.setText("");
                        textView.setVisibility(View.GONE);
                    }
                    break;
                case STATUS_MIC_ON:
                    statusVo.setCurMicStatus(STATUS_NONE);
                    imageView.setImageResource(R.drawable.live_doublemic_disable);
                    if (status == 2) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getContext().getString(R.string.live_double_forbid));
                    } else if (status == 1) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getContext().getString(R.string.live_mic_up_list_full));
                    } else {
                        textView.setText("");
                        textView.setVisibility(View.GONE);
                    }
                    break;
                case STATUS_HAND_ON:
                    statusVo.setCurHandOrMicStatus(STATUS_NONE);
                    imageView.setImageResource(R.drawable.live_doublehand_disable);
                    if (status == 2) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getContext().getString(R.string.live_double_forbid));
                    } else if (status == 1) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getContext().getString(R.string.live_hand_up_list_full));
                    } else {
                        textView.setText("");
                        textView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    statusVo.setCurHandOrMicStatus(STATUS_NONE);
                    imageView.setImageResource(R.drawable.live_mic_disable);
                    if (status == 2) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getContext().getString(R.string.live_forbid_mic_up));
                    } else if (status == 1) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getContext().getString(R.string.live_mic_up_list_full));
                    } else {
                        textView.setText("");
                        textView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * position STATUS_NONE means idle: the entry gets its default icon and the status that makes a
     * click start a request. Any other position is stored as the status with resId as the icon.
     * For example, an idle single hand button stores STATUS_HAND_PENDING, and an idle drawer mic
     * stores 3 in curMicStatus, which onMicDoubleClick treats as "go up".
     */
    private void applyEnabledState(ImageView imageView, int type, int position, int resId) {

        // Both single-button types also reset curMicStatus; the drawer types leave the other field
        // unchanged.
        if (type == TYPE_MIC) {
            statusVo.setCurMicStatus(STATUS_NONE);
            if (position == STATUS_NONE) {
                imageView.setImageResource(R.drawable.live_mic_normal);
                statusVo.setCurHandOrMicStatus(STATUS_HAND_NORMAL);
            } else {
                imageView.setImageResource(resId);
                statusVo.setCurHandOrMicStatus(position);
            }
        } else {
            switch (type) {
                case 1:
                    statusVo.setCurMicStatus(STATUS_NONE);
                    if (position == STATUS_NONE) {
                        imageView.setImageResource(R.drawable.live_hand_normal);
                        statusVo.setCurHandOrMicStatus(STATUS_HAND_PENDING);
                    } else {
                        imageView.setImageResource(resId);
                        statusVo.setCurHandOrMicStatus(position);
                    }
                    break;
                case STATUS_MIC_ON:
                    if (position == STATUS_NONE) {
                        imageView.setImageResource(R.drawable.live_doublemic_noraml);
                        statusVo.setCurMicStatus(STATUS_HAND_NORMAL);
                    } else {
                        imageView.setImageResource(resId);
                        statusVo.setCurMicStatus(position);
                    }
                    break;
                case STATUS_HAND_ON:
                    if (position == STATUS_NONE) {
                        imageView.setImageResource(R.drawable.live_doublehand_noraml);
                        statusVo.setCurHandOrMicStatus(STATUS_HAND_PENDING);
                    } else {
                        imageView.setImageResource(resId);
                        statusVo.setCurHandOrMicStatus(position);
                    }
                    break;
                default:
                    statusVo.setCurMicStatus(STATUS_NONE);
                    if (position == STATUS_NONE) {
                        imageView.setImageResource(R.drawable.live_mic_normal);
                        statusVo.setCurHandOrMicStatus(STATUS_HAND_NORMAL);
                    } else {
                        imageView.setImageResource(resId);
                        statusVo.setCurHandOrMicStatus(position);
                    }
                    break;
            }
        }
    }

    /**
     * Draws one entry from the snapshot's status: 1 shows the hand position, 2 shows the on-mic
     * state and maybe a countdown, and anything else shows idle or, when the list is full,
     * disabled. curStatus is read before any change, so it holds the previous button status and is
     * used to detect moving onto or off the mic.
     */
    private void updateItemView(ViewGroup viewGroup, ImageView imageView, TextView textView, int type, TGroupUserStatusVo userStatusVo) {
        int curStatus;
        // Managers use the drawer mic's status and other users the single button's status.
        if (statusVo.isMyselfManager()) {
            curStatus = statusVo.getCurMicStatus();
        } else {
            curStatus = statusVo.getCurHandOrMicStatus();
        }
        // Enabled first; the idle branch may disable the entry again when the list is full.
        viewGroup.setEnabled(true);
        if (userStatusVo.getCurStatus() == 1) {
            // 已举手，显示排位
            lastLimitSeconds = 0;
            cancelCountdown();
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.live_bg_hand_list_position);
            // The position counts raised hands up to and including this user, e.g. the third
            // raised hand shows position 3.
            textView.setText(getContext().getString(R.string.live_hand_list_position, userStatusVo.getMePosition()));
            if (statusVo.isMyselfManager()) {
                applyEnabledState(imageView, type, STATUS_MIC_PENDING, R.drawable.live_doublehand_on);
            } else {
                applyEnabledState(imageView, type, STATUS_MIC_PENDING, R.drawable.live_hand_on);
            }
        } else if (userStatusVo.getCurStatus() == 2) {
            // 已上麦
            if (curStatus != STATUS_MIC_ON && !isMicUpPending) {
                if (ForegroundChecker.getInstance(getContext()).isForeground()) {
                    if (isMicOpen) {
                        //设置关闭
                        isMicOpen = false;
                    }
                } else {
                    // 应用不在前台时发起麦克风切换请求
                    if (AppContext2.getInstance().getProvider() != null) {
                        AppContext2.getInstance().getProvider().startMicSwitch(getContext(), REQUEST_CODE_MIC_SWITCH);
                    }
                }
                if (micTestPending) {
                    micTestPending = false;
                }
            }

            // A countdown runs only when the activity has a limit and the snapshot marks the
            // user's mic with a nonzero off value.
            if (hasTimeLimit && isMicOff) {
                textView.setVisibility(View.VISIBLE);
                if (statusVo.getCurLimitedTime() != lastLimitSeconds) {
                    // 需要变更时长
                    if (isMicUpPending) {
                        isMicUpPending = false;
                        // Shown only when this fragment asked to go up; the limit is shown in
                        // whole minutes by integer division, e.g. 90 seconds shows 1.
                        ToastUtils.createToast(getContext(), getContext().getString(R.string.live_toast_mic_up_limited, statusVo.getCurLimitedTime() / 60), Toast.LENGTH_SHORT).show();
                    }
                    textView.setBackgroundResource(R.drawable.live_bg_hand_list_position);
                    lastLimitSeconds = statusVo.getCurLimitedTime();
                    cancelCountdown();
                    // Example: limit 300 and 120 passed give (300 - 120) * 1000 = 180000 ms, shown
                    // as 03:00 at the first tick.
                    startCountdown(textView, (lastLimitSeconds - passedTime) * TIMER_INTERVAL_MS, TIMER_INTERVAL_MS);
                }
            } else {
                lastLimitSeconds = 0;
                cancelCountdown();
                textView.setVisibility(View.GONE);
            }

            // The snapshot confirms the user is on the mic, so the pending mic-up request is
            // settled.
            isMicUpPending = false;
            if (statusVo.isMyselfManager()) {
                applyEnabledState(imageView, type, STATUS_MIC_ON, R.drawable.live_doublemic_on);
            } else {
                applyEnabledState(imageView, type, STATUS_MIC_ON, R.drawable.live_mic_on);
            }
        } else {
            // Shows the timeout toast once when the user leaves the mic, this fragment did not ask
            // to go down, and the countdown had finished.
            if (curStatus == STATUS_MIC_ON && !isMicDownPending && micTimedOut) {
                micTimedOut = false;
                // 下麦超时
                ToastUtils.createToastRes(getContext(), R.string.live_toast_mic_down_time_out, Toast.LENGTH_SHORT).show();
            }

            // A snapshot without the user on the mic settles any pending down request.
            isMicDownPending = false;
            // A true result means the list has reached its limit, so the entry is disabled with
            // the list-full text instead of being shown idle.
            if (isItemActive(viewGroup, userStatusVo)) {
                // 列表已满时禁用
                applyDisabledState(viewGroup, imageView, textView, type, 1);
            } else {
                // 未举手/上麦状态
                lastLimitSeconds = 0;
                cancelCountdown();
                textView.setVisibility(View.GONE);
                applyEnabledState(imageView, type, STATUS_NONE, -1);
            }
        }
    }

    /**
     * Returns true when the entry should be shown as full. In any mode other than 1, only a
     * non-manager with an identity from 0 to 4 is limited, by a mic count of 10 or more. In mode
     * 1, a logged-in non-manager is limited by a hand count of 30 or more, and a manager only on
     * the drawer's hand button. Otherwise it returns false.
     */
    private boolean isItemActive(ViewGroup viewGroup, TGroupUserStatusVo userStatusVo) {
        if (statusVo.getCurMode() != 1) {
            // 单麦
            if (hasMicPermission()) {
                if (statusVo.isMyselfManager()) {
                    return false;
                } else {
                    // 普通用户 - 麦序达到10
                    if (userStatusVo.getMicSize() >= MIC_LIMIT) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            // 举手模式
            if (UserManager.getInstance().hasLoginToken()) {
                if (statusVo.isMyselfManager()) {
                    // 老师 - 只限制举手入口
                    if (viewGroup == handDoubleLayout) {
                        return userStatusVo.getHandSize() >= HAND_LIMIT;
                    } else {
                        return false;
                    }
                } else {
                    // 普通用户 - 举手人数达到30
                    if (userStatusVo.getHandSize() >= HAND_LIMIT) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                // 未登录
                return false;
            }
        }

    }

    /**
     * 是否为管理身份
     */
    private boolean isManagerIdentity() {
        // For school products, identities 1 and 2 count as manager; for other products, identity 4
        // does as well.
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            if (statusVo.getIdentity() == 2 || statusVo.getIdentity() == 1) {
                return true;
            } else {
                return false;
            }
        } else if (statusVo.getIdentity() == 2 || statusVo.getIdentity() == 1 || statusVo.getIdentity() == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Managers get the drawer and others the single button. For managers, mode 0 keeps the hand
     * button disabled without text; a raised hand disables the mic; on the mic, the hand is
     * disabled with text for no power, full or neither; otherwise both entries are drawn.
     * Non-managers get the mic button in mode 0 and the hand button in any other mode.
     */
    private void refreshView(TGroupUserStatusVo userStatusVo) {
        if (statusVo.isMyselfManager()) {
            switchLayout(2);
            if (statusVo.getCurMode() == 0) {
                // 单麦
                applyDisabledState(handDoubleLayout, handDoubleImage, handDoubleText, STATUS_HAND_ON, 0);
                if (statusVo.canMic()) {
                    updateItemView(micDoubleLayout, micDoubleImage, micDoubleText, STATUS_MIC_ON, userStatusVo);
                } else {
                    applyDisabledState(micDoubleLayout, micDoubleImage, micDoubleText, STATUS_MIC_ON, 2);
                }
            } else if (userStatusVo.getCurStatus() == 1) {
                updateItemView(handDoubleLayout, handDoubleImage, handDoubleText, STATUS_HAND_ON, userStatusVo);
                applyDisabledState(micDoubleLayout, micDoubleImage, micDoubleText, STATUS_MIC_ON, 0);
            } else if (userStatusVo.getCurStatus() == 2) {
                // 当前已上麦
                updateItemView(micDoubleLayout, micDoubleImage, micDoubleText, STATUS_MIC_ON, userStatusVo);
                if (!statusVo.canHand()) {
                    // 举手无权限
                    applyDisabledState(handDoubleLayout, handDoubleImage, handDoubleText, STATUS_HAND_ON, 2);
                } else {
                    if (isItemActive(handDoubleLayout, userStatusVo)) {
                        // 已举手 - 最大值限制
                        applyDisabledState(handDoubleLayout, handDoubleImage, handDoubleText, STATUS_HAND_ON, 1);
                    } else {
                        applyDisabledState(handDoubleLayout, handDoubleImage, handDoubleText, STATUS_HAND_ON, 0);
                    }
                }
            } else {
                updateItemView(micDoubleLayout, micDoubleImage, micDoubleText, STATUS_MIC_ON, userStatusVo);
                if (statusVo.canHand()) {
                    updateItemView(handDoubleLayout, handDoubleImage, handDoubleText, STATUS_HAND_ON, userStatusVo);
                } else {
                    applyDisabledState(handDoubleLayout, handDoubleImage, handDoubleText, STATUS_HAND_ON, 2);
                }
            }
        } else {
            switchLayout(1);
            if (statusVo.getCurMode() == 0) {
                // 单麦
                if (statusVo.canMic()) {
                    updateItemView(micOrHandLayout, micOrHandImage, micOrHandText, TYPE_MIC, userStatusVo);
                } else {
                    // Without the mic power but with an identity from 0 to 4, the button works
                    // only while the user is already on the mic, so going down stays possible;
                    // otherwise it shows the forbidden text.
                    if (hasMicPermission()) {
                        // 允许上麦，逻辑解除限制
                        if (userStatusVo.getCurStatus() == 2) {
                            updateItemView(micOrHandLayout, micOrHandImage, micOrHandText, TYPE_MIC, userStatusVo);
                        } else {
                            applyDisabledState(micOrHandLayout, micOrHandImage, micOrHandText, TYPE_MIC, 2);
                        }
                    } else {
                        updateItemView(micOrHandLayout, micOrHandImage, micOrHandText, TYPE_MIC, userStatusVo);
                    }
                }
            } else {
                // 双上
                if (statusVo.canHand()) {
                    updateItemView(micOrHandLayout, micOrHandImage, micOrHandText, 1, userStatusVo);
                } else {
                    // Drawn first and then overwritten with the forbidden state unless the user is
                    // on the mic, so leftover text and any countdown from the first draw are
                    // cleared.
                    if (UserManager.getInstance().hasLoginToken()) {
                        updateItemView(micOrHandLayout, micOrHandImage, micOrHandText, 1, userStatusVo);
                        if (!(userStatusVo.getCurStatus() == 2)) {
                            applyDisabledState(micOrHandLayout, micOrHandImage, micOrHandText, 1, 2);
                        }
                    } else {
                        // 未登录
                        updateItemView(micOrHandLayout, micOrHandImage, micOrHandText, 1, userStatusVo);
                    }
                }
            }
        }
    }

    /**
     * Acts on the single-button status. Statuses 1 and 3 start a request, or log in first when
     * there is no token. Statuses 2 and 4 ask for confirmation before cancelling. Any other value,
     * such as the 0 stored by applyDisabledState, shows an error toast.
     */
    private void onHandClick() {
        if (statusVo.getCurHandOrMicStatus() == STATUS_HAND_PENDING) {
            // 已登录则执行下述流程，未登录则执行登录操作
            if (UserManager.getInstance().hasLoginToken()) {
                // Without a wired headset, the user confirms first and the request is sent from
                // onDialogAction; with one plugged in, the request is sent at once.
                if (!audioManager.isWiredHeadsetOn()) {
                    showConfirmDialog(1, getContext().getString(R.string.live_headset_for_hand_confirm), getContext().getString(R.string.live_hand_continue), getContext().getString(R.string.live_negative_cancel));
                } else {
                    requestHandUp();
                }
            } else {
                UserManager.getInstance().login(getActivity(), false, null);
            }
        } else if (statusVo.getCurHandOrMicStatus() == STATUS_MIC_PENDING) {
            // 举手取消流程不区分老师/普通用户
            showConfirmDialog(2, getContext().getString(R.string.live_hand_cancel_confirm), getContext().getString(R.string.live_hand_cancel), getContext().getString(R.string.live_negative_cancel));
        } else if (statusVo.getCurHandOrMicStatus() == STATUS_HAND_ON) {
            if (UserManager.getInstance().hasLoginToken()) {
                if (hasMicPermission()) {
                    // 已具备麦权限即走原流程
                    if (!audioManager.isWiredHeadsetOn()) {
                        showConfirmDialog(3, getContext().getString(R.string.live_headset_for_mic_confirm), getContext().getString(R.string.live_mic_continue), getContext().getString(R.string.live_negative_cancel));
                    } else {
                        requestMicUp();
                    }
                } else {
                    // 当前页面展示mic administrant dialog
                    if (micController != null) {
                        micController.onValueChanged(groupId);
                    }
                }
            } else {
                UserManager.getInstance().login(getActivity(), false, null);
            }
            // Reported on every click in this status, whichever path was taken.
            trackMicOn();
        } else if (statusVo.getCurHandOrMicStatus() == STATUS_MIC_ON) {
            // 上麦取消流程不区分老师/普通用户
            showConfirmDialog(4, getContext().getString(R.string.live_mic_cancel_confirm), getContext().getString(R.string.live_mic_cancel), getContext().getString(R.string.live_negative_cancel));
        } else
        // 状态异常处理
        {
            ToastUtils.createToast(getContext(), "[status error] - [1000]", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The drawer mic reads curMicStatus: the idle value 3 (or 0) goes up and 4 offers to go down.
     * Unlike onHandClick, there is no login check here.
     */
    private void onMicDoubleClick() {
        if (statusVo.getCurMicStatus() == STATUS_HAND_NORMAL || statusVo.getCurMicStatus() == STATUS_NONE) {
            if (!audioManager.isWiredHeadsetOn()) {
                showConfirmDialog(3, getContext().getString(R.string.live_headset_for_mic_confirm), getContext().getString(R.string.live_mic_continue), getContext().getString(R.string.live_negative_cancel));
            } else {
                requestMicUp();
            }
            trackMicOn();
        } else if (statusVo.getCurMicStatus() == STATUS_MIC_ON) {
            // 上麦取消流程不区分老师/普通用户
            showConfirmDialog(4, getContext().getString(R.string.live_mic_cancel_confirm), getContext().getString(R.string.live_mic_cancel), getContext().getString(R.string.live_negative_cancel));
        } else {
            ToastUtils.createToast(getContext(), "[status error] - [1001]", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns the callback-based hand-up call into a one-shot Observable that runs on the common
     * scheduler and delivers on the main thread; the subscription is registered with the activity
     * through addDisposable. A result of 0 shows nothing, because the new state arrives with the
     * next snapshot; known nonzero codes get specific toasts and the rest a network toast.
     */
    private void requestHandUp() {
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                ProxyFactory.getInstance().getMicService().handUp(groupId, 1, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        emit((Integer) data);
                    }

                    public void emit(Integer integer) {
                        // Once the subscription is disposed, late results and errors are dropped
                        // instead of being emitted.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(integer);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer errno, String errmsg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(errno, errmsg));
                        }
                    }
                });
            }
        })
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        // 举手错误处理个数满
                        if (integer == 32783) {
                            ToastUtils.createToastRes(getContext(), R.string.live_toast_hand_list_full, Toast.LENGTH_SHORT).show();
                        } else if (integer != 0) {
                            if (32864 == integer) {
                                ToastUtils.createToastRes(getContext(), R.string.live_toast_already_video, Toast.LENGTH_SHORT).show();
                            } else {
                                // 举手异常处理
                                ToastUtils.createToastRes(getContext(), R.string.live_network_error_tip, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Every result is reported, including 0, which is reported as "ok".
                        trackHandUpResult(integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof RxException) {
                            ToastUtils.createToast(getContext(), "[hand down] failure", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }), getActivity());
    }

    /**
     * Uses the same Observable plumbing as requestHandUp; a result is ignored, and only a failure
     * shows a toast. Public so the host can lower the hand.
     */
    public void requestHandDown() {
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                ProxyFactory.getInstance().getMicService().handDown(groupId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleResult((Integer) data);
                    }

                    public void handleResult(Integer integer) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(integer);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer errno, String errmsg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(errno, errmsg));
                        }
                    }
                });
            }
        })
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof RxException) {
                            ToastUtils.createToast(getContext(), "[hand down] failure", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }), getActivity());
    }

    /**
     * Sets the pending flag before sending, so the on-mic snapshot that follows is recognized as
     * caused by this request. The flag is cleared on list-full, on unlisted error codes and on
     * failure. It stays set for 0 and 32778, which also mark the user on the mic, and for 32864
     * and 32909.
     */
    private void requestMicUp() {
        isMicUpPending = true;
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                Logger4.d("micUp --> ");
                ProxyFactory.getInstance().getMicService().micUp(groupId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        emit((Integer) data);
                    }

                    public void emit(Integer integer) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(integer);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer errno, String errmsg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(errno, errmsg));
                        }
                    }
                });
            }
        })
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 32779) {
                            isMicUpPending = false;
                            ToastUtils.createToastRes(getContext(), R.string.live_toast_mic_list_full, Toast.LENGTH_SHORT).show();
                        } else if (integer != 0 && integer != 32778) {
                            if (32864 == integer) {
                                ToastUtils.createToastRes(getContext(), R.string.live_toast_already_video, Toast.LENGTH_SHORT).show();
                            } else if (32909 == integer) { // 跳转活动空间
                                Logger4.d("micUp --> eGrpErrNo_need_switch_inner --> ");
                                GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                                if (service != null) {
                                    service.openGroupComponentWithSwitch(getActivity(), groupId, true);
                                }
                            } else {
                                // 上麦异常处理
                                isMicUpPending = false;
                                ToastUtils.createToastRes(getContext(), R.string.live_network_error_tip, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ChatStateService.getInstance().updateOnMicState(true);
                        }
                        // Reported for every result; a failure reports the code carried by the
                        // RxException.
                        trackMicResult(integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof RxException) {
                            RxException e = (RxException) throwable;
                            isMicUpPending = false;
                            ToastUtils.createToast(getContext(), "[mic up] failure", Toast.LENGTH_SHORT).show();

                            trackMicResult(e.getResult());
                        }
                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }), getActivity());
    }

    /**
     * The camera and mic permissions were refused: without them the user can't speak, so an own
     * mic goes down.
     */
    public void onPermissionDenied() {
        if (statusVo.getCurHandOrMicStatus() == STATUS_MIC_ON) {
            requestMicDown();
        }
    }

    /**
     * Sets the pending flag and then goes down. On the native engine, the call is made directly
     * only when a bound checker allows it; otherwise, including when no checker is bound, it is
     * made after startLocalAudio calls back. On other engines, startLocalAudio is called without a
     * callback and the call is made right away.
     */
    public void requestMicDown() {
        isMicDownPending = true;
        if (MediaServiceImpl.INSTANCE.isNativeEngine()) {
            if (micDownChecker != null && micDownChecker.canDown()) {
                doMicDown();
            } else {
                MediaServiceImpl.INSTANCE.startLocalAudio(new Callback2() {
                    @Override
                    public void invoke() {
                        doMicDown();
                    }
                });
            }
        } else {
            MediaServiceImpl.INSTANCE.startLocalAudio(null);
            doMicDown();
        }
    }

    /**
     * Sends the mic-down call through the same Observable plumbing as the other requests.
     */
    private void doMicDown() {
        ActivityDisposableKt.addDisposable(io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                ProxyFactory.getInstance().getMicService().micDown(groupId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        emit((Integer) data);
                    }

                    public void emit(Integer integer) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(integer);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer errno, String errmsg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(errno, errmsg));
                        }
                    }
                });
            }
        })
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // On 0 or 0x800c only the on-mic state is cleared; the pending flag stays
                        // set until a snapshot shows the user off the mic, which keeps the timeout
                        // toast from showing for this down request.
                        if (integer == 0 || integer == 0x800c) {
                            ChatStateService.getInstance().updateOnMicState(false);
                        } else {
                            isMicDownPending = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof RxException) {
                            isMicDownPending = false;
                            ToastUtils.createToast(getContext(), "[mic down] failure", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }), getActivity());
    }

    /**
     * The reference is cleared only when the dialog was showing; showConfirmDialog replaces it
     * either way.
     */
    private void dismissDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * type is the action run on confirmation, as mapped in onDialogAction. Nothing is shown while
     * the activity is finishing. Each display and each confirmation is reported.
     */
    private void showConfirmDialog(final int type, String content, String onButton, String offButton) {
        dismissDialog();
        if (isActivityFinishing()) {
            return;
        }
        confirmDialog = DialogHelper.showDialog(getActivity(), content, onButton, offButton, new Startable() {

            @Override
            public void stop() {
            }

            @Override
            public void start() {
                onDialogAction(type);
                trackMicTestContinue();
            }
        });
        trackMicTestShow();
    }

    /**
     * 1 raises the hand, 2 lowers it, 3 goes up and 4 goes down; any other value does nothing.
     */
    private void onDialogAction(int type) {
        switch (type) {
            case 1:
                requestHandUp();
                break;
            case 2:
                requestHandDown();
                break;
            case 3:
                requestMicUp();
                break;
            case 4:
                requestMicDown();
                break;
        }
    }

    private void clearMicUpTip() {
        hasShownTip = false;
    }

    /**
     * Shows the program tip at most once until clearMicUpTip resets the flag, and only while a
     * program is playing.
     */
    private void showProgramTip() {
        if (ChatStateService.getInstance().isProgramPlaying() && !hasShownTip) {
            showTip(getContext().getString(R.string.live_program_mic_up_tip));
            hasShownTip = true;
        }
    }

    /**
     * A group chat notice always reloads permissions and redraws. A state-code notice redraws only
     * under the condition below. A change notice takes the user off the mic while a program is
     * playing.
     */
    private void onObserved(Observable o, Object arg) {
        if (o instanceof GroupChatObservable) {
            // 如果是 groupChatObservable 通知，则对界面元素进行更新
            refreshPermissions();
            refreshView(userStatus);
        } else if (o instanceof IntegerStateObservable) {
            int statusCode = (int) arg;
            // Refreshes when the group's mic mode no longer matches the cached mode, or when the
            // state code has bit 0x10 or bit 2 set; any other state change is ignored here.
            if (!isSameMicMode() || ((statusCode & 0x10) == 16 || (statusCode & 2) == 2)) {
                refreshPermissions();
                refreshView(userStatus);
            }
        } else if (o instanceof ChangedObservable) {
            if (ChatStateService.getInstance().isOnMic() && ChatStateService.getInstance().isProgramPlaying()) {
                requestMicDown();
            }
        }
    }

    /**
     * A group without activity info counts as mode 0.
     */
    private boolean isSameMicMode() {
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        int mode = activityInfo != null ? activityInfo.getMicMode() : 0;
        return mode == statusVo.getCurMode();
    }

    /**
     * Redraws only on changes that alter the entry. On the mic in both snapshots, only a manager
     * redraws, and only when the hand count crosses 30. With a hand raised in both, it redraws
     * when the position changes. With neither, it redraws on the first snapshot or when a count
     * crosses its limit. Any move into or out of hand or mic redraws. For example, a non-manager
     * going from hand count 29 to 30 redraws.
     */
    private void updateUserStatus(TGroupUserStatusVo sVo) {
        // 判断前后状态不连续(不为举手或排麦)比较方式如下
        if (userStatus.getCurStatus() == 2 && sVo.getCurStatus() == 2) {
            // 之前为排麦状态,并且当前为排麦状态
            if (statusVo.isMyselfManager()) {
                // 老师登录
                if ((userStatus.getHandSize() >= HAND_LIMIT && sVo.getHandSize() < HAND_LIMIT) ||
                        (userStatus.getHandSize() < HAND_LIMIT && sVo.getHandSize() >= HAND_LIMIT)) {
                    // 举手人数跨过上限
                    refreshView(sVo);
                    userStatus = sVo;
                } else {
                    userStatus = sVo;
                }
            } else {
                // 别人状态更新直接赋值
                userStatus = sVo;
            }
        } else if (userStatus.getCurStatus() == 1 && sVo.getCurStatus() == 1) {
            // Same position as before, e.g. 2 and 2: only the stored snapshot is replaced.
            if (userStatus.getMePosition() == sVo.getMePosition()) {
                // 之前为举手状态,并且当前为举手状态,并且位置没有改变,更新当前状态
                userStatus = sVo;
            } else {
                // 之前为举手状态,并且当前为举手状态,并且位置改变,更新当前状态
                refreshView(sVo);
                userStatus = sVo;
            }
        } else {
            if (userStatus.getCurStatus() != 2 && userStatus.getCurStatus() != 1 &&
                    sVo.getCurStatus() != 2 && sVo.getCurStatus() != 1) {
                // 无排麦和上麦状态的变化
                if (statusVo.isMyselfManager()) {
                    // 老师登录
                    if (statusVo.isInitTime() ||
                            (userStatus.getHandSize() >= HAND_LIMIT && sVo.getHandSize() < HAND_LIMIT) ||
                            (userStatus.getHandSize() < HAND_LIMIT && sVo.getHandSize() >= HAND_LIMIT)) {
                        // 进直播间或举手人数跨过上限,刷新入口
                        refreshView(sVo);
                        userStatus = sVo;
                    } else {
                        userStatus = sVo;
                    }
                } else {
                    // 老师未登录或普通用户
                    if (statusVo.isInitTime() ||
                            (userStatus.getHandSize() >= HAND_LIMIT && sVo.getHandSize() < HAND_LIMIT) ||
                            (userStatus.getHandSize() < HAND_LIMIT && sVo.getHandSize() >= HAND_LIMIT) ||
                            (userStatus.getMicSize() >= MIC_LIMIT && sVo.getMicSize() < MIC_LIMIT) ||
                            (userStatus.getMicSize() < MIC_LIMIT && sVo.getMicSize() >= MIC_LIMIT)) {
                        // 进直播间或举手/排麦人数跨过上限,刷新入口
                        refreshView(sVo);
                        userStatus = sVo;
                    } else {
                        userStatus = sVo;
                    }
                }
            } else {
                // 从无到有或从有到无
                refreshView(sVo);
                userStatus = sVo;
            }
        }

        // The on-mic state is mirrored from every snapshot, even when no redraw happened.
        ChatStateService.getInstance().updateOnMicState(userStatus.getCurStatus() == 2);
    }

    /**
     * Builds a snapshot for the current user from the combined list. Type 4 items are counted in
     * order as raised hands. The user's own item sets the status: types 1 and 3 mean on the mic,
     * type 4 means a raised hand at the current count, and type 2 means none. The snapshot is
     * applied, and then the first-snapshot flag is cleared.
     */
    public void onMicAndHandUpList(int micSize, List<TGroupMicAndHandUpItemVo> itemVoList, List<TGroupMicUpVo> micUpVo) {
        TGroupUserStatusVo sVo = new TGroupUserStatusVo();
        // A logged-in user is matched by the current uid, and anyone else by the account's uid.
        int userId = UserManager.getInstance().hasLoginToken() ? UserManager.getInstance().getCurrentUid() : AccountDataManager.getInstance().getUid();
        // Reset for each snapshot, so values from an earlier one do not remain when the user is no
        // longer on the mic.
        isMicOff = false;
        passedTime = 0;
        sVo.setCurStatus(NO_STATUS);
        int micPosition = 0;
        for (TGroupMicAndHandUpItemVo item : itemVoList) {
            if (item.getItemType() == 4) {
                // Counted before the uid check, so the user's own raised hand is included.
                // Example: items [4 other, 1 someone, 4 me] give position 2 for me and a hand
                // count of 2.
                micPosition++;
            }
            if (item.getUserVo().getUid() == userId) {
                int status = item.getItemType();
                switch (status) {
                    case 1:
                    case 3:
                        for (TGroupMicUpVo micUp : micUpVo) {
                            if (userId == micUp.getUserid()) {
                                // Any nonzero off value marks the mic as off, and passtime is kept
                                // only then. If several mic entries match the uid, the last one
                                // wins.
                                isMicOff = micUp.getOff() == 0 ? false : true;
                                passedTime = isMicOff ? micUp.getPasstime() : 0;
                            }
                        }
                        sVo.setCurStatus(2);
                        break;
                    case 4:
                        sVo.setMePosition(micPosition);
                        sVo.setCurStatus(1);
                        break;
                    case 2:
                        sVo.setCurStatus(NO_STATUS);
                        break;
                }
            }
        }
        // The hand count is the total number of type 4 items, while the mic count comes from the
        // caller.
        sVo.setHandSize(micPosition);
        sVo.setMicSize(micSize);
        updateUserStatus(sVo);
        statusVo.setInitTime(false);
    }

    /**
     * Public entry for the host: with the mic power it goes up directly, without the headset check
     * or confirmation that the buttons use; otherwise it shows which step is allowed.
     */
    public void handleMicClick() {
        // 权限判断
        if (statusVo.canMic()) {
            requestMicUp();
        }
        // 提示只能举手
        else if (statusVo.canHand()) {
            ToastUtils.createToastRes(getContext(), R.string.live_toast_hand_first, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.createToastRes(getContext(), R.string.live_toast_mic_forbid, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Notifications may arrive off the UI thread, so handling is posted to the activity's UI
     * thread. Notifications that arrive while the fragment is not added are dropped, and
     * exceptions during handling are printed rather than thrown.
     */
    @Override
    public void update(final Observable o, final Object arg) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    onObserved(o, arg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks that FastClickChecker flags are ignored, so a double tap cannot send the same
        // request twice.
        if (FastClickChecker.isFastClick()) {
            return;
        }
        int id = view.getId();
        // The single button and the drawer's hand button both go through onHandClick, because both
        // keep their status in curHandOrMicStatus.
        if (id == R.id.rl_mic_or_hand || id == R.id.rl_hand_double) {
            onHandClick();
        } else if (id == R.id.rl_mic_double) {
            onMicDoubleClick();
        } else if (id == R.id.image_arrow_double) {
            drawerLayout.openOrClose();
        }
    }

    /**
     * Status 1 shows the back arrow; every other status shows the normal arrow.
     */
    @Override
    public void OnViewChange(int status) {
        if (status == 1) {
            arrowImage.setImageResource(R.drawable.live_double_back);
        } else {
            arrowImage.setImageResource(R.drawable.live_double_normal);
        }

    }

    public void setMicTestPending() {
        micTestPending = true;
    }

    private void trackMicOn() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("groupid", groupId);
        AnalyticsTracker.reportEvent(getActivity(), "click_tg_live_onmic", map);
    }

    /**
     * 上麦返回埋点
     */
    private void trackMicResult(int result) {
        // Example: 0 is reported as result "ok"; 32779 is reported as result "fail" with failcode
        // 32779. The group id is always added.
        HashMap<String, Object> map = new HashMap<>();
        if (result == 0) {
            map.put("result", "ok");
        } else {
            map.put("result", "fail");
            map.put("failcode", result);
        }
        map.put("groupid", groupId);
        AnalyticsTracker.reportEvent(getActivity(), "click_tg_live_onmic_result", map);
    }

    /**
     * 举手返回的埋点
     */
    private void trackHandUpResult(int result) {
        HashMap<String, Object> map = new HashMap<>();
        if (result == 0) {
            map.put("result", "ok");
        } else {
            map.put("result", "fail");
            map.put("failcode", result);
        }

        map.put("groupid", groupId);
        AnalyticsTracker.reportEvent(getActivity(), "click_tg_live_handup", map);
    }

    /**
     * 麦设备检测弹窗展示的埋点
     */
    private void trackMicTestShow() {
        AnalyticsTracker.reportEvent(getActivity(), "mictest_alert_showup", null);
    }

    /**
     * 麦设备检测中继续检测按钮点击后的埋点
     */
    private void trackMicTestContinue() {
        AnalyticsTracker.reportEvent(getActivity(), "click_mictestalert_continue", null);
    }

    private boolean isTimedOut() {
        return micTimedOut;
    }

    /**
     * Passes the tip text and the dismiss label to the course manager as a play-state notice.
     */
    private void showTip(String tip) {
        PlayStateInfo info = new PlayStateInfo(tip, getContext().getString(R.string.common_known));
        ProxyFactory.getInstance().getCourseManager().notifyPlayState(info);
    }

    /**
     * Identities 0 to 4 count as having mic permission; the -1 returned when there is no self info
     * does not.
     */
    private boolean hasMicPermission() {
        switch (getIdentity()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns -1 when there is no self info or user, unlike refreshIdentity, which stores 0 in
     * that case.
     */
    private int getIdentity() {
        GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(groupId));
        UserInfo user = selfInfo != null ? selfInfo.getUser() : null;
        return user != null ? (int) user.getIdentity() : -1;
    }

    /**
     * The holder is not read; any item event reloads permissions and redraws from the stored
     * snapshot.
     */
    @Override
    public void onItemEvent(MediaActivityHolder holder) {
        refreshPermissions();
        refreshView(userStatus);
    }

    // Roles the live room fragment takes; they declare no calls of their own.
    public interface Callback {
    }

    public interface Listener {
    }
}
