/*
 * Holds a group's active-session state as Gson reads it. It has several int user ids named by
 * prefix, long mask values, mic and ci numbers, and nested lecturer, live and other-info objects.
 * Most fields carry no @SerializedName, so with Gson's default naming their underscore names are
 * the JSON keys. The accessors only read and write fields.
 */
package com.quavivik.ralnotor.model.business.group;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupActiveInfoVo {
    /**
     * Each *_userid field is a separate int, and any that is never set reads as 0.
     */
    private int ac_userid;
    private int active;
    /**
     * The masks are long rather than int, so values beyond the int range fit without overflow.
     */
    private long chat_mask;
    private long ctrl_mask;
    private int ds_userid;
    private int  ls_userid;
    private TGroupLecturerVo lecturer;
    private int mic_mode;
    private int mic_time;
    private int ppt_userid;
    private int vs_userid;
    private int vp_userid;
    private int wb_userid;
    private int ci_time;
    private long ci_mask;
    /**
     * live and live_info come from separate keys. Nothing here keeps the boolean in step with
     * whether live_info is present.
     */
    @SerializedName("live")
    private boolean live;
    @SerializedName("live_info")
    private TGroupLiveInfoVo live_info;
    /**
     * Maps other_info onto a differently named field. Its accessors are gettGroupOtherInfoVo and
     * settGroupOtherInfoVo, which sit apart from each other in the class.
     */
    @SerializedName("other_info")
    private TGroupOtherInfoVo tGroupOtherInfoVo;

    private int vr_userid;

    public int getAc_userid() {
        return ac_userid;
    }

    public void setAc_userid(int ac_userid) {
        this.ac_userid = ac_userid;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public long getChat_mask() {
        return chat_mask;
    }

    public void setChat_mask(long chat_mask) {
        this.chat_mask = chat_mask;
    }

    public long getCtrl_mask() {
        return ctrl_mask;
    }

    public void setCtrl_mask(long ctrl_mask) {
        this.ctrl_mask = ctrl_mask;
    }

    public int getDs_userid() {
        return ds_userid;
    }

    public void setDs_userid(int ds_userid) {
        this.ds_userid = ds_userid;
    }

    public TGroupLecturerVo getLecturer() {
        return lecturer;
    }

    public void setLecturer(TGroupLecturerVo lecturer) {
        this.lecturer = lecturer;
    }

    public int getMic_mode() {
        return mic_mode;
    }

    public void setMic_mode(int mic_mode) {
        this.mic_mode = mic_mode;
    }

    public int getMic_time() {
        return mic_time;
    }

    public void setMic_time(int mic_time) {
        this.mic_time = mic_time;
    }

    public int getPpt_userid() {
        return ppt_userid;
    }

    public void setPpt_userid(int ppt_userid) {
        this.ppt_userid = ppt_userid;
    }

    public int getVs_userid() {
        return vs_userid;
    }

    public void setVs_userid(int vs_userid) {
        this.vs_userid = vs_userid;
    }

    public int getWb_userid() {
        return wb_userid;
    }

    public void setWb_userid(int wb_userid) {
        this.wb_userid = wb_userid;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public TGroupLiveInfoVo getLive_info() {
        return live_info;
    }

    public void setLive_info(TGroupLiveInfoVo live_info) {
        this.live_info = live_info;
    }

    public TGroupOtherInfoVo gettGroupOtherInfoVo() {
        return tGroupOtherInfoVo;
    }

    public int getVp_userid() {
        return vp_userid;
    }

    public void setVp_userid(int vp_userid) {
        this.vp_userid = vp_userid;
    }

    public int getVr_userid() {
        return vr_userid;
    }

    public void setVr_userid(int vr_userid) {
        this.vr_userid = vr_userid;
    }

    public void settGroupOtherInfoVo(TGroupOtherInfoVo tGroupOtherInfoVo) {
        this.tGroupOtherInfoVo = tGroupOtherInfoVo;
    }

    public int getCi_time() {
        return ci_time;
    }

    public void setCi_time(int ci_time) {
        this.ci_time = ci_time;
    }

    public long getCi_mask() {
        return ci_mask;
    }

    public void setCi_mask(long ci_mask) {
        this.ci_mask = ci_mask;
    }

    public int getLs_userid() {
        return ls_userid;
    }

    public void setLs_userid(int ls_userid) {
        this.ls_userid = ls_userid;
    }
}
