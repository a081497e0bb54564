package com.quavivik.ralnotor.discover.core.weike.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * A micro-lesson category of the weike filter (CategoryResult): its id and name and its sub
 * categories; isSelect marks the entry picked in FilterSelectView.
 */
public class CategoryVo implements Serializable {
    private long categoryId;
    private String categoryName;
    private List<CategoryVo> children;
    public boolean isSelect;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<CategoryVo> getChildren() {
        return children;
    }

    public void setChildren(List<CategoryVo> children) {
        this.children = children;
    }
}
