// Stand-in for Huawei game-buoy SDK's ExternalViewManager (opens the game center's views): does nothing, no game center here.
package com.huawei.appmarket.component.buoycircle.impl.remote;

import android.content.Context;

public class ExternalViewManager {
    public ExternalViewManager(Context context) {
    }

    public void openView(String viewType) {
    }
}
