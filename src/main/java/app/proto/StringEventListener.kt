/*
 * Callback pair for a string value being selected or changed.
 */
package app.proto

interface StringEventListener {
	fun onValueSelected(value : String)
	fun onValueChanged(value: String)
}
