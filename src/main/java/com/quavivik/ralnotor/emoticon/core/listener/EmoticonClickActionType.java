package com.quavivik.ralnotor.emoticon.core.listener;

/**
 * What a click in the emoticon panel stands for.
 */
public enum EmoticonClickActionType {
    EMOTICON,//表情
    EMOTICON_TEXT,//文字表情
    STICKER,//贴纸
    DELETE,//删除按钮
    SETTING//设置按钮
}
