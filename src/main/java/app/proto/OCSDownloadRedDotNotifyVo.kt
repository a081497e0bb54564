/*
 * Carries one flag saying whether a red dot shows; it defaults to false.
 */
package app.proto

data class OCSDownloadRedDotNotifyVo(val showRedDot: Boolean = false)
