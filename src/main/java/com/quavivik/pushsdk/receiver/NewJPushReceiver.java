package com.quavivik.pushsdk.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 用来接收自定义消息和通知的广播
 */
public class NewJPushReceiver extends JPushMessageReceiver {
}
