/*
 * Opens the categories screen for any URI, ignoring the URI and the repeatable flag; if starting
 * it throws, it shows the parameter-lost toast and returns false.
 */
package app.proto

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.trend.CategoriesActivity

object CategoriesSchemeHandler : SchemeProcessor {
    override fun process(context: Context, uri: Uri, repeatable: Boolean): Boolean {
        try {
            val intent = Intent(context, CategoriesActivity::class.java)
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
