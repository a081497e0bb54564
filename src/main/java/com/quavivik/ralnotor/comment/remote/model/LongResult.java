/*
 * Concrete response type whose single data payload is a LongVO object.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.LongVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class LongResult extends BaseResponseSingleData<LongVO> {
}
