/*
 * Outer shell for SchemeInfo, which holds a scheme with a path template and a query template, all
 * strings with getters and no setters.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UrlMatchingVo implements Serializable {

    public static class SchemeInfo implements Serializable {
        private String pathTemplate;
        private String scheme;
        private String queryTemplate;

        public String getPathTemplate() {
            return pathTemplate;
        }

        public String getQueryTemplate() {
            return queryTemplate;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
