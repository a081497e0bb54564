package com.quavivik.ralnotor.model.share;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.proto.KeepClass;

/**
 * Request body wrapper; Gson reads and writes the list under the JSON key "ShareList".
 */
@KeepClass
public class ShareReqData {
    @SerializedName("ShareList")
    public List<ShareReqVO> shareList;
}
