package com.quavivik.ralnotor.uikit;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. It keeps the context it was attached to, so that code running
 * after the fragment was detached (late network callbacks) still has one to read resources from.
 */
public abstract class AbstractFragment extends Fragment {

    private Context mHostContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHostContext = context.getApplicationContext();
    }

    /** True before the view is created and after it is destroyed: late results must not touch it. */
    public boolean isViewDestroyed() {
        return getView() == null;
    }

    /** True when the fragment has no activity or its activity is finishing: late results are dropped. */
    public boolean isActivityFinishing() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    /**
     * The hosting activity while attached, else the application context seen at attach time.
     */
    public Context getHostContext() {
        Context activity = getActivity();
        return activity != null ? activity : mHostContext;
    }

    /** Whether the fragment has no live host or view left to touch (a late callback's check). */
    public boolean isFragmentInvalid() {
        return getActivity() == null || getActivity().isFinishing() || !isAdded() || getView() == null;
    }
}
