/*
 * Concrete response type whose single data payload is the nested ArticleShareVO.AssignmentListVO
 * page.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class AssignmentListResult extends BaseResponseSingleData<ArticleShareVO.AssignmentListVO> {
}
