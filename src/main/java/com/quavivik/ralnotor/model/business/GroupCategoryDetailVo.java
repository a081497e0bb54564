package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class GroupCategoryDetailVo implements Serializable {
    private boolean select;
    private String categoryName;
    private long categoryId;
    private long biCategoryId;
    private java.util.List<GroupCategoryDetailVo> categoryDetailVoList;

    public long getBiCategoryId() {
        return biCategoryId;
    }

    public java.util.List<GroupCategoryDetailVo> getCategoryDetailVoList() {
        return categoryDetailVoList;
    }

    public long getCategoryId() {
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
