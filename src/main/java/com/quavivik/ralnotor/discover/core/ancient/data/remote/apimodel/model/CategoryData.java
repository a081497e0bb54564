/*
 * Holds the all-categories answer as plain Serializable fields: a list of groups, each with its
 * own title, icon, scheme and url, and a list of tag entries that carry their own title and links.
 * Most fields have only getters, so their values come from filling the object from data.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;
import java.util.List;

/**
 * The all-categories page: groups of category tags, each opened by its scheme or its url.
 */
public class CategoryData implements Serializable {
    /**
     * This list has no setter, so it stays null unless the object is filled from data, and callers
     * must handle null.
     */
    private List<Categories> categories;

    public List<Categories> getCategories() {
        return categories;
    }

    public static class Categories implements Serializable {
        private String title;
        private String icon;
        private String schemeUrl;
        private String url;
        private List<CategoryEntity> categories;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public String getSchemeUrl() {
            return schemeUrl;
        }

        public String getUrl() {
            return url;
        }

        public List<CategoryEntity> getCategories() {
            return categories;
        }

        /**
         * Replaces the group's tag list with the one given, without copying it.
         */
        public void setCategories(List<CategoryEntity> categories) {
            this.categories = categories;
        }

        public static class CategoryEntity implements Serializable {
            private String title;
            private String schemaUrl;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSchemaUrl() {
                return schemaUrl;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
