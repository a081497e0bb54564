package com.quavivik.ralnotor.groupfile.remote.model;

import com.quavivik.ralnotor.groupfile.remote.model.vo.GroupFileVO;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

/**
 * 类GroupFileResult - 群文件请求返回结果对象
 */
public class GroupFileResult extends BaseResponseSingleData<GroupFileVO> {
}
