/*
 * Holds one whiteboard add-element notice: a board id, an operate id, an element id and the
 * element data as a JSON string.
 */
package com.quavivik.ralnotor.business.tgroup.whiteboard.object;

import android.support.annotation.Keep;


/**
 * "wbId":100, //白板ID
 * "operateId":10001,
 * "elementId":2001,
 * "dataJson":""
 */
@Keep
public class WBAddElementNotifyVo {
    private int mOperateId;
    private int mWbId;
    private int mElementId;
    private String mDataJson;

    public int getOperateId() {
        return mOperateId;
    }

    public void setOperateId(int operateId) {
        mOperateId = operateId;
    }

    public int getWbId() {
        return mWbId;
    }

    public void setWbId(int wbId) {
        mWbId = wbId;
    }

    public int getElementId() {
        return mElementId;
    }

    public void setElementId(int elementId) {
        mElementId = elementId;
    }

    public String getDataJson() {
        return mDataJson;
    }

    /**
     * The data stays an unparsed string; together with the board id and element id it matches the
     * three arguments of WBCacheVo.addElement.
     */
    public void setDataJson(String dataJson) {
        mDataJson = dataJson;
    }
}
