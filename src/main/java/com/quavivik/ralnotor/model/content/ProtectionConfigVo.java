package com.quavivik.ralnotor.model.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProtectionConfigVo implements Serializable {
    /**
     * Codes for businessType; group is 0, the int default.
     */
    public final static int BUSINESS_TYPE_GROUP = 0;

    public final static int BUSINESS_TYPE_COURSE = 1;

    @SerializedName("copyrightProtection")
    private CopyrightProtectionVo copyrightProtection;

    private int businessType;
    private long contentId;

    @SerializedName("openProtection")
    private int openProtection;

    public CopyrightProtectionVo getCopyrightProtection() {
        return copyrightProtection;
    }

    public void setCopyrightProtection(CopyrightProtectionVo copyrightProtection) {
        this.copyrightProtection = copyrightProtection;
    }

    public int getOpenProtection() {
        return openProtection;
    }

    public void setOpenProtection(int openProtection) {
        this.openProtection = openProtection;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    /**
     * Only 1 counts as on; 0 or any other value gives false.
     */
    public boolean isOpenProtection() {
        return openProtection == 1;
    }
}
