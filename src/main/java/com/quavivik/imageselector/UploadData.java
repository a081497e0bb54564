/*
 * Serializable record of one upload item's paths, type and online URL; type 0 counts as image, 1
 * as audio.
 */
package com.quavivik.imageselector;

import java.io.Serializable;

/** 上传的数据，如果需要传递其他数据，则在此类中添加相应字段 */
public class UploadData implements Serializable {
    public String compressPath;
    public String originPath;
    public int type;
    public String onlineUrl;

    public boolean isImage(){
        return type == 0;
    }

    public boolean isAudio(){
        return type == 1;
    }
}
