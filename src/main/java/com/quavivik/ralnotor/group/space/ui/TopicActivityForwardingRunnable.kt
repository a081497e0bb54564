/*
 * Wraps another Runnable and forwards each run call to it.
 */
package com.quavivik.ralnotor.group.space.ui

internal class TopicActivityForwardingRunnable(private val runnable: Runnable) : Runnable {
    override fun run() {
        runnable.run()
    }
}
