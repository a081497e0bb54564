/*
 * Concrete response type whose single data payload is an ArticleShareVO object.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ArticleShareResult extends BaseResponseSingleData<ArticleShareVO> {
}
