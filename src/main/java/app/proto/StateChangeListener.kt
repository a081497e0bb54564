package app.proto

/**
 * Callback told whether a state change happened.
 */
interface StateChangeListener {

    fun onStateChanged(changed: Boolean)

    /** The pull settled with nothing to do. */
    fun onStateIdle() {}

}
