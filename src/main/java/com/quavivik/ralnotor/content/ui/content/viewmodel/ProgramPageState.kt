package com.quavivik.ralnotor.content.ui.content.viewmodel

/**
 * Each entry carries a fixed integer in state, so reordering the entries does not change the
 * number a state maps to.
 */
enum class ProgramPageState(val state:Int) {
    STATUS_INITIAL(0),//初始
    STATUS_DELETED(1),//课程已删除
    STATUS_NOT_EXIST(2),//课程不存在
    STATUS_LOADING(3),//加载中
    STATUS_LOADING_FAILED_REFRESH(4),//加载失败
    STATUS_NORMAL_NO_PERMISSION(5),//权限不足
    STATUS_SERVER_NO_PERMISSION(6), //服务端返回权限不足相关错误
    STATUS_SUCCESS(7),//数据加载完毕
    STATUS_SERVER_REDIRECT_ERROR(8)
}
