/*
 * Serializable wrapper that carries a list of CardVo items through one getter and one setter.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class CardListVo implements Serializable {

    private List<CardVo> items;

    public List<CardVo> getItems() {
        return items;
    }

    public void setItems(List<CardVo> items) {
        this.items = items;
    }
}
