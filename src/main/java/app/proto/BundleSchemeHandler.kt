/*
 * Routes a URI that carries bundle and module query values to a screen, or declines it. Both
 * values are required; without either it shows the parameter-lost toast and returns false. Slashes
 * are stripped before matching, so discover/study_circle is declined and discover/all_category
 * opens the categories screen. Any other pair has its whole query parsed into a map, which
 * SchemeHelper.convertHot may adjust, and the map's module picks a target activity from
 * SchemeHelper.activityMap. Any exception shows the parameter-lost toast and returns false; every
 * other path returns true, including those that only show the unsupported toast.
 */
package app.proto

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper
import com.quavivik.ralnotor.discover.core.trend.CategoriesActivity
import com.quavivik.ralnotor.discover.core.trend.LastedLiveListActivity

object BundleSchemeHandler : SchemeProcessor {

    override fun process(context: Context, uri: Uri, repeatable: Boolean): Boolean {
        val bundleKey = DiscoverSchemeSpec.bundleKey
        val moduleKey = DiscoverSchemeSpec.moduleKey
        val paramsKey = DiscoverSchemeSpec.paramsKey
        val bundle = UriUtils.getQueryParam(uri, bundleKey)
        val module = UriUtils.getQueryParam(uri, moduleKey)
        UriUtils.getQueryParam(uri, paramsKey)
        if (TextUtils.isEmpty(bundle) || TextUtils.isEmpty(module)) {
            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show()
            return false
        }
        // Removing slashes lets "discover/" match "discover", because only these cleaned copies
        // are compared.
        val realBundle = bundle.replace("/", "")
        val realModule = module.replace("/", "")
        try {
            if (TextUtils.equals(realBundle, "discover") && TextUtils.equals(realModule, "study_circle")) {
                // Study circle links are left to other handlers
                return false
            } else if (TextUtils.equals(realBundle, "discover") && TextUtils.equals(realModule, DiscoverSchemeSpec.allCategoryKey)) {

                val intent = Intent(context, CategoriesActivity::class.java)
                context.startActivity(intent)

            } else {

                // Split the encoded query into a key/value map with decoded values
                val queryParam = uri.encodedQuery
                // A null encoded query makes !! throw, which the catch turns into a false result;
                // dropLastWhile removes trailing empty pieces, so "a=1&" yields just ["a=1"].
                val pairs = queryParam!!.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val paramsMap = HashMap<String, String>()
                for (p in pairs) {
                    // Splitting on every "=" keeps only the second piece, so "k=a=b" stores "a";
                    // keys stay encoded, and a repeated key keeps its last value.
                    val sub = p.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (sub.isEmpty()) continue
                    val key = sub[0]
                    var value = ""
                    if (sub.size > 1 && !TextUtils.isEmpty(sub[1])) {
                        value = Uri.decode(sub[1])
                    }
                    paramsMap[key] = value
                }

                // The module is read back from the map after convertHot runs, so the lookup below
                // uses the map as that call leaves it.
                SchemeHelper.convertHot(paramsMap["module"], paramsMap)
                val module = paramsMap["module"]
                // A missing module returns false with no toast, unlike the empty-parameter case.
                if (module == null) {
                    return false
                }


                if (paramsMap.containsKey("module")) {
                    if ( SchemeHelper.activityMap.containsKey(module)) {
                        val p = paramsMap["params"]
                        // A params value containing hotLiveList.third opens the live list with "0"
                        // and skips the activityMap target.
                        if (p != null && p.contains(SchemeHelper.hotLiveList.third)) {
                            LastedLiveListActivity.start(context, "0")
                            return true
                        }
                        val clzz = SchemeHelper.activityMap[paramsMap["module"]]
                        val intent: Intent?
                        if (clzz != null) {
                            intent = Intent(context, clzz)
                        } else {
                            return false
                        }

                        // Pass every query parameter on to the target activity
                        val set = paramsMap.entries
                        // Every parsed key becomes a string extra, so the target activity receives
                        // module and params along with everything else.
                        for (entry in set) {
                            intent.putExtra(entry.key, entry.value)
                        }

                        context.startActivity(intent)
                    } else {
                        // A module missing from activityMap still opens the categories screen when
                        // it equals all_category.
                        if (TextUtils.equals(module, DiscoverSchemeSpec.allCategoryKey)) {
                            val intent = Intent(context, CategoriesActivity::class.java)
                            context.startActivity(intent)

                        } else {
                            Log.e("DiscoverSchemeDelegate", "OPTS: " + "Old RN PAGE")
                            ToastUtils.createToastRes(context, R.string.discover_schema_unsupported, Toast.LENGTH_SHORT).show()
                        }

                    }
                } else {
                    ToastUtils.createToastRes(context, R.string.discover_schema_unsupported, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }
}
