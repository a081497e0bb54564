/*
 * Fixes the type argument of BaseResponseSingleData to TopicListVO and adds no members of its own.
 */
package com.quavivik.ralnotor.group.space.remote.model;

import com.quavivik.ralnotor.group.space.remote.model.vo.TopicListVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class TopicListResult extends BaseResponseSingleData<TopicListVO> {
}
