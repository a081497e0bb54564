/*
 * Stores and reads a per-item download red-dot flag in the main preference file. Both methods
 * build the key the same way, so a flag that is set can be read back.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.common.preference.PreferenceHelper

object RedDotPreferences {

    private const val PREFERENCE_NAME = "main_preference"

    private const val KEY_PREFIX = "my_download_red_dot"

    fun setDownloadRedDot(context: Context?, id: Long, showDot: Boolean) {
        context ?: return
        // Example: id 42 gives my_download_red_dot_42. In the school product the current school id
        // is appended, as in my_download_red_dot_42_7, so each school keeps its own flag.
        var key = "${KEY_PREFIX}_$id"
        if (ProductRegistry.getProductType() == ProductType.SCHOOL) {
            key = key + "_" + AccountDataManager.getInstance().schoolId
        }
        PreferenceHelper.getInstance(context)
                .putBoolean(PREFERENCE_NAME, key, showDot)
    }

    fun hasDownloadRedDot(context: Context?, id: Long): Boolean {
        // With no context, or no stored value, the dot counts as absent.
        context ?: return false
        var key = "${KEY_PREFIX}_$id"
        if (ProductRegistry.getProductType() == ProductType.SCHOOL) {
            key = key + "_" + AccountDataManager.getInstance().schoolId
        }
        return PreferenceHelper.getInstance(context)
                .getBoolean(PREFERENCE_NAME, key, false)
    }

}
