/*
 * Turns the media callbacks into the abstract hooks: prepared becomes onReady, progress becomes
 * onPositionChanged, completion becomes onPlaybackComplete, and so on, so subclasses react through
 * those hooks. While attached, the view is PlayerController2's player view and an observer of both
 * notifiers, and detaching undoes this. Drag seeking keeps its state in seeking and seekPosition:
 * onScroll starts and moves the drag, and onTouchEvent ends it on lift or cancel and reports the
 * target once. The orientation listener is built lazily and acts only while the activity has asked
 * for a landscape orientation.
 */
package com.quavivik.ocs.playv5.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;

import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;
import com.quavivik.ocs.playv5.listener.OCSGestureListener;

import app.proto.ActionDispatcher;
import app.proto.GestureListener;
import app.proto.ItemEntityNotifier;
import app.proto.ItemListener;
import app.proto.OcsPlayerModel;
import app.proto.Player;
import app.proto.PlayerCallback;
import app.proto.PlayerController2;
import app.proto.PlayerElement;
import app.proto.PlayerEventListener;
import app.proto.PlayerEventNotifier;

/**
 * The v5 player view's base: builds the player (initPlayer) when created, hands the player and
 * item events (PlayerEventNotifier, ItemEntityNotifier) to the subclass while attached, turns the
 * courseware pages' commands (dispatch) into onControlAction, and turns touches into the player
 * gestures (tap, double tap, horizontal drag to seek) and device turns into screen turns once
 * enabled. initOrientationListener pauses the player and disableOrientationListener releases it
 * (the names its callers use).
 */
public abstract class BaseOCSPlayerView extends BaseRelativeLayout
        implements GestureListener, OCSGestureListener, ActionDispatcher, PlayerEventListener, ItemListener, PlayerCallback {

    /**
     * Receives tap, play/pause and seek events. While it is null, taps are still consumed but
     * nothing is told.
     */
    private OCSGestureListener gestureListener;
    private boolean gestureEnabled;
    /**
     * True from the first horizontal step of a drag until lift or cancel. seekPosition holds the
     * target only while this is true.
     */
    private boolean seeking;
    private long seekPosition;
    /**
     * Built on the first enable and kept, so later enables reuse it.
     */
    private OrientationEventListener orientationListener;

    public BaseOCSPlayerView(Context context) {
        this(context, null);
    }

    public BaseOCSPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseOCSPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs from the base constructor, before the subclass constructor body and field
        // initializers. A subclass field with an initializer is therefore set again after
        // initPlayer, so initPlayer cannot rely on subclass fields.
        initPlayer(context);
    }

    public BaseOCSPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlayer(context);
    }

    public abstract void initPlayer(Context context);

    public abstract void setPlayerSize(int width, int height);

    public abstract void pausePlayback();

    public abstract void onControlAction(int what, int[] ints, Object obj);

    public abstract void onPositionChanged(long position);

    public abstract void onPreparing(Player player);

    public abstract void onReady(Player player);

    public abstract void onElementStart(Player player);

    public abstract void onBufferUpdate(Player player, int value);

    public abstract void onBufferingInfo(Player player, int bufferType, int percentage);

    public abstract void onSeekUpdate(Player player, int position);

    public abstract void onSeekCompleted(Player player, int position);

    public abstract void onPlaybackComplete();

    public abstract void onPlayPaused();

    @Override
    public void dispatch(int what, int[] ints, Object obj) {
        onControlAction(what, ints, obj);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers with both notifiers and makes this the controller's player view,
        // so a newly attached view takes over from one that is still attached.
        PlayerEventNotifier.getInstance().addObserver(this);
        ItemEntityNotifier.getInstance().addObserver(this);
        PlayerController2.getInstance().setPlayerView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the controller only if it still points here, so an old view detaching does not
        // unset a newer player view attached before it.
        if (PlayerController2.getInstance().getPlayerView() == this) {
            PlayerController2.getInstance().setPlayerView(null);
        }
        PlayerEventNotifier.getInstance().removeObserver(this);
        ItemEntityNotifier.getInstance().removeObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change, including the first layout, goes to setPlayerSize.
        setPlayerSize(w, h);
    }

    /**
     * Lays the player out for this size (the wrapper view passes the screen's).
     */
    public void setAspectRatio(int width, int height) {
        setPlayerSize(width, height);
    }

    /**
     * Pauses the player (its hosts call it when they go to the background).
     */
    public void initOrientationListener() {
        pausePlayback();
    }

    /**
     * Releases the player; subclasses release their parts after this.
     */
    public void disableOrientationListener() {
        // Besides stopping device turns, this unregisters from both notifiers. No player or item
        // events arrive afterwards, even while the view is attached; attaching again registers
        // anew.
        setOrientationEnabled(false);
        PlayerEventNotifier.getInstance().removeObserver(this);
        ItemEntityNotifier.getInstance().removeObserver(this);
    }

    /**
     * While enabled, the screen follows the device between landscape and reverse landscape.
     */
    public void setOrientationEnabled(boolean enabled) {
        // Disabling before any enable does nothing, since no listener exists yet.
        if (enabled && orientationListener == null) {
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int angle) {
                    // Only an Activity context can change orientation. Unknown angles, such as a
                    // device lying flat, are skipped.
                    if (!(getContext() instanceof Activity) || angle == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    Activity activity = (Activity) getContext();
                    // Device turns act only while the activity has asked for landscape or reverse
                    // landscape, so portrait (not full screen) stays put.
                    if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        return;
                    }
                    // Angle 90 gives reverse landscape and 270 gives landscape. Angles up to 60,
                    // from 120 to 240 and from 300 up, and the bounds themselves, leave the
                    // request unchanged, so small tilts do not flip the screen.
                    if (angle > 60 && angle < 120) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (angle > 240 && angle < 300) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            };
        }
        if (orientationListener != null) {
            if (enabled) {
                orientationListener.enable();
            } else {
                orientationListener.disable();
            }
        }
    }

    /**
     * Turns the screen to landscape for full screen, back to portrait otherwise.
     */
    public void setFullScreen(boolean fullScreen) {
        // Does nothing outside an Activity context.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(fullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setGestureListener(OCSGestureListener listener) {
        gestureListener = listener;
    }

    /**
     * Double tap and drag-to-seek work only while enabled; a tap always toggles the controls.
     */
    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
        // Disabling drops a drag in progress without telling the listener, so no seek is requested
        // for it.
        if (!enabled) {
            resetGesture();
        }
    }

    /**
     * Drops a drag in progress.
     */
    public void resetGesture() {
        seeking = false;
        seekPosition = 0;
    }

    /**
     * Ends a drag without seeking.
     */
    public void hideGestureView() {
        resetGesture();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (gestureListener != null) {
            gestureListener.onToggleControlClick(this);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (gestureEnabled && gestureListener != null) {
            gestureListener.onPlayPauseClick(this);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Returning false leaves the scroll unhandled. The width check also keeps the division
        // below from dividing by zero.
        if (!gestureEnabled || gestureListener == null || getWidth() == 0) {
            return false;
        }
        long duration = PlayerController2.getInstance().getDuration();
        // There is nothing to seek without a positive duration. A drag starts only on a step that
        // moves more sideways than up or down; once it has started, any step moves it.
        if (duration <= 0 || (!seeking && Math.abs(distanceX) <= Math.abs(distanceY))) {
            return false;
        }
        if (!seeking) {
            seeking = true;
            // The target starts from the current position, and the listener is told once per drag.
            seekPosition = PlayerController2.getInstance().getCurrentPosition();
            gestureListener.onSeekStarted(seekPosition, duration);
        }
        // A drag across the whole view moves a fifth of the lesson.
        seekPosition -= (long) (distanceX / getWidth() * duration / 5);
        // distanceX is the previous x minus the new x, so moving right raises the target. On a
        // 1000 px view with a duration of 600000, moving 100 px to the right adds 12000. The
        // result is kept between 0 and the duration.
        seekPosition = Math.max(0, Math.min(duration, seekPosition));
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (seeking && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // The target is copied before resetGesture zeroes it.
            long position = seekPosition;
            resetGesture();
            // Only a lift requests the seek; a cancel ends the drag silently.
            if (action == MotionEvent.ACTION_UP && gestureListener != null) {
                gestureListener.onSeekRequested(position, PlayerController2.getInstance().getDuration());
            }
        }
        return handled;
    }

    // GestureListener: a click on the player toggles its controls.

    @Override
    public void onViewClicked(View v) {
        // Goes to this view's own onToggleControlClick, not straight to gestureListener.
        onToggleControlClick(v);
    }

    @Override
    public void onTimeChanged(long duration, long current) {
    }

    @Override
    public void onDurationChanged(long total, long sectionDuration) {
    }

    @Override
    public void onViewShown(View v) {
    }

    @Override
    public void onViewAttached(View v) {
    }

    @Override
    public void onViewDetached(View v) {
    }

    // PlayerEventListener: a lesson without media has no player to prepare, so the paused notice
    // that starts it (element null) is its ready point; the other pauses and the end go to the
    // subclass.

    @Override
    public void onElementPaused(PlayerElement element) {
        // With media present, or with a real element, this is an ordinary pause.
        if (element == null && !OcsPlayerModel.getInstance().hasMediaSource()) {
            onReady(null);
        } else {
            onPlayPaused();
        }
    }

    @Override
    public void onPlayerCompleted() {
        // onCompletion below calls the same hook, so an end reported by either source reaches
        // onPlaybackComplete.
        onPlaybackComplete();
    }

    @Override
    public void onElementStart(PlayerElement element) {
    }

    @Override
    public void onElementEnd(PlayerElement element) {
    }

    @Override
    public void onPlayerStopped() {
    }

    @Override
    public void onElementRange(PlayerElement element, int start, int end) {
    }

    @Override
    public void onElementSeek(PlayerElement element, int currentTime) {
    }

    @Override
    public void onElementTick(PlayerElement element, int tickMs) {
    }

    @Override
    public void onElementProgress(PlayerElement element, int progress) {
    }

    @Override
    public void onElementBounds(PlayerElement element, int x, int y, int width, int height) {
    }

    @Override
    public void onItemStart(OCSItemEntity item) {
    }

    @Override
    public boolean onErrorOccurred(OCSPlayerErrors errors) {
        // False means not handled. onPlayerError returns this result, so an override decides what
        // the player sees.
        return false;
    }

    // PlayerCallback: the lesson's media player (loaded by OCSPlayerService through OCSPlayerProxy).

    @Override
    public void onPrepared(Player player) {
        // This is the same onReady hook that a lesson without media reaches through
        // onElementPaused, but here with a real player instead of null.
        onReady(player);
    }

    @Override
    public void onStarted(Player player) {
        // Goes to the abstract onElementStart(Player), not to the empty PlayerElement overload
        // above.
        onElementStart(player);
    }

    @Override
    public void onPause() {
        onPlayerPaused();
    }

    @Override
    public void onInfo(Player player, int what, int extra) {
        onBufferingInfo(player, what, extra);
    }

    @Override
    public void onBufferingUpdate(Player player, int percent) {
        onBufferUpdate(player, percent);
    }

    @Override
    public void onSeekComplete(Player player, int time) {
        onSeekCompleted(player, time);
    }

    @Override
    public void onProgress(Player player, int time) {
        // The int time is widened to long for onPositionChanged.
        onPositionChanged(time);
    }

    @Override
    public void onCompletion() {
        onPlaybackComplete();
    }

    @Override
    public boolean onPlayerError(OCSPlayerErrors playerError) {
        return onErrorOccurred(playerError);
    }

    @Override
    public void onSizeChanged(Player player, int width, int height) {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onSurfaceChanged(Player player, int format, int width, int height, int eventType) {
    }
}
