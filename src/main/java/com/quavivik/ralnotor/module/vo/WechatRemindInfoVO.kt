/*
 * Carries reminder settings as two raw strings. Nested types model a group and its sub-items, and
 * each item's Int value can be compared with the open (1) and close (0) codes.
 */
package com.quavivik.ralnotor.module.vo

import java.io.Serializable

class WechatRemindInfoVO : Serializable {
    class RemindVO : Serializable {
        var id: Long? = null

        var title: String? = null

        var sub: ArrayList<RemindItemVO>? = null
    }

    class RemindItemVO : Serializable {
        var id: Long? = null

        var title: String? = null

        var value: Int? = null
    }

    companion object RemindValueProvider {
        /**
         * Close is a const and open is a private var, and both are readable only through the
         * getters.
         */
        private const val VALUE_CLOSE = 0

        private var VALUE_OPEN = 1

        fun getValueOpen(): Int {
            return VALUE_OPEN
        }

        fun getValueClose(): Int {
            return VALUE_CLOSE
        }

    }

    //提醒数据结构
    var remindStruct: String? = null

    //提醒数值
    var remindValues: String? = null
}
