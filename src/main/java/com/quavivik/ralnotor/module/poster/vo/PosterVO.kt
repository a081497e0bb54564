/*
 * Serializable page of CourseItem entries with a flag for whether another page follows.
 */
package com.quavivik.ralnotor.module.poster.vo

import java.io.Serializable
import java.util.ArrayList

class PosterVO : Serializable{
    /**
     * 是否还有下一页
     **/
    var nextPage: Boolean? = null

    val items: ArrayList<CourseItem>?=null
}
