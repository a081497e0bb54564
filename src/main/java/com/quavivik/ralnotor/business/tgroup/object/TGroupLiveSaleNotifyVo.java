/*
 * Carries one live-sale push for a group. It holds the group id, the sale details and an int push
 * type that is compared with the three LIVE_SALE_TYPE constants for start, stop and change.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.business.logic.object.SalesInfo;
import android.support.annotation.Keep;


/**
 * 直播售卖信息推送
 */
@Keep
public class TGroupLiveSaleNotifyVo {

    public static final int LIVE_SALE_TYPE_START = 1;
    public static final int LIVE_SALE_TYPE_STOP = 2;
    public static final int LIVE_SALE_TYPE_INFO = 3;

    private int groupId;
    private SalesInfo salesInfo;
    /**
     * Starts at 0, which matches none of the three constants, so a push whose type was never set
     * can be told apart from a real start, stop or change.
     */
    private int liveSaleType = 0;//1:直播商品 2:关闭商品 3:修改商品

    public int getLiveSaleType() {
        return liveSaleType;
    }

    public void setLiveSaleType(int liveSaleType) {
        this.liveSaleType = liveSaleType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public SalesInfo getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(SalesInfo salesInfo) {
        this.salesInfo = salesInfo;
    }
}
