/*
 * Response type whose single data payload is one TopNavVO, built on BaseResponseSingleData.
 */
package com.quavivik.ralnotor.discover.core.trend.data.apimodel;

import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.TopNavVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class TopNavListResult extends BaseResponseSingleData<TopNavVO> {
}
