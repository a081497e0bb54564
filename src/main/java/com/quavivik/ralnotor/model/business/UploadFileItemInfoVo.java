/*
 * Holds one uploaded file's URL for reading; nothing in the class sets it.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UploadFileItemInfoVo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
