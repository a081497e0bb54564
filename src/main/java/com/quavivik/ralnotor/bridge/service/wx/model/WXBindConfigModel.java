/*
 * Mutable bean holding a mini program binding setup: account and app ids, a page path, popup
 * button and image, reply content and count, a scene id and name, and a subscribe type. Each field
 * has a plain getter and setter with no checks, so any int is accepted for sceneId or
 * subscribeType. The static constants list scene codes 100 to 109 and subscribe types 0 and 1, but
 * the setters don't compare against them.
 */
package com.quavivik.ralnotor.bridge.service.wx.model;

import java.io.Serializable;

public class WXBindConfigModel implements Serializable {
    private String miniAccountId;
    private String miniAppId;
    private String pagePath;
    private String popupButton;
    private String popupImage;
    private String replyContent;
    private int replyNum;
    /**
     * Defaults to 0, which none of the SCENE_ constants uses, until setSceneId is called.
     */
    private int sceneId;
    private String sceneName;
    /**
     * Scene codes run consecutively from 100 to 109; they are static fields shared by every
     * instance, not per-object state.
     */
    public static int SCENE_TOPIC = 100;
    public static int SCENE_TRAILER = 101;
    public static int SCENE_REVIEW = 102;
    public static int SCENE_GROUP_IM = 103;
    public static int SCENE_LIVE_FINISH = 104;
    public static int SCENE_AUTH = 105;
    public static int SCENE_PERSONAL = 106;
    public static int SCENE_SETTING = 107;
    public static int SCENE_GROUP_LIVE = 108;
    public static int SCENE_GROUP_CONTENT = 109;

    public static int SUBSCRIBE_TYPE_WECHAT = 0;
    public static int SUBSCRIBE_TYPE_MINI_PROGRAM = 1;

    /**
     * Defaults to 0, the value SUBSCRIBE_TYPE_WECHAT is initialized to, so a new instance reads as
     * that type unless setSubscribeType changes it.
     */
    private int subscribeType;

    public String getMiniAccountId() {
        return miniAccountId;
    }

    public void setMiniAccountId(String miniAccountId) {
        this.miniAccountId = miniAccountId;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public void setMiniAppId(String miniAppId) {
        this.miniAppId = miniAppId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getPopupButton() {
        return popupButton;
    }

    public void setPopupButton(String popupButton) {
        this.popupButton = popupButton;
    }

    public String getPopupImage() {
        return popupImage;
    }

    public void setPopupImage(String popupImage) {
        this.popupImage = popupImage;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }
}
