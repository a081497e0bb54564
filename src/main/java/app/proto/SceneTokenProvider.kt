/*
 * Hands out the logged-in user's access and refresh tokens, tagged with a scene label. The
 * access-token path also compares the stored token with the account library's user token. When
 * both are set and differ, it records a check_token event carrying SHA-256 hex digests rather than
 * the raw tokens.
 */
package app.proto

import android.text.TextUtils

import com.quavivik.account.AccountManager
import java.security.MessageDigest

/**
 * general token  provider with scenes,it provides :
 * <br></br> cc access & refresh token
 */
object SceneTokenProvider {

    const val SCENE_BROWSER = "scene_browser"

    const val SCENE_ACCOUNT = "scene_account"


    /**
     * compares the cc access token with the pass user token
     * and tracks a check_token event when both are set and differ
     */
    fun getAccessToken(scene: String): String {
        // Stays empty unless the user manager reports a login token, so callers get an empty
        // string when logged out.
        var ccToken = ""
        if (UserManager.getInstance().hasLoginToken()) {
            ccToken = AccountDataManager.getInstance().getAccessToken()
        }
        // A null user token becomes empty, so the comparison below treats a missing token like an
        // absent one.
        var passToken = AccountManager.instance().getUserToken()
        if (passToken == null) {
            passToken = ""
        }
        if (!TextUtils.isEmpty(ccToken)) {
            if (!TextUtils.isEmpty(passToken) && !TextUtils.equals(ccToken, passToken)) {
                BiEventBuilder.getInstance()
                        .begin(AppConfig5.getInstance().getContext(), "check_token")
                        .addParam("scene", scene)
                        .addParam("cc_access_token", tokenDigest(ccToken))
                        .addParam("pass_access_token", tokenDigest(passToken))
                        .commit()
            }
        }
        return ccToken
    }

    fun getRefreshToken(scene: String): String {
        // Stays empty unless the user manager reports a login token.
        var ccToken = ""
        //see [getAccessToken]
        if (UserManager.getInstance().hasLoginToken()) {
            ccToken = AccountDataManager.getInstance().getRefreshToken()
        }
        AccountManager.instance().refreshToken
        return ccToken
    }

    private fun tokenDigest(token: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(token.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so a SHA-256 digest always yields 64
        // characters.
        return bytes.joinToString("") { String.format("%02x", it) }
    }
}
