package app.proto

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * The app link copied to the clipboard (saved by MainApplication as the scheme url) once the home
 * screen has opened it: the clipboard is emptied so the next foreground does not save it again.
 */
object SchemeLaunchHelper {
    fun onLaunched(context: Context) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        manager.setPrimaryClip(ClipData.newPlainText("", ""))
    }
}
