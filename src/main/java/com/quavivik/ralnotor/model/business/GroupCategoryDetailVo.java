/*
 * A group category node with a name, two int ids and a select flag. categoryDetailVoList holds
 * child nodes of the same type, so the categories can nest into a tree. select is the only field
 * that can be changed through this class.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class GroupCategoryDetailVo implements Serializable {
    private boolean select;
    private String categoryName;
    private int categoryId;
    private int biCategoryId;
    private java.util.List<GroupCategoryDetailVo> categoryDetailVoList;

    public int getBiCategoryId() {
        return biCategoryId;
    }

    public java.util.List<GroupCategoryDetailVo> getCategoryDetailVoList() {
        return categoryDetailVoList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
