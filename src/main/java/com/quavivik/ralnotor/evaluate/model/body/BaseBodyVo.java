/*
 * Base for the request bodies, holding the businessType that each subclass passes to super. There
 * is no no-argument constructor, so every subclass constructor must supply a businessType.
 */
package com.quavivik.ralnotor.evaluate.model.body;

import java.io.Serializable;

/**
 * Description: 评论请求基类
 */

public class BaseBodyVo implements Serializable {
    protected int businessType;

    public BaseBodyVo(int businessType) {
        this.businessType = businessType;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
}
