package app.proto

/**
 * Contract for anything that can be dismissed by its owner.
 */
interface Dismissable {
    fun dismiss()
}
