package app.proto

/**
 * Presenter interface presenters must implement
 */
interface BasePresenter {
    /**
     * Simplified life cycle start method
     */
    fun start()
}
