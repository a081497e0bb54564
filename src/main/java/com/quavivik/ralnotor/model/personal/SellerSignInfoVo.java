/*
 * Wraps a single SellerSignInfoDataVo as its data field on top of BaseVo, through a plain getter
 * and setter.
 */
package com.quavivik.ralnotor.model.personal;

import com.quavivik.ralnotor.model.base.BaseVo;
import android.support.annotation.Keep;


/**
 * 销售人员的信息
 */
@Keep
public class SellerSignInfoVo extends BaseVo {

    private SellerSignInfoDataVo data;

    public SellerSignInfoDataVo getData() {
        return data;
    }

    public void setData(SellerSignInfoDataVo data) {
        this.data = data;
    }
}
