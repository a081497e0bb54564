/*
 * Holds an ad config answer with a status code, a message and one nested Data entry. All fields
 * are read-only here, and getData returns null when no entry was filled.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class ADConfigVo implements Serializable {
    private int status;
    private String message;
    private Data data;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /** The ad entry: shown when enable is 1, its icon opens url. */
    public static class Data implements Serializable {
        /**
         * Kept as an int rather than a boolean, so any value other than 1 falls outside the shown
         * case, including the default 0.
         */
        private int enable;
        private String icon;
        private String url;

        public int getEnable() {
            return enable;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
