/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks, which init
 * registers on the Application. A resume marks it foreground at once, while a pause only schedules
 * a delayed check. A resume in the meantime cancels that check, so moving between activities does
 * not report background. It also keeps created, not yet destroyed activities in creation order,
 * for finishing the pages above a given one and for getTopActivity.
 */
package app.proto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 判断程序是否处于前台
 *
 */
public class ForegroundChecker implements Application.ActivityLifecycleCallbacks {

	public static final String TAG = ForegroundChecker.class.getName() ;

	/**
	 * Single shared instance, created by the first init call and read by every getter.
	 */
	private static ForegroundChecker INSTANCE = null ;

	public static final long PAUSE_DELAY_MS = 500; // this filters delays activities transition

	private boolean foreground      = false ;
	private boolean paused          = true  ;
	/**
	 * Bound to the looper of the thread that builds the object, so init has to run on a thread
	 * with a looper, normally the main thread; the delayed check also runs there.
	 */
	private Handler handler         = new Handler() ;
	/**
	 * The last scheduled background check, kept so that a resume or a new pause can cancel it.
	 */
	private Runnable pendingPauseRunnable ;

	/**
	 * Copy-on-write lists let a listener add or remove listeners during dispatch without breaking
	 * the loop.
	 */
	private List<DayChangeListener> listeners = new CopyOnWriteArrayList<DayChangeListener>() ;
	private List<ActivityListener> activityListeners = new CopyOnWriteArrayList<ActivityListener>() ;

	/**
	 * Activities in creation order, appended in onActivityCreated and removed in
	 * onActivityDestroyed.
	 */
	private List<Activity> activities = new CopyOnWriteArrayList<>() ;

	/**
	 * Set on each resume and never cleared, so after the app goes to the background it still names
	 * the last resumed activity.
	 */
	private String topActivityName ;

	/** Initialise the check. Foreground status will only work if this is run.
	 */
	public static ForegroundChecker init(Application application){
		// Repeated calls return the existing instance, and the Application is registered only
		// once.
		if (INSTANCE==null){
			INSTANCE =  new ForegroundChecker() ;
			application.registerActivityLifecycleCallbacks(INSTANCE);
		}
		return INSTANCE ;
	}

	/** Uses the instance if there is one, otherwise creates one.
	 */
	public static ForegroundChecker getOrInit(Application application){
		if (INSTANCE==null) ForegroundChecker.init(application);
		return INSTANCE ;
	}

	/** Uses the existing instance if available or uses the application in the obtained context otherwise to init.
	 */
	public static ForegroundChecker getInstanceFrom(Context context) {
		if (INSTANCE == null) {
			Context appContext = context.getApplicationContext();

			// Throws when no instance exists and the application context is not an Application.
			if (appContext instanceof  Application) ForegroundChecker.init((Application) appContext);
			else throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
		}

		return INSTANCE ;
	}

	public static ForegroundChecker getInstance(Context context) {
		return getInstanceFrom(context);
	}

	/** Gets the running instance. You must ensure the init function has been run before (or check for nulls)*/
	public static ForegroundChecker getInstance(){
		if (INSTANCE==null) throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get");
		return INSTANCE ;
	}

	public boolean isForeground(){ return foreground ; }

	public boolean isBackground(){ return !foreground ; }

	public void addForegroundListener(DayChangeListener listener) { listeners.add(listener) ; }

	public void removeForegroundListener(DayChangeListener listener) { listeners.remove(listener) ; }

	public void addActivityListener(ActivityListener listener) { activityListeners.add(listener) ; }

	public void removeActivityListener(ActivityListener listener) { activityListeners.remove(listener) ; }

	@Override
	public void onActivityResumed(Activity activity) {
		paused   = false ;
		// Captured before the flag flips, so listeners are notified only on a transition from
		// background.
		boolean wasBackground = !foreground ;
		foreground = true ;
		topActivityName = activity.getClass().getName();
		Logger4.d(TAG , "topActivityName:" + topActivityName);
		// Cancels the check queued by the previous pause. Example: A pauses at 0 ms and B resumes
		// at 100 ms, so the 500 ms check is removed and no background event fires.
		if (pendingPauseRunnable != null) handler.removeCallbacks(this.pendingPauseRunnable) ;

		if (wasBackground){
			for (DayChangeListener listener : listeners) {
				try {
					listener.onBecameForeground();
				} catch (Exception e) {
					Log.e(TAG, "Listener threw exception!", e);
				}
			}

			// Activity listeners are also called only on this transition, not on every resume.
			for (ActivityListener listener : activityListeners) {
				try {
					listener.onResume(activity);
				} catch (Exception e) {
					Log.e(TAG, "Listener threw exception!", e);
				}
			}
		}
	}

	@Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

    @Override
    public void onActivityStarted(Activity activity) { }

	@Override
	public void onActivityPaused(Activity activity) {
		paused  = true;

		// Only one check is pending at a time; a second pause restarts the 500 ms wait.
		if (pendingPauseRunnable != null) handler.removeCallbacks(pendingPauseRunnable);

		handler.postDelayed(pendingPauseRunnable = new Runnable() {
            @Override
            public void run() {
                // Fires only while still paused and not already in the background, so background
                // listeners are notified once per transition.
                if (foreground && paused) {
                    foreground = false;

                    for (DayChangeListener listener : listeners) {
                        try {
                            listener.onBecameBackground();
                        } catch (Exception e) {
                            Log.e(TAG, "Listener threw exception!", e);
                        }
                    }
                }
            }
        }, PAUSE_DELAY_MS);
	}


	@Override
	public void onActivityStopped(Activity activity) { }

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Added on every create, so two instances of the same class appear twice.
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Matches by instance and removes the most recent entry of the destroyed activity.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i) == activity) {
				activities.remove(i);
				break;
			}
		}
	}


	/**
	 * 判断指定类名是否为当前最上层页面
	 *
	 * @param name 页面类名
	 * @return 是否为最上层页面
	 */
	public boolean isTopActivity(String name) {
		return topActivityName!=null&&topActivityName.equals(name);
	}



    /**
     * 从最上层开始关闭页面, 直到遇到指定页面为止
     *
     * @param name 页面名称
     */
    public void finishActivitiesAbove(String name) {
        // Walks from the newest activity down and stops at the first whose class name matches; if
        // none matches, every tracked activity is finished. finish only requests closing, so the
        // list shrinks later in onActivityDestroyed.
        for (int i = activities.size() - 1; i >= 0; i--) {
			final Activity activity = activities.get(i);
            if (activity.getClass().getName().equals(name)) {
                break;
            }
            activity.finish();
        }
    }


	/**
	 * Receives the foreground and background transitions; listeners are registered through
	 * addForegroundListener.
	 */
	public interface DayChangeListener {
		void onBecameForeground();
		void onBecameBackground();

	}


	public interface ActivityListener {
		void onResume(Activity activity) ;
	}

	/**
	 * The last created activity still alive, or null when none is.
	 */
	public Activity getTopActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

}
