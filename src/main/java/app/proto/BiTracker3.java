/*
 * Builds one analytics event at a time and hands it, along with page and fragment lifecycle hits,
 * to the BiTracker singleton. A caller picks an event kind with an init method, adds parameters
 * with addParam or setParams, then calls send, which logs the event, forwards it and clears it.
 * Starting a new event before send discards the pending one. The lifecycle methods log and forward
 * straight to BiTracker, naming fragments by their simple class name, and share no state with the
 * event builder.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * BI埋点工具类
 */
public final class BiTracker3 {

    private static final String TAG = "LeagueBIUtils";

    private EventData mCurrentEvent;

    private static final String BI_TYPE = "2500";

    private static BiTracker3 sInstance;

    /**
     * Created lazily on the first call and kept in a static field, so this one instance holds the
     * single pending event for every caller.
     */
    public static BiTracker3 getInstance() {
        if (sInstance == null) {
            sInstance = new BiTracker3();
        }
        return sInstance;
    }

    private BiTracker3() {
    }

    public BiTracker3 init(Context context, String eventKey) {
        return initWithParams(context, eventKey, null, null);
    }

    public BiTracker3 initWithParams(Context context, String eventKey, String paramKey, String paramValue) {
        mCurrentEvent = new EventData(context, eventKey);
        // An empty key stores nothing, but the event is still replaced, so an earlier unsent event
        // is lost.
        if (TextUtils.isEmpty(paramKey)) {
            return this;
        }
        mCurrentEvent.addParam(paramKey, paramValue);
        return this;
    }

    public BiTracker3 initDefault(Context context, String eventKey) {
        return initDefaultWithParams(context, eventKey, null, null);
    }

    public BiTracker3 initDefaultWithParams(Context context, String eventKey, String paramKey, String paramValue) {
        // There is no early return here, but EventData.addParam ignores an empty key or value, so
        // the map ends up the same; what differs is the DefaultEventData type, which send routes
        // differently.
        mCurrentEvent = new DefaultEventData(context, eventKey);
        mCurrentEvent.addParam(paramKey, paramValue);
        return this;
    }

    public BiTracker3 addParam(String paramKey, String paramValue) {
        // Before any init, or after send, there is no event, and parameters are dropped.
        if (mCurrentEvent != null) {
            mCurrentEvent.addParam(paramKey, paramValue);
        }
        return this;
    }

    public BiTracker3 setParams(HashMap<String, String> paramMap) {
        if (mCurrentEvent != null) {
            mCurrentEvent.setParams(paramMap);
        }
        return this;
    }

    public void send() {
        if (mCurrentEvent == null) {
            return;
        }

        Log.i(TAG, mCurrentEvent.toString());

        // Default events go to trackContextWithArgs with the BI_TYPE constant and the event key;
        // others go to trackContextWithParams with the key and their map.
        if (mCurrentEvent instanceof DefaultEventData) {
            BiTracker.getInstance()
                    .trackContextWithArgs(mCurrentEvent.getContext(), mCurrentEvent.getEventParams(), BI_TYPE, mCurrentEvent.getEventKey());
        } else {
            BiTracker.getInstance()
                    .trackContextWithParams(mCurrentEvent.getContext(), mCurrentEvent.getEventKey(), mCurrentEvent.getEventParams());
        }

        // Clearing the event makes a second send a no-op until the next init.
        mCurrentEvent = null;
    }

    public void onResumeActivity(Activity activity) {
        Logger.d(TAG, "onResumeActivity activity = " + activity);
        resumeActivity(activity);
    }

    public void onPauseActivity(Activity activity) {
        // The shorter pause overloads pass a new empty map, so they never hand BiTracker a null
        // map.
        onPauseActivity(activity, new HashMap<String, String>());
    }

    public void onPauseActivity(Activity activity, HashMap<String, String> params) {
        Logger.d(TAG, "onPauseActivity activity = " + activity);
        pauseActivity(activity, params);
    }

    public void onResumeFragment(Activity activity, Fragment fragment) {
        Logger.d(TAG, "onResumeFragment activity = " + activity + " fragment = " + fragment);
        // Fragments are identified by getSimpleName, so two fragment classes with the same simple
        // name in different packages report under one name.
        resumeFragment(activity, fragment.getClass().getSimpleName());
    }

    public void onPauseFragment(Activity activity, Fragment fragment) {
        onPauseFragment(activity, fragment, new HashMap<String, String>());
    }

    public void onPauseFragment(Activity activity, Fragment fragment, HashMap<String, String> params) {
        Logger.d(TAG, "onPauseFragment activity = " + activity + " fragment = " + fragment);
        pauseFragment(activity, fragment.getClass().getSimpleName(), params);
    }

    public void onResumeFragment2(Activity activity, android.app.Fragment fragment) {
        Logger.d(TAG, "onResumeFragment activity = " + activity + " fragment = " + fragment);
        resumeFragment(activity, fragment.getClass().getSimpleName());
    }

    public void onPauseFragment2(Activity activity, android.app.Fragment fragment) {
        onPauseFragment2(activity, fragment, new HashMap<String, String>());
    }

    public void onPauseFragment2(Activity activity, android.app.Fragment fragment, HashMap<String, String> params) {
        Logger.d(TAG, "onPauseFragment activity = " + activity + " fragment = " + fragment);
        pauseFragment(activity, fragment.getClass().getSimpleName(), params);
    }

    private void resumeActivity(Context context) {
        BiTracker.getInstance().onPageResume(context);
    }

    private void resumeFragment(Context context, String fragmentName) {
        BiTracker.getInstance().trackContextEvent(context, fragmentName);
    }

    private void pauseActivity(Context context, HashMap<String, String> paramMap) {
        BiTracker.getInstance().trackActivityWithParams(context, paramMap);
    }

    private void pauseFragment(Context context, String fragmentName, HashMap<String, String> paramMap) {
        BiTracker.getInstance().trackContextWithMap(context, fragmentName, paramMap);
    }

    /**
     * This is a non-static inner class, so each event keeps a reference to the BiTracker3 instance
     * as well as to the Context it was created with.
     */
    class EventData {

        protected Context mContext;
        protected String mEventKey;
        protected HashMap<String, String> mEventParams;

        EventData(Context context, String eventKey) {
            mContext = context;
            mEventKey = eventKey;
            mEventParams = new HashMap<String, String>();
        }

        void addParam(String paramKey, String paramValue) {
            // Empty keys or values are skipped silently; a repeated key overwrites the earlier
            // value.
            if (TextUtils.isEmpty(paramKey) || TextUtils.isEmpty(paramValue)) {
                return;
            }
            mEventParams.put(paramKey, paramValue);
        }

        void setParams(HashMap<String, String> paramMap) {
            // This stores the caller's map itself, so later addParam calls write into that map,
            // and anything the caller changes before send is sent too.
            mEventParams = paramMap;
        }

        public Context getContext() {
            return mContext;
        }

        public String getEventKey() {
            return mEventKey;
        }

        public HashMap<String, String> getEventParams() {
            return mEventParams;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("mEventKey = ").append(mEventKey).append("  mEventParams = ");
            if (mEventParams != null) {
                sb.append(mEventParams.toString());
            } else {
                sb.append("");
            }
            return sb.toString();
        }
    }

    class DefaultEventData extends EventData {

        DefaultEventData(Context context, String eventKey) {
            super(context, eventKey);
        }
    }
}
