/*
 * Carries one device registration report (app id, device id, alias, OS type, tags, token,
 * registration id and report type) and renders it as JSON text in toString. Setters store values
 * as given. toString escapes each string through escape, writes null strings as empty strings,
 * lower-cases the OsType name and writes the tags as an array.
 */
package com.quavivik.pushsdk.model;

import android.annotation.SuppressLint;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;

public class AliasSetReport {

    // app id
    private String appId;
    // 手机 device_id
    private String deviceId;
    // 用户ID
    private String alias;
    // 系统类型
    private OsType osType;
    // 标签
    private HashSet<String> tags;
    private String token;
    private String registerId;
    private String reportType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public OsType getOsType() {
        return osType;
    }

    public void setOsType(OsType osType) {
        this.osType = osType;
    }

    public HashSet<String> getTags() {
        return tags;
    }

    /**
     * Adds to any existing tag set instead of replacing it, and splitChar is a regular expression
     * for String.split. For example, "a,b,a" with "," adds a and b once each, and an empty t adds
     * one empty tag. A null t leaves the set as it is.
     */
    public void setTags(String t, String splitChar) {
        if (t == null) return;
        if (tags == null) {
            tags = new HashSet<String>(8);
        }
        String[] ts = t.split(splitChar);
        Collections.addAll(tags, ts);
    }

    /**
     * Stores the given set itself, so later changes to that set appear in this report.
     */
    public void setTags(HashSet<String> tags) {
        this.tags = tags;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRegisterId() {
        return registerId;
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    /**
     * osType must be set before this call, because name() is called on it; MIUI, for example, is
     * written as "miui".
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return "{" +
                "\"appid\":" + "\"" + (getAppId() == null ? "" : escape(getAppId())) + "\"" +
                ",\"deviceid\":" + "\"" + (getDeviceId() == null ? "" : escape(getDeviceId())) + "\"" +
                ",\"alias\":" + "\"" + (getAlias() == null ? "" : escape(getAlias())) + "\"" +
                ",\"ostype\":" + "\"" + (getOsType().name().toLowerCase()) + "\"" +
                ",\"tags\":" + toString(getTags()) +
                ",\"token\":" + "\"" + (getToken() == null ? "" : escape(getToken())) + "\"" +
                ",\"registration_id\":" + "\"" + (getRegisterId() == null ? "" : escape(getRegisterId())) + "\"" +
                ",\"report_type\":" + "\"" + (getReportType() != null ? escape(getReportType()) : "") + "\"" +
                "}";
    }

    /**
     * Tags are written as a JSON array of strings; a null set gives [].
     */
    private String toString(HashSet<String> tags) {
        if (tags == null) return "[]";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        sb.append("[");
        // Tags come out in HashSet iteration order, not the order in which they were added.
        for (String tag : this.tags) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append("\"").append(escape(tag)).append("\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * JSONObject.quote escapes the text and wraps it in double quotes; the substring drops those
     * two quotes so toString can add its own. For example, a"b becomes a\"b.
     */
    private static String escape(String s) {
        if (s == null) return null;
        String quoted = JSONObject.quote(s);
        return quoted.substring(1, quoted.length() - 1);
    }

    public enum OsType {
        IOS, MIUI, ANDROID
    }
}
