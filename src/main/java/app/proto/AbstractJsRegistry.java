/*
 * Builds a name-to-route table once, at construction, from the list a subclass returns, and
 * answers getRoute lookups from that table.
 */
package app.proto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractJsRegistry implements BrowserPlugin {
    private Map<String, RouteEntry> routes = new ConcurrentHashMap<>();

    /**
     * Calls the abstract createRouteList before any subclass constructor body runs, so an override
     * must not rely on subclass fields.
     */
    public AbstractJsRegistry() {
        registerRoutes();
    }

    private void registerRoutes() {
        List<RouteEntry> routeList = createRouteList();
        if (routeList != null && routeList.size() != 0) {
            for (RouteEntry entry : routeList) {
                // A later entry with a repeated name replaces the earlier one.
                routes.put(entry.getName(), entry);
            }
        }
    }

    @Override
    public RouteEntry getRoute(String name) {
        return routes.get(name);
    }

    public abstract List<RouteEntry> createRouteList();
}
