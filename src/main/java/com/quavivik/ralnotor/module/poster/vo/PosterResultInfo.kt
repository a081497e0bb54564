/*
 * Serializable result of a poster operation: a success flag and a poster id.
 */
package com.quavivik.ralnotor.module.poster.vo

import java.io.Serializable

class PosterResultInfo : Serializable{
    var isSuccess: Boolean?=null
    var posterId: Long?=null
}
