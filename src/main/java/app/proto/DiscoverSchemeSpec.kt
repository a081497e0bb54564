/*
 * Registers three handlers by scheme name and holds the query keys they read. Each entry pairs a
 * scheme with its processor, and the companion values are shared by those processors.
 */
package app.proto

class DiscoverSchemeSpec : SchemeHandler() {

    override fun getEntries(): List<HandlerEntry> = listOf(
                HandlerEntry(openLamarScheme, BundleSchemeHandler),
                HandlerEntry(openDiscoverScheme, FloorSchemeHandler),
                HandlerEntry(allCategoryKey, CategoriesSchemeHandler)
                )

    companion object {
        val openLamarScheme = "openLamar"
        val openDiscoverScheme = "openDiscover"
        val allCategoryKey = "all_category"

        val pageKey = "page"
        val bundleKey = "bundle"
        val moduleKey = "module"
        // legacyParamsKey and paramsKey hold the same "params" key; FloorSchemeHandler uses the
        // first and BundleSchemeHandler the second.
        val legacyParamsKey = "params"
        val paramsKey = "params"
    }
}
