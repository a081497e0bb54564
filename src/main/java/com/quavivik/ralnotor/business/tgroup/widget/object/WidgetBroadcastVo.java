/*
 * Gson-mapped broadcast message carrying a command code, a sequence number and a data payload. The
 * payload is kept as a plain string rather than a nested object, so any structure inside it must
 * be parsed separately.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class WidgetBroadcastVo {

    @SerializedName("cmd")
    private int cmd;
    @SerializedName("seq_no")
    private int seqNo;
    @SerializedName("data")
    private String jsonData;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }
}
