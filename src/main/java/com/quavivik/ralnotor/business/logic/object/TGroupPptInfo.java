/*
 * Describes a presentation by title, page count, a modification time kept as text and a list of
 * image urls, plus a nested DynamicItem; every field has a getter only.
 */
package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;
import java.util.List;

public class TGroupPptInfo implements Serializable {
    /**
     * pageCount is its own field and is not derived from the size of imageUrlList, so the two
     * values can differ.
     */
    private int pageCount;
    private String modifyTime;
    private String title;
    private java.util.List<String> imageUrlList;
    /**
     * Stays null unless filled, so callers must check it before reading its urls.
     */
    private DynamicItem dynamicItem;

    public DynamicItem getDynamicItem() {
        return dynamicItem;
    }

    public java.util.List<String> getImageUrlList() {
        return imageUrlList;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getTitle() {
        return title;
    }

    /** The H5 version of the ppt: its id, host, root url and preview url. */
    public static class DynamicItem implements Serializable {
        private String pptId;
        private String pptHost;
        private String pptRootUrl;
        private String previewUrl;

        public String getPptId() {
            return pptId;
        }

        public String getPptHost() {
            return pptHost;
        }

        public String getPptRootUrl() {
            return pptRootUrl;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }
    }
}
