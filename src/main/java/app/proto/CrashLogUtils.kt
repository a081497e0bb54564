/*
 * Manages one log file per name under a folder named after tag below StorageUtils' root path.
 * Writes replace the whole file, and every file operation here catches and prints its own
 * exceptions.
 */
package app.proto

import android.content.Context
import java.io.File

class CrashLogUtils {

    companion object {
        /**
         * Also the folder name, so changing it moves where every log is looked up.
         */
        var tag: String = "RichTextEditor_Crash"
            private set

        /**
         * For fileName "last", the result is root + separator + tag + separator + "last.log".
         */
        private fun buildLogPath(context: Context, fileName: String): String {
            return StorageUtils.getRootPath(context) + File.separator + tag + File.separator + fileName + ".log"
        }

        /**
         * Deleting first means the append that follows starts from an empty file, so each log
         * holds only the latest content. A failure only prints the stack trace, which can leave
         * the old log already removed.
         */
        fun writeLog(context: Context, fileName: String, content: String) {
            try {
                deleteLog(context, fileName)
                val logPath = buildLogPath(context, fileName)
                FileUtils3.appendTextCreatingDirs(logPath, content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Only checks that the file exists, not that it holds anything.
         */
        fun hasLog(context: Context, fileName: String): Boolean {
            val logPath = buildLogPath(context, fileName)
            return File(logPath).exists()
        }

        /**
         * Returns null when reading throws, so callers cannot tell a failed read from a missing
         * file.
         */
        fun readLog(context: Context, fileName: String): String? {
            try {
                val logPath = buildLogPath(context, fileName)
                return FileUtils2.readString(logPath, "utf-8").toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        fun deleteLog(context: Context, fileName: String) {
            try {
                val logPath = buildLogPath(context, fileName)
                FileUtils3.deletePrivateFile(context, logPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
