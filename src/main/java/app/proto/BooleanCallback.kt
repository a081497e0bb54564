/*
 * Internal single-method callback that passes one boolean value to onToggle.
 */
package app.proto

internal interface BooleanCallback {
    fun onToggle(value: Boolean)
}
