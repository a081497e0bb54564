/*
 * Draws the on-video controls for a paged lesson player and turns taps and drags into calls on the
 * PlayerController2 singleton. The top bar holds exit and title; the bottom bar holds play/pause,
 * the seek bar, time, page counter, speed, 5-second skip, previous/next, barrage and window
 * buttons. The player pushes state back through the PlayerControl callbacks. OcsPlayerModel,
 * UserPlayState and ContentConfig decide which pages can be reached, so seeks, skips and page
 * buttons check them first and may refuse with a toast or end the item. Button events fan out
 * through innerListener to two optional listeners. Visibility follows a 5-second auto-hide
 * Runnable plus animated show/hide guarded by isAnimating and hideCancelled.
 */
package com.quavivik.ocs.player.wrapper.cc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.wrapper.R;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;
import com.quavivik.ocs.playv5.listener.OCSManualPauseListener;

import app.proto.AnalyticsTracker;
import app.proto.AppContextHolder2;
import app.proto.Barrage;
import app.proto.BarrageSendDialog;
import app.proto.BarrageSendListener;
import app.proto.ClickThrottle;
import app.proto.ContentConfig;
import app.proto.ControlListener2;
import app.proto.ControlViewListener;
import app.proto.DensityUtils;
import app.proto.DialogUtils;
import app.proto.ItemEntityNotifier;
import app.proto.MediaViewManager;
import app.proto.OcsPlayerModel;
import app.proto.OcsPrefs;
import app.proto.PlaybackProgressNotifier;
import app.proto.PlayerController2;
import app.proto.PlayerControl;
import app.proto.PlayerUtils;
import app.proto.PreferenceUtils;
import app.proto.SeekThumbDrawable;
import app.proto.StringUtils3;
import app.proto.UserPlayState;
import app.proto.AudioPlaybackManager;

public class CcControlView extends RelativeLayout implements PlayerControl, View.OnClickListener, BarrageSendListener {

    /**
     * Delay in milliseconds before hideRunnable fires; every post of hideRunnable in this class
     * uses it.
     */
    public final static int HIDE_DELAY_MS = 5000;

    private ImageView exitButton;
    private TextView timeText;
    private SeekBar seekBar;
    private ImageView playButton;
    private TextView pageText;

    private ImageView speedButton;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView fullscreenButton;
    private ImageView barrageButton;
    private TextView titleView;
    private View topBar;
    private View bottomBar;

    private ImageView windowButton;
    private LinearLayout topRightLayout;
    private LinearLayout bottomRightLayout;
    private ImageView back5Button;
    private ImageView fastForward5Button;

    private View topBackground;
    private View bottomBackground;

    /**
     * Chooses the open or close window icon in updateWindowIcon; starts true, so the open icon
     * shows until setLandscapeWindow(false) is called.
     */
    private boolean isLandscapeWindow = true;

    private OCSManualPauseListener manualPauseListener;

    /**
     * Second receiver of button events, set with setControlViewListener; each forward checks it by
     * instanceof, so it may be null or implement only some listener types.
     */
    private ControlViewListener controlViewListener;
    /**
     * First receiver of button events, stored by onBarrageSend; a null value is skipped by every
     * forward in innerListener.
     */
    private ControlListener2 playerEventListener;
    /**
     * Dialog opened by the barrage button; it is built once in showSettingsDialog and then reused.
     */
    private BarrageSendDialog speedDialog;

    private Context context;
    /**
     * Progress when a seek-bar drag began; the drag is rolled back to this value when the target
     * page is not open.
     */
    private int seekStartProgress;
    private OCSPlayerUIConfig uiConfig;
    /**
     * Last play state reported through updatePlayIcon; it picks the play or pause icon and the
     * analytics event on a play-button tap.
     */
    private boolean isPlaying;
    /**
     * Whether playback was running when the barrage dialog opened; the dialog's dismiss listener
     * resumes only if this is true.
     */
    private boolean wasPlayingBeforeDialog;
    /**
     * Activity orientation request saved before the barrage dialog forces landscape, and restored
     * when the dialog is dismissed.
     */
    private int savedOrientation;

    /**
     * Every constructor ends in initView: the one- and two-argument forms chain here with null
     * attrs and defStyleAttr 0.
     */
    public CcControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Constructor with a default style resource, which the framework accepts only from API 21,
     * hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CcControlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);

    }

    public CcControlView(Context context) {
        this(context, null);
    }

    public CcControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // The context is kept because later code casts it to Activity to change orientation, so
        // the view must be created with an Activity context.
        this.context = context;

        OcsPrefs.initKey(context, "guide_first");
        OcsPrefs.initKey(context, "guide_second");

        // Inflating with this as root attaches the layout to this view and returns this view, so
        // rootView and this are the same object and later findViewById calls on either find the
        // same children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.wrapper_player_cc_control, this);
        //设置控制view宽高
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The control layer fills its parent; onOrientationChanged sets the same params again
        // after each rotation.
        setLayoutParams(layoutParam);

        playButton = (ImageView) rootView.findViewById(R.id.iv_play);
        back5Button = (ImageView) rootView.findViewById(R.id.iv_back5);
        fastForward5Button = (ImageView) rootView.findViewById(R.id.iv_fast5);
        barrageButton = (ImageView) rootView.findViewById(R.id.iv_barrage);
        windowButton = (ImageView) rootView.findViewById(R.id.iv_window_holder);
        fullscreenButton = (ImageView) rootView.findViewById(R.id.iv_fullscreen);
        // The barrage button starts visible unless the stored switch is explicitly false; the
        // default true applies when no value was saved.
        boolean barrageSwitch = PreferenceUtils.getBoolean("com.quavivik.ocs.barrage.switch", true);
        barrageButton.setVisibility(barrageSwitch ? VISIBLE : GONE);

        topBackground = rootView.findViewById(R.id.top_bg);
        topBar = rootView.findViewById(R.id.player_top_bar);
        exitButton = (ImageView) rootView.findViewById(R.id.btn_exit_play);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        topRightLayout = (LinearLayout) rootView.findViewById(R.id.top_right_layout);
        bottomRightLayout = (LinearLayout) rootView.findViewById(R.id.bottom_right_layout);

        bottomBar = rootView.findViewById(R.id.player_bottom_bar);
        timeText = (TextView) rootView.findViewById(R.id.tv_play_time);
        seekBar = (SeekBar) rootView.findViewById(R.id.seek_bar);
        seekBar.setFocusable(false);
        pageText = (TextView) findViewById(R.id.tv_page);
        speedButton = (ImageView) rootView.findViewById(R.id.btn_speed);
        previousButton = (ImageView) rootView.findViewById(R.id.btn_pre);
        nextButton = (ImageView) rootView.findViewById(R.id.btn_next);
        bottomBackground = rootView.findViewById(R.id.bottom_bg);

        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // Taps on the bars themselves only restart the 5-second hide timer, so tapping empty bar
        // space keeps the controls up.
        topBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, HIDE_DELAY_MS);
            }
        });

        bottomBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCallbacks(hideRunnable);
                postDelayed(hideRunnable, HIDE_DELAY_MS);
            }
        });


        exitButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        back5Button.setOnClickListener(this);
        fastForward5Button.setOnClickListener(this);
        barrageButton.setOnClickListener(this);
        windowButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // The shared throttle interval is set to 600 ms before the play, previous, next and both
        // 5-second skip buttons are registered, so rapid repeat taps on them are filtered.
        ClickThrottle.setInterval(300 * 2);
        ClickThrottle.register(playButton, previousButton, nextButton, back5Button, fastForward5Button);

        // A default UI config is installed at once so the top-right and bottom-right layouts are
        // filled and the previous/next buttons get their first visibility.
        uiConfig = new OCSPlayerUIConfig();
        setUIConfig(uiConfig);

        // Runs the same layout pass a rotation would, using the current configuration, so icons
        // and sizes match the orientation the view starts in.
        onOrientationChanged(getResources().getConfiguration().orientation);

        //拖动控制条禁用
        setAllControlsEnabled(false);
        // Seek bar, play and skip buttons stay disabled until setItem or onPlayStart enables them;
        // the window button stays disabled until setPlaying(true).
        windowButton.setEnabled(false);
    }

    /**
     * Every finger-down anywhere inside the control tree restarts the auto-hide timer before the
     * event is dispatched, so the controls stay up while the user interacts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scheduleAutoHide();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showControlView() {
        showControls(true);
    }

    /**
     * Any outside visibility change cancels the pending auto-hide and sets hideCancelled, so a
     * show animation already running will not post a new hide when it ends. Internal animation
     * code calls super.setVisibility instead, to avoid this.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        removeCallbacks(hideRunnable);
        hideCancelled = true;
        // Clears the top bar's animation only while a show or hide animation is running.
        if (isAnimating) {
            topBar.clearAnimation();
        }
    }

    @Override
    public void toHideControlViewNow() {
        hideControls(true);
    }

    /**
     * 显示倍速列表
     */
    private void showSpeedPopup() {
        // Window coordinates of the speed button; the popup is placed relative to them because
        // showAtLocation works in window coordinates.
        int[] archor = new int[2];
        speedButton.getLocationInWindow(archor);

        int padding = (int) getResources().getDimension(R.dimen.wrapper_button_padding);

        // The popup and its list adapter are built once; later calls only reposition and show the
        // same instance.
        if (speedPopup == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.wrapper_player_cc_speed_popup, null);
            ListView listView = (ListView) contentView.findViewById(R.id.lv_speed);
            listView.setSelector(R.drawable.wrapper_listview_speedup_selector);
            String[] speeds = getResources().getStringArray(R.array.wrapper_speeds);
            ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.wrapper_player_in_speed_list_item, R.id.tv_speed, speeds);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(speedItemClickListener);

            // Popup width is the button width minus its padding on both sides, and height is 120
            // dp; the third argument makes the popup focusable.
            speedPopup = new PopupWindow(contentView, speedButton.getWidth() - 2 * padding,
                    DensityUtils.dip2px(context, 120), true);

            speedPopup.setAnimationStyle(R.style.wrapper_cc_speed_popwin_anim);
            // A background drawable is set together with outside-touchable so that touches outside
            // the popup dismiss it.
            speedPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            speedPopup.setOutsideTouchable(true);
        }

        //弹窗纵坐标向上微调的值
        int quickSpeedOffY = DensityUtils.dip2px(context, 10);

        // The y value places the popup's bottom edge 10 dp above the padded top of the button. For
        // example, anchor y 900 px, padding 8 px, height 360 px and offset 30 px give 900 + 8 -
        // 360 - 30 = 518.
        speedPopup.showAtLocation(speedButton, Gravity.NO_GRAVITY, archor[0] + padding, archor[1] + padding - speedPopup.getHeight() - quickSpeedOffY);
    }

    /**
     * Reads the platform status_bar_height dimension by name and returns 0 when the resource id is
     * not found.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Exact float matches are used; 1.0, 1.25, 1.5 and 2.0 are exactly representable, so saved
     * values equal to these match. Any other rate leaves the current icon unchanged.
     */
    private void updateSpeedIcon(float speedRate) {
        if (speedRate == 1.0f) {
            speedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrapper_btn_cc_1x_selector));
        } else if (speedRate == 1.25f) {
            speedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrapper_btn_cc_125x_selector));
        } else if (speedRate == 1.5f) {
            speedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrapper_btn_cc_15x_selector));
        } else if (speedRate == 2.0f) {
            speedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrapper_btn_cc_20x_selector));
        }
    }

    /**
     * Used only around the hide animation to block taps on the seek bar and main buttons while
     * they fade out. It changes clickability, not the enabled state that setAllControlsEnabled
     * manages.
     */
    private void setControlsClickable(boolean clickable) {
        seekBar.setEnabled(clickable);
        playButton.setClickable(clickable);
        back5Button.setClickable(clickable);
        fastForward5Button.setClickable(clickable);
        barrageButton.setClickable(clickable);
    }

    /**
     * The barrage entry point counts as shown only when all four hold: barrage is on in the player
     * config, the current item is free, the given page is not unlocked, and the stored barrage
     * switch is not false.
     */
    private boolean shouldShowBarrage(int pageIndex) {
        boolean isOCSBarrageOn = AppContextHolder2.getInstance().getPlayerConfig().isBarrageOn();
        boolean isCurrentFree = PlayerController2.getInstance().isFree();
        boolean isCurrentPageAnswerPage = OcsPlayerModel.getInstance().isPageUnlocked(pageIndex);
        boolean barrageSwitch = PreferenceUtils.getBoolean("com.quavivik.ocs.barrage.switch", true);
        return isOCSBarrageOn && !isCurrentPageAnswerPage && isCurrentFree && barrageSwitch;
    }

    public OCSPlayerUIConfig getUIConfig() {
        return uiConfig;
    }

    /**
     * Hands the two right-hand layouts to the config so it can fill them, then recomputes
     * previous/next visibility because showNextButton may have changed. A null config is stored
     * but skips these steps.
     */
    public void setUIConfig(OCSPlayerUIConfig uiConfig) {
        this.uiConfig = uiConfig;
        if (uiConfig != null) {
            uiConfig.topRightLayout = topRightLayout;
            uiConfig.bottomRightLayout = bottomRightLayout;
            uiConfig.onTopRightLayoutConfig(context, topRightLayout);
            uiConfig.onBottomRightLayoutConfig(context, bottomRightLayout);
            updateNavigationButtons();
        }
    }

    @Override
    public void onClick(View view) {
        // Routes each button by view id. The previous and next buttons pass their page-boundary
        // check first, and the exit, play, rewind, previous, next, fullscreen and window buttons
        // reach the outer listeners through innerListener.
        int id = view.getId();
        if (id == R.id.btn_exit_play) {
            innerListener.onBack();
        } else if (id == R.id.iv_play) {
            // The play toggle runs before listeners are told, so listeners observe the state after
            // play or pause was requested.
            onPlayPauseClicked();
            innerListener.onPlayClick();
        } else if (id == R.id.btn_pre) {
            if (canGoPrevious()) {
                innerListener.onStopClicked();
            }
        } else if (id == R.id.btn_next) {
            if (canGoNext()) {
                innerListener.onReplayClicked();
            }
        } else if (id == R.id.iv_back5) {
            innerListener.onRewind();

        } else if (id == R.id.btn_speed) {
            showSpeedPopup();
        } else if (id == R.id.iv_barrage) {
            showSettingsDialog();

        } else if (id == R.id.iv_fullscreen) {
            // Requests the opposite of the current state: in portrait the listeners get true, in
            // landscape false.
            boolean isFullScreenNow = !PlayerUtils.isLandscape();
            innerListener.onPlaybackToggled(isFullScreenNow);

        } else if (id == R.id.iv_fast5) {
            // Unlike the back-5 button, which only notifies listeners, fast-forward seeks here in
            // fastForward5.
            fastForward5();

        } else if (id == R.id.iv_window_holder) {
            innerListener.onSmallViewToggle();

        }
    }


    /**
     * Picks one of four icons from the configuration orientation and the isLandscapeWindow flag.
     */
    private void updateWindowIcon() {
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            windowButton.setImageResource(isLandscapeWindow ? R.drawable.wrapper_selector_window_landscape_open : R.drawable.wrapper_selector_window_landscape_close);
        } else {
            windowButton.setImageResource(isLandscapeWindow ? R.drawable.wrapper_selector_window_vertical_open : R.drawable.wrapper_selector_window_vertical_close);
        }
    }

    /**
     * On the first page this shows a toast and returns false, so the previous-button event is not
     * forwarded.
     */
    private boolean canGoPrevious() {
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        if (pageIndex == 0) {
            DialogUtils.showShortToast(getContext(), "已是第一页");
            return false;
        }
        return true;
    }

    /**
     * Returns false with a toast when there are no pages or the current index is the last. For
     * example, with 5 pages and index 4, 5 == 4 + 1 so it refuses.
     */
    private boolean canGoNext() {
        int length = OcsPlayerModel.getInstance().getPageCount();
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        if (length == 0 || length == pageIndex + 1) {
            DialogUtils.showShortToast(getContext(), "已是最后一页");
            return false;
        }
        return true;
    }

    private void onPlayPauseClicked() {
        // Progress is read from the seek bar, whose maximum setItem sets to the item duration, so
        // it is in the same units as player positions.
        long currentPosition = seekBar.getProgress();

        OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
        if (entity != null) {
            // The analytics event is picked from the state before the toggle: one event id when
            // pausing, another when starting.
            if (isPlaying) {
                AnalyticsTracker.reportEventWithParams("10000102", new String[]{"lessonId", "currentTime"},
                        new String[]{String.valueOf(entity.mLessonID), String.valueOf(currentPosition)});
            } else {
                AnalyticsTracker.reportEventWithParams("10000101", new String[]{"lessonId", "currentTime"},
                        new String[]{String.valueOf(entity.mLessonID), String.valueOf(currentPosition)});
            }
        }

        // On an unlocked page, playback is blocked with a toast when the user state says the page
        // is not available. The analytics event above has already been sent by then.
        if (OcsPlayerModel.getInstance().isCurrentPageUnlocked()) {
            //阻止播放
            if (!UserPlayState.getInstance().isCurrentPageAvailable()) {
                DialogUtils.showShortToast(getContext(), R.string.ocs_tip_answer);
                return;
            }

            // Items that do not play on a question page are prepared for the question before the
            // play or pause below.
            if (entity != null && !entity.mPlayWhenQuestionPage) {
                PlayerController2.getInstance().prepareForQuestion();
            }
        }

        // isPlaying is not changed here; it flips only when the player reports back through
        // onPlaying, onPaused or another play-state callback.
        if (!isPlaying) {
            //如果是播放完毕，重新播放需要先seek到0，然后seek
            if (currentPosition != 0 && currentPosition == seekBar.getMax()) {
                // At the end of the item (progress equals a non-zero max), play restarts with a
                // seek to 0 instead of play(). Whether playback resumes after that seek depends on
                // whether page 0 is unlocked.
                boolean isCurrentPageAnswerPage = OcsPlayerModel.getInstance().isPageUnlocked(0);
                PlayerController2.getInstance().seekTo(0, !isCurrentPageAnswerPage);
            } else {
                PlayerController2.getInstance().play();
            }

            PlayerController2.getInstance().mode = 1;
        } else {
            // Only this manual pause path notifies manualPauseListener; pauses made by seeks,
            // dialogs or skips do not.
            PlayerController2.getInstance().pause();
            PlayerController2.getInstance().mode = 2;
            if (manualPauseListener != null) {
                manualPauseListener.onManualClickPause(getContext());
            }
        }
    }

    /**
     * Fan-out listener that all button and dialog events pass through. Each method calls the base
     * implementation, then forwards to playerEventListener and controlViewListener when they
     * implement the needed interface. instanceof is false for null, so those checks also guard
     * null.
     */
    private CcControlListener innerListener = new CcControlListener() {

        @Override
        public void onForward5() {
            super.onForward5();
            // Only listeners that are CcControlListener instances receive this event, so a plain
            // ControlListener2 listener does not.
            if (playerEventListener instanceof CcControlListener) {
                ((CcControlListener) playerEventListener).onForward5();
            }

            if (controlViewListener != null && controlViewListener instanceof CcControlListener) {
                ((CcControlListener) controlViewListener).onForward5();
            }
        }

        @Override
        public void onBack() {
            super.onBack();
            if (playerEventListener != null) {
                // Exit is forwarded to both listeners without a type check beyond null, since both
                // listener types declare onBack.
                playerEventListener.onBack();
            }

            if (controlViewListener != null) {
                controlViewListener.onBack();
            }
        }

        @Override
        public void onRewind() {
            super.onRewind();
            if (playerEventListener != null) {
                playerEventListener.onRewind();
            }

            if (controlViewListener != null && controlViewListener instanceof ControlListener2) {
                ((ControlListener2) controlViewListener).onRewind();
            }
        }

        @Override
        public void onBarrageDialogShow() {
            super.onBarrageDialogShow();
            if (playerEventListener instanceof CcControlListener) {
                ((CcControlListener) playerEventListener).onBarrageDialogShow();
            }

            if (controlViewListener != null && controlViewListener instanceof CcControlListener) {
                ((CcControlListener) controlViewListener).onBarrageDialogShow();
            }
        }

        @Override
        public void onBarrageDialogDismiss() {
            super.onBarrageDialogDismiss();
            if (playerEventListener instanceof CcControlListener) {
                ((CcControlListener) playerEventListener).onBarrageDialogDismiss();
            }

            if (controlViewListener != null && controlViewListener instanceof CcControlListener) {
                ((CcControlListener) controlViewListener).onBarrageDialogDismiss();
            }
        }

        @Override
        public void onPlayClick() {
            super.onPlayClick();

            if (playerEventListener instanceof CcControlListener) {
                ((CcControlListener) playerEventListener).onPlayClick();
            }

            if (controlViewListener != null && controlViewListener instanceof CcControlListener) {
                ((CcControlListener) controlViewListener).onPlayClick();
            }
        }

        @Override
        public void onBarrageAdd(Barrage barrage) {
            super.onBarrageAdd(barrage);
            if (playerEventListener != null) {
                playerEventListener.onBarrageAdd(barrage);
            }

            if (controlViewListener != null && controlViewListener instanceof ControlListener2) {
                ((ControlListener2) controlViewListener).onBarrageAdd(barrage);
            }
        }

        @Override
        public void onPlaybackToggled(boolean isFullScreen) {
            super.onPlaybackToggled(isFullScreen);

            if (playerEventListener != null) {
                playerEventListener.onPlaybackToggled(isFullScreen);
            }

            if (controlViewListener instanceof ControlListener2) {
                ((ControlListener2) controlViewListener).onPlaybackToggled(isFullScreen);
            }
        }

        @Override
        public void onReplayClicked() {
            super.onReplayClicked();
            if (playerEventListener != null) {
                playerEventListener.onReplayClicked();
            }

            if (controlViewListener instanceof ControlListener2) {
                ((ControlListener2) controlViewListener).onReplayClicked();
            }
        }

        @Override
        public void onStopClicked() {
            super.onStopClicked();
            if (playerEventListener != null) {
                playerEventListener.onStopClicked();
            }

            if (controlViewListener instanceof ControlListener2) {
                ((ControlListener2) controlViewListener).onStopClicked();
            }
        }

        // After forwarding the toggle, the barrage button visibility is recomputed from
        // shouldShowBarrage for the current page, so the button reflects the new configuration.
        @Override
        public void onBarrageToggle(boolean isOCSBarrageOn) {
            super.onBarrageToggle(isOCSBarrageOn);
            if (playerEventListener != null) {
                playerEventListener.onBarrageToggle(isOCSBarrageOn);
            }

            if (controlViewListener != null && controlViewListener instanceof ControlListener2) {
                ((ControlListener2) controlViewListener).onBarrageToggle(isOCSBarrageOn);
            }

            boolean shouldShow = shouldShowBarrage(OcsPlayerModel.getInstance().getCurrentPageIndex());
            barrageButton.setVisibility(shouldShow ? VISIBLE : GONE);
        }

        // Unlike the other events, this one does not call the base implementation before
        // forwarding.
        @Override
        public void onSmallViewToggle() {
            if (playerEventListener != null) {
                playerEventListener.onSmallViewToggle();
            }

            if (controlViewListener != null && controlViewListener instanceof ControlListener2) {
                ((ControlListener2) controlViewListener).onSmallViewToggle();
            }
        }
    };

    /**
     * Speed list popup built lazily by showSpeedPopup; it is dismissed on rotation and when the
     * controls hide.
     */
    private PopupWindow speedPopup;

    /**
     * The order matters: the controls hide, the dialog receives the current position and shows,
     * and playback pauses if it was running. Listeners are then told, and finally the current
     * orientation request is saved before landscape is forced. The dismiss listener undoes these
     * steps in reverse.
     */
    private void showSettingsDialog() {
        if (speedDialog == null) {
            // The dialog reports through innerListener, so barrages added or toggled in it reach
            // both outer listeners.
            speedDialog = new BarrageSendDialog(context, innerListener);
            speedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Dismissal first brings the controls back with the animated show, which also
                    // restarts the hide timer.
                    showControlView();

                    // Playback is resumed only when the player is still paused and it was
                    // playing when the dialog opened.
                    if (PlayerController2.getInstance().isPaused() && wasPlayingBeforeDialog) {
                        PlayerController2.getInstance().play();
                    }

                    // Listeners hear about the dismissal after playback may have resumed. The
                    // saved orientation request is then restored on the Activity.
                    innerListener.onBarrageDialogDismiss();

                    ((Activity)context).setRequestedOrientation(savedOrientation);
                }
            });
        }

        toHideControlViewNow();

        int time = PlayerController2.getInstance().getCurrentPosition();
        speedDialog.setPlayTime(time);

        speedDialog.show();

        // Clears the audio manager's current media before pausing the main player.
        AudioPlaybackManager.getInstance().setCurrentMedia(null);


        // The running state is captured here for the dismiss listener; a player that was already
        // paused stays paused after the dialog closes.
        wasPlayingBeforeDialog = PlayerController2.getInstance().isPlaying();
        if (wasPlayingBeforeDialog) {
            PlayerController2.getInstance().pause();
        }


        innerListener.onBarrageDialogShow();

        // Must be read before the request below overwrites it, or the dismiss listener would
        // restore landscape.
        savedOrientation = ((Activity) context).getRequestedOrientation();
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // traceState has an empty body, so this call has no effect.
        traceState("onOrientationChanged");

        //设置控制view宽高
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParam);

        // 方向
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        Resources res = getResources();

        // Previous/next buttons are resized from separate landscape and portrait dimensions. Their
        // layout params are changed in place, and the rest of this method relies on the later
        // layout pass.
        int ivWidth = isLandscape ? res.getDimensionPixelSize(R.dimen.wrapper_control_cc_forward_land_width) : res.getDimensionPixelSize(R.dimen.wrapper_control_cc_forward_vertical_width);
        int ivHeight = isLandscape ? res.getDimensionPixelSize(R.dimen.wrapper_control_cc_forward_land_height) : res.getDimensionPixelSize(R.dimen.wrapper_control_cc_forward_vertical_height);
        previousButton.getLayoutParams().width = ivWidth;
        previousButton.getLayoutParams().height = ivHeight;
        nextButton.getLayoutParams().width = ivWidth;
        nextButton.getLayoutParams().height = ivHeight;

        // The back icon, the bottom bar and the fullscreen button all follow the new orientation;
        // fullscreen is hidden in landscape.
        updateBackButtonIcon(isLandscape);

        updateLayoutForOrientation(isLandscape);

        //横屏不显示全屏按钮
        fullscreenButton.setVisibility(isLandscape ? GONE : VISIBLE);
    }

    private void updateBackButtonIcon(boolean isLandscape) {
        exitButton.setImageResource(isLandscape ? R.drawable.wrapper_btn_cc_landscape_back_selector : R.drawable.wrapper_btn_cc_vertical_back_selector);
    }

    /**
     * 局部更新UI
     */
    private void updateLayoutForOrientation(boolean isLandscape) {
        // A showing speed popup is dismissed because its screen position was computed from the
        // speed button before rotation.
        if (speedPopup != null && speedPopup.isShowing()) {
            //播放速度弹窗显示时，旋转屏幕，先隐藏之
            speedPopup.dismiss();
        }

        // A new thumb drawable is built on every rotation so its size follows the
        // orientation-specific dimension.
        int size = getResources().getDimensionPixelSize(R.dimen.wrapper_control_cc_seekbar_thumb_size);
        seekBar.setThumb(new SeekThumbDrawable(R.color.wrapper_background_white, size));

        if (isLandscape) {
            // The icon comes from the cached isPlaying, so it stays correct across rotation
            // without asking the player.
            playButton.setImageResource(isPlaying ? R.drawable.wrapper_btn_cc_landscape_stop_selector : R.drawable.wrapper_btn_cc_landscape_play_selector);
            fullscreenButton.setImageResource(R.drawable.wrapper_btn_cc_landscape_smaller_selector);
            speedButton.setVisibility(VISIBLE);
        } else {
            playButton.setImageResource(isPlaying ? R.drawable.wrapper_btn_cc_vertical_stop_selector : R.drawable.wrapper_btn_cc_vertical_play_selector);
            fullscreenButton.setImageResource(R.drawable.wrapper_btn_cc_vertical_fullscreen_selector);
            speedButton.setVisibility(GONE);
        }

        // The two 5-second skip buttons appear only in landscape, and so does the speed button
        // above.
        back5Button.setVisibility(isLandscape ? VISIBLE : GONE);
        fastForward5Button.setVisibility(isLandscape ? VISIBLE : GONE);

        boolean isOCSBarrageOn = AppContextHolder2.getInstance().getPlayerConfig().isBarrageOn();
        // Here the barrage button depends only on the player config and orientation; the stored
        // switch checked in initView and shouldShowBarrage is not consulted.
        barrageButton.setVisibility((isOCSBarrageOn && isLandscape) ? VISIBLE : GONE);

        updateWindowIcon();
    }

    @Override
    public void setPlaySpeed(int secondaryProgress) {
        // The value is written to the seek bar's secondary progress.
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    @Override
    public int getCurrentPosition() {
        return seekBar.getProgress();
    }

    /**
     * Updates the page counter and shows previous/next from page bounds alone;
     * uiConfig.showNextButton is not consulted here, unlike updateNavigationButtons.
     */
    @Override
    public void updateProgress(int pageIndex, int length) {

        setPageText(pageIndex, length);

        previousButton.setVisibility(hasPreviousPage(pageIndex) ? VISIBLE : GONE);
        nextButton.setVisibility(hasNextPage(pageIndex) ? VISIBLE : GONE);
    }

    private void setPageText(int pageIndex, int length) {
        // The counter is hidden when there are no pages. Text is only written when the index is in
        // range, so an out-of-range index leaves the old text. For example, index 2 of 5 shows
        // page 3 of 5.
        boolean hasTotal = length > 0;
        pageText.setVisibility(hasTotal ? VISIBLE : GONE);

        if (pageIndex < length) {
            Resources resources = getResources();
            pageText.setText(resources.getString(R.string.wrapper_text_page_default, pageIndex + 1, length));
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setFullScreenChecked(boolean enable) {
        barrageButton.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Caches the state first so later rotations pick the right icon. Orientation comes from
     * PlayerUtils here rather than from the view configuration.
     */
    private void updatePlayIcon(boolean isPlaying) {
        this.isPlaying = isPlaying;

        boolean isLandscape = PlayerUtils.isLandscape();
        if (isPlaying) {
            playButton.setImageResource(isLandscape ? R.drawable.wrapper_btn_cc_landscape_stop_selector : R.drawable.wrapper_btn_cc_vertical_stop_selector);
        } else {
            playButton.setImageResource(isLandscape ? R.drawable.wrapper_btn_cc_landscape_play_selector : R.drawable.wrapper_btn_cc_vertical_play_selector);
        }
    }

    private void setProgressValue(int progressValue) {
        // Values above the duration are clamped to max; onPlayComplete relies on this by passing
        // Integer.MAX_VALUE to land exactly on the end.
        if (progressValue > seekBar.getMax()) {
            progressValue = seekBar.getMax();
        }
        updateTimeText(progressValue);
        seekBar.setProgress(progressValue);
    }

    private void updateTimeText(int progressValue) {
        // Both halves use the format chosen from the total duration. For example, a total of
        // 3,599,999 ms shows minutes:seconds, while 3,600,000 ms switches both halves to
        // hours:minutes:seconds.
        int total = PlayerController2.getInstance().getDuration();
        //小于1小时用分:秒显示，
        //否则用时:分:秒显示
        if (total < 1 * 60 * 60 * 1000) {
            timeText.setText(String.format("%1$s/%2$s", StringUtils3.formatMmSs(progressValue), StringUtils3.formatMmSs(total)));
        } else {
            timeText.setText(String.format("%1$s/%2$s", StringUtils3.formatHhMmSs(progressValue), StringUtils3.formatHhMmSs(total)));
        }
    }

    @Override
    public ControlViewListener getControlViewListener() {
        return controlViewListener;
    }

    @Override
    public void setControlViewListener(ControlViewListener controlViewListener) {
        this.controlViewListener = controlViewListener;
    }

    /**
     * Despite the name, this only stores the listener that receives forwarded events; it does not
     * send anything.
     */
    @Override
    public void onBarrageSend(ControlListener2 playerEventListener) {
        this.playerEventListener = playerEventListener;
    }

    /**
     * Called for each new item, in this order: navigation buttons are refreshed, the seek bar
     * range becomes the duration, the time text resets, controls are enabled and the hide timer
     * starts. lesson must be non-null because its id builds the speed key.
     */
    @Override
    public void setItem(OCSItemEntity lesson, int playIndex, int duration) {
        updateNavigationButtons();

        seekBar.setMax(duration);
        updateTimeText(0);

        setAllControlsEnabled(true);
        scheduleAutoHide();

        // The speed icon is restored from a per-lesson preference, for example key
        // ocs_play_speed_42 for lesson id 42, defaulting to 1.0 when nothing is saved.
        String key = String.format("ocs_play_speed_%s", lesson.mLessonID);
        float savedSpeed = OcsPrefs.getFloat2(key, 1.0f);
        updateSpeedIcon(savedSpeed);

        // The window button is shown only when the content config reports a visible non-fullscreen
        // controller. It is then kept disabled until setPlaying(true).
        boolean isAudioMode = ContentConfig.getInstance().hasVisibleNonFullscreenController();
        windowButton.setVisibility(isAudioMode ? View.VISIBLE : View.GONE);

        if (isAudioMode) {
            setPlaying(false);
        }
    }

    /**
     * Returns true only when there are at least two pages, a UI config is set and it allows the
     * next button. Zero or one page hides both buttons; with several pages and no config,
     * visibility is left unchanged.
     */
    private boolean updateNavigationButtons() {
        int length = OcsPlayerModel.getInstance().getPageCount();
        boolean isSinglePage = length == 0 || length == 1;
        if (isSinglePage) {
            previousButton.setVisibility(GONE);
            nextButton.setVisibility(GONE);
            return false;
        } else {
            if (uiConfig != null) {
                boolean shouldShowButtnon = uiConfig.showNextButton();
                int index = OcsPlayerModel.getInstance().getCurrentPageIndex();
                nextButton.setVisibility(shouldShowButtnon && hasNextPage(index) ? VISIBLE : GONE);
                previousButton.setVisibility(shouldShowButtnon && hasPreviousPage(index) ? VISIBLE : GONE);
                return shouldShowButtnon;
            }
        }
        return false;
    }

    /**
     * Enables or disables the seek bar and main buttons together. Previous/next are shown only
     * when enabled and a page exists in that direction, and uiConfig is not consulted here.
     */
    private void setAllControlsEnabled(boolean enabled) {
        int currentPageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        seekBar.setEnabled(enabled);
        playButton.setEnabled(enabled);
        back5Button.setEnabled(enabled);
        fastForward5Button.setEnabled(enabled);
        previousButton.setVisibility(enabled && hasPreviousPage(currentPageIndex) ? VISIBLE : GONE);
        nextButton.setVisibility(enabled && hasNextPage(currentPageIndex) ? VISIBLE : GONE);
        barrageButton.setEnabled(enabled);
    }

    /**
     * Removing before posting keeps at most one pending hide from this path, so each call restarts
     * the full 5-second countdown.
     */
    private void scheduleAutoHide() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    /**
     * Fires after the hide delay and runs the animated hide.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            traceState("hideRunnable");
            toHideControlViewNow();
        }
    };

    @Override
    public void toggleControlView() {
        // When the view is visible, any pending auto-hide is cancelled before the animated hide;
        // otherwise the animated show runs, which also schedules its own hide.
        boolean isVisible = getVisibility() == View.VISIBLE;
        if (isVisible) {
            removeCallbacks(hideRunnable);
            toHideControlViewNow();
        } else {
            showControlView();
        }
    }

    @Override
    public void setPlaying(boolean enabled) {
        windowButton.setEnabled(enabled);
    }

    /**
     * Stores the flag and redraws the window icon at once for the current orientation.
     */
    public void setLandscapeWindow(boolean isLandscapeWindow) {
        this.isLandscapeWindow = isLandscapeWindow;
        updateWindowIcon();
    }

    public void onPlaying() {
        updatePlayIcon(true);
    }

    /**
     * Playback start also re-enables controls, which undoes the disable from showErrorMsg.
     */
    @Override
    public void onPlayStart() {
        updatePlayIcon(true);
        setAllControlsEnabled(true);
    }

    public void onPaused() {
        updatePlayIcon(false);
    }

    @Override
    public void onPlayFinished() {
        updatePlayIcon(false);
    }

    /**
     * Refreshes the fast-forward button's enabled state from the player, then moves the seek bar
     * and time text to the reported position.
     */
    @Override
    public void setProgress(int currentPosition) {
        updateFastForwardEnabled();
        setProgressValue(currentPosition);
    }

    @Override
    public void setBufferProgress(int currentPosition, int bufferPosition) {
        updateFastForwardEnabled();
        setProgressValue(currentPosition);
    }

    /**
     * Shows the play icon and pins the seek bar at its end through the clamp in setProgressValue,
     * so the next play tap takes the restart branch in onPlayPauseClicked.
     */
    @Override
    public void onPlayComplete() {
        updatePlayIcon(false);
        setProgressValue(Integer.MAX_VALUE);
    }

    /**
     * Unlike showErrorLayout, errors here also disable the controls until setItem or onPlayStart
     * enables them again.
     */
    @Override
    public void showErrorMsg(OCSPlayerErrors error) {
        updatePlayIcon(false);
        setAllControlsEnabled(false);
    }

    @SuppressWarnings("all")
    private void traceState(String tag) {

    }

    /**
     * True from the start to the end of a show or hide animation; while set, hideControls and
     * showControls return at once.
     */
    private boolean isAnimating;
    /**
     * Set by the setVisibility override and cleared at the start of hideControls. When a show
     * animation ends with it set, no new auto-hide is posted.
     */
    private boolean hideCancelled;

    /**
     * With a history count above 1 this is always true. Otherwise it is true for any index except
     * 0: history 1 and index 0 give false, history 3 and index 0 give true.
     */
    private boolean hasPreviousPage(int index) {
        int pageStepCount = ContentConfig.getInstance().getHistoryCount();
        boolean isSinglePageQuestion = pageStepCount > 1;
        return isSinglePageQuestion || (!isSinglePageQuestion && index != 0);
    }

    /**
     * With zero pages the bound is -1, so no non-negative index has a next page.
     */
    private boolean hasNextPage(int index) {
        return index < OcsPlayerModel.getInstance().getPageCount() - 1;
    }

    /**
     * The animated path sets fade and slide animations on the bars, backgrounds, page text and,
     * when shown, the barrage and previous/next buttons. The view becomes GONE only when the top
     * background's slide ends. The non-animated path uses this class's setVisibility, which also
     * cancels the timer.
     */
    public void hideControls(boolean isHideAll) {
        if (isAnimating) return;

        topBar.clearAnimation();
        // Cleared so a later show animation can post its hide again, after any earlier
        // setVisibility call set the flag.
        hideCancelled = false;

        boolean isVisible = getVisibility() == View.VISIBLE;
        if (isVisible) {

            if (speedPopup != null && speedPopup.isShowing()) {
                speedPopup.dismiss();
            }

            if (isHideAll) {
                Animation controlBgAnim = AnimationUtils.loadAnimation(context, R.anim.wrapper_player_cc_anim_top_out);
                Animation controlFadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.wrapper_player_cc_anim_fade_out);
                controlBgAnim.setDuration(500);
                controlFadeOutAnim.setDuration(500);

                topBar.setAnimation(controlFadeOutAnim);
                topBackground.setAnimation(controlBgAnim);

                Animation controlBgAnim1 = AnimationUtils.loadAnimation(context, R.anim.wrapper_player_cc_anim_bottom_out);
                controlBgAnim1.setDuration(500);

                bottomBar.setAnimation(controlFadeOutAnim);
                bottomBackground.setAnimation(controlBgAnim1);

                // The fade instance is shared by several views, so those views fade together on
                // one timeline.
                if (OcsPlayerModel.getInstance().getPageCount() > 0) {
                    pageText.setAnimation(controlFadeOutAnim);
                }

                if (shouldShowBarrage(OcsPlayerModel.getInstance().getCurrentPageIndex())) {
                    barrageButton.setAnimation(controlFadeOutAnim);
                }

                // Also refreshes previous/next visibility before deciding whether they fade.
                boolean shouldShowNextPaging = updateNavigationButtons();
                if (shouldShowNextPaging) {
                    int index = OcsPlayerModel.getInstance().getCurrentPageIndex();
                    if (hasPreviousPage(index)) {
                        previousButton.setAnimation(controlFadeOutAnim);
                    }

                    if (hasNextPage(index)) {
                        nextButton.setAnimation(controlFadeOutAnim);
                    }
                }

                AnimationSet animSet = new AnimationSet(true);
                animSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animSet.addAnimation(controlBgAnim);
                animSet.addAnimation(controlFadeOutAnim);
                animSet.addAnimation(controlBgAnim1);


                // The listener sits on the top background slide, so that animation alone marks the
                // start and end of the hide.
                controlBgAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimating = true;
                        setControlsClickable(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAnimating = false;
                        if (controlViewListener instanceof CcControlListener)
                            ((CcControlListener) controlViewListener).onControlViewHidden();
                        // super is used so the override does not cancel the hide timer or set
                        // hideCancelled when the animation itself hides the view.
                        CcControlView.super.setVisibility(View.GONE);
                        setControlsClickable(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                animSet.start();
            }
            // 直接隐藏
            else {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only when the view is GONE; super makes it VISIBLE without setting hideCancelled. Only
     * the animated path is reached through showControlView, and it posts the auto-hide when the
     * top background slide ends.
     */
    public void showControls(boolean isHideAll) {
        if (isAnimating) return;

        topBar.clearAnimation();

        boolean isGone = getVisibility() == View.GONE;
        if (isGone) {
            super.setVisibility(View.VISIBLE);

            if (isHideAll) {
                Animation controlBgAnim = AnimationUtils.loadAnimation(context, R.anim.wrapper_player_cc_anim_top_in);
                Animation controlFadeInAnim = AnimationUtils.loadAnimation(context, R.anim.wrapper_player_cc_anim_fade_in);
                controlBgAnim.setDuration(500);
                controlFadeInAnim.setDuration(500);

                topBar.setAnimation(controlFadeInAnim);
                topBackground.setAnimation(controlBgAnim);

                // The bottom slide-in uses a separate animation resource from the top one, and the
                // shared fade is reused on the bottom bar.
                Animation controlBgAnim1 = AnimationUtils.loadAnimation(context, R.anim.wrapper_player_in_anim_bottom_in);
                controlBgAnim1.setDuration(500);
                controlFadeInAnim.setDuration(500);

                bottomBar.setAnimation(controlFadeInAnim);
                bottomBackground.setAnimation(controlBgAnim1);

                if (OcsPlayerModel.getInstance().getPageCount() > 0) {
                    pageText.setAnimation(controlFadeInAnim);
                }

                if (shouldShowBarrage(OcsPlayerModel.getInstance().getCurrentPageIndex())) {
                    barrageButton.setAnimation(controlFadeInAnim);
                }

                boolean shouldShowNextPaging = updateNavigationButtons();
                if (shouldShowNextPaging) {

                    int index = OcsPlayerModel.getInstance().getCurrentPageIndex();
                    if (hasPreviousPage(index)) {
                        previousButton.setAnimation(controlFadeInAnim);
                    }

                    if (hasNextPage(index)) {
                        nextButton.setAnimation(controlFadeInAnim);
                    }
                }

                AnimationSet animSet = new AnimationSet(true);
                animSet.setInterpolator(new DecelerateInterpolator());
                animSet.addAnimation(controlBgAnim);
                animSet.addAnimation(controlFadeInAnim);
                animSet.addAnimation(controlBgAnim1);

                // At the end, a set hideCancelled cancels any pending hide. Otherwise listeners
                // are told the controls are shown and the 5-second hide is posted.
                controlBgAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAnimating = false;
                        if (hideCancelled) {
                            removeCallbacks(hideRunnable);
                        } else {
                            if (controlViewListener instanceof CcControlListener) {
                                ((CcControlListener) controlViewListener).onControlViewShown();
                            }

                            // 上面的动画结束个同时开始销毁计时器
                            postDelayed(hideRunnable, HIDE_DELAY_MS);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                // A negative start offset makes both background slides start 150 ms into their
                // animations.
                controlBgAnim.setStartOffset(-150L);
                controlBgAnim1.setStartOffset(-150L);
                animSet.start();
            } else {
                // Without animation, the hide is posted at once unless hideCancelled was set.
                if (hideCancelled) {
                    removeCallbacks(hideRunnable);
                } else {
                    postDelayed(hideRunnable, HIDE_DELAY_MS);
                }
            }
        }
    }

    /**
     * Disables fast-forward when a 5-second skip would reach or pass the end. For example, a 60000
     * ms duration at position 55000 gives 60000 >= 60000, so it is disabled.
     */
    private void updateFastForwardEnabled() {

        int total = PlayerController2.getInstance().getDuration();
        int currenTime = PlayerController2.getInstance().getCurrentPosition();
        if (currenTime + 5000 >= total) {
            fastForward5Button.setEnabled(false);
        } else {
            fastForward5Button.setEnabled(true);
        }
    }

    /**
     * Skips 5000 ms ahead when the page at the target is open, choosing whether to keep playing
     * after the seek. Otherwise it shows a toast if the current page is unlocked, or pauses and
     * reports the item ended. The target is not clamped to the duration.
     */
    public void fastForward5() {
        int currentPosition = PlayerController2.getInstance().getCurrentPosition();
        int dstPosition = currentPosition + 5000;
        int index = OcsPlayerModel.getInstance().findPageIndexAt(dstPosition);

        if (UserPlayState.getInstance().isPageOpen(index)) {
            boolean isCurrentPageAnswerPage = OcsPlayerModel.getInstance().isPositionUnlocked(dstPosition);
            MediaViewManager mediaManager = AudioPlaybackManager.getInstance().getCurrentPlayer();

            // By default playback continues when the target is not unlocked and the player is not
            // paused. If an audio view is playing and the target stays on the current page, the
            // player's isPlaying decides instead.
            boolean isCurrentPagePlayMedia = !isCurrentPageAnswerPage && !PlayerController2.getInstance().isPaused();
            if (mediaManager != null && mediaManager.findPlayingView()) {
                if (OcsPlayerModel.getInstance().findPageIndexAt(dstPosition) == OcsPlayerModel.getInstance().getCurrentPageIndex()) {
                    isCurrentPagePlayMedia = PlayerController2.getInstance().isPlaying();

                }
            }
            PlayerController2.getInstance().seekTo(dstPosition, isCurrentPagePlayMedia);
        } else if (OcsPlayerModel.getInstance().isCurrentPageUnlocked()) {
            DialogUtils.showShortToast(getContext(), R.string.wrapper_tip_answer);
        } else {
            PlayerController2.getInstance().pause();
            ItemEntityNotifier.getInstance().notifyItemEnd();
        }

        // The current item is read without a null check, so this path needs a current item in the
        // model.
        OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
        AnalyticsTracker.reportEventWithParams("10000104",
                new String[] {"lessonId", "currentTime"},
                new String[]{String.valueOf(entity.mLessonID), String.valueOf(dstPosition)});


    }

    /**
     * 控制器条状态监听
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // True when the player was not paused at drag start; it decides whether playback may
        // resume after the drop.
        private boolean manualMode;
        // Whether an audio player was playing at drag start; it is only checked when manualMode is
        // true.
        private boolean audioPlaying;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the time text and notify progress; programmatic setProgress
            // calls skip this.
            if (fromUser) {
                updateTimeText(progress);

                // 记录seek位置
                PlaybackProgressNotifier.getInstance().notifyTimeChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 拖动的时候不进行自动隐藏
            removeCallbacks(hideRunnable);
            // 初始化seek值
            seekStartProgress = seekBar.getProgress();

            // Playback is paused for the drag only if it was running, and the earlier state is
            // kept for onStopTrackingTouch.
            manualMode = !PlayerController2.getInstance().isPaused();
            audioPlaying = manualMode && AudioPlaybackManager.getInstance().selectPlayingPlayer();

            // 拖动的时候保持暂停状态，
            if (manualMode) {
                PlayerController2.getInstance().pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seek的时候开始自动隐藏
            postDelayed(hideRunnable, HIDE_DELAY_MS);

            int seekValue = seekBar.getProgress();

            OCSItemEntity lessonEntity = OcsPlayerModel.getInstance().getCurrentItem();
            if (lessonEntity != null) {
                AnalyticsTracker.reportEventWithParams("10000103", new String[] {"lessonId", "currentTime"},
                        new String[]{String.valueOf(lessonEntity.mLessonID), String.valueOf(seekValue)});
            }

            // The drop position is mapped to a page, and the seek goes ahead only if that page is
            // open in the user state.
            int index = OcsPlayerModel.getInstance().findPageIndexAt(seekValue);
            boolean isSameSegment = index == OcsPlayerModel.getInstance().getCurrentPageIndex();
            boolean hasQuestion = UserPlayState.getInstance().isPageOpen(index);

            if (hasQuestion) {
                boolean isCurrentIndexAnswerPage = OcsPlayerModel.getInstance().isPageUnlocked(index);
                // Resuming is blocked when audio was playing and the drop stays on the same page.
                // It is also blocked when the target page is unlocked but in another segment, when
                // the current page is unlocked, or when playback was paused before the drag.
                boolean isCurrentPagePlayMedia = !audioPlaying || (OcsPlayerModel.getInstance().getCurrentPageIndex() != OcsPlayerModel.getInstance().findPageIndexAt(seekValue));

                boolean isCurrentPageQuestion = false;
                if (isCurrentIndexAnswerPage && !isSameSegment) {
                    isCurrentPageQuestion = true;
                }

                isCurrentPagePlayMedia = manualMode && isCurrentPagePlayMedia && !isCurrentPageQuestion && !OcsPlayerModel.getInstance().isCurrentPageUnlocked();

                // For example, dragging from page 2 to page 3 while playing with no audio, and
                // neither page unlocked, seeks with resume true.
                PlayerController2.getInstance().seekTo(seekBar.getProgress(), isCurrentPagePlayMedia);
            }
            // 题目，则恢复到拖动之前的状态
            else {

                // The seek bar snaps back to its drag-start position. The player, paused in
                // onStartTrackingTouch if it was playing, is not resumed.
                setProgressValue(seekStartProgress);

                if (OcsPlayerModel.getInstance().isCurrentPageUnlocked()) {
                    DialogUtils.showShortToast(getContext(), R.string.wrapper_tip_answer);
                } else {
                    PlayerController2.getInstance().pause();
                    ItemEntityNotifier.getInstance().notifyItemEnd();
                }
            }

        }
    };

    /**
     * List positions 0 to 3 map to 1.0, 1.25, 1.5 and 2.0, following the order of the speed string
     * array. Any other position keeps 1.0 and leaves the icon unchanged.
     */
    private AdapterView.OnItemClickListener speedItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int selectedIndex, long itemId) {
            float speedRate = 1.0f;
            if (selectedIndex == 0) {
                speedRate = 1.0f;
                speedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrapper_btn_cc_1x_selector));
            } else if (selectedIndex == 1) {
                speedRate = 1.25f;
                speedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrapper_btn_cc_125x_selector));
            } else if (selectedIndex == 2) {
                speedRate = 1.5f;
                speedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrapper_btn_cc_15x_selector));
            } else if (selectedIndex == 3) {
                speedRate = 2.0f;
                speedButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wrapper_btn_cc_20x_selector));
            }
            // The rate is applied to the player before the analytics event, which records the
            // position after the change.
            PlayerController2.getInstance().setSpeed(speedRate);

            OCSItemEntity entity = OcsPlayerModel.getInstance().getCurrentItem();
            if (entity != null) {

                long currentTime = PlayerController2.getInstance().getCurrentPosition();
                AnalyticsTracker.reportEventWithParams("10000105", new String[]{"lessonId", "speed", "currentTime"},
                        new String[]{String.valueOf(entity.mLessonID), String.valueOf(speedRate), String.valueOf(currentTime)});
            }

            // speedPopup is non-null here because this listener is only attached to the list
            // inside it.
            speedPopup.dismiss();
        }
    };

    /**
     * This listener is called only when the user pauses with the play button.
     */
    public void setManualPauseListener(OCSManualPauseListener pauseListener) {
        this.manualPauseListener = pauseListener;
    }
    @Override
    public void setPlayState(int state) {
        // Any non-zero state counts as playing; only 0 shows the paused icon.
        if (state != 0) {
            onPlaying();
        } else {
            onPaused();
        }
    }

    /**
     * The CC pane has no loading view of its own; buffering leaves the controls as they are.
     */
    @Override
    public void setBuffering(boolean hasBuffering) {
    }

    /**
     * Both loading calls go to setBuffering, which has an empty body.
     */
    @Override
    public void showLoading() {
        setBuffering(true);
    }

    @Override
    public void hideLoading() {
        setBuffering(false);
    }

    /**
     * Only resets the icon to play; controls stay enabled, unlike showErrorMsg.
     */
    @Override
    public void showErrorLayout() {
        updatePlayIcon(false);
    }

    /**
     * Hiding the error brings the controls back with the animated show, which schedules the
     * auto-hide.
     */
    @Override
    public void hideErrorLayout() {
        showControlView();
    }

    /**
     * Retry only calls play; it does not reload the item or re-enable controls.
     */
    @Override
    public void reTryPlay() {
        PlayerController2.getInstance().play();
    }
}
