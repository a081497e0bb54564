/*
 * Serializable holder for a marketing activity's type code and price string.
 */
package com.quavivik.ralnotor.module.tgroup.live.model

import java.io.Serializable

/**
 * 营销活动信息
 */
class ActivityInfo:Serializable {
    var activityType:Int? = null
    var activityPrice:String? = null
}
