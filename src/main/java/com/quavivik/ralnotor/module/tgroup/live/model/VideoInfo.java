/*
 * Pairs a content description with the VideoView that shows it; getType and getUserID read
 * straight through mContentInfo, so they throw NullPointerException when it is null.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoView;
import android.support.annotation.Keep;


@Keep
public class VideoInfo {

    public ContentInfo mContentInfo;
    public VideoView mView;

    public VideoInfo(ContentInfo contentInfo, VideoView view) {
        this.mContentInfo = contentInfo;
        this.mView = view;
    }

    public ContentInfo.Type getType(){
        return mContentInfo.type;
    }

    public int getUserID(){
        return mContentInfo.userID;
    }
}
