package com.quavivik.ralnotor.api.im.notice.model;

import java.io.Serializable;

/**
 * The id of a newly created notice.
 */
public class NoticeIdVo implements Serializable {
    private long noticeId;

    public long getNoticeId() {
        return noticeId;
    }
}
