/*
 * Fixes the type argument of BaseResponseSingleData to ZoneTopicVO and adds no members of its own.
 * Adds nothing else.
 */
package com.quavivik.ralnotor.group.space.remote.model;

import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneTopicVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class ZoneTopicResult extends BaseResponseSingleData<ZoneTopicVO> {
}
