/*
 * Extends the shared group-user record with the data a media action needs: who triggered it, the
 * relay video push type, a permission reason code and the ContentInfo.Type of the slot the user
 * takes. The no-argument constructor leaves the type null, while the two-argument one fills the
 * type and the inherited uid in one step.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import android.support.annotation.Keep;


@Keep
public class TGroupMediaUserVo extends TGroupUserVo {

    private int operateId;//行为发起人id
    @Deprecated
    private int playStatus;//操作行为
    /**
     * 中继视频的推流类型
     */
    private int relayVideoType;
    /**
     * 用户在上台、麦、视频时，是否有权限
     */
    private int reason;
    /**
     * 上台、麦、视频人类型
     */
    private ContentInfo.Type type;


    public TGroupMediaUserVo(){}

    /**
     * Stores the type directly but sets the id through the inherited setUid, because the uid field
     * belongs to the parent record.
     */
    public TGroupMediaUserVo(ContentInfo.Type type, int uid) {
        this.type = type;
        setUid(uid);
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getRelayVideoType() {
        return relayVideoType;
    }

    public void setRelayVideoType(int relayVideoType) {
        this.relayVideoType = relayVideoType;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public ContentInfo.Type getType() {
        return type;
    }

    public void setType(ContentInfo.Type type) {
        this.type = type;
    }
}
