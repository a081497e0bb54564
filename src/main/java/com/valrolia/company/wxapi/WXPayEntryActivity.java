/*
 * Receives WeChat payment callbacks using only the behaviour inherited from BaseWXEntryActivity.
 */
package com.valrolia.company.wxapi;

import com.quavivik.social.sdk.wx.BaseWXEntryActivity;

public class WXPayEntryActivity extends BaseWXEntryActivity {
}
