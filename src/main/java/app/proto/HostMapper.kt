/*
 * Rewrites URLs using host mappings from the logged-in user's optional info, and only for school
 * products. All other product types, and any URL with no matching entry, get the URL back
 * unchanged.
 */
package app.proto

import com.quavivik.ralnotor.account.optional.OptionalInfo
import kotlin.jvm.JvmStatic
import org.apache.http.util.TextUtils

class HostMapper {

    companion object {
        // Swaps the first configured origin host found in the url for its target host
        @JvmStatic
        fun mapUrl(url: String?): String? {
            if (ProductRegistry.getProductType() != com.quavivik.ralnotor.product.ProductType.SCHOOL) {
                return url
            }
            var info = UserManager.getInstance().getOptionalInfo()
            // With no optional info or no host list, the URL is returned unchanged.
            if (info != null && info!!.hosts != null) {
                for (hi in info!!.hosts) {
                    // Entries with an empty origin or an empty target are skipped. A null URL
                    // never matches. replace changes every occurrence of the origin in the URL.
                    if (!TextUtils.isEmpty(hi.origin) && !TextUtils.isEmpty(hi.target) && url != null && url.contains(hi.origin ?: "")) {
                        return url.replace(hi.origin ?: "", hi.target ?: "")
                    }
                }
            }
            return url
        }
    }

}
