// Stand-in for Huawei game-buoy SDK's com.huawei.appmarket.component.buoycircle.api.AppInfo: the app the buoy serves.
package com.huawei.appmarket.component.buoycircle.api;

public class AppInfo {
    private String appId;
    private String appName;
    private String packageName;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "AppInfo{appId=" + appId + ", appName=" + appName + ", packageName=" + packageName + "}";
    }
}
