package com.quavivik.ralnotor.model.share;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.ShareCourseDetailVo;

import app.proto.KeepClass;

/**
 * Adds ShareType to the course detail fields inherited from ShareCourseDetailVo.
 */
@KeepClass
public class ShareResVO extends ShareCourseDetailVo {

    @SerializedName("ShareType")
    public int shareType;
}
