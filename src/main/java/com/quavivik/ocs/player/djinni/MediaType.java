package com.quavivik.ocs.player.djinni;

/**
 * 媒体类型
 */
public enum MediaType {

    /**
     *Audio 音频
     */
    AUDIO,

    /**
     *Video 视频
     */
    VIDEO,

    /**
     *PPT PPT课件
     */
    PPT,

    /**
     *OCS5 OCS课件
     */
    OCS5,

    /**
     *Unknown 未知媒体类型
     */
    UNKNOWN;
}
