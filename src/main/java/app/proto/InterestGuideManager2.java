/*
 * Process-wide singleton that launches the role selection screen. It keeps the source tag and
 * GuideListener of the latest launch for later reads, plus a list of ChangeListeners it notifies
 * on demand.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.interestguide.ui.RoleNewSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class InterestGuideManager2 implements ListenerRegistry3 {

    private static InterestGuideManager2 instance;
    private static byte[] lock = new byte[0];
    private List<ChangeListener> listeners = new ArrayList<>();
    private GuideListener callback;
    private String source;

    public String getSource() {
        return source;
    }

    private InterestGuideManager2() {
    }

    /**
     * Double-checked creation: the lock is taken only while instance is null, and the check is
     * repeated inside so two racing threads create one object.
     */
    public static InterestGuideManager2 getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InterestGuideManager2();
                }
            }
        }
        return instance;
    }

    public GuideListener getCallback() {
        return callback;
    }

    public void setCallback(GuideListener callback) {
        this.callback = callback;
    }


    public void start(Context context, boolean isSkipGuide,boolean finishForResult,  GuideListener callback) {
        // The default source string is start.
        startWithSource(context, isSkipGuide,finishForResult, "start", callback);
    }

    public void startWithSource(Context context, boolean isSkipGuide,boolean finishForResult, String source, GuideListener callback) {
        // Source and callback overwrite those of any earlier launch before the activity starts.
        this.source = source;
        setCallback(callback);
        RoleNewSelectActivity.Launcher.start(context, isSkipGuide,finishForResult);
    }

    @Override
    public synchronized void addListener(ChangeListener listener) {
        if (listeners != null) {
            // Duplicates are kept, so a listener added twice is notified twice.
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(ChangeListener listener) {
        if (listeners != null && listeners.contains(listener)) {
            // Only one occurrence is removed.
            listeners.remove(listener);
        }
    }

    @Override
    public synchronized void notifyListeners() {
        for (ChangeListener listener : listeners) {
            // Each listener runs in its own try, so one that throws is logged and the rest are
            // still notified.
            try {
                listener.onChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
