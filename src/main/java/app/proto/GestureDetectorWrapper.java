/*
 * Turns MotionEvents into gesture callbacks on a FlagsMessageOrBuilder listener and an optional
 * BuddyRequest double-tap listener, forwarding every call through a GestureDelegate picked once at
 * construction. On API levels above 17 the delegate simply wraps GestureDetectorCompat2; below
 * that, LegacyGestureDelegate tracks the gesture itself in fields that onTouchEvent updates. That
 * tracker also posts delayed Handler messages on ACTION_DOWN, so callbacks come both directly from
 * onTouchEvent and later from the handler's looper. Moving past the touch slop, a second pointer,
 * lift-off and cancel remove some or all pending messages, so the order of events and timeouts
 * decides which callbacks fire.
 */
package app.proto;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

// Chooses a gesture detector implementation depending on the platform version.
public final class GestureDetectorWrapper {
    /**
     * Fixed at construction; every public method of the wrapper only forwards to it, so all
     * behaviour that differs by API level lives in the two delegate classes.
     */
    private final GestureDelegate delegate;

    public GestureDetectorWrapper(Context context, GestureDetectorCompat2.FlagsMessageOrBuilder listener) {
        this(context, listener, null);
    }

    /**
     * A null handler is accepted: the legacy delegate then binds its message handler to the
     * calling thread's looper, and the modern one passes null on to GestureDetectorCompat2.
     */
    public GestureDetectorWrapper(Context context, GestureDetectorCompat2.FlagsMessageOrBuilder listener, Handler handler) {
        // SDK_INT above 17 means API 18 or newer gets GestureDetectorCompat2; API 17 and older get
        // the hand-written detector.
        if (Build.VERSION.SDK_INT > 17) {
            delegate = new ModernGestureDelegate(context, listener, handler);
        } else {
            delegate = new LegacyGestureDelegate(context, listener, handler);
        }
    }

    public boolean isLongpressEnabled() {
        return delegate.isLongpressEnabled();
    }

    public boolean onTouchEvent(MotionEvent event) {
        return delegate.onTouchEvent(event);
    }

    public void setLongpressEnabled(boolean enabled) {
        delegate.setLongpressEnabled(enabled);
    }

    public void setDoubleTapListener(GestureDetectorCompat2.BuddyRequest listener) {
        delegate.setDoubleTapListener(listener);
    }

    /**
     * Pure pass-through to GestureDetectorCompat2; only the method names differ
     * (setIsLongpressEnabled, setOnDoubleTapListener).
     */
    static class ModernGestureDelegate implements GestureDelegate {
        private final GestureDetectorCompat2 gestureDetector;

        public ModernGestureDelegate(Context context, GestureDetectorCompat2.FlagsMessageOrBuilder listener, Handler handler) {
            this.gestureDetector = new GestureDetectorCompat2(context, listener, handler);
        }

        @Override
        public boolean isLongpressEnabled() {
            return gestureDetector.isLongpressEnabled();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        @Override
        public void setLongpressEnabled(boolean enabled) {
            gestureDetector.setIsLongpressEnabled(enabled);
        }

        @Override
        public void setDoubleTapListener(GestureDetectorCompat2.BuddyRequest listener) {
            gestureDetector.setOnDoubleTapListener(listener);
        }
    }

    static class LegacyGestureDelegate implements GestureDelegate {
        /**
         * Message codes: handleMessage maps 1 to onShowPress, 2 (msgTap) to dispatchSingleTapUp
         * and 3 (msgLongPress) to the single-tap confirmation, while onTouchEvent posts and
         * removes them by the literal numbers, so renumbering must change both places.
         */
        private static final int msgShowPress = 1;
        private static final int msgLongPress = 3;
        private static final int msgTap = 2;
        /**
         * Read once when the class loads from ViewConfiguration's static, unscaled timeouts in
         * milliseconds, and shared by every instance.
         */
        private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
        private static final int tapTimeout = ViewConfiguration.getTapTimeout();
        private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
        /**
         * Copy of the last ACTION_UP, kept across gestures so the next ACTION_DOWN can be tested
         * as a double tap; the old copy is recycled when replaced.
         */
        private MotionEvent previousUpEvent;
        /**
         * True from ACTION_DOWN until the focus moves beyond the touch slop, or a cancel or second
         * pointer arrives; while true, lift-off counts as a tap rather than going to the fling
         * check.
         */
        private boolean alwaysInTapRegion;
        /**
         * Set when ACTION_DOWN is judged a double tap; until the next lift-off, cancel or second
         * pointer, moves and the lift go to onDoubleTapEvent instead of scroll, tap or fling
         * handling.
         */
        private boolean inMultiTouch;
        private float lastMotionY;
        private float lastMotionX;
        private boolean longpressEnabled;
        /**
         * Squared so distance checks compare dx*dx + dy*dy without a square root; both squares
         * come from the context's scaled slops in init.
         */
        private int touchSlopSquare;
        /**
         * Focus where the gesture, or the latest pointer change, started; the tap-region test
         * measures from here, while lastMotionX/Y track the last reported scroll position.
         */
        private float downFocusX;
        private int doubleTapSlopSquare;
        /**
         * True between ACTION_DOWN and ACTION_UP; if message 3 fires while this is set,
         * confirmation is deferred to lift-off through deferredLongPress.
         */
        private boolean stillDown;
        /**
         * Obtained lazily on the first event of a gesture and recycled on lift-off or cancel, so
         * it only holds the current gesture's movement.
         */
        private VelocityTracker velocityTracker;
        private GestureDetectorCompat2.BuddyRequest doubleTapListener;
        /**
         * Cleared once the finger leaves the touch slop or the gesture is cancelled; the next
         * ACTION_DOWN reads it before resetting it, so a moved gesture can't be the first half of
         * a double tap.
         */
        private boolean possibleDoubleTap;
        private float downFocusY;
        /**
         * Private copy of the gesture's ACTION_DOWN, passed to onScroll, onFling, onLongPress,
         * onShowPress and onDoubleTap; the previous copy is recycled on each new down.
         */
        private MotionEvent currentDownEvent;
        private int minFlingVelocity;
        private int maxFlingVelocity;
        /**
         * Set by dispatchSingleTapUp right before onLongPress; while set, moves are ignored and
         * lift-off calls onLongPressUp instead of tap or fling handling.
         */
        private boolean singleTapPending;
        /**
         * Set when message 3 fires while the finger is still down; a lift-off inside the tap
         * region then delivers onSingleTapConfirmed itself.
         */
        private boolean deferredLongPress;
        private final Handler gestureHandler;
        private final GestureDetectorCompat2.FlagsMessageOrBuilder gestureListener;

        /**
         * Creates the handler first, adopts the listener as double-tap listener when it also
         * implements BuddyRequest, then validates and reads configuration in init.
         */
        public LegacyGestureDelegate(Context context, GestureDetectorCompat2.FlagsMessageOrBuilder listener, Handler handler) {
            if (handler != null) {
                this.gestureHandler = new GestureHandler(handler);
            } else {
                this.gestureHandler = new GestureHandler();
            }

            this.gestureListener = listener;
            if (listener instanceof GestureDetectorCompat2.BuddyRequest) {
                setDoubleTapListener((GestureDetectorCompat2.BuddyRequest) listener);
            }

            init(context);
        }

        /**
         * Throws IllegalArgumentException for a null context or listener. Slops are squared once
         * here; for example a scaled touch slop of 8 px becomes 64, so a later move of (6, 6),
         * giving 72, leaves the tap region while (6, 5), giving 61, does not.
         */
        private void init(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            } else if (gestureListener == null) {
                throw new IllegalArgumentException("OnGestureListener must not be null");
            } else {
                longpressEnabled = true;
                ViewConfiguration configuration = ViewConfiguration.get(context);
                int touchSlop = configuration.getScaledTouchSlop();
                int doubleTapSlop = configuration.getScaledDoubleTapSlop();
                minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
                maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
                touchSlopSquare = touchSlop * touchSlop;
                doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
            }
        }

        @Override
        public void setDoubleTapListener(GestureDetectorCompat2.BuddyRequest listener) {
            doubleTapListener = listener;
        }

        @Override
        public void setLongpressEnabled(boolean enabled) {
            longpressEnabled = enabled;
        }

        @Override
        public boolean isLongpressEnabled() {
            return longpressEnabled;
        }

        /**
         * Feeds every event to the velocity tracker, computes the focus as the average of all
         * pointers, then updates gesture state by masked action; returns true when any callback
         * combined into handled returned true.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int action = event.getAction();
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }

            velocityTracker.addMovement(event);
            // The low 8 bits of getAction hold the action, 6 being ACTION_POINTER_UP; the higher
            // bits carry the pointer index, which getActionIndex extracts.
            boolean isPointerUp = (action & 255) == 6;
            // On pointer-up the leaving pointer is left out, so the focus already reflects the
            // pointers that remain.
            int skipIndex = isPointerUp ? MotionEventCompat.getActionIndex(event) : -1;
            float sumX = 0.0F;
            float sumY = 0.0F;
            boolean handled = false;
            int count = MotionEventCompat.getPointerCount(event);

            for (int i = 0; i < count; ++i) {
                if (skipIndex != i) {
                    sumX += MotionEventCompat.getX(event, i);
                    sumY += MotionEventCompat.getY(event, i);
                }
            }

            // Divides by the number of remaining pointers; for example pointers at x 100 and 300
            // with the second lifting give sumX 100 and div 1, so focusX is 100. Pointer-up only
            // occurs with two or more pointers down, so div stays at least 1.
            int div = isPointerUp ? count - 1 : count;
            float focusX = sumX / (float) div;
            float focusY = sumY / (float) div;
            boolean pointerUp;
            // Masked actions: 0 down, 1 up, 2 move, 3 cancel, 4 outside, 5 pointer down, 6 pointer
            // up.
            switch (action & 255) {
                case 0:
                    if (doubleTapListener != null) {
                        // A still-pending message 3 means the previous tap is unconfirmed, so this
                        // down may be its second tap; removing it stops that first tap from being
                        // confirmed separately.
                        pointerUp = gestureHandler.hasMessages(3);
                        if (pointerUp) {
                            gestureHandler.removeMessages(3);
                        }

                        // Needs a stored down and up from an earlier gesture;
                        // isConsideredDoubleTap reads possibleDoubleTap before the reset below, so
                        // it judges the previous gesture.
                        if (currentDownEvent != null && previousUpEvent != null && pointerUp && isConsideredDoubleTap(currentDownEvent, previousUpEvent, event)) {
                            inMultiTouch = true;
                            handled |= doubleTapListener.onDoubleTap(currentDownEvent);
                            handled |= doubleTapListener.onDoubleTapEvent(event);
                        } else {
                            // Not a double tap: restart the confirmation timer for this new tap.
                            gestureHandler.sendEmptyMessageDelayed(3, (long) doubleTapTimeout);
                        }
                    }

                    lastMotionX = focusX;
                    downFocusX = focusX;
                    lastMotionY = focusY;
                    downFocusY = focusY;
                    // The framework may reuse the event passed in, so a copy is kept via obtain
                    // and the previous copy goes back to the pool with recycle.
                    if (currentDownEvent != null) {
                        currentDownEvent.recycle();
                    }

                    currentDownEvent = MotionEvent.obtain(event);
                    alwaysInTapRegion = true;
                    possibleDoubleTap = true;
                    stillDown = true;
                    singleTapPending = false;
                    deferredLongPress = false;
                    // Removing first keeps a single long-press message queued. For example with
                    // tapTimeout 100 and longPressTimeout 500 it fires 600 ms after the down time,
                    // unless a move past the slop, lift-off, cancel or second pointer removes it.
                    if (longpressEnabled) {
                        gestureHandler.removeMessages(2);
                        gestureHandler.sendEmptyMessageAtTime(2, currentDownEvent.getDownTime() + (long) tapTimeout + (long) longPressTimeout);
                    }

                    // Show-press fires after the tap timeout alone, so before long press, and is
                    // posted even with long press disabled.
                    gestureHandler.sendEmptyMessageAtTime(1, currentDownEvent.getDownTime() + (long) tapTimeout);
                    handled |= gestureListener.onDown(event);
                    break;
                case 1:
                    stillDown = false;
                    MotionEvent currentUpEvent = MotionEvent.obtain(event);
                    if (inMultiTouch) {
                        handled |= doubleTapListener.onDoubleTapEvent(event);
                    } else if (singleTapPending) {
                        gestureHandler.removeMessages(3);
                        singleTapPending = false;
                        gestureListener.onLongPressUp(event);
                    } else if (alwaysInTapRegion) {
                        handled |= gestureListener.onSingleTapUp(event);
                        if (deferredLongPress && doubleTapListener != null) {
                            doubleTapListener.onSingleTapConfirmed(event);
                        }
                    } else {
                        // Otherwise the gesture scrolled and becomes a fling only if the release
                        // is fast enough; on ACTION_UP index 0 is the pointer that lifts.
                        VelocityTracker velocityTracker = this.velocityTracker;
                        int pointerId = MotionEventCompat.getPointerId(event, 0);
                        // Units of 1000 give pixels per second, capped at maxFlingVelocity; for
                        // example with a minimum of 50, a release at vx -20 and vy 80 flings
                        // because 80 exceeds 50.
                        velocityTracker.computeCurrentVelocity(1000, (float) maxFlingVelocity);
                        float velocityY = VelocityTrackerCompat.getYVelocity(velocityTracker, pointerId);
                        float velocityX = VelocityTrackerCompat.getXVelocity(velocityTracker, pointerId);
                        if (Math.abs(velocityY) > (float) minFlingVelocity || Math.abs(velocityX) > (float) minFlingVelocity) {
                            handled |= gestureListener.onFling(currentDownEvent, event, velocityX, velocityY);
                        }
                    }

                    if (previousUpEvent != null) {
                        previousUpEvent.recycle();
                    }

                    previousUpEvent = currentUpEvent;
                    // The tracker is released at every lift-off and a fresh one is obtained by the
                    // next event.
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        this.velocityTracker = null;
                    }

                    // Message 3 stays queued so the tap can still be confirmed once the double-tap
                    // timeout passes without a second down.
                    inMultiTouch = false;
                    deferredLongPress = false;
                    gestureHandler.removeMessages(1);
                    gestureHandler.removeMessages(2);
                    break;
                case 2:
                    // After onLongPress, moves are ignored and reported unhandled.
                    if (singleTapPending) {
                        return handled;
                    }

                    // Deltas are previous minus current, so moving right from x 200 to 210 gives
                    // scrollX -10.
                    float scrollX = lastMotionX - focusX;
                    float scrollY = lastMotionY - focusY;
                    if (inMultiTouch) {
                        handled |= doubleTapListener.onDoubleTapEvent(event);
                    } else if (alwaysInTapRegion) {
                        // Cast to int before squaring, dropping sub-pixel jitter; leaving the slop
                        // starts scrolling and removes all three pending messages, ending any tap,
                        // long press or confirmation.
                        int deltaX = (int) (focusX - downFocusX);
                        int deltaY = (int) (focusY - downFocusY);
                        int distance = deltaX * deltaX + deltaY * deltaY;
                        if (distance > touchSlopSquare) {
                            handled |= gestureListener.onScroll(currentDownEvent, event, scrollX, scrollY);
                            lastMotionX = focusX;
                            lastMotionY = focusY;
                            alwaysInTapRegion = false;
                            gestureHandler.removeMessages(3);
                            gestureHandler.removeMessages(1);
                            gestureHandler.removeMessages(2);
                        }

                        // Once past the slop, this gesture can no longer start a double tap.
                        if (distance > touchSlopSquare) {
                            possibleDoubleTap = false;
                        }
                    } else if (Math.abs(scrollX) >= 1.0F || Math.abs(scrollY) >= 1.0F) {
                        handled |= gestureListener.onScroll(currentDownEvent, event, scrollX, scrollY);
                        lastMotionX = focusX;
                        lastMotionY = focusY;
                    }
                    break;
                case 3:
                    cancelTouch();
                    break;
                // A new pointer shifts the average focus, so both anchors are reset to avoid a
                // false scroll jump, and any pending tap, long press or double tap is abandoned.
                case 5:
                    lastMotionX = focusX;
                    downFocusX = focusX;
                    lastMotionY = focusY;
                    downFocusY = focusY;
                    cancelPending();
                    break;
                case 4:
                default:
                    break;
                // Anchors move to the focus of the remaining pointers for the same reason as on
                // pointer-down.
                case 6:
                    lastMotionX = focusX;
                    downFocusX = focusX;
                    lastMotionY = focusY;
                    downFocusY = focusY;
                    // If any remaining pointer moves against the lifting one (negative dot product
                    // of velocities), the tracker is cleared so a later fling isn't computed from
                    // mixed motion; for example lifting vx 500, vy 0 against another at vx -200
                    // gives -100000 and clears it.
                    velocityTracker.computeCurrentVelocity(1000, (float) maxFlingVelocity);
                    int actionIndex = MotionEventCompat.getActionIndex(event);
                    int pointerId = MotionEventCompat.getPointerId(event, actionIndex);
                    float pX = VelocityTrackerCompat.getXVelocity(velocityTracker, pointerId);
                    float pY = VelocityTrackerCompat.getYVelocity(velocityTracker, pointerId);
                    int i = 0;

                    for (int N = MotionEventCompat.getPointerCount(event); i < N; ++i) {
                        if (i != actionIndex) {
                            int nextPointerId = MotionEventCompat.getPointerId(event, i);
                            if (VelocityTrackerCompat.getXVelocity(velocityTracker, nextPointerId) * pX + VelocityTrackerCompat.getYVelocity(velocityTracker, nextPointerId) * pY < 0.0F) {
                                velocityTracker.clear();
                                break;
                            }
                        }
                    }
            }

            return handled;
        }

        /**
         * Called only from onTouchEvent, which obtains the tracker first, so it is non-null here.
         * Unlike cancelPending it also releases the tracker and clears stillDown; currentDownEvent
         * and previousUpEvent are kept.
         */
        private void cancelTouch() {
            gestureHandler.removeMessages(1);
            gestureHandler.removeMessages(2);
            gestureHandler.removeMessages(3);
            velocityTracker.recycle();
            velocityTracker = null;
            inMultiTouch = false;
            stillDown = false;
            alwaysInTapRegion = false;
            possibleDoubleTap = false;
            deferredLongPress = false;
            if (singleTapPending) {
                singleTapPending = false;
            }

        }

        /**
         * Used when a second pointer goes down: ends tap, long-press and double-tap handling but
         * keeps the tracker and stillDown, so the gesture can still scroll and fling.
         */
        private void cancelPending() {
            gestureHandler.removeMessages(1);
            gestureHandler.removeMessages(2);
            gestureHandler.removeMessages(3);

            inMultiTouch = false;
            alwaysInTapRegion = false;
            possibleDoubleTap = false;
            deferredLongPress = false;
            if (singleTapPending) {
                singleTapPending = false;
            }
        }

        /**
         * All three must hold: the previous gesture stayed in the slop, the new down came within
         * doubleTapTimeout of the last up, and the two downs are closer than the double-tap slop;
         * with a square of 10000, downs 60 px apart in x and 70 in y give 8500 and pass.
         */
        private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent previousUp, MotionEvent secondDown) {
            if (!possibleDoubleTap) {
                return false;
            } else if (secondDown.getEventTime() - previousUp.getEventTime() > (long) doubleTapTimeout) {
                return false;
            } else {
                int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
                int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
                return deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare;
            }
        }

        /**
         * Run by message 2: cancels the pending confirmation, sets singleTapPending so moves are
         * ignored and lift-off calls onLongPressUp, then calls onLongPress with the stored down
         * event.
         */
        private void dispatchSingleTapUp() {
            gestureHandler.removeMessages(3);
            deferredLongPress = false;
            singleTapPending = true;
            gestureListener.onLongPress(currentDownEvent);
        }

        /**
         * Inner class so handleMessage can read and change the delegate's fields. Given a handler
         * it uses that handler's looper; the no-argument form binds to the constructing thread's
         * looper, and Handler throws if that thread has none.
         */
        class GestureHandler extends Handler {
            GestureHandler() {
            }

            GestureHandler(Handler handler) {
                super(handler.getLooper());
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case msgShowPress:
                        gestureListener.onShowPress(currentDownEvent);
                        break;
                    case msgTap:
                        dispatchSingleTapUp();
                        break;
                    case msgLongPress:
                        if (doubleTapListener != null) {
                            if (!stillDown) {
                                doubleTapListener.onSingleTapConfirmed(currentDownEvent);
                            } else {
                                deferredLongPress = true;
                            }
                        }
                        break;
                    // Only codes 1 to 3 are ever posted, so any other code throws.
                    default:
                        throw new RuntimeException("Unknown message " + msg);
                }
            }
        }
    }

    interface GestureDelegate {
        void setDoubleTapListener(GestureDetectorCompat2.BuddyRequest listener);

        void setLongpressEnabled(boolean enabled);

        boolean isLongpressEnabled();

        boolean onTouchEvent(MotionEvent event);
    }
}
