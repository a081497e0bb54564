/*
 * Login input: access and refresh tokens, login type, reconnect flag, and optional company login
 * with its id.
 */
package app.proto

data class LoginParam(
    val accessToken: String,
    val refreshToken: String,
    val type: Int,
    val isReconnect: Boolean,
    val isCompanyLogin: Boolean = false,
    val companyId: Long = 0L
)
