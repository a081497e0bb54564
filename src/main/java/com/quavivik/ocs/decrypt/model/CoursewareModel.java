/*
 * Courseware record that groups identity, version, media, audit and publish fields with lists of
 * m3u8 entries, resource URIs and CDN hosts, plus a user sign object. toString prints every field,
 * with tenantId placed after isActive instead of in declaration order. Nested values print through
 * their own toString, so M3u8Model and UserSignModel show their fields.
 */
package com.quavivik.ocs.decrypt.model;

import java.io.Serializable;
import java.util.List;

public class CoursewareModel implements Serializable {
    public long coursewareId;
    public String tenantId;
    public int coursewareType;
    public String coursewareName;
    public String versionMajor;
    public String versionMinor;
    public int mediaType;
    public String mediaUrl;
    public String description;
    public long mediaTotalTime;
    /**
     * Holds a String, while updateUser is declared int.
     */
    public String createUser;
    public String createAt;
    public int updateUser;
    public String updateAt;
    public boolean isActive;
    public String publishAt;
    public int publishState;
    public String offlineUrl;
    public String copyrightWatermark;
    public String content;
    public List<M3u8Model> m3u8s;
    public long ttl;
    public UserSignModel userSign;
    /**
     * ResourceModel does not override toString, so each element prints in the default Object form
     * of class name and hash.
     */
    public List<ResourceModel> resourceUri;
    public List<String> cdnHosts;

    @Override
    public String toString() {
        // Prints content and the full nested lists in one line, so the output grows with the
        // number of m3u8 entries and resources.
        return "CoursewareModel{" +
                "coursewareId=" + coursewareId +
                ", coursewareType=" + coursewareType +
                ", coursewareName='" + coursewareName + '\'' +
                ", versionMajor='" + versionMajor + '\'' +
                ", versionMinor='" + versionMinor + '\'' +
                ", mediaType=" + mediaType +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", description='" + description + '\'' +
                ", mediaTotalTime=" + mediaTotalTime +
                ", createUser='" + createUser + '\'' +
                ", createAt='" + createAt + '\'' +
                ", updateUser=" + updateUser +
                ", updateAt='" + updateAt + '\'' +
                ", isActive=" + isActive +
                ", tenantId='" + tenantId + '\'' +
                ", publishAt='" + publishAt + '\'' +
                ", publishState=" + publishState +
                ", offlineUrl='" + offlineUrl + '\'' +
                ", copyrightWatermark='" + copyrightWatermark + '\'' +
                ", content='" + content + '\'' +
                ", m3u8s=" + m3u8s +
                ", ttl=" + ttl +
                ", userSign=" + userSign +
                ", resourceUri=" + resourceUri +
                ", cdnHosts=" + cdnHosts +
                '}';
    }
}
