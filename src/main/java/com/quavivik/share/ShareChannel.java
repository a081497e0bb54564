/*
 * Lists the six share targets, each with a fixed int value, and nests ChannelConfig, the
 * per-channel show flag that ShareConfig stores.
 */
package com.quavivik.share;

import java.io.Serializable;

public enum ShareChannel implements Serializable
{
    CHANNEL_QQ_FRIEND(0), // 分享给qq好友
    CHANNEL_QQ_ZONE(1), // 分享给qq空间
    CHANNEL_TENCENT_WEIBO(2), // 分享给腾讯微博
    CHANNEL_SINA_WEIBO(3), // 分享给新浪微博
    CHANNEL_WX_FRIEND(4), // 分享给微信好友
    CHANNEL_WX_CIRCLE(5); // 分享给微信朋友圈

    /**
     * For each constant as declared, the value equals its ordinal. ShareConfig keys on ordinal(),
     * not on this value.
     */
    private int mValue;

    ShareChannel(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }

    public static class ChannelConfig implements Serializable
    {
        /**
         * Defaults to true, so a channel is shown unless it is turned off.
         */
        public boolean isDisplayEnable = true;

        /**
         * Private, so instances come only from create().
         */
        private ChannelConfig()
        {

        }

        public static ChannelConfig create()
        {
            return new ChannelConfig();
        }

        public ChannelConfig displayEnable(boolean display)
        {
            this.isDisplayEnable = display;
            return this;
        }
    }
}
