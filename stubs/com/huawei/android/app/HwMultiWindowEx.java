// Stand-in for Huawei ROM's com.huawei.android.app.HwMultiWindowEx: not a Huawei device, never in multi-window mode.
package com.huawei.android.app;

public class HwMultiWindowEx {
    public interface StateChangeListener {
        void onModeChanged(boolean isInMultiWindow);

        void onSizeChanged();

        void onZoneChanged();
    }

    public static boolean isInMultiWindowMode() {
        return false;
    }

    public static void setStateChangeListener(StateChangeListener listener) {
    }

    public static void unregisterStateChangeListener(StateChangeListener listener) {
    }
}
