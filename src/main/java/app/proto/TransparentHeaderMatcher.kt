/*
 * Decides whether a page URL gets a transparent header by testing it against the regex list in the
 * config, which is requested through loadConfig on every check.
 */
package app.proto

import android.content.Context
import android.text.TextUtils
import com.google.code.regexp.Pattern
import com.quavivik.ralnotor.model.business.TransparentHeaderMatchingVo
import java.net.MalformedURLException
import java.net.URL

object TransparentHeaderMatcher {

    @Throws(MalformedURLException::class)
    fun isTransparentHeaderUrl(context: Context, originUrl: String): Boolean {
        val vo = loadMatchingVo(context)
        if (vo != null) {
            val data = vo.getData()
            if (data != null) {
                // The URL is parsed only when the config has data, so MalformedURLException can
                // arise only in that case; otherwise the answer is false.
                val url = URL(originUrl)
                var matchUrl = originUrl
                // match against the URL without its query string
                if (!TextUtils.isEmpty(url.query)) {
                    // A URL ending in a bare ? has an empty query, so it is tested unchanged.
                    matchUrl = originUrl.substring(0, originUrl.indexOf('?'))
                }

                Logger4.d("CC_HEADER", "url = $originUrl, matchUrl = $matchUrl")
                for (matchingUrl in data) {
                    if (Pattern.compile(matchingUrl, java.util.regex.Pattern.CASE_INSENSITIVE)
                            .matcher(matchUrl)
                            .find()) {
                        Logger4.d("CC_HEADER", "$originUrl match regex $matchingUrl")
                        return true
                    }
                }
            }
        }

        return false
    }


    private fun loadMatchingVo(context: Context): TransparentHeaderMatchingVo? {
        return TransparentHeaderConfig.loadConfig(context)
    }
}
