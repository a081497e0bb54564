/*
 * Collects the string event ids a journal record can carry. Builder.withEid stores the chosen id
 * in DSPJournalInfo, which serializes it under "f1".
 */
package com.quavivik.dsp.journal.models;

import android.support.annotation.Keep;

import com.quavivik.basejournal.models.BaseEventID;

@Keep
public class DSPJournalEventID implements BaseEventID {

    public static final String EVENT_ID_REQ = "req";
    public static final String EVENT_ID_IMG = "img";
    public static final String EVENT_ID_INS_IMG = "ins_img";
    public static final String EVENT_ID_SHOW = "show";
    public static final String EVENT_ID_CLICK = "click";
    public static final String EVENT_ID_CLOSE = "close";
    public static final String EVENT_ID_DOWNLOADED = "downloaded";
    public static final String EVENT_ID_SELECTED = "selected";
    public static final String EVENT_ID_UNSELECTED = "unselected";

    /**
     * setEID accepts any string and does not check it against this list.
     */
    public static final String EVENT_ID_REPLAY = "replay";
    public static final String EVENT_ID_SKIP = "skip";

    //未安装微信
    public static final String ENENT_ID_NO_WECHAT = "nowechat";

}
