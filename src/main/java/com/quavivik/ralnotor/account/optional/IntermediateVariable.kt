/*
 * Mutable holder for a flow type, a context, a login result and a login parameter. Type defaults
 * to 0, the same value as TYPE_FOREGROUND.
 */
package com.quavivik.ralnotor.account.optional

import android.content.Context
import app.proto.LoginResult
import app.proto.OptionalInfoState
import java.io.Serializable

class IntermediateVariable : Serializable {
    var type: Int = 0
    var context: Context? = null
    var userInfo: LoginResult? = null
    var loginParam: OptionalInfoState? = null

    companion object {
        const val TYPE_FOREGROUND = 0
        const val TYPE_BACKGROUND = 1
    }
}
