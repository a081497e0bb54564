/*
 * RxJava consumer that ignores the emitted value and runs the given callback on each emission.
 */
package com.quavivik.ralnotor.group.ui

import io.reactivex.functions.Consumer

internal class GroupSettingFragmentTaskConsumer(private val callback: () -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        onAccepted(value as Int?)
    }

    fun onAccepted(integer: Int?) {
        callback()
    }
}
