/*
 * Concrete response type that fixes the base response's single data payload to ReplyEditVO.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.ReplyEditVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ReplyEditResult extends BaseResponseSingleData<ReplyEditVO> {

}
