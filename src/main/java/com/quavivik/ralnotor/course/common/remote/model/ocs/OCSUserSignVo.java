/*
 * Gson-mapped response holding what OCS playback or download needs for one content item: its IDs,
 * status, tenant, a user signature, a watermark flag and an HLS URL. Each field binds through
 * @SerializedName to the JSON key of the same name, and the class only carries data through
 * getters and setters.
 */
package com.quavivik.ralnotor.course.common.remote.model.ocs;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * OCS 播放或者下载需要的URL
 */
public class OCSUserSignVo implements Serializable {

    //课件内容ID
    @SerializedName("contentId")
    private long contentId;

    //ocs 的ID
    @SerializedName("ocsId")
    private String ocsId;

    //ocs 的状态
    @SerializedName("ocsStatus")
    private int ocsStatus;

    //租户ID
    @SerializedName("tenantId")
    private int tenantId;

    //签名
    @SerializedName("userSign")
    private String userSign;

    //是否显示水印
    @SerializedName("showWatermark")
    private int showWatermark;

    //hls的URL
    @SerializedName("hlsUrl")
    private String hlsUrl;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /**
     * The OCS ID is a String while contentId is a long, so the two cannot be used as the same kind
     * of key.
     */
    public String getOcsId() {
        return ocsId;
    }

    public void setOcsId(String ocsId) {
        this.ocsId = ocsId;
    }

    public int getOcsStatus() {
        return ocsStatus;
    }

    public void setOcsStatus(int ocsStatus) {
        this.ocsStatus = ocsStatus;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    /**
     * Returned as the raw int from the JSON, and no boolean helper exists here, so callers must
     * compare the value themselves.
     */
    public int getShowWatermark() {
        return showWatermark;
    }

    public void setShowWatermark(int showWatermark) {
        this.showWatermark = showWatermark;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }
}
