/*
 * Declares a file-private default role value of 1, visible only here.
 */
package app.proto

private val DEFAULT_ROLE = 1
