/*
 * Exposes three fixed negative error codes, -1000 to -1002, as read-only top-level properties.
 */
package app.proto

/**
 * 错误码
 */
private val CODE_NO_NETWORK = -1000
private val CODE_TIMEOUT = -1001
private val CODE_CANCELLED = -1002

val noNetworkCode: Int
    get() = CODE_NO_NETWORK

val timeoutCode: Int
    get() = CODE_TIMEOUT

val cancelledCode: Int
    get() = CODE_CANCELLED
