/*
 * Gson-mapped holder for a bind payload. Each field's @SerializedName gives the JSON key it reads
 * from and writes to, so renaming a Java field keeps the wire format, while changing an annotation
 * changes it. It carries template identity and text, a background image link, business id and
 * type, a QR code string, a nested FissionTeacherCardVo popup and a recommend status. No field has
 * an initializer, so a key missing from the JSON leaves a String or object null and an int 0.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.FissionTeacherCardVo;
import android.support.annotation.Keep;


@Keep
public class FissionBindVo {
    /**
     * The key differs from the field name here: structValue fills bindData, and structContent
     * below fills template.
     */
    @SerializedName("structValue")
    private String bindData;
    @SerializedName("backGroundPic")
    private String backgroundImgUrl;
    @SerializedName("templateId")
    private int templateId;
    /**
     * title fills templateName. FissionTemplateVo uses the same keys for templateId, title,
     * structContent and backGroundPic.
     */
    @SerializedName("title")
    private String templateName;
    @SerializedName("businessId")
    private int businessId;
    @SerializedName("structContent")
    private String template;
    @SerializedName("businessType")
    private int businessType;
    @SerializedName("qrCode")
    private String qrCode;
    /**
     * Parsed as a nested JSON object using FissionTeacherCardVo's own field mapping.
     */
    @SerializedName("activityPopupInfo")
    private FissionTeacherCardVo activityPopupInfo;
    @SerializedName("recommendStatus")
    private int recommendStatus;

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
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

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getBindData() {
        return bindData;
    }

    public void setBindData(String bindData) {
        this.bindData = bindData;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public int getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public FissionTeacherCardVo getActivityPopupInfo() {
        return activityPopupInfo;
    }

    public void setActivityPopupInfo(FissionTeacherCardVo activityPopupInfo) {
        this.activityPopupInfo = activityPopupInfo;
    }
}
