/*
 * Concrete response type whose single data payload is a StatisticsVO holding two counters.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.StatisticsVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class StatisticsResult extends BaseResponseSingleData<StatisticsVO> {
}
