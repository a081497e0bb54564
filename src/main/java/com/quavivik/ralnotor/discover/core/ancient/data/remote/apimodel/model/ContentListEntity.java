package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;
import java.util.List;

/**
 * One content of a floor or content list. contentType: 1 programme (live, trailer or review by its
 * first sub content's liveStatus), 2 project, 3 user, 4 group, 5 topic.
 */
public class ContentListEntity implements Serializable {
    private long contentId;
    private int contentType;
    private String title;
    private String coverUrl;
    private List<SubContentListEntity> subContentList;
    /** The programme's author (nickName, userName, avatar), which the programme cards read (ProgramListItemBinder.parseJson). */
    private com.quavivik.ralnotor.business.person.object.UserBaseInfoVo userInfo;

    public long getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public List<SubContentListEntity> getSubContentList() {
        return subContentList;
    }

}
