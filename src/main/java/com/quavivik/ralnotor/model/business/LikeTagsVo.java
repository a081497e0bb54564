/*
 * A plain model bean that holds a list of LikeTagVo entries, with one getter and one setter.
 */
package com.quavivik.ralnotor.model.business;

import java.util.List;

import app.proto.ModelClass;

@ModelClass
public class LikeTagsVo {
    private List<LikeTagVo> tags;

    public List<LikeTagVo> getTags() {
        return tags;
    }

    public void setTags(List<LikeTagVo> tags) {
        this.tags = tags;
    }
}
