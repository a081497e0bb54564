package com.quavivik.ralnotor.business.tgroup.object;

import app.proto.KeepClass;

/**
 * 仅作为类型区分用的实体类。
 */
@KeepClass
public class TGroupMicListTimeOutVo extends TGroupMicListVo {

}
