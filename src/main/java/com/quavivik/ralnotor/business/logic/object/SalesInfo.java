/*
 * Gathers the data of one live sale: a long sale id, the int operator id, a sale type code, a list
 * of member UserInfoItem entries, a SalesDetailVo, and a SalesUserInfo taken from the message
 * body. All are plain mutable fields with matching accessors and no derived values. SalesUserInfo
 * is used without an import, so it resolves to the class of that name in this package.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.business.sales.object.SalesDetailVo;
import com.quavivik.ralnotor.model.business.UserInfoItem;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class SalesInfo {

    /**
     * The sale id is a long while operatorId is an int, so the two kinds of id cannot be swapped
     * without a cast.
     */
    private long liveSaleId;

    private int operatorId;
    /**
     * 销售类型
     */
    private int liveSaleType;
    /**
     * 成员信息列表
     */
    private List<UserInfoItem> uerInfoItems;

    private SalesDetailVo salesDetailVo;
    /**
     * 消息体中的用户信息
     */
    private SalesUserInfo salesUserInfo;


    public long getLiveSaleId() {
        return liveSaleId;
    }

    public void setLiveSaleId(long liveSaleId) {
        this.liveSaleId = liveSaleId;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getLiveSaleType() {
        return liveSaleType;
    }

    public void setLiveSaleType(int liveSaleType) {
        this.liveSaleType = liveSaleType;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes members changes
     * this object's list.
     */
    public List<UserInfoItem> getUerInfoItems() {
        return uerInfoItems;
    }

    public void setUerInfoItems(List<UserInfoItem> uerInfoItems) {
        this.uerInfoItems = uerInfoItems;
    }

    /**
     * Returned and stored by reference, like the other object fields here.
     */
    public SalesDetailVo getSalesDetailVo() {
        return salesDetailVo;
    }

    public void setSalesDetailVo(SalesDetailVo salesDetailVo) {
        this.salesDetailVo = salesDetailVo;
    }

    public SalesUserInfo getSalesUserInfo() {
        return salesUserInfo;
    }

    public void setSalesUserInfo(SalesUserInfo salesUserInfo) {
        this.salesUserInfo = salesUserInfo;
    }
}
