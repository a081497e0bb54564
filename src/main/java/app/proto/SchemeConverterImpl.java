package app.proto;

import android.content.Context;

/**
 * Maps a web page link to the app's scheme link by the page-to-scheme list of UrlMatchingManager;
 * null when no entry matches.
 */
public class SchemeConverterImpl implements SchemeResolver {

    @Override
    public String resolve(Context context, String maybeScheme) {
        return UrlToSchemaMappingUtil.mapUrlToScheme(maybeScheme, UrlMatchingManager.getInstance().getSchemes(context));
    }
}
