/*
 * Upload result: a list of per-file entries, each giving a URL. The getter hands back the stored
 * list itself, which is null if it was never filled.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class UploadFileResVo implements Serializable {
    private java.util.List<UploadFileItemInfoVo> info;

    public java.util.List<UploadFileItemInfoVo> getInfo() {
        return info;
    }
}
