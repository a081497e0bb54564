/*
 * Presenter contract whose one method frees the resources the presenter holds.
 */
package app.proto

interface Presenter2 : BaseListener {
    /**
     * 释放Presenter占有的资源
     */
    fun release()
}
