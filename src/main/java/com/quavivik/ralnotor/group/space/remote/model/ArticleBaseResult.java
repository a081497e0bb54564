/*
 * Fixes the type argument of BaseResponseSingleData to ArticleBaseVO and adds no members of its
 * own.
 */
package com.quavivik.ralnotor.group.space.remote.model;

import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleBaseVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ArticleBaseResult extends BaseResponseSingleData<ArticleBaseVO> {

}
