/*
 * Response type whose single data payload is one RankListVO.
 */
package com.quavivik.ralnotor.discover.core.trend.data.apimodel.model;

import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class RankListResult extends BaseResponseSingleData<RankListVO> {
}
