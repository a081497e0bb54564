/*
 * Maps a link outside the app scheme to one inside it; an empty or null result means it could not
 * be resolved.
 */
package app.proto;

import android.content.Context;

public interface SchemeResolver {
    String resolve(Context configuration, String maybeScheme);
}
