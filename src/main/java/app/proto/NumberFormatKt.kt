/*
 * Zero-pads numbers below 10 to two characters, so 7 becomes 07.
 */
package app.proto

/**
 * 数字转换
 *
 */
fun padTwoDigits(number: Int): String {
	return if (number < 10) ("0$number") else number.toString()
}
