package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


/**
 * 仅作为类型区分用的实体类。
 */
@Keep
public class TGroupMicListTimeOutVo extends TGroupMicListVo {

}
