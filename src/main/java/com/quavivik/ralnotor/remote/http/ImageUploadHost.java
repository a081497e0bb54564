/*
 * Pairs each upload target with a fixed URL path, read through getPath; ZONE's path includes a
 * type query parameter.
 */
package com.quavivik.ralnotor.remote.http;

public enum ImageUploadHost {

    CHAT("/file/v1/chat/send_imgv2"),
    ZONE("/file/v1/upload_image?type=zone");

    private String path;

    ImageUploadHost(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
