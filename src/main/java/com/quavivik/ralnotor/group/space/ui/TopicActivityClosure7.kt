package com.quavivik.ralnotor.group.space.ui

/**
 * Wraps a Runnable and forwards run() to it unchanged.
 */
internal class TopicActivityClosure7(private val runnable: Runnable) : Runnable {
    override fun run() {
        runnable.run()
    }
}
