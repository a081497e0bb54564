/*
 * Pairs a content description with any View, like VideoInfo, and adds a public isSilent flag that
 * starts false; the getters read through mContentInfo, which must not be null.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import android.view.View;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import android.support.annotation.Keep;


@Keep
public class VideoListInfo {

    public ContentInfo mContentInfo;
    public boolean isSilent;
    public View mView;

    public VideoListInfo(ContentInfo contentInfo, View view) {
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
