/*
 * Concrete response type carrying one BooleanResponseData object as its single data payload.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;

public class BooleanResult extends BaseResponseSingleData<BooleanResponseData> {
}
