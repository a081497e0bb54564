/*
 * Concrete response type whose single data payload is a GroupListVO page of groups.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.GroupListVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class GroupListResult extends BaseResponseSingleData<GroupListVO> {
}
