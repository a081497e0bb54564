package app.proto

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TextChangeWatcher : TextWatcher {
    val editText: EditText
    val listener: TextChangeListener?
    var currentText = ""
    private var hasChanged = false
    //A rather broad definition of changed, if any event occurred that ever changed the text
    private var textChanged = false
    /**
     * Read in afterTextChanged to tell whether an edit really changed the text.
     */
    private var textBeforeChange: String? = null

    interface TextChangeListener {
        fun onWatchedTextChanged(watcher: TextChangeWatcher)
    }

    /**
     * The watcher registers itself, so building one is enough to start listening.
     */
    constructor(watchView: EditText, changeListener: TextChangeListener? = null) {
        editText = watchView
        listener = changeListener
        editText.addTextChangedListener(this)
    }

    override fun afterTextChanged(editable: Editable?) {
        currentText = editText.getEditableText().toString()
        // The listener is called only when the text differs, e.g. replacing "a" with "a" calls
        // nothing.
        if (textBeforeChange != currentText) {
            hasChanged = true
            listener?.onWatchedTextChanged(this)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

        //I am only interested in the ending string, so save it pre-change.
        textBeforeChange = editText.getEditableText().toString()
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        textChanged = true
    }
}
