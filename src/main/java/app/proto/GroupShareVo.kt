/*
 * Carries one share request's inputs to publish; as a data class, its equality and copy cover only
 * groupId.
 */
package app.proto

import android.app.Activity

data class GroupShareVo(var groupId: Int) {
    var score: Double = 0.0
    var activity: Activity? = null
    var shareSource: Int = 0
    var autoClose: Boolean = false
    var groupName: String? = null
    var includeMini: Boolean = false
    var urlParam: String = ""
    var shareStyle: Int = 2
}
