package com.quavivik.ralnotor.share.model;

/**
 * 音频分享实体类
 *
 */

public class CCAudioShareMedia extends CCBaseShareMedia {

}
