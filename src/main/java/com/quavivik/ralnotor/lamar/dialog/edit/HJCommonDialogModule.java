/*
 * Exposes to React Native JS a showAlert method that opens an editable-text dialog and reports its
 * outcome through a JS callback. showAlert copies the JS argument map into a Bundle. A
 * FragmentManagerHelper, built per call from the current activity, then dismisses any dialog under
 * the shared tag. It creates an HJSupportAlertFragment for a FragmentActivity and an
 * HJAlertFragment otherwise. While the host is paused, mIsInForeground is false, so a new dialog
 * is stored in pendingFragment rather than shown; onHostResume shows it. DialogListener turns the
 * fragment's button click or dismissal into at most one callback invoke.
 */
package com.quavivik.ralnotor.lamar.dialog.edit;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.ArrayList;
import java.util.Map;

import com.facebook.react.bridge.ReactMethod;
import app.proto.ButtonClickListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import app.proto.Logger;
import com.facebook.react.common.MapBuilder;
import android.support.annotation.Nullable;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * Module that exposes Alert Dialogs to JS.
 */
public class HJCommonDialogModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    static final String NAME = "HJCommonDialog";
    static final String KEY_TITLE = "title";
    static final String KEY_HINT = "hint";
    static final String KEY_MAX_LENGTH = "length";
    static final String KEY_FIELD = "field";
    static final String KEY_MESSAGE = "message";
    /**
     * JS-side key names; showAlert maps them to the fragment's snake_case bundle keys.
     */
    static final String KEY_BUTTON_POSITIVE = "buttonPositive";
    static final String KEY_BUTTON_NEGATIVE = "buttonNegative";
    static final String KEY_BUTTON_NEUTRAL = "buttonNeutral";
    static final String KEY_ITEMS = "items";
    static final String ACTION_BUTTON_CLICKED = "buttonClicked";
    static final String ACTION_DISMISSED = "dismissed";
    /**
     * Button codes passed as the second argument of the buttonClicked callback. JS reads the same
     * values through CONSTANTS.
     */
    static final int ACTION_BUTTON_POSITIVE = 1;
    static final int ACTION_BUTTON_NEUTRAL = 2;
    static final int ACTION_BUTTON_NEGATIVE = 3;
    static final String FRAGMENT_TAG = "HJCommonDialogModule";

    /**
     * Lets JS compare callback results against named values: the two action strings, plus
     * buttonPositive → 1, buttonNeutral → 2 and buttonNegative → 3.
     */
    static final Map<String, Object> CONSTANTS = MapBuilder.of(ACTION_BUTTON_CLICKED, ACTION_BUTTON_CLICKED,
            ACTION_DISMISSED, ACTION_DISMISSED, KEY_BUTTON_POSITIVE, ACTION_BUTTON_POSITIVE,
            KEY_BUTTON_NEUTRAL, ACTION_BUTTON_NEUTRAL, KEY_BUTTON_NEGATIVE, ACTION_BUTTON_NEGATIVE);

    /**
     * Starts false, so any showAlert before the first onHostResume is held back until resume.
     */
    private boolean mIsInForeground;

    /** The alert held back in the background; kept here, as each call makes a new helper. */
    @Nullable
    private Object pendingFragment;

    /**
     * Bridges a fragment's events to the JS callback. The called flag makes only the first of
     * click or dismissal invoke it, and nothing is sent once the React instance is no longer
     * active.
     */
    class DialogListener implements ButtonClickListener, DialogInterface.OnDismissListener {
        private final Callback callback;
        private boolean called = false;

        public DialogListener(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (!called && getReactApplicationContext().hasActiveCatalystInstance()) {
                callback.invoke(ACTION_DISMISSED);
                called = true;
            }
        }

        @Override
        public void onButtonClicked(View v, int which, String field) {
            if (!called && getReactApplicationContext().hasActiveCatalystInstance()) {
                // JS receives ("buttonClicked", which, text); for example, pressing OK after
                // typing "abc" sends ("buttonClicked", 1, "abc").
                callback.invoke(ACTION_BUTTON_CLICKED, which, field);
                called = true;
            }
        }
    }

    /**
     * Wraps either the support or the framework fragment manager; exactly one of the two fields is
     * non-null, and isSupport picks the branch everywhere.
     */
    class FragmentManagerHelper {
        @Nullable
        private final FragmentManager fragmentManager;

        @Nullable
        private final android.support.v4.app.FragmentManager supportFragmentManager;

        private boolean isSupport() {
            return supportFragmentManager != null;
        }

        public FragmentManagerHelper(android.support.v4.app.FragmentManager fragmentManager) {
            this.fragmentManager = null;
            this.supportFragmentManager = fragmentManager;
        }

        public FragmentManagerHelper(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            this.supportFragmentManager = null;
        }

        /**
         * Shows the fragment held back by showNewAlert, then clears it so it is shown at most
         * once.
         */
        public void showPending() {
            if (pendingFragment == null) {
                return;
            }

            // The cast assumes the current activity is of the same kind (FragmentActivity or not)
            // as when the fragment was held back.
            if (isSupport()) {
                ((HJSupportAlertFragment) pendingFragment).show(supportFragmentManager, FRAGMENT_TAG);
            } else {
                ((HJAlertFragment) pendingFragment).show(fragmentManager, FRAGMENT_TAG);
            }

            pendingFragment = null;
        }

        /**
         * Finds the dialog showing under FRAGMENT_TAG and dismisses it, so a new alert replaces
         * the old one. Its DialogListener then reports "dismissed" to the old callback.
         */
        private void dismissExisting() {
            if (isSupport()) {
                HJSupportAlertFragment oldFragment = (HJSupportAlertFragment) supportFragmentManager.findFragmentByTag(FRAGMENT_TAG);
                if (oldFragment != null) {
                    oldFragment.dismiss();
                }
            } else {
                HJAlertFragment oldFragment = (HJAlertFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
                if (oldFragment != null) {
                    oldFragment.dismiss();
                }
            }
        }

        /**
         * Runs dismissExisting before creating the new fragment. When not in the foreground, the
         * fragment is stored instead of shown. A second call while in the background replaces the
         * stored fragment, so only the latest one appears on resume.
         */
        public void showNewAlert(boolean inForeground, Bundle args, Callback actionCallback) {
            dismissExisting();
            // A null callback yields a null listener, so that alert reports nothing.
            DialogListener dialogListener = actionCallback != null ? new DialogListener(actionCallback) : null;
            if (isSupport()) {
                HJSupportAlertFragment fragment = new HJSupportAlertFragment();
                fragment.setListener(dialogListener);
                fragment.setArguments(args);
                if (inForeground) {
                    fragment.show(supportFragmentManager, FRAGMENT_TAG);
                } else {
                    pendingFragment = fragment;
                }
            } else {
                HJAlertFragment fragment = new HJAlertFragment();
                fragment.setListener(dialogListener);
                fragment.setArguments(args);
                if (inForeground) {
                    fragment.show(fragmentManager, FRAGMENT_TAG);
                } else {
                    pendingFragment = fragment;
                }
            }
        }
    }

    public HJCommonDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        return CONSTANTS;
    }

    @Override
    public void initialize() {
        // Registers for host lifecycle events; without this, onHostResume and onHostPause never
        // run and mIsInForeground stays false.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        // Set before showPending so that alerts requested during the resume are shown directly.
        mIsInForeground = true;
        // Check if dialog has been called while in background before Activity was
        // resumed
        FragmentManagerHelper fragmentManagerHelper = getFragmentManagerHelper();
        if (fragmentManagerHelper != null) {
            fragmentManagerHelper.showPending();
        } else {
            // With no activity, the pending fragment is kept for a later resume.
            Logger.log(
                    HJCommonDialogModule.class,
                    "onHostResume called but no FragmentManager found");
        }
    }

    @Override
    public void onHostPause() {
        // From here on, showAlert stores new dialogs in pendingFragment instead of showing them.
        mIsInForeground = false;
    }

    @Override
    public void onHostDestroy() {
    }

    public void isVisible(Callback error) {

    }

    @ReactMethod
    public void showAlert(ReadableMap args, Callback errorCallback, Callback actionCallback) {
        FragmentManagerHelper fragmentManagerHelper = getFragmentManagerHelper();
        if (fragmentManagerHelper == null) {
            // Reports the failure through errorCallback only; actionCallback is not invoked.
            errorCallback.invoke("Tried to show an alert while not attached to an Activity");
            return;
        }

        Bundle bundle = new Bundle();
        if (args.hasKey(KEY_TITLE)) {
            bundle.putString(KEY_TITLE, args.getString(KEY_TITLE));
        }

        if (args.hasKey(KEY_HINT)) {
            bundle.putString(KEY_HINT, args.getString(KEY_HINT));
        }

        // Read with getInt, so the JS value must be a whole number.
        if (args.hasKey(KEY_MAX_LENGTH)) {
            bundle.putInt(KEY_MAX_LENGTH, args.getInt(KEY_MAX_LENGTH));
        }

        // Copies the JS string array into an ArrayList so it can go into the Bundle.
        if (args.hasKey(KEY_FIELD)) {
            ReadableArray fieldsArray = args.getArray(KEY_FIELD);
            ArrayList<String> colorsList = new ArrayList<>();

            for (int i = 0; i < fieldsArray.size(); i++) {
                colorsList.add(fieldsArray.getString(i));
            }

            bundle.putStringArrayList(KEY_FIELD, colorsList);
        }

        if (args.hasKey(KEY_MESSAGE)) {
            bundle.putString(HJAlertFragment.KEY_MESSAGE, args.getString(KEY_MESSAGE));
        }

        if (args.hasKey(KEY_BUTTON_POSITIVE)) {
            bundle.putString(HJAlertFragment.KEY_BUTTON_POSITIVE, args.getString(KEY_BUTTON_POSITIVE));
        }

        if (args.hasKey(KEY_BUTTON_NEGATIVE)) {
            bundle.putString(HJAlertFragment.KEY_BUTTON_NEGATIVE, args.getString(KEY_BUTTON_NEGATIVE));
        }

        if (args.hasKey(KEY_BUTTON_NEUTRAL)) {
            bundle.putString(HJAlertFragment.KEY_BUTTON_NEUTRAL, args.getString(KEY_BUTTON_NEUTRAL));
        }

        // Sent as a CharSequence array under the fragment's items key.
        if (args.hasKey(KEY_ITEMS)) {
            ReadableArray itemsArray = args.getArray(KEY_ITEMS);
            CharSequence[] items = new CharSequence[itemsArray.size()];

            for (int i = 0; i < itemsArray.size(); i++) {
                items[i] = itemsArray.getString(i);
            }

            bundle.putCharSequenceArray(HJAlertFragment.KEY_ITEMS, items);
        }
        // Passes the foreground flag as it is now, which decides between showing at once and
        // holding the dialog back.
        fragmentManagerHelper.showNewAlert(mIsInForeground, bundle, actionCallback);
    }

    /**
     * Helper method that returns an instance of {@link FragmentManagerHelper} if
     * it finds an attached {@link Activity}, null otherwise.
     *
     * @return null if there's no attached {@link Activity}, a new
     * {@link FragmentManagerHelper} otherwise.
     */
    @Nullable
    private FragmentManagerHelper getFragmentManagerHelper() {
        // A new helper is built on every call from whatever activity is current, so a changed
        // activity gets its own fragment manager.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return null;
        }

        // FragmentActivity is tested first so that such activities use the support manager and
        // HJSupportAlertFragment.
        if (activity instanceof FragmentActivity) {
            return new FragmentManagerHelper(((FragmentActivity) activity).getSupportFragmentManager());
        } else {
            return new FragmentManagerHelper(activity.getFragmentManager());
        }
    }
}
