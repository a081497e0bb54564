/*
 * Maps emoticon kinds to int codes and back; Emoticon.equals compares by code only for CODE.
 */
package com.quavivik.ralnotor.emoticon.core.data.model;

public enum EmoticonType {
    UNKNOWN(-1),//未知
    CODE(0),//编码
    URL(1);//网络地址

    private int value = -1;

    private EmoticonType(int value) {
        this.value = value;
    }

    public static EmoticonType valueOf(int value) {
        switch (value) {
            case -1:
                return UNKNOWN;
            case 0:
                return CODE;
            case 1:
                return URL;
            // Unrecognized codes map to UNKNOWN, the same as -1.
            default:
                return UNKNOWN;
        }
    }

    public int value() {
        return this.value;
    }
}
