// Stand-in for Huawei game-buoy SDK's FloatWindowSmallView (the floating buoy): an empty view holding its window params.
package com.huawei.appmarket.component.buoycircle.impl.view;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;

public class FloatWindowSmallView extends FrameLayout {
    private WindowManager.LayoutParams params;

    public FloatWindowSmallView(Context context, AppInfo appInfo) {
        super(context);
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public void refreshView() {
    }

    public void refreshRedPoint() {
    }

    public void setHideMode(boolean canHide) {
    }

    public int getTopBarHeight() {
        return 0;
    }
}
