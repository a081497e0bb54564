/*
 * Presenter contract that adds a refresh call on top of release.
 */
package app.proto

internal interface RefreshablePresenter : Presenter2 {
    fun refresh()
}
