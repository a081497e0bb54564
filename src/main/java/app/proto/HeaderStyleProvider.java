package app.proto;

import android.content.Context;

/**
 * Decides which web pages open in the transparent-header page instead of the plain browser.
 */
public interface HeaderStyleProvider {
    boolean needShowTransparentHeader(Context context, String url);
}
