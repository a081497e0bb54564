/*
 * Serializable holder that carries a lesson's basic info, its group's basic statistics, the lesson
 * detail item and a content list structure together as one object. Each field is set and read on
 * its own through plain accessors with no checks, and it stays null until its setter is called.
 */
package com.quavivik.ralnotor.content.ui.content.vo;

import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;

import java.io.Serializable;

public class ContentInfoVo implements Serializable {

    // 课节基础信息
    private ProgramInfoVo programInfoVo;

    // 群基础信息
    private GroupStatBaseInfo groupStatBaseInfo;

    // 课节详情信息
    private ProgrammeItem2Vo programmeInfoVo;

    /**
     * Holds the content list structure; like the other fields it is replaced whole by its setter,
     * and the getter returns the stored reference.
     */
    private ContentListStrutsVo contentListStrutsVo;

    public ProgramInfoVo getProgramInfoVo() {
        return programInfoVo;
    }

    public void setProgramInfoVo(ProgramInfoVo programInfoVo) {
        this.programInfoVo = programInfoVo;
    }

    public GroupStatBaseInfo getGroupStatBaseInfo() {
        return groupStatBaseInfo;
    }

    public void setGroupStatBaseInfo(GroupStatBaseInfo groupStatBaseInfo) {
        this.groupStatBaseInfo = groupStatBaseInfo;
    }

    public ProgrammeItem2Vo getProgrammeInfoVo() {
        return programmeInfoVo;
    }

    public void setProgrammeInfoVo(ProgrammeItem2Vo programmeInfoVo) {
        this.programmeInfoVo = programmeInfoVo;
    }

    public ContentListStrutsVo getContentListStrutsVo() {
        return contentListStrutsVo;
    }

    public void setContentListStrutsVo(ContentListStrutsVo contentListStrutsVo) {
        this.contentListStrutsVo = contentListStrutsVo;
    }
}
