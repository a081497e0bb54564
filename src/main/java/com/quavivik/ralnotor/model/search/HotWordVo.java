/*
 * Wraps one HotWordData payload as its data field on top of BaseVo, with a plain getter and
 * setter.
 */
package com.quavivik.ralnotor.model.search;

import com.quavivik.ralnotor.model.base.BaseVo;
import android.support.annotation.Keep;


@Keep
public class HotWordVo extends BaseVo{

    private HotWordData data;

    public HotWordData getData() {
        return data;
    }

    public void setData(HotWordData data) {
        this.data = data;
    }
}
