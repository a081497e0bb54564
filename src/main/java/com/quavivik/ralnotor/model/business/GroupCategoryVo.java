package com.quavivik.ralnotor.model.business;

import com.quavivik.ralnotor.model.base.BaseVo;

import java.io.Serializable;

/**
 * The group category answer: the envelope's status and message, its data the category list.
 */
public class GroupCategoryVo extends BaseVo implements Serializable {
    private GroupCategoryDetailListVo data;

    public GroupCategoryDetailListVo getData() {
        return data;
    }
}
