package app.proto;

/**
 * A module's routes inside the app's web pages: the route a page's link maps to, or null when the
 * link is not the module's.
 */
public interface BrowserPlugin {
    RouteEntry getRoute(String uri);
}
