/*
 * Pairs an app key with its scope for one sharing platform.
 */
package app.proto

data class QQKeyConfig(var sQQKey: String, var sQQScope: String)
