/*
 * Wraps the list of share requests that Gson writes under the JSON key ShareList.
 */
package com.quavivik.ralnotor.model.share;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class ShareReqData {
    @SerializedName("ShareList")
    public List<ShareReqVO> shareList;
}
