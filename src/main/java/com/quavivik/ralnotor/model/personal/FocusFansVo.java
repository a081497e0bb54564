/*
 * Wraps one FocusFansDataVo payload as its data field on top of BaseVo, with a plain getter and
 * setter.
 */
package com.quavivik.ralnotor.model.personal;

import com.quavivik.ralnotor.model.base.BaseVo;
import android.support.annotation.Keep;


@Keep
public class FocusFansVo extends BaseVo {

    private FocusFansDataVo data;

    public FocusFansDataVo getData() {
        return data;
    }

    public void setData(FocusFansDataVo data) {
        this.data = data;
    }

}
