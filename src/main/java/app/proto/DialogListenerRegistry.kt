/*
 * Process-wide map from tag to dialog listener. Registering a tag again replaces its listener, and
 * entries stay strongly referenced until unregister or clear.
 */
package app.proto

import com.quavivik.ralnotor.dialog.DialogActivity

object DialogListenerRegistry {
    private val listeners: MutableMap<String, DialogActivity.DialogListener> = mutableMapOf()

    fun register(tag: String, listener: DialogActivity.DialogListener) {
        listeners[tag] = listener
    }

    fun unregister(tag: String) {
        listeners.remove(tag)
    }

    fun find(tag: String): DialogActivity.DialogListener? {
        return listeners[tag]
    }

    fun clear() {
        listeners.clear()
    }
}
