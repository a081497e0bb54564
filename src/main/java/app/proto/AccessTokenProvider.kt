/*
 * Returns the account's access token while a login token exists, otherwise an empty string.
 */
package app.proto

class AccessTokenProvider {

    companion object {

        @JvmStatic val accessToken: String get() = if (UserManager.getInstance().hasLoginToken()){

            AccountDataManager.getInstance().accessToken
        } else ""
    }
}
