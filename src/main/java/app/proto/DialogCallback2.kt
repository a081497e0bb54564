/*
 * NoticeDialog calls onAction from its action button for type -1 notices.
 */
package app.proto

interface DialogCallback2 {
    fun onAction()
}
