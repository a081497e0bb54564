/*
 * Serializable holder for one nullable integer flag, isShow.
 */
package com.quavivik.ralnotor.module.main.vo

import java.io.Serializable

class ActivityIconShownVO : Serializable {

    var isShow: Int? = null
}
