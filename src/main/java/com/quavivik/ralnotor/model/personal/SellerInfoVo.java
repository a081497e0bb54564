/*
 * Wraps a single SellerInfoDataVo as its data field on top of BaseVo, through a plain getter and
 * setter.
 */
package com.quavivik.ralnotor.model.personal;

import com.quavivik.ralnotor.model.base.BaseVo;
import android.support.annotation.Keep;


/**
 * 销售人员的信息状态
 */
@Keep
public class SellerInfoVo extends BaseVo {

    private SellerInfoDataVo data;

    public SellerInfoDataVo getData() {
        return data;
    }

    public void setData(SellerInfoDataVo data) {
        this.data = data;
    }
}
