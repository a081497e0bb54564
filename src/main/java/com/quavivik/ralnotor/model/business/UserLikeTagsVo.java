/*
 * A serializable model that pairs one interest-tag category code with the list of LikeTagVo
 * entries chosen under it. The LIKE_TYPE constants name the accepted codes.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

import app.proto.ModelClass;

/**
 * 用户选择的兴趣标签实体
 */
@ModelClass
public class UserLikeTagsVo implements Serializable{

    /**
     * A fixed version id lets serialized instances stay readable across builds while the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 2864127764212408422L;

    //标签类型 1 学生 ，2 职业，3 育儿，4自由人
    private int likeType;

    /**
     * These codes match the field comment above. setLikeType does not check its input against
     * them, and an object whose type was never set reports 0.
     */
    public static final int LIKE_TYPE_STUDENT = 1 ;
    public static final int LIKE_TYPE_WORKER = 2 ;
    public static final int LIKE_TYPE_PARENT = 3 ;
    public static final int LIKE_TYPE_FREE_PERSON = 4 ;

    //兴趣标签内容集合
    private List<LikeTagVo> tags;

    public int getLikeType() {
        return likeType;
    }

    public void setLikeType(int likeType) {
        this.likeType = likeType;
    }

    public List<LikeTagVo> getTags() {
        return tags;
    }

    public void setTags(List<LikeTagVo> tags) {
        this.tags = tags;
    }
}
