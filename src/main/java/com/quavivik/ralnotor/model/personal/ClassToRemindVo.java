/*
 * Carries one ClassToRemindDataVo payload on top of whatever BaseVo supplies, through a plain
 * getter and setter.
 */
package com.quavivik.ralnotor.model.personal;

import com.quavivik.ralnotor.model.base.BaseVo;
import android.support.annotation.Keep;


@Keep
public class ClassToRemindVo extends BaseVo {

    private ClassToRemindDataVo data;

    public ClassToRemindDataVo getData() {
        return data;
    }

    public void setData(ClassToRemindDataVo data) {
        this.data = data;
    }
}
