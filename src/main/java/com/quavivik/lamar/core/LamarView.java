/*
 * Container view that shows exactly one of three children at a time: a React root view for the
 * running app, and a loading view and a retry view inflated from layout resources. The show
 * methods may be called from any thread; off the main thread they post the swap to the view's
 * queue instead of touching views directly. Tapping the retry view switches to loading and then
 * asks the registered RetryListener to try again.
 */
package com.quavivik.lamar.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

public class LamarView extends FrameLayout {

    public interface RetryListener {

        void onRetry();
    }

    private RetryListener retryListener;

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    private ReactRootView rootView;

    private View loadingView;

    private View retryView;

    private LayoutInflater inflater;

    public LamarView(Context context) {
        // Uses the library's default loading and retry layouts.
        this(context, R.layout.lamar_view_loading, R.layout.lamar_view_retry);
    }

    public LamarView(Context context, @LayoutRes int loadingLayoutRes, @LayoutRes int retryLayoutRes) {
        super(context);

        inflater = LayoutInflater.from(context);

        rootView = new ReactRootView(context);

        // Inflated without a parent so showView can attach and detach them freely.
        loadingView = inflater.inflate(loadingLayoutRes, null, false);
        retryView = inflater.inflate(retryLayoutRes, null, false);

        retryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the retry view do nothing, not even the switch to
                // loading.
                if (retryListener != null) {
                    // Loading is shown before onRetry, so if the listener switches views
                    // synchronously, its choice is the one left visible.
                    showLoading();
                    retryListener.onRetry();
                }
            }
        });
    }

    public void unmountReactApplication() {
        if (rootView != null) {
            rootView.unmountReactApplication();
        }
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String appKey, Bundle launchOptions) {
        if (rootView != null) {
            // Starting the app does not change the visible child; callers switch with showContent.
            rootView.startReactApplication(reactInstanceManager, appKey, launchOptions);
        }
    }

    public void showContent() {
        if (isMainThread()) {
            showView(rootView);
        } else {
            // The runnable runs later on the UI thread, and posted swaps run in order, so the last
            // show call posted decides what stays visible.
            post(new Runnable() {
                @Override
                public void run() {
                    showView(rootView);
                }
            });
        }
    }

    public void showLoading() {
        if (isMainThread()) {
            showView(loadingView);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showView(loadingView);
                }
            });
        }
    }

    public void showRetry() {
        if (isMainThread()) {
            showView(retryView);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    showView(retryView);
                }
            });
        }
    }

    private void showView(View view) {
        if (view == null) {
            return;
        }
        // Clearing first keeps a single child, e.g. showLoading then showRetry leaves only
        // retryView attached.
        removeAllViews();
        view.setVisibility(View.VISIBLE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private boolean isMainThread() {
        // True only on the UI thread; a thread with no Looper gets null here and takes the post
        // path.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
