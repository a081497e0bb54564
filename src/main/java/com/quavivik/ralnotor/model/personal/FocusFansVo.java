package com.quavivik.ralnotor.model.personal;

import com.quavivik.ralnotor.model.base.BaseVo;

import app.proto.KeepClass;

/**
 * Response wrapper for a page of focus or fans data, carried in data.
 */
@KeepClass
public class FocusFansVo extends BaseVo {

    private FocusFansDataVo data;

    public FocusFansDataVo getData() {
        return data;
    }

    public void setData(FocusFansDataVo data) {
        this.data = data;
    }

}
