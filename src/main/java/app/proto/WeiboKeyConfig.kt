/*
 * Holds a sharing platform's key, scope and redirect URL.
 */
package app.proto

data class WeiboKeyConfig(var sWeiboKey: String, var sWeiboScope: String, var sWeiboRedirectUrl: String)
