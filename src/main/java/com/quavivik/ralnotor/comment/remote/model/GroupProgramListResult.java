/*
 * Concrete response type whose single data payload is a GroupProgramListVO page of program
 * entries.
 */
package com.quavivik.ralnotor.comment.remote.model;

import com.quavivik.ralnotor.comment.remote.model.vo.GroupProgramListVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

public class GroupProgramListResult extends BaseResponseSingleData<GroupProgramListVO> {
}
