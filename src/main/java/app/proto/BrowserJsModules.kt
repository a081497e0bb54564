/*
 * Supplies AbstractJsRegistry with two routes, each pairing a name string with a value object and
 * the processor that handles it.
 */
package app.proto

import com.quavivik.ralnotor.browser.vo.HeaderBarImmersiveVo
import com.quavivik.ralnotor.browser.vo.ToggleHeaderBarVo
import java.util.Arrays

class BrowserJsModules : AbstractJsRegistry() {
    override fun createRouteList(): List<RouteEntry> {
        // Each call builds a fresh list with new value objects and processors.
        return Arrays.asList(
            RouteEntry(
                "toggleHeaderBar",
                ToggleHeaderBarVo(),
                ToggleHeaderBarProcessor()
            ),
            RouteEntry(
                "setHeaderBarImmersive",
                HeaderBarImmersiveVo(),
                HeaderBarImmersiveProcessor()
            )
        )
    }
}
