/*
 * Relay video info: the push type, the stream URL, an availability flag, the operator id and the
 * media user record.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


/**
 *中继视频信息
 */
@Keep
public class TGroupRelayVideoVo {

     /**
      * These fields are package-private, so classes in this package can read or write them
      * directly without going through the setters.
      */
     int relayVideoType;
     String relayUrl;
     boolean isUrlAvailable;
     int operatorId;
     TGroupMediaUserVo userVo;

    public int getRelayVideoType() {
        return relayVideoType;
    }

    public void setRelayVideoType(int relayVideoType) {
        this.relayVideoType = relayVideoType;
    }

    public String getRelayUrl() {
        return relayUrl;
    }

    public void setRelayUrl(String relayUrl) {
        this.relayUrl = relayUrl;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public TGroupMediaUserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(TGroupMediaUserVo userVo) {
        this.userVo = userVo;
    }

    public boolean isUrlAvailable() {
        return isUrlAvailable;
    }

    /**
     * isUrlAvailable is a separate flag set by callers; nothing here looks at relayUrl to work it
     * out.
     */
    public void setUrlAvailable(boolean urlAvailable) {
        isUrlAvailable = urlAvailable;
    }
}
