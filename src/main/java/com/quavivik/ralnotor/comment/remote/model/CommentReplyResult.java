package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.CommentReplyVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

/**
 * 网络响应
 */
public class CommentReplyResult extends BaseResponseSingleData<CommentReplyVO> {
}
