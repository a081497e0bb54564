/*
 * Opens a local file in another app through an ACTION_VIEW intent, and formats byte counts for
 * display. The intent's MIME type comes from the file name's extension. openFile picks one of
 * three launch paths by API level: a FileProvider content URI with a read grant from N on, a file
 * URI with a chooser from LOLLIPOP_MR1, and a direct launch on older releases. Each path adds
 * FLAG_ACTIVITY_NEW_TASK and turns a missing handler into a long toast.
 */
package app.proto

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.widget.Toast
import com.quavivik.ralnotor.groupfile.R
import java.io.File

class FileOpener {
    companion object {

        fun formatFileSize(size: Long): String {
            // Anything under 1 KiB, e.g. 1023 bytes, shows as "0K"; from 1024 bytes on, the shared
            // formatter decides the text.
            if (size < 1024) {
                return "0K"
            }
            return FileSizeFormatter2.formatSizeShort(size)
        }

        fun openFile(context: Context, filePath: String, fileName: String) {
            val file = File(filePath)
            // A missing path returns silently, with no toast.
            if (!file.exists()) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri = FileProvider.getUriForFile(context, getAuthority(context), file)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The type comes from fileName, not filePath, so the name passed in must carry the
                // real extension.
                intent.setDataAndType(uri, FileTypeChecker.getMimeType(FileTypeChecker.getExtension(fileName)))
                try {
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.cc_group_file_choose_preview_tool)))
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.createToast(context, context.getString(R.string.cc_group_file_open_file_fail), Toast.LENGTH_LONG).show()
                    e.printStackTrace()
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(Uri.fromFile(file), FileTypeChecker.getMimeType(FileTypeChecker.getExtension(fileName)))
                try {
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.cc_group_file_choose_preview_tool)))
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.createToast(context, context.getString(R.string.cc_group_file_open_file_fail), Toast.LENGTH_LONG).show()
                    e.printStackTrace()
                }
            } else {
                // Before LOLLIPOP_MR1, ACTION_VIEW with the default category is used and no
                // chooser is shown.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setDataAndType(Uri.fromFile(file), FileTypeChecker.getMimeType(FileTypeChecker.getExtension(fileName)))
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.createToast(context, context.getString(R.string.cc_group_file_open_file_fail), Toast.LENGTH_LONG).show()
                    e.printStackTrace()
                }

            }
        }

        /**
         * Must equal the authority of a FileProvider declared for this app, or getUriForFile
         * throws IllegalArgumentException.
         */
        private fun getAuthority(context: Context): String {
            return context.packageName + ".provider"
        }

    }
}
