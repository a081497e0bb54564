/*
 * Serializable mutable holder for a custom poster's ids, template, struct content and value,
 * product and distribution flag.
 */
package com.quavivik.ralnotor.module.poster.vo

import java.io.Serializable

class PromotionPosterDetailInfo:Serializable{
    var customPosterId:Long = 0
    var templateId:Long? = 0
    var structContent:String? = ""
    var structValue:String? = ""
    var productId:Long? = 0
    var isSetOtherDistribution = false
}
