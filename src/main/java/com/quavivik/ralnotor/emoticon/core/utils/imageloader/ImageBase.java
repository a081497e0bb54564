package com.quavivik.ralnotor.emoticon.core.utils.imageloader;

import android.widget.ImageView;

import java.util.Locale;

/**
 * Shows emoticon images given as URIs; the scheme of the URI says where the image comes from.
 */
public interface ImageBase {

    void displayImageAsFlag(String uri, ImageView view, boolean flag);

    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private final String uriPrefix;

        Scheme(String scheme) {
            uriPrefix = scheme + "://";
        }

        /**
         * The scheme the URI starts with (case-insensitive); UNKNOWN for null or any other URI.
         */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s != UNKNOWN && s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        private boolean belongsTo(String uri) {
            return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
        }

        /** "assets" + "a/b.gif" gives "assets://a/b.gif". */
        public String toUri(String path) {
            return uriPrefix + path;
        }

        /** The URI without this scheme's prefix; throws when the URI has another scheme. */
        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, uriPrefix));
            }
            return uri.substring(uriPrefix.length());
        }

        /** The URI without whatever known scheme it has. */
        public static String cropScheme(String uri) {
            Scheme scheme = ofUri(uri);
            return scheme == UNKNOWN ? uri : scheme.crop(uri);
        }
    }
}
