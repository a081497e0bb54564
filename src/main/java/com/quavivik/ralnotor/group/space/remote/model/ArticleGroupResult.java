/*
 * Fixes the element type of BaseResponseListData to ArticleGroupVO and adds no members of its own.
 */
package com.quavivik.ralnotor.group.space.remote.model;

import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleGroupVO;
import com.quavivik.ralnotor.http.model.BaseResponseListData;

public class ArticleGroupResult extends BaseResponseListData<ArticleGroupVO> {
}
