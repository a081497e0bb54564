/*
 * Serializable check-in record with an id, account id, URL and page path.
 */
package com.quavivik.ralnotor.module.tgroup.live.model

import java.io.Serializable

class DakaInfo:Serializable {
    var dakaId:Int? = null // 打卡id
    var accountId:String? = null
    var jumpUrl:String? = null
    var pagePath:String? = null
}
