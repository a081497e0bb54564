/*
 * Describes one stage or mic slot as it is shown on screen. It holds the user in the slot, the
 * push content type, flags for mic, video, audio switch and silence, the volume, the avatar and an
 * optional view for a voice animation. Two items are equal when they hold equal users and the same
 * content type, so one user shown with two different content types counts as two distinct items in
 * lists and hash sets.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.view.View;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.io.Serializable;
import android.support.annotation.Keep;


/**
 * 用于上台上麦的Vo，用于展示
 */
@Keep
public class TGroupMicAndHandUpItemVo implements Serializable{
    private boolean hasAuthority;//自己对这个麦/台有权限
    private boolean isSwitched;//主播是否切换为音频播放
    private boolean hasMic;//是否开麦
    private boolean isSilent;
    private boolean hasSmallVideo;//是否开视频

    private int voiceVolumeValue;//音频音量
    private boolean willShowFollow;//是否显示跟随按钮
    private String avatar;//用户头像
    private View externalView;//外需载入的音频动效

    /**
     * An int code telling a mic slot from a stage slot; its values are chosen by the callers that
     * set it.
     */
    private int itemType;//麦或台

    private TGroupUserVo userVo; //用户
    private ContentInfo.Type contentInfoType;//推流类型

    public TGroupUserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(TGroupUserVo userVo) {
        this.userVo = userVo;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSwitched() {
        return isSwitched;
    }

    public void setSwitched(boolean isSwitch) {
        this.isSwitched = isSwitch;
    }

    public View getExternalView() {
        return externalView;
    }

    public void setExternalView(View externalView) {
        this.externalView = externalView;
    }

    public int getVoiceVolumeValue() {
        return voiceVolumeValue;
    }

    public void setVoiceVolumeValue(int voiceVolumeValue) {
        this.voiceVolumeValue = voiceVolumeValue;
    }

    public boolean isWillShowFollow() {
        return willShowFollow;
    }

    public void setWillShowFollow(boolean willShowFollow) {
        this.willShowFollow = willShowFollow;
    }

    public ContentInfo.Type getContentInfoType() {
        return contentInfoType;
    }

    public void setContentInfoType(ContentInfo.Type contentInfoType) {
        this.contentInfoType = contentInfoType;
    }

    public boolean isHasSmallVideo() {
        return hasSmallVideo;
    }

    public void setHasSmallVideo(boolean hasSmallVideo) {
        this.hasSmallVideo = hasSmallVideo;
    }

    public boolean hasAuthority() {
        return hasAuthority;
    }

    public void setAuthority(boolean hasAuthority) {
        this.hasAuthority = hasAuthority;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches only another item of this class whose user equals this one's and whose
        // contentInfoType is the same reference, compared with ==. If this item's user is null,
        // the result is false.
        if (obj instanceof TGroupMicAndHandUpItemVo){
            TGroupMicAndHandUpItemVo object = (TGroupMicAndHandUpItemVo)obj;
            if (userVo != null && userVo.equals(object.getUserVo()) && contentInfoType == object.contentInfoType){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = userVo != null ? userVo.hashCode() : 0;
        result = 31 * result + (contentInfoType != null ? contentInfoType.hashCode() : 0);
        return result;
    }

    public boolean isHasMic() {
        return hasMic;
    }

    public void setHasMic(boolean hasMic) {
        this.hasMic = hasMic;
    }

    public boolean isSilent() {
        return isSilent;
    }

    public void setSilent(boolean silent) {
        isSilent = silent;
    }
}
