package com.quavivik.ralnotor.groupfile.remote.model;

import com.quavivik.ralnotor.groupfile.remote.model.vo.GroupFileInfoVo;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

/**
 * 类GroupFileInfoResult - 文件总结信息返回值
 */
public class GroupFileInfoResult extends BaseResponseSingleData<GroupFileInfoVo> {
}
