package com.quavivik.ralnotor.model.personal;

import com.quavivik.ralnotor.model.base.BaseVo;

import app.proto.KeepClass;

/**
 * Response wrapper whose payload sits in data; data stays null until set or filled from a
 * response.
 */
@KeepClass
public class ClassToRemindVo extends BaseVo {

    private ClassToRemindDataVo data;

    public ClassToRemindDataVo getData() {
        return data;
    }

    public void setData(ClassToRemindDataVo data) {
        this.data = data;
    }
}
