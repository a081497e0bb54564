/*
 * Enumerates the share targets, each with a fixed int value. The nested HSChannelConfig holds
 * per-channel display settings and is built in a chained style.
 */
package com.quavivik.hsibusiness.share.model;

import java.io.Serializable;

/**
 * Description: 分享渠道枚举类
 */

public enum HSShareChannel implements Serializable {

    CHANNEL_QQ_FRIEND(0),
    CHANNEL_QQ_ZONE(1),
    CHANNEL_TENCENT_WEIBO(2),
    CHANNEL_SINA_WEIBO(3),
    CHANNEL_WX_FRIEND(4),
    CHANNEL_WX_CIRCLE(5);

    /**
     * For every constant as declared, mValue equals its ordinal (0 to 5). HSShareConfig keys its
     * map by ordinal, so the two numbers line up.
     */
    private int mValue;

    HSShareChannel(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * create starts a config with display enabled. displayEnable returns the same object, so calls
     * can be chained.
     */
    public static class HSChannelConfig implements Serializable {

        public boolean isDisplayEnable = true;

        private HSChannelConfig() {

        }

        public static HSChannelConfig create() {
            return new HSChannelConfig();
        }

        public HSChannelConfig displayEnable(boolean isEnable) {
            isDisplayEnable = isEnable;
            return this;
        }
    }
}
