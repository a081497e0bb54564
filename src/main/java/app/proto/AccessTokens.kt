/*
 * Returns the account's access token when a login token exists, and an empty string otherwise.
 */
package app.proto

import kotlin.jvm.JvmStatic

class AccessTokens {

    companion object {
        @JvmStatic
        fun getAccessToken3(): String {
            if (UserManager.getInstance().hasLoginToken()) {
                return AccountDataManager.getInstance().getAccessToken()
            }
            return ""
        }
    }
}
