package com.quavivik.ralnotor.media;

/**
 * strings.
 */
public final class R {
    /**
	 * string list
	 */
	public static final class string {
        /**
         * string for app name
		 */
        public static final int app_name = 0x7f0f0087;

    }

}
