/*
 * Abstract set of app and device details, each supplied by a subclass getter; appType and
 * networkType are raw byte codes.
 */
package com.ralnotor.cross.dependence;

public abstract class AppConfigContract {

    public abstract String bundleId(); // 应用包名
    public abstract String appVersion(); // 应用版本号
    public abstract String sdkVersion();//版本
    public abstract byte appType();
    public abstract byte networkType();
    public abstract String deviceId(); // 设备Id
    public abstract String deviceModel(); //机型
    public abstract String systemVersion(); //系统版本
}
