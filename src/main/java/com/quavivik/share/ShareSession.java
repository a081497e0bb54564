/*
 * Pairs a ShareModel with the ShareChannel it targets, set once in the constructor with only
 * getters, and is Serializable so it can be passed between components.
 */
package com.quavivik.share;

import com.quavivik.share.model.ShareModel;

import java.io.Serializable;

public class ShareSession implements Serializable
{
    private ShareModel mShareModel;
    private ShareChannel mShareChannel;

    public ShareSession(ShareModel shareModel, ShareChannel shareChannel)
    {
        mShareModel = shareModel;
        mShareChannel = shareChannel;
    }

    public ShareModel getShareModel()
    {
        return mShareModel;
    }

    public ShareChannel getShareChannel()
    {
        return mShareChannel;
    }
}
