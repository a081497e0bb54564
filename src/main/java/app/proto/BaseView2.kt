/*
 * Generic view contract whose single member receives a presenter of type T.
 */
package app.proto

interface BaseView2<T> {
    fun setPresenter(presenter: T)
}
