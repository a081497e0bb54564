package app.proto

import android.widget.EditText

/** Pastes into the editor as plain text, replacing the selection. */
class TextPasteListener(private val editText: EditText) {
    fun onPaste(text: CharSequence) {
        val start = Math.max(0, Math.min(editText.selectionStart, editText.selectionEnd))
        val end = Math.max(0, Math.max(editText.selectionStart, editText.selectionEnd))
        editText.text.replace(start, end, text.toString())
    }
}
