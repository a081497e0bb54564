/*
 * Concrete response type whose single data payload is a MainCommtentVO instance.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.MainCommtentVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class MainCommentResult extends BaseResponseSingleData<MainCommtentVO> {}
