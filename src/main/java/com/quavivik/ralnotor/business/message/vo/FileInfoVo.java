/*
 * Holds a file url with an int width and height, read-only; the sizes read 0 until filled.
 */
package com.quavivik.ralnotor.business.message.vo;

import java.io.Serializable;

public class FileInfoVo implements Serializable {
    private String url;
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
}
