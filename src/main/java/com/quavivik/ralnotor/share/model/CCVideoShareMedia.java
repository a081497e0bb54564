package com.quavivik.ralnotor.share.model;

/**
 * 视频分享实体类
 *
 */

public class CCVideoShareMedia extends CCBaseShareMedia {

}
