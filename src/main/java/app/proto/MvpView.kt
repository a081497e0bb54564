/*
 * View contract that exposes its typed presenter, its host Activity and a close action.
 */
package app.proto

import android.app.Activity

interface MvpView<P: Presenter2> : RatingListener {
    fun getPresenter(): P
    fun getViewPresenter(): P
    fun getHostActivity(): Activity
    fun close()

    object ViewHelper {
        @JvmStatic
        fun <P: Presenter2> attach(view: MvpView<out P>) {

        }
    }
}
