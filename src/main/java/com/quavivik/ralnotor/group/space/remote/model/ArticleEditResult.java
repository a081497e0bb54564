/*
 * Fixes the type argument of BaseResponseSingleData to ArticleEditVO and adds no members of its
 * own.
 */
package com.quavivik.ralnotor.group.space.remote.model;

import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ArticleEditResult extends BaseResponseSingleData<ArticleEditVO>{
}
