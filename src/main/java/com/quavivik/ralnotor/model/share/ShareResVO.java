/*
 * One share result entry: the inherited course detail fields plus the ShareType int read from
 * JSON.
 */
package com.quavivik.ralnotor.model.share;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.ShareCourseDetailVo;
import android.support.annotation.Keep;


@Keep
public class ShareResVO extends ShareCourseDetailVo {

    @SerializedName("ShareType")
    public int shareType;
}
