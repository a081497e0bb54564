/*
 * Plain holder for one invitation card style: a template id, a title, a sign value and several
 * image URLs, with only getters and setters.
 */
package com.quavivik.ralnotor.model.business;

import android.support.annotation.Keep;


@Keep
public class InvitationCardStyleVo {
    /**
     * Two sign values named by the class; setSign accepts any string and never checks it against
     * them.
     */
    public static final String SIGN_STYLE_BLACK = "headstyleappblack";
    public static final String SIGN_STYLE_WHITE = "headstyleappwhite";

    private String title;
    private String exampleImgUrl;
    private String backgroundImgUrl;
    /**
     * Defaults to 0 when it is never set.
     */
    private int templateId;
    private String sign;
    private String iconImgUrl;

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getExampleImgUrl() {
        return exampleImgUrl;
    }

    public void setExampleImgUrl(String exampleImgUrl) {
        this.exampleImgUrl = exampleImgUrl;
    }

    public String getIconImgUrl() {
        return iconImgUrl;
    }

    public void setIconImgUrl(String iconImgUrl) {
        this.iconImgUrl = iconImgUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
