/*
 * Gson-mapped program list response. The top-level JSON "items" array holds pages, each with its
 * own "items" list of ProgramInfoVo plus paging numbers, and "lastTypeName" sits beside them. Keys
 * missing from the JSON leave lists and the name null and numbers at 0 or false.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;

import java.util.List;

public class ProgramListResult {
    /**
     * The key "items" means pages here but program entries inside ProgramPage, so the JSON nests
     * items within items.
     */
    @SerializedName("items")
    private List<ProgramPage> pages;

    @SerializedName("lastTypeName")
    private String lastTypeName;

    public List<ProgramPage> getPages() {
        return pages;
    }

    public void setPages(List<ProgramPage> pages) {
        this.pages = pages;
    }

    public String getLastTypeName() {
        return lastTypeName;
    }

    public void setLastTypeName(String lastTypeName) {
        this.lastTypeName = lastTypeName;
    }

    /**
     * One page of programs; paging values are copied from JSON as they come, with no check that
     * start, limit, pageNo and total agree.
     */
    public static class ProgramPage {
        @SerializedName("items")
        private List<ProgramInfoVo> items;

        @SerializedName("limit")
        private int limit;

        @SerializedName("morePage")
        private boolean morePage;

        @SerializedName("pageNo")
        private int pageNo;

        @SerializedName("start")
        private int start;

        @SerializedName("total")
        private int total;

        public List<ProgramInfoVo> getItems() {
            return items;
        }

        public void setItems(List<ProgramInfoVo> items) {
            this.items = items;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public boolean isMorePage() {
            return morePage;
        }

        public void setMorePage(boolean morePage) {
            this.morePage = morePage;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }

}
