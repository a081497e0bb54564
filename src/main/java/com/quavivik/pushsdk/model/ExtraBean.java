/*
 * Holds extra notification settings as a mutable bean, with a no-argument constructor and a getter
 * and setter for each field. Nothing is validated: the strings start as null and mode as 0 until
 * set. Unlike QuavivikPushMessage, flags is kept here as raw text rather than a Flags value, and
 * builder_id is a string.
 */
package com.quavivik.pushsdk.model;

public class ExtraBean {
    private String action;
    private String app_version;
    private String audio;
    private String builder_id;
    private String extras;
    private String flags;
    private String icon;
    private int mode;
    private String track;
    private String web_url;

    public ExtraBean() {
    }

    public String getAction() {
        return this.action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getApp_version() {
        return this.app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getAudio() {
        return this.audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getBuilder_id() {
        return this.builder_id;
    }

    public void setBuilder_id(String builder_id) {
        this.builder_id = builder_id;
    }

    public String getExtras() {
        return this.extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public String getFlags() {
        return this.flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public String getTrack() {
        return this.track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getWeb_url() {
        return this.web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
