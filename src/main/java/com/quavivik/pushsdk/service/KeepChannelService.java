/*
 * Inherits the JPush JCommonService unchanged, adding and overriding nothing.
 */
package com.quavivik.pushsdk.service;

import cn.jpush.android.service.JCommonService;

public class KeepChannelService extends JCommonService {
}
