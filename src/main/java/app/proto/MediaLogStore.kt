/*
 * Keeps a list of media log file paths in a preference string set, so the list survives restarts.
 * Add and remove each read the stored set, change it, and write it back. getLogFiles returns the
 * stored set as it is.
 */
package app.proto

import android.content.Context
import com.quavivik.common.preference.PreferenceHelper

object MediaLogStore {
    private var PREF_FILE_NAME = "cc_media_log"
    private var PREF_KEY = "key_media_log"

    fun addLogFile(context: Context?, logFilePath:String) {
        // Passing null as the default means a missing set comes back null, and a new
        // insertion-ordered set is then started.
        var mediaLogList = PreferenceHelper.getInstance(context?.applicationContext).getStringSet(PREF_FILE_NAME,PREF_KEY, null)
        if (mediaLogList == null) {
            mediaLogList = LinkedHashSet<String>()
        }

        // A path already present causes no write, so repeated adds never duplicate an entry or
        // rewrite storage.
        if (!mediaLogList.contains(logFilePath)) {
            mediaLogList.add(logFilePath)
            PreferenceHelper.getInstance(context?.applicationContext).putStringSet(PREF_FILE_NAME,PREF_KEY, mediaLogList)
        }
    }

    /**
     * With no stored set, or a path that is not in it, nothing is written.
     */
    fun removeLogFile(context: Context?, logFilePath:String) {
        var mediaLogList = PreferenceHelper.getInstance(context?.applicationContext).getStringSet(PREF_FILE_NAME,PREF_KEY, null)
        if (mediaLogList != null && mediaLogList.contains(logFilePath)) {
            mediaLogList.remove(logFilePath)
            PreferenceHelper.getInstance(context?.applicationContext).putStringSet(PREF_FILE_NAME,PREF_KEY, mediaLogList)
        }
    }

    /**
     * Returns null when nothing has been stored, so callers must handle that case.
     */
    fun getLogFiles(context: Context?) : Set<String>? {
        return PreferenceHelper.getInstance(context?.applicationContext).getStringSet(PREF_FILE_NAME,PREF_KEY, null)
    }
}
