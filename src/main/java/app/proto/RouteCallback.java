package app.proto;

import android.content.Context;

/** Handles a named route for CourseCacheService.handleRoute; true when it took the route. */
public interface RouteCallback {
    boolean onRoute(Context context, int type, String name);
}
