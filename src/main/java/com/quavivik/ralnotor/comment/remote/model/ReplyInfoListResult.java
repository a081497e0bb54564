/*
 * Concrete response type whose single data payload is a ReplyInfoListVO page of ReplyItemVO
 * entries.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.ReplyInfoListVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ReplyInfoListResult extends BaseResponseSingleData<ReplyInfoListVO> {
}
