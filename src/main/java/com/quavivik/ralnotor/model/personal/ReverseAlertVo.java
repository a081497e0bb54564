package com.quavivik.ralnotor.model.personal;

import com.quavivik.ralnotor.model.base.BaseVo;

import java.io.Serializable;

/** The "me" tab's reservation alert: alertType 1 a reserved class is about to start, 2 it is live. */
public class ReverseAlertVo extends BaseVo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private int alertType;

        public int getAlertType() {
            return alertType;
        }
    }
}
