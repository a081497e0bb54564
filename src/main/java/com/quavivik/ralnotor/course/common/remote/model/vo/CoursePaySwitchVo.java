/*
 * Gson-mapped payment switches: four int flags for fast pay, the payment SDK, app fast pay and
 * fast login, plus one boolean helper.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 课程支付开关
 */
public class CoursePaySwitchVo implements Serializable {

    /**
     * isAppFaskPay treats 0 as on, so the default int value also reads as true.
     */
    private static final int COURSE_PAY_APP_FAST = 0;

    /**
     * 是否使用Fastpass
     */
    @SerializedName("fastPay")
    private int fastPay;

    /**
     * 支付SDK开关
     */
    @SerializedName("paySdk")
    private int paySdk;

    @SerializedName("appFastPay")
    private int appFastPay;

    @SerializedName("fastLogin")
    private int fastLogin;

    public int getAppFastPay() {
        return appFastPay;
    }

    public void setAppFastPay(int appFastPay) {
        this.appFastPay = appFastPay;
    }

    public int getFastLogin() {
        return fastLogin;
    }

    public void setFastLogin(int fastLogin) {
        this.fastLogin = fastLogin;
    }

    public int getFastPay() {
        return fastPay;
    }

    public void setFastPay(int fastPay) {
        this.fastPay = fastPay;
    }

    public int getPaySdk() {
        return paySdk;
    }

    public void setPaySdk(int paySdk) {
        this.paySdk = paySdk;
    }

    /**
     * True only when appFastPay is 0: 0 gives true and 1 gives false. A response without the key
     * leaves the field at 0, so it also gives true.
     */
    public boolean isAppFaskPay() {
        if (COURSE_PAY_APP_FAST == appFastPay) {
            return true;
        }

        return false;
    }
}
