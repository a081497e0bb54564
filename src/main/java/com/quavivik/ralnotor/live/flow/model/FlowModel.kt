/*
 * A serializable value object for the floating view: an optional group id, a cover URL and a
 * status that starts as LIVE.
 */
package com.quavivik.ralnotor.live.flow.model

import com.quavivik.ralnotor.live.flow.FlowStatus
import java.io.Serializable

/**
 * Info for flow view
 */
class FlowModel : Serializable {
    var groupId: Long? = null
    /**
     * 封面图片url
     */
    var url: String? = null

    /**
     * 直播状态
     */
    var status: FlowStatus = FlowStatus.LIVE
}
