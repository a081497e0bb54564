/*
 * Serializable poster record holding the poster, group and template ids, the image link, and
 * nullable title type, content and value fields.
 */
package com.quavivik.ralnotor.module.poster.vo

import java.io.Serializable

class PosterDetailInfo : Serializable {

    var titleType:Int?=null
    /*
    *海报的标题或内容
     */
    var structContent:String?=null
    var structValue:String?=null
    /*
    * 海报id值
     */
    var posterId: Long? = null
    /*
    * 海报群的id值
     */
    var groupId: Long? = null
    /*
    * 海报模板id
     */
    var templateId: Long? = null
    /*
    * 海报图片链接
     */
    var posterImgUrl: String? = null
}
