/*
 * Infers from global layout passes whether the soft keyboard is open, and tells registered
 * listeners when that changes. The constructor registers itself with the view tree observer
 * straight away. Each pass compares the gap between the root view's height and the bottom of the
 * visible window frame with a 500 px threshold.
 */
package app.proto;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardListenerHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View view;
    private boolean keyboardShown;
    private int keyboardHeight;
    private final List<KeyboardVisibilityListener> listeners = new LinkedList<>();

    public KeyboardListenerHelper(View view, boolean currentState) {
        this.view = view;
        this.keyboardShown = currentState;
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardListenerHelper(View view) {
        this(view, false);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();
        // Example: a 2400 px root whose visible frame ends at 1500 gives a gap of 900, which
        // counts as shown.
        int keypadHeight = screenHeight - r.bottom;

        // A callback fires only when the state flips, so repeated layouts with the keyboard open
        // stay silent; a gap of exactly 500 changes nothing.
        if (!keyboardShown && keypadHeight > 500) {
            keyboardShown = true;
            notifyKeyboardShown(keypadHeight);
        } else if (keyboardShown && keypadHeight < 500) { // 500 px threshold
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * Changes the state without notifying any listener.
     */
    public void setKeyboardShown(boolean state) {
        keyboardShown = state;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    /**
     * Holds the last height reported as shown, and keeps that value after the keyboard hides.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public void addListener(KeyboardVisibilityListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardVisibilityListener listener) {
        listeners.remove(listener);
    }

    private void notifyKeyboardShown(int keypadHeight) {
        keyboardHeight = keypadHeight;
        // Iterates over a copy so listeners can add or remove themselves during the callback.
        for (KeyboardVisibilityListener listener : new LinkedList<>(listeners)) {
            if (listener != null) {
                listener.onKeyboardShown(keypadHeight);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardVisibilityListener listener : new LinkedList<>(listeners)) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
