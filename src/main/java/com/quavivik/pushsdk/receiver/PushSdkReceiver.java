/*
 * Base receiver that passes a broadcast to onSdkReceive only when its "package_name" extra equals
 * this app's package name. onReceive is final, so subclasses cannot skip the check, and a missing
 * extra never matches.
 */
package com.quavivik.pushsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * SDK接收推送消息的广播
 * 定义SDK内部推送消息发送结果广播的子类可以继承此类来简化实现
 */
public abstract class PushSdkReceiver extends BroadcastReceiver {

    //消息接收抽象方法
    public abstract void onSdkReceive(Context context, Intent intent);

    /**
     * 具体实现方法
     * 1、SDK消息接收事件协议验证
     * 2、收到消息通报
     *
     * @param context 上下文
     * @param intent  消息
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        String pkgName = context.getPackageName(); // 当前应用收到广播
        String destinationPkg = intent.getStringExtra("package_name"); // 设备接收服务需要的包名

        if (pkgName.equals(destinationPkg)) {
            //SDK接收抽象方法由子类实现
            onSdkReceive(context, intent);
        }
    }
}
