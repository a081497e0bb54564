/*
 * Reports each recorded media log file path through BiEventBuilder. A missing .txt file is
 * restored by renaming its .log counterpart, and paths with neither file are dropped from
 * MediaLogStore.
 */
package app.proto

import android.content.Context
import java.io.File

class MediaLogReportTask(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        val logFilePathSet = MediaLogStore.getLogFiles(context)
        if (logFilePathSet != null) {
            for (logFilePath in logFilePathSet) {
                Logger.d(MediaServiceImpl.TAG,  "unLoadFilePath: $logFilePath")
                val f = File(logFilePath)
                if (f.exists()) {
                    BiEventBuilder.getInstance().reportLongValue(context, logFilePath, 0)
                } else {
                    // replace swaps every ".txt" in the path, not just the extension; for example,
                    // /a/b.txt becomes /a/b.log.
                    val tempLogFilePath = logFilePath.replace(".txt", ".log")
                    val f2 = File(tempLogFilePath)
                    if (f2.exists()) {
                        f2.renameTo(File(logFilePath))
                        BiEventBuilder.getInstance().reportLongValue(context, logFilePath, 0)
                    } else {
                        MediaLogStore.removeLogFile(context, logFilePath)
                    }
                }
            }
        }
    }
}
