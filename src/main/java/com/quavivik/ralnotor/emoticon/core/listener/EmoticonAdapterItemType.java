package com.quavivik.ralnotor.emoticon.core.listener;

/**
 * Kind of a cell in an emoticon page grid.
 */
public enum EmoticonAdapterItemType {
    EMOTICON,//表情
    DELETE,//删除按钮
    SETTING//设置按钮
}
