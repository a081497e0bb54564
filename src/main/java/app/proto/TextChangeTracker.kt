/*
 * Reports whether the user changed any watched EditText or something called markDirty. Each
 * watched view gets a TextChangeWatcher that calls back here, which records the change and passes
 * every watcher to the listener.
 */
package app.proto

import android.widget.EditText

class TextChangeTracker : TextChangeWatcher.TextChangeListener {
    interface ChangeListener {
        fun onChanged(watchers: List<TextChangeWatcher>)
    }

    /**
     * Set only by markDirty and never cleared, so hasChanges stays true after it.
     */
    private var dirty = false
    private var textChanged = false
    private var listener: ChangeListener? = null
    private var watchers: MutableList<TextChangeWatcher> = ArrayList()

    fun setListener(listener: ChangeListener?) {
        this.listener = listener
    }

    fun getListener(): ChangeListener? {
        return listener
    }

    /**
     * Watchers add up across calls. Passing the same view twice gives it two watchers.
     */
    fun watchViews(vararg views: EditText) {
        watchers.addAll(views.map { TextChangeWatcher(it, this) }.toList())
    }

    fun hasChanges(): Boolean {
        return dirty || textChanged
    }

    fun markDirty() {
        this.dirty = true
    }

    /**
     * Each edit sets the flag and notifies with the whole list, not only the watcher that fired.
     */
    override fun onWatchedTextChanged(watcher: TextChangeWatcher) {
        textChanged = true
        listener?.onChanged(watchers)
    }
}
