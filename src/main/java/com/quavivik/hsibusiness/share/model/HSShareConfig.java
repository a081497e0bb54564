/*
 * Holds the display settings for the share channels in a map keyed by each channel's ordinal.
 * Callers build it with create(), chain display or unDisplay to turn channels on or off, and read
 * the result back with getChannelConfig or getChannelConfigs.
 */
package com.quavivik.hsibusiness.share.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 分享配置类
 */

public class HSShareConfig implements Serializable {

    /**
     * Keys are HSShareChannel ordinals, not HSShareChannel objects. For example, CHANNEL_WX_FRIEND
     * is stored under key 4.
     */
    private Map<Integer, HSShareChannel.HSChannelConfig> channelConfigs = new HashMap<>();

    /**
     * Gives QQ friend, QQ zone, Sina Weibo, WeChat circle and WeChat friend each their own config,
     * all starting with display enabled.
     */
    private HSShareConfig() {
        channelConfigs.put(HSShareChannel.CHANNEL_QQ_FRIEND.ordinal(), HSShareChannel.HSChannelConfig.create());
        channelConfigs.put(HSShareChannel.CHANNEL_QQ_ZONE.ordinal(), HSShareChannel.HSChannelConfig.create());
        channelConfigs.put(HSShareChannel.CHANNEL_SINA_WEIBO.ordinal(), HSShareChannel.HSChannelConfig.create());
        channelConfigs.put(HSShareChannel.CHANNEL_WX_CIRCLE.ordinal(), HSShareChannel.HSChannelConfig.create());
        channelConfigs.put(HSShareChannel.CHANNEL_WX_FRIEND.ordinal(), HSShareChannel.HSChannelConfig.create());
        channelConfigs.put(HSShareChannel.CHANNEL_SINA_WEIBO.ordinal(), HSShareChannel.HSChannelConfig.create());
    }

    public static HSShareConfig create() {
        return new HSShareConfig();
    }

    /**
     * A null channel is ignored. Otherwise the stored config for that channel is changed in place,
     * and this object is returned for chaining.
     */
    public HSShareConfig display(HSShareChannel shareChannel) {
        if (shareChannel == null) {
            return this;
        }
        getChannelConfigInner(shareChannel).displayEnable(true);
        return this;
    }

    public HSShareConfig unDisplay(HSShareChannel shareChannel) {
        if (shareChannel == null) {
            return this;
        }
        getChannelConfigInner(shareChannel).displayEnable(false);
        return this;
    }

    private HSShareChannel.HSChannelConfig getChannelConfigInner(HSShareChannel channel) {
        return channelConfigs.get(channel.ordinal());
    }

    /**
     * Unlike getChannelConfigInner, this never returns null. For a null channel, or one with no
     * map entry, it returns a new default config with display enabled. That config is not stored,
     * so changes made to it are lost.
     */
    public HSShareChannel.HSChannelConfig getChannelConfig(HSShareChannel channel) {
        if (channel == null) {
            return HSShareChannel.HSChannelConfig.create();
        }
        HSShareChannel.HSChannelConfig config = channelConfigs.get(channel.ordinal());
        if (config == null) {
            config = HSShareChannel.HSChannelConfig.create();
        }
        return config;
    }

    /**
     * Returns the live map, so changes made through it also change this config.
     */
    public Map<Integer, HSShareChannel.HSChannelConfig> getChannelConfigs() {
        return channelConfigs;
    }
}
