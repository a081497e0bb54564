/*
 * Gson model for one neighbouring cell: its cell id, location area code and signal strength,
 * written under the upper-case keys "CID", "LAC" and "BSSS". BITelephonyData passes in the
 * strength already converted, so a value such as -73 is stored unchanged.
 */
package com.quavivik.journalbi.journal.model;

import com.google.gson.annotations.SerializedName;

public class BITelephonyNeighboringData {
    /**
     * 邻近基站编号
     */
    @SerializedName("CID")
    private int mCID;

    /**
     * 邻近基站的位置区域码
     */
    @SerializedName("LAC")
    private int mLAC;

    /**
     * 邻近基站信号强度
     */
    @SerializedName("BSSS")
    private int mBSSS;

    /**
     * There is no no-arg constructor. When reading this class from JSON, Gson therefore creates
     * instances without running any constructor.
     */
    public BITelephonyNeighboringData(int cid,
                                      int lac,
                                      int bsss) {
        this.mCID = cid;
        this.mLAC = lac;
        this.mBSSS = bsss;
    }

    public int getCID() {
        return mCID;
    }

    public void setCID(int neighboringCID) {
        this.mCID = neighboringCID;
    }

    public int getLAC() {
        return mLAC;
    }

    public void setLAC(int neighboringLAC) {
        this.mLAC = neighboringLAC;
    }

    public int getBSSS() {
        return mBSSS;
    }

    public void setBSSS(int bsss) {
        this.mBSSS = bsss;
    }
}
