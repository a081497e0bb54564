package app.proto

/**
 * View interface views must implement
 *
 * @param T presenter type
 */
interface BaseView<T> {
    /**
     * Views receive their presenter here; presenters call this from their own init block.
     */
    fun setPresenter(presenter: T)
    fun getPresenter(): T
}
