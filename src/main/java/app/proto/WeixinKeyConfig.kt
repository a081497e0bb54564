/*
 * Holds a sharing platform's app key, scope and secret.
 */
package app.proto

data class WeixinKeyConfig(var sWXKey: String, var sWXScope: String, var sWXSecret: String)
