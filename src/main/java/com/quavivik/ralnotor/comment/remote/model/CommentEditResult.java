/*
 * Concrete response type that fixes the base response's single data payload to CommentEditVO.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.CommentEditVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class CommentEditResult extends BaseResponseSingleData<CommentEditVO> {
}
