/*
 * Carries one signature result keyed by contentId and ocsId, with a tenant id, the signature
 * string and two status codes; isSuccess reads status alone.
 */
package com.quavivik.ralnotor.business.content.vo;

import android.support.annotation.Keep;


@Keep
public class OCSUserSignVo {

    private long contentId;

    private long ocsId;

    private int ocsStatus;

    private int tenantId;

    private String userSign;

    private int status;

    public long getOcsId() {
        return ocsId;
    }

    public void setOcsId(long ocsId) {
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

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns true only for status 0; ocsStatus plays no part, so a nonzero ocsStatus alongside
     * status 0 still counts as success.
     */
    public boolean isSuccess(){
        return status == 0;
    }

}
