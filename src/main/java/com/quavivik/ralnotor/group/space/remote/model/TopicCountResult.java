/*
 * Fixes the type argument of BaseResponseSingleData to TopicCountVO and adds no members of its
 * own.
 */
package com.quavivik.ralnotor.group.space.remote.model;

import com.quavivik.ralnotor.group.space.remote.model.vo.TopicCountVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class TopicCountResult extends BaseResponseSingleData<TopicCountVO> {
}
