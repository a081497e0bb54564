/*
 * Collects carrier and cell-tower details into a Gson model. The static getTelephonyData creates a
 * fresh instance and fills it from the "bi" TelephonyHelper, but only when coarse-location
 * permission is granted. Without that permission, or when the helper returns nothing usable, the
 * string fields stay null and the neighbour list stays empty. Each neighbouring cell becomes a
 * BITelephonyNeighboringData entry whose signal strength has already been converted from the raw
 * RSSI.
 */
package com.quavivik.journalbi.journal.model;

import android.Manifest;
import android.content.Context;
import android.telephony.NeighboringCellInfo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.proto.CellLocationInfo;
import app.proto.DeviceInfo4;
import app.proto.TelephonyHelper;

/**
 * 手机运营商相关的采集信息
 */
public class BITelephonyData {
    /**
     * 移动国家码
     */
    @SerializedName("mcc")
    private String mMCC;

    /**
     * 移动网络码
     */
    @SerializedName("mnc")
    private String mMNC;

    /**
     * 基站编号
     */
    @SerializedName("cid")
    private String mCID;

    /**
     * 位置区域码
     */
    @SerializedName("lac")
    private String mLAC;

    /**
     * 邻近基站信息
     */
    @SerializedName("neighboring")
    private List<BITelephonyNeighboringData> mNeighboringList;

    /**
     * The list starts empty so that "neighboring" is written as [] instead of being left out. Gson
     * skips null fields by default.
     */
    public BITelephonyData() {
        mNeighboringList = new ArrayList<>();
    }

    public String getMCC() {
        return mMCC;
    }

    public void setMCC(String mobileCountryCode) {
        this.mMCC = mobileCountryCode;
    }

    public String getMNC() {
        return mMNC;
    }

    public void setMNC(String mobileNetworkCode) {
        this.mMNC = mobileNetworkCode;
    }

    public String getCID() {
        return mCID;
    }

    public void setCID(String mCID) {
        this.mCID = mCID;
    }

    public String getLAC() {
        return mLAC;
    }

    public void setLAC(String lac) {
        this.mLAC = lac;
    }

    public List<BITelephonyNeighboringData> getNeighboringList() {
        return mNeighboringList;
    }

    public void setNeighboringList(List<BITelephonyNeighboringData> mNeighboringList) {
        this.mNeighboringList = mNeighboringList;
    }

    public static BITelephonyData getTelephonyData(Context context) {
        BITelephonyData telephoneData = new BITelephonyData();
        if (DeviceInfo4.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String operator = TelephonyHelper.getInstance("bi").getOperator(context);
            // The operator string is the country code followed by the network code. For example,
            // "31026" gives MCC "310" and MNC "26". Strings shorter than four characters leave
            // both fields null.
            if (operator.length() >= 4) {
                //移动国家码
                telephoneData.setMCC(operator.substring(0, 3));
                //移动网络码
                telephoneData.setMNC(operator.substring(3));
            }

            // A null cell location leaves LAC, CID and the neighbour list untouched. Otherwise LAC
            // and CID are stored as decimal strings through String.valueOf.
            CellLocationInfo cellLocationInfo = TelephonyHelper.getInstance("bi").getCellLocation(context);
            if (cellLocationInfo != null) {
                telephoneData.setLAC(String.valueOf(cellLocationInfo.lac));
                telephoneData.setCID(String.valueOf(cellLocationInfo.cid));

                // When neighbour data exists, the default empty list is replaced by a new list
                // with one entry per cell, in the helper's order.
                if (cellLocationInfo.neighboringCells != null) {
                    List<BITelephonyNeighboringData> neighboringCellInfoList = new ArrayList<>();
                    // Worked example: an RSSI of 20 is stored as 20 * 2 - 113 = -73. A null
                    // neighbour array keeps the empty list built in the constructor.
                    for (NeighboringCellInfo temp : cellLocationInfo.neighboringCells) {
                        // 邻近基站信号强度由 (temp.getRssi()*2-113) 换算
                        neighboringCellInfoList.add(new BITelephonyNeighboringData(temp.getCid(), temp.getLac(), (temp.getRssi() * 2 - 113)));
                    }
                    telephoneData.setNeighboringList(neighboringCellInfoList);
                }
            }
        }

        return telephoneData;
    }
}
