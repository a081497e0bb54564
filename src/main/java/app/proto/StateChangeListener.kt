package app.proto

/**
 * Callback told whether a state change happened.
 */
interface StateChangeListener {

    fun onStateChanged(changed: Boolean)

}
