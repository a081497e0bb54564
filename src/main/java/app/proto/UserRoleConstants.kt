package app.proto

/**
 * File-private, so it is visible only inside this file.
 */
private val NONE = 0
