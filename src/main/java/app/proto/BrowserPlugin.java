package app.proto;

/**
 * A module's JS routes plugged into the app browser: the route for a JS call name, or null when
 * the plugin has none.
 */
public interface BrowserPlugin {
    RouteEntry getRoute(String name);
}
