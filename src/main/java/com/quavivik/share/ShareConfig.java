/*
 * Holds a show flag for each ShareChannel, keyed by enum ordinal, and is built fluently. create()
 * adds an enabled ChannelConfig for all six channels, display and unDisplay set one flag and
 * return this for chaining, and getChannelConfig reads a flag back. It is Serializable so it can
 * travel as an intent extra.
 */
package com.quavivik.share;

import com.quavivik.share.ShareChannel.ChannelConfig;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ShareConfig implements Serializable
{
    /**
     * Keys are ordinal(), so reordering the enum constants changes which key each channel maps to.
     */
    private Map<Integer, ChannelConfig> channelConfigs = new HashMap<Integer, ShareChannel.ChannelConfig>();

    private ShareConfig()
    {
        // Every channel gets an entry here, which lets getChannelConfigInner skip its null check
        // for any non-null channel.
        channelConfigs.put(ShareChannel.CHANNEL_QQ_FRIEND.ordinal(), ShareChannel.ChannelConfig.create());
        channelConfigs.put(ShareChannel.CHANNEL_QQ_ZONE.ordinal(), ShareChannel.ChannelConfig.create());
        channelConfigs.put(ShareChannel.CHANNEL_SINA_WEIBO.ordinal(), ShareChannel.ChannelConfig.create());
        channelConfigs.put(ShareChannel.CHANNEL_WX_CIRCLE.ordinal(), ShareChannel.ChannelConfig.create());
        channelConfigs.put(ShareChannel.CHANNEL_WX_FRIEND.ordinal(), ShareChannel.ChannelConfig.create());
        channelConfigs.put(ShareChannel.CHANNEL_TENCENT_WEIBO.ordinal(), ShareChannel.ChannelConfig.create());
    }

    public static ShareConfig create()
    {
        return new ShareConfig();
    }

    public ShareConfig display(ShareChannel channel)
    {
        // A null channel is ignored and the chain continues unchanged.
        if (null == channel)
        {
            return this;
        }

        getChannelConfigInner(channel).displayEnable(true);
        return this;
    }

    public ShareConfig unDisplay(ShareChannel channel)
    {
        if (null == channel)
        {
            return this;
        }

        getChannelConfigInner(channel).displayEnable(false);
        return this;
    }

    private ChannelConfig getChannelConfigInner(ShareChannel channel)
    {
        return channelConfigs.get(channel.ordinal());
    }

    /**
     * Never returns null. A null channel or a missing entry yields a fresh enabled config that is
     * not stored in the map. Changing that config therefore has no effect on this ShareConfig.
     */
    public ChannelConfig getChannelConfig(ShareChannel channel)
    {
        if (null == channel)
        {
            return ChannelConfig.create();
        }

        ChannelConfig config = channelConfigs.get(channel.ordinal());
        if (null == config)
        {
            config = ChannelConfig.create();
        }

        return config;
    }
}
