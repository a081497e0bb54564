package app.proto

/**
 * Contract for showing and hiding a flow overlay without closing it.
 */
interface FlowVisibilityControl {
    fun show()

    fun hide()
}
