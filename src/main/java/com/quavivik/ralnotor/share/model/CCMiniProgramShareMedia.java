package com.quavivik.ralnotor.share.model;

/**
 * 小程序分享实体类
 *
 */

public class CCMiniProgramShareMedia extends CCBaseShareMedia {


    /**
     * 微信端小程序的指示页面地址
     */
    public String webpageUrl;

    /**
     * 小程序Type
     */
    public int miniProgramType;

    /**
     * 小程序路径
     */
    public String path;

    /**
     * 小程序用户名
     */
    public String userName;
}
