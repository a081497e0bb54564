/*
 * Serializable holder for one nullable success flag that defaults to false.
 */
package com.quavivik.ralnotor.module.poster.vo

import java.io.Serializable

class PromotionPosterResultInfo:Serializable{
    var isSuccess:Boolean? = false
}
