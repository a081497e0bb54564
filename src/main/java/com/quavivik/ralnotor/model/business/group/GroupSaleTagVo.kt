/*
 * Holds one sale tag's text, type and id, all nullable, and the companion gives the tagType values
 * for special-offer and old-user tags.
 */
package com.quavivik.ralnotor.model.business.group

import java.io.Serializable

class GroupSaleTagVo : Serializable {

    /**
     *  标签文本
     */
    var tagText: String? = null

    /**
     *  标签类型
     */
    var tagType : Int? = null

    /**
     *  标签id
     */
    var tagId : Int? = null

    companion object {
        /**
         *  特惠活动的标签类型
         */
        var TAG_OPERATE : Int = 2
            /**
             * Readable anywhere, but only this class can reassign it.
             */
            private set

        /**
         *  老用户标签类型
         */
        var TAG_SPECIFIC : Int = 6
            private set
    }

}
