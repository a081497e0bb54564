/*
 * A lazily created singleton over the platform multi-window API. Each operation first calls
 * isSupported; below SDK level 14 it logs, then returns false or does nothing. registerListener
 * wraps the caller's listener in a StateChangeListener that turns mode changes into enter and exit
 * calls. It also records that wrapper, so unregisterListeners can remove every registered wrapper
 * at once.
 */
package app.proto;

import com.huawei.android.app.HwMultiWindowEx;

import java.util.ArrayList;
import java.util.List;

public class MultiWindowManager
{
    private static final String TAG = "MultiWindowAdapter";

    private static MultiWindowManager instance;

    private List<HwMultiWindowEx.StateChangeListener> listeners = new ArrayList<>();

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized MultiWindowManager getInstance()
    {
        if (instance == null)
        {
            instance = new MultiWindowManager();
        }
        return instance;
    }

    public boolean isInMultiWindowMode() {
        if (!isSupported()) {
            BuoyLogger.w(TAG, "get isInMultiWindowMode failed, not support multi window mode");
            return false;
        }
        return HwMultiWindowEx.isInMultiWindowMode();
    }

    public void registerListener(final MultiWindowListener listener) {
        if (!isSupported()) {
            BuoyLogger.w(TAG, "register failed, not support multi window mode");
            return;
        }
        // Only mode changes are forwarded; size and zone changes are ignored.
        HwMultiWindowEx.StateChangeListener stateChangeListener = new HwMultiWindowEx.StateChangeListener() {
            public void onModeChanged(boolean isInMultiWindow) {
                if (isInMultiWindow) {
                    listener.onEnterMultiWindow();
                } else {
                    listener.onExitMultiWindow();
                }
            }

            public void onSizeChanged() {
            }

            public void onZoneChanged() {
            }
        };
        HwMultiWindowEx.setStateChangeListener(stateChangeListener);
        // Kept so unregisterListeners can unregister this exact wrapper object later.
        listeners.add(stateChangeListener);
    }

    public void unregisterListeners() {
        if (!isSupported()) {
            BuoyLogger.w(TAG, "unRegister failed, not support multi window mode");
            return;
        }
        // The list is cleared afterwards, so calling this again does not unregister the same
        // listeners again.
        for (HwMultiWindowEx.StateChangeListener listener : listeners) {
            HwMultiWindowEx.unregisterStateChangeListener(listener);
        }
        listeners.clear();
    }

    public boolean isSupported() {
        // For example, level 13 returns false and logs on every call, so all the public methods
        // turn into no-ops.
        if (EmuiVersion.Sdk.LEVEL < 14) {
            BuoyLogger.i(TAG, "emui version do not support hwsdk");
            return false;
        }
        return true;
    }

    interface MultiWindowListener {
        void onEnterMultiWindow();

        void onExitMultiWindow();
    }
}
