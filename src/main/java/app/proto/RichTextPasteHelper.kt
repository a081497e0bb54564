/*
 * Replaces an editor's selection action mode so that choosing paste reads the clipboard instead of
 * running the editor's own paste. The first clip item is handed to the listener as text, and the
 * text is not inserted here.
 */
package app.proto

import android.content.ClipboardManager
import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

/** Takes over the paste action of an editor and hands the clipboard's text to the paste listener. */
class RichTextPasteHelper(private val editText: EditText) {
    private var pasteListener: TextPasteListener? = null

    fun setPasteListener(listener: TextPasteListener): RichTextPasteHelper {
        pasteListener = listener
        return this
    }

    fun attach(target: EditText): RichTextPasteHelper {
        target.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // Any other item answers false, so the system handles it as usual; a paste closes
                // the menu afterwards.
                if (item.itemId != android.R.id.paste) return false
                paste(target)
                mode.finish()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        return this
    }

    fun paste(target: EditText = editText) {
        val clipboard = target.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip ?: return
        // An empty clipboard or a clip with no items ends quietly, and with no listener set the
        // text is read but goes nowhere.
        if (clip.itemCount == 0) return
        val text = clip.getItemAt(0).coerceToText(target.context)
        pasteListener?.onPaste(text)
    }
}
