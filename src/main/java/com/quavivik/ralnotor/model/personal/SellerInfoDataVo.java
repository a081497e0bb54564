/*
 * Holds one seller profile: applicant and user identity, seller name and logo, numeric business,
 * status, settlement and contract codes, and three flags. Every member is a private field with a
 * matching getter and setter and no checks, so any int or null string passes through unchanged.
 * The numeric codes have no named constants in this class.
 */
package com.quavivik.ralnotor.model.personal;

import android.support.annotation.Keep;


/**
 * 销售人员的信息
 */
@Keep
public class SellerInfoDataVo {
    //申请时间
    private String applyTime;
    //头像
    private String avatar;
    /**
     * A plain int code with no values defined or validated here; an unset field reads 0.
     */
    private int businessType;
    //用户昵称
    private String nickName;
    private int sellerId;
    private String sellerLogo;
    private String sellerName;
    //状态
    private int sellerStatus;
    //结算方式
    private int settlementType;
    //个人用户id
    private int userId;
    private String userName;
    /**
     * Another unchecked int code, read and written only through its accessors.
     */
    private int chargeContractStatus;
    // 合同id
    private int contractId;
    /**
     * Named like a flag but typed int. Its accessors drop the is prefix and appear as getNeedSign
     * and setNeedSign.
     */
    private int isNeedSign;
    /**
     * Defaults to false when never set. The getter shares the field's name, isOpenDistribution.
     */
    private boolean isOpenDistribution;
    /**
     * Also false by default; it is read through isOrgResign and written through setOrgResign.
     */
    private boolean isOrgResign;


    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerLogo() {
        return sellerLogo;
    }

    public void setSellerLogo(String sellerLogo) {
        this.sellerLogo = sellerLogo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public int getSellerStatus() {
        return sellerStatus;
    }

    public void setSellerStatus(int sellerStatus) {
        this.sellerStatus = sellerStatus;
    }

    public int getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(int settlementType) {
        this.settlementType = settlementType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getChargeContractStatus() {
        return chargeContractStatus;
    }

    public void setChargeContractStatus(int chargeContractStatus) {
        this.chargeContractStatus = chargeContractStatus;
    }

    public int getContractId() {
        return contractId;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    /**
     * Returns the raw int, not a boolean, so callers compare the number themselves.
     */
    public int getNeedSign() {
        return isNeedSign;
    }

    public void setNeedSign(int isNeedSign) {
        this.isNeedSign = isNeedSign;
    }

    public boolean isOpenDistribution() {
        return isOpenDistribution;
    }

    public void setOpenDistribution(boolean isOpenDistribution) {
        this.isOpenDistribution = isOpenDistribution;
    }

    public boolean isOrgResign() {
        return isOrgResign;
    }

    public void setOrgResign(boolean isOrgResign) {
        this.isOrgResign = isOrgResign;
    }

}
