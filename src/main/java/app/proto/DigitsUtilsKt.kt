/*
 * Returns true only when the entire string is one or more digits.
 */
package app.proto

fun isDigitsOnly(string: String): Boolean = "\\d+".toRegex().matches(string)
