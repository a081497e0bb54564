/*
 * Holds one boolean per category of device or personal data (location, contacts, logs, health and
 * so on). Each flag is bound to a snake_case JSON key through Gson's SerializedName. The class is
 * Serializable and sits in JournalConfig as its privacy field, where a fresh JournalConfig creates
 * a default instance.
 */
package com.quavivik.journal.center.internal.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 隐私信息配置
 */
public class PrivacyConfig implements Serializable {

    // 地理位置
    @SerializedName("location")
    public boolean location;
    // MAC地址
    @SerializedName("mac_address")
    public boolean macAddress;
    // SIM卡信息
    @SerializedName("sim")
    public boolean sim;
    // 传感器
    @SerializedName("sensors")
    public boolean sensors;
    // 联系人信息
    @SerializedName("contacts")
    public boolean contacts;
    // 麦克风
    @SerializedName("microphone")
    public boolean microphone;
    // 日历
    @SerializedName("calendar")
    public boolean calendar;
    // 使用摄像头
    @SerializedName("camera")
    public boolean camera;

    // 手机信息
    @SerializedName("phone")
    public boolean phone;
    // SMS信息
    @SerializedName("sms")
    public boolean sms;
    // 硬件id信息
    @SerializedName("hardware_ids")
    public boolean hardwareIds;
    // IP地址
    @SerializedName("ip")
    public boolean ip;
    // 系统日志
    @SerializedName("logs")
    public boolean logs;
    // 安装包列表
    @SerializedName("apps")
    public boolean apps;
    // 按键记录
    @SerializedName("key_records")
    public boolean keyRecords;
    // 健康数据记录
    @SerializedName("health")
    public boolean health;

    /**
     * Every flag starts true. Because Gson calls this no-arg constructor before filling fields, a
     * key absent from the JSON stays true, and a flag is false only when the JSON gives false for
     * it.
     */
    public PrivacyConfig() {
        location = true;
        macAddress = true;
        sim = true;
        sensors = true;
        contacts = true;
        microphone = true;
        calendar = true;
        camera = true;
        phone = true;
        sms = true;
        hardwareIds = true;
        ip = true;
        logs = true;
        apps = true;
        keyRecords = true;
        health = true;
    }
}
