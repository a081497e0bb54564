/*
 * Holds a share media's url and duration, and maps it to and from the share library's
 * BaseShareMedia family. Both convert methods pick the target type with an instanceof check on the
 * source. Audio maps to audio, video to video, mini program to MiniProgramData, and anything else
 * to the plain base type. Duration is copied in every branch, and a null source gives null.
 */
package com.quavivik.ralnotor.share.model;

import com.quavivik.share.model.AudioShareMedia;
import com.quavivik.share.model.BaseShareMedia;
import com.quavivik.share.model.VideoShareMedia;
import com.quavivik.share.wx.MiniProgramData;

import java.io.Serializable;

/**
 * 基本分享实体类
 *
 */

public class CCBaseShareMedia implements Serializable{

    /**
     * 媒体地址
     */
    public String url;
    /**
     * 媒体时长
     */
    public int duration = 1;

    /**
     * Converts to the library type. A subclass not listed here, such as the base class itself,
     * falls to the last branch and loses its subclass.
     */
    public static BaseShareMedia convert(CCBaseShareMedia ccbase){
        if(ccbase == null){
            return null;
        }
        BaseShareMedia m;
        if(ccbase instanceof CCAudioShareMedia){
            m = new AudioShareMedia();
            m.url = ccbase.url;
            m.duration = ccbase.duration;
        }else if(ccbase instanceof CCVideoShareMedia){
            m = new VideoShareMedia();
            m.url = ccbase.url;
            m.duration = ccbase.duration;
        }else if(ccbase instanceof CCMiniProgramShareMedia){
            CCMiniProgramShareMedia ccmini = (CCMiniProgramShareMedia)ccbase;
            // The mini program branch copies userName, path, webpageUrl, type and duration, but
            // never url.
            MiniProgramData mini = new MiniProgramData(ccmini.userName, ccmini.path, ccmini.webpageUrl);
            mini.miniProgramType = ccmini.miniProgramType;
            mini.duration = ccbase.duration;
            m = mini;
        }else{
            m = new BaseShareMedia();
            m.url = ccbase.url;
            m.duration = ccbase.duration;
        }
        return m;
    }

    /**
     * Reverse mapping. The mini program branch again leaves url unset, so a round trip keeps only
     * the mini fields and duration.
     */
    public static CCBaseShareMedia convert(BaseShareMedia ccbase){
        if(ccbase == null){
            return null;
        }
        CCBaseShareMedia m;
        if(ccbase instanceof AudioShareMedia){
            m = new CCAudioShareMedia();
            m.url = ccbase.url;
            m.duration = ccbase.duration;
        }else if(ccbase instanceof VideoShareMedia){
            m = new CCVideoShareMedia();
            m.url = ccbase.url;
            m.duration = ccbase.duration;
        }else if(ccbase instanceof MiniProgramData){
            CCMiniProgramShareMedia ccMini = new CCMiniProgramShareMedia();
            MiniProgramData mini = (MiniProgramData)ccbase;
            ccMini.webpageUrl = mini.webpageUrl;
            ccMini.miniProgramType = mini.miniProgramType;
            ccMini.path = mini.path;
            ccMini.userName = mini.userName;
            ccMini.duration = ccbase.duration;
            m = ccMini;
        }else{
            m = new CCBaseShareMedia();
            m.url = ccbase.url;
            m.duration = ccbase.duration;
        }
        return m;
    }
}
