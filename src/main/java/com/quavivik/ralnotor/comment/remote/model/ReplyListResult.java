/*
 * Concrete response type whose single data payload is a ReplyListVO page of ReplyListItemVO
 * entries.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.ReplyListVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ReplyListResult extends BaseResponseSingleData<ReplyListVO> {
}
