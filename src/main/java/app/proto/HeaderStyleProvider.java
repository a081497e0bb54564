package app.proto;

import android.content.Context;

/**
 * Decides which pages the app browser opens with the transparent header
 * (CommonTransparentHeaderWebActivity) instead of the normal action bar.
 */
public interface HeaderStyleProvider {
    boolean needShowTransparentHeader(Context context, String url);
}
