/*
 * Gson-mapped holder for one template choice: template text, id, title and three image links, each
 * read from the JSON key named in its @SerializedName. It shares the structContent, templateId,
 * title and backGroundPic keys with FissionBindVo. Missing keys leave the Strings null and
 * templateId at 0.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class FissionTemplateVo {
    /**
     * structContent maps to template, not to a field of that name.
     */
    @SerializedName("structContent")
    private String template;
    @SerializedName("templateId")
    private int templateId;
    @SerializedName("title")
    private String templateName;
    @SerializedName("exampleImgUrl")
    private String exampleImgUrl;
    @SerializedName("backGroundPic")
    private String backgroundImgUrl;
    @SerializedName("iconImgUrl")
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

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

}
