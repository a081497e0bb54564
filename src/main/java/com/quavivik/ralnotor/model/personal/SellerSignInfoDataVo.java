/*
 * Holds a seller's business type, numeric status and two flags, and derives two yes/no answers
 * from the status code. isSeller and isSettledIn each compare sellerStatus against a fixed set of
 * the SELLER_STATUS constants, and the two sets overlap but differ. The status is a plain int, so
 * a code outside the constants makes both checks false.
 */
package com.quavivik.ralnotor.model.personal;

import android.support.annotation.Keep;


/**
 * 销售人员的信息
 */
@Keep
public class SellerSignInfoDataVo {

    /**
     * Values for businessType; the field itself accepts any int.
     */
    public static final int BUSINESS_TYPE_ORGAN = 1;
    public static final int BUSINESS_TYPE_TEACHER = 2;

    /**
     * Negative codes are frozen or failed-verification states and zero is none. Positive codes
     * rise from verification to success.
     */
    public static final int SELLER_STATUS_CONTRACT_FROZON = -10;
    public static final int SELLER_STATUS_SELLER_FROZON = -5;
    public static final int SELLER_STATUS_SIGNED_VERIFY_FAIL = -2;
    public static final int SELLER_STATUS_SETTLE_IN_VERIFY_FAIL = -1;
    public static final int SELLER_STATUS_NONE = 0;
    public static final int SELLER_STATUS_SETTLE_IN_VERIFY = 1;
    public static final int SELLER_STATUS_SIGNED_VERIFY = 2;
    public static final int SELLER_STATUS_SETTLE_IN_SUCCESS = 5;
    public static final int SELLER_STATUS_SIGNED_SUCCESS = 10;

    private int businessType;

    private int sellerStatus;
    private boolean isAuth;
    private boolean isSign;

    /**
     * Has no setter in this class, so only getQualification reads it and plain Java code leaves it
     * false.
     */
    private boolean successedQualification = false;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getSellerStatus() {
        return sellerStatus;
    }

    public void setSellerStatus(int sellerStatus) {
        this.sellerStatus = sellerStatus;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public boolean getQualification() {
        return successedQualification;
    }

    public boolean isSeller(){
        // True for 5, 10, -5 and -10. For example, status 1 or 2, still under verification, gives
        // false.
        if (this.sellerStatus == SELLER_STATUS_SETTLE_IN_SUCCESS
                || this.sellerStatus == SELLER_STATUS_SIGNED_SUCCESS
                || this.sellerStatus == SELLER_STATUS_SELLER_FROZON
                || this.sellerStatus == SELLER_STATUS_CONTRACT_FROZON){
            return true;
        }

        return false;
    }

    public boolean isSettledIn() {
        // True for 2, -2, 5, 10 and -10. Unlike isSeller, -5 gives false here, and -2 gives true
        // although isSeller gives false.
        if (this.sellerStatus == SELLER_STATUS_SIGNED_VERIFY
                || this.sellerStatus == SELLER_STATUS_SIGNED_VERIFY_FAIL
                || this.sellerStatus == SELLER_STATUS_SETTLE_IN_SUCCESS
                || this.sellerStatus == SELLER_STATUS_SIGNED_SUCCESS
                || this.sellerStatus == SELLER_STATUS_CONTRACT_FROZON ){
            return true;
        }
        return false;
    }
}
