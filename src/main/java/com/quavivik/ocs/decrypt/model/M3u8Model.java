/*
 * One m3u8 entry with url, resourceId, content and key; toString prints all four, key included.
 */
package com.quavivik.ocs.decrypt.model;

public class M3u8Model {
    public String url;
    public String resourceId;
    public String content;
    public String key;

    @Override
    public String toString() {
        return "M3u8Model{" +
                "url='" + url + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", content='" + content + '\'' +
                ", key='" + key + '\'' +
                '}';
    }
}
