/*
 * Serializable description of one role card, carried in Intent extras into RoleSelectActivity and
 * onward to InterestSelectActivity. Its int fields hold resource ids and colours looked up by the
 * screens, while id matches the role keys of the tag-count table and the user's likeType.
 * tagVoList is written by RoleSelectActivity when the role is opened.
 */
package com.quavivik.ralnotor.interestgudie;

import java.io.Serializable;
import java.util.List;

import android.support.annotation.Keep;

@Keep
public class RoleVo implements Serializable {
    private static final long serialVersionUID = -2904943478067993566L;
    private int id;
    private int drawableId;
    /**
     * String resource id, passed to TextView.setText(int) when the page shows.
     */
    private int desc;
    private int name;//角色名字
    private int bgDrawableId;//背景图资源ID
    private int fullBgDrawableId;//大背景图资源ID
    private int buttonBgDrawableId;//按钮背景图资源ID
    private int nameTextColor;//角色名文本颜色
    /**
     * Replaced by fillRoleTags just before the role is passed on.
     */
    private List<TagVo> tagVoList;
    private int tagSelectBgShape;

    public int getDesc() {
        return desc;
    }

    public void setDesc(int desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getBgDrawableId() {
        return bgDrawableId;
    }

    public void setBgDrawableId(int bgDrawableId) {
        this.bgDrawableId = bgDrawableId;
    }

    public int getNameTextColor() {
        return nameTextColor;
    }

    public void setNameTextColor(int nameTextColor) {
        this.nameTextColor = nameTextColor;
    }

    public int getFullBgDrawableId() {
        return fullBgDrawableId;
    }

    public void setFullBgDrawableId(int fullBgDrawableId) {
        this.fullBgDrawableId = fullBgDrawableId;
    }

    public int getButtonBgDrawableId() {
        return buttonBgDrawableId;
    }

    public void setButtonBgDrawableId(int buttonBgDrawableId) {
        this.buttonBgDrawableId = buttonBgDrawableId;
    }

    public List<TagVo> getTagVoList() {
        return tagVoList;
    }

    public void setTagVoList(List<TagVo> tagVoList) {
        this.tagVoList = tagVoList;
    }

    public int getTagSelectBgShape() {
        return tagSelectBgShape;
    }

    public void setTagSelectBgShape(int tagSelectBgShape) {
        this.tagSelectBgShape = tagSelectBgShape;
    }

}
